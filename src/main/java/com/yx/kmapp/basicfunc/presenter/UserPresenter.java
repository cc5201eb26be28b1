/*
 * Sends user-account requests (captcha, phone binding, WeChat login, identity verification and its
 * lookup) and turns each reply into a call on the IUserResult view or a toast. Each public method
 * clears the shared inherited params map, fills it and calls doRequest with a request code.
 * doRequest passes the map through AppUtils.requestMap, signs it into a header and starts the
 * matching network call with an observer carrying the same code. The reply then arrives in
 * requestCallback, which switches on that code. Every method reuses params, so each clears it
 * first to keep fields from an earlier request out.
 */
package com.yx.kmapp.basicfunc.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.basicfunc.IUserResult;
import com.yx.kmapp.basicfunc.bean.UserIdCardModel;
import com.yx.kmapp.wxapi.model.WXUserInfo;
import com.yx.model.bussnissbean.AuthenticationInfo;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.Map;

/**
 * 用户信息相关接口请求
 */

public class UserPresenter extends BasePresenter<IUserResult> {
    /**
     * Each code tags both the outgoing request and its callback, so doRequest and requestCallback
     * must use the same value for the same call.
     */
    private final int BIND_PHONE=10002;
    private final int LOGIN=3;
    private final int AUTHENTICATION=4;
    private final int LOGIN_NO_VERIFY=2;
    private final int QUERY_AUTHENTICATION_INFO=6;
    private final int GET_CAPTCHA=10001;


    public UserPresenter(Context context, IUserResult intetface) {
        super(context, intetface);
    }

    @Override
    protected void doRequest(int nativeRequestCode,Map<String,Object> params) {
        // Both the header signature and the request body use newparams, so the signature covers
        // exactly the fields that are sent.
        Map<String, Object> newparams = AppUtils.requestMap(params);
        // A code with no case here starts no request.
        switch (nativeRequestCode){
            case BIND_PHONE:
                startRequest(NetApi.getNetService().bindPhone(
                        GtDigestUtils.createServerHeaderDigestSign(newparams),newparams),
                        new ProgressObserver<BaseBean<Object>>(nativeRequestCode,listener,getContext(), true));
                break;
            case LOGIN:
                startRequest(NetApi.getNetService().login(GtDigestUtils.createServerHeaderDigestSign(newparams),newparams),
                        new ProgressObserver<BaseBean<Object>>(nativeRequestCode,listener,getContext(), false));
                break;
            case AUTHENTICATION:
                //用户认证
                startRequest(NetApi.getNetService().userAuthentication(
                        GtDigestUtils.createServerHeaderDigestSign(newparams), newparams),
                        new ProgressObserver<BaseBean<Object>>(nativeRequestCode,listener,getContext(),false));
                break;
            case GET_CAPTCHA:
                //获取验证码
                startRequest(NetApi.getNetService().getCaptcha(
                        GtDigestUtils.createServerHeaderDigestSign(newparams), newparams),
                        new ProgressObserver<BaseBean<Object>>(nativeRequestCode, listener, getContext(), true));
                break;
            case QUERY_AUTHENTICATION_INFO:
                //查询用户认证信息
                startRequest(NetApi.getNetService().queryAuthenticationInfo(
                        GtDigestUtils.createServerHeaderDigestSign(newparams),newparams),
                        new ProgressObserver<BaseBean<Object>>(nativeRequestCode, listener, getContext(), true));
                break;
        }
    }

    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode){
            case BIND_PHONE:
                // Success reports true to the view; failure reports false and also shows the
                // server message centred.
                if (data.getResult()==0){
                    getIntetface().bindPhone(true);
                }else {
                    getIntetface().bindPhone(false);
                    T.showCenterView(getContext(),data.getMessage());
                }
                break;
            case LOGIN:
                if (data!=null){
                 // Result 0 gives the returned entity to the view and returns, which skips the
                 // toast; any other result falls through to show the server message.
                 if (data.getResult()==0){
                      getIntetface().getUser((BusinessUserEntity) data.getData());
                      return;
                   }
                }
                T.show(getContext(),data.getMessage());

                break;
            case LOGIN_NO_VERIFY:
                // On success the user is saved through SPUtils, the view is notified and an RxBus
                // event with code 3 is sent; the toast after the block shows the message in both
                // cases.
                if (data.getResult()==0){
                    SPUtils.setUser(getContext(), (BusinessUserEntity) data.getData());
                    getIntetface().result();
                    RxBus.getInstance().send(new RxBusModel(3));
                }
                T.show(getContext(),data.getMessage());
                break;
            case AUTHENTICATION:
                if (data.getResult()==0){
                    getIntetface().result();
                }else {
                    T.show(getContext(),data.getMessage());
                }
                break;
            case QUERY_AUTHENTICATION_INFO:
                // A non-zero result is dropped with no toast and no view call.
                if (data.getResult()==0){
                    getIntetface().getAuthenticationInfo((AuthenticationInfo) data.getData());
                }
                break;
            case GET_CAPTCHA:
                // The message is always shown. The view then gets it with a flag that is false
                // only when the text contains "超出限制", so it can tell that reply apart from the
                // others.
                T.showCenterView(getContext(),data.getMessage());
                    if (data.getResult()==0) {
                        String captcha = (String) data.getData();
                    }
                 getIntetface().getCaptcha(data.getMessage(), !data.getMessage().contains("超出限制"));
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getCaptcha(String telphone){
        // Clearing first keeps keys from the previous request out of this one.
        params.clear();
        params.put("telphone",telphone);
        doRequest(GET_CAPTCHA,params);
    }



    /**
     * 绑定手机
     * @param telphone  手机号码
     * @param userId      用户Id
     * @param captcha   验证码
     * @param invitationCode   邀请码
     */
    public void bindPhone(String telphone,String userId,String captcha,String invitationCode){
        params.clear();
        params.put("telphone",telphone);
        params.put("userId",userId);
        params.put("captcha",captcha);
        params.put("invitationCode",invitationCode);
        doRequest(BIND_PHONE,params);
    }


    /**
     * 用户登陆
     */
    public void login(WXUserInfo wxLoginInfo){
        params.clear();
        // The whole WeChat user object goes as one Gson JSON string under a single key.
        params.put("wxUserInfo",new Gson().toJson(wxLoginInfo));
        doRequest(LOGIN,params);
    }

    /**
     * 请求用户认证
     */
    public void authentication(BusinessUserEntity userEntity,UserIdCardModel userIdCardModel){
        params.clear();
        // Name and ID number come from the user entity and the two ID images from the card model,
        // so both objects must be non-null.
        params.put("userId",userEntity.getUserId());
        params.put("realName",userEntity.getRealName());
        params.put("idCard",userEntity.getIdCard());
        params.put("idFront",userIdCardModel.getIdFront());
        params.put("idBack",userIdCardModel.getIdBack());
        doRequest(AUTHENTICATION,params);
    }

    /**
     * 查詢用戶認證信息
     */
    public void getUserAuthentionInfo(BusinessUserEntity userEntity){
        params.clear();
        params.put("userId",userEntity.getUserId());
        doRequest(QUERY_AUTHENTICATION_INFO,params);
        // The "My" analytics event is logged as soon as the request starts, whether or not it
        // later succeeds.
        MobclickAgent.onEvent(getContext(),"My");
    }

}

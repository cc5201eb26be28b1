/*
 * Signs a user in through WeChat. A button tap checks that WeChat is installed and asks the UMeng
 * share SDK for platform info, whose token and openid go to WXPresenter.getWXUserInfo. An RxBus
 * event of type 6 starts getOpenId instead, and getWXOpenId passes its token and openid to the
 * same call. WeChat user info with a nonempty openid then goes to UserPresenter.login, and the
 * user delivered to getUser is stored, broadcast and the screen closed.
 */
package com.yx.kmapp.basicfunc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.basicfunc.presenter.UserPresenter;
import com.yx.kmapp.wxapi.model.WXTokenInfo;
import com.yx.kmapp.wxapi.model.WXUserInfo;
import com.yx.kmapp.wxapi.presenter.IThirdCallback;
import com.yx.kmapp.wxapi.presenter.WXPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AuthenticationInfo;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.tools.commontools.Constant;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.util.Map;

public class LoginActivity extends BaseToolBarActivity implements IUserResult, IThirdCallback {
    private UserPresenter userPresenter;
    private WXPresenter wxPresenter;
    private UMShareAPI mShareAPI;
    private SHARE_MEDIA platform;
    /**
     * Public and static, so it holds the API from the latest initParameters call and is reachable
     * without a reference to this activity.
     */
    public static IWXAPI api;
    private WXUserInfo wxLoginInfo;

    @Override
    public void initParameters() {
        userPresenter = new UserPresenter(this, this);
        wxPresenter = new WXPresenter(this, this);
        // Creates the WeChat API for Constant.APP_ID with signature checking on, then registers
        // that app id with WeChat.
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID,true);
        api.registerApp(Constant.APP_ID);
        mShareAPI = UMShareAPI.get(this);
        platform = SHARE_MEDIA.WEIXIN;
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        viewUtils.setOnClickListener(R.id.btn_login);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                MobclickAgent.onEvent(this, "WechatLogin");
                wxLogin();
                break;
            default:
                break;
        }
    }

    private void wxLogin() {
        // Without WeChat installed the user only sees a toast asking to install it, and no
        // authorization starts.
        if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            T.show(this, "请先安装微信");
        } else {
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // The SDK result map supplies the token and openid; a missing key yields null,
                    // which is passed on as is.
                    wxPresenter.getWXUserInfo(map.get("access_token"), map.get("openid"));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void initTitle() {
        setToolBarTitle("");
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {
        // 6: WeChat authorization code received
        if (rxBusModel.getType() == 6){
            // The event object is cast to String, so a type-6 event must carry the code as a
            // String or this throws ClassCastException.
            wxPresenter.getOpenId((String) rxBusModel.getObject());
        }
    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    public void result() {

    }

    @Override
    public void getUserInfo(BusinessUserEntity businessUserEntity) {

    }

    @Override
    public void getCaptcha(String captcha, boolean isSuccess) {

    }

    @Override
    public void bindPhone(boolean isSuccess) {

    }

    @Override
    public void getUser(BusinessUserEntity user) {
        // Stores the user through SPUtils before broadcasting it.
        SPUtils.setUser(this, user);
        // 3: user logged in
        RxBus.getInstance().send(new RxBusModel(3, user));
        // An empty or null phone number opens RegisterActivity with this user in the extra; finish
        // runs either way, so this screen always closes.
        if (TextUtils.isEmpty(user.getTelphone())){
            intent(RegisterActivity.class, new IntentExtra(0,user));
        }
        finish();
    }

    @Override
    public void getAuthenticationInfo(AuthenticationInfo authenticationInfo) {

    }

    @Override
    public void getWXOpenId(WXTokenInfo wxTokenInfo) {
        if (!TextUtils.isEmpty(wxTokenInfo.getOpenid())){
            wxPresenter.getWXUserInfo(wxTokenInfo.getAccess_token(), wxTokenInfo.getOpenid());
        }
    }

    @Override
    public void getWXLoginInfo(WXUserInfo wxLoginInfo) {
        // The info is kept even when its openid is empty, but login runs only when it is not.
        this.wxLoginInfo = wxLoginInfo;
        if (!TextUtils.isEmpty(wxLoginInfo.getOpenid())){
            userPresenter.login(wxLoginInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI is given the result here so it can deliver the authorization to the listener
        // in wxLogin.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}

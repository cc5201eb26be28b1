/*
 * Runs a two-step OAuth login. getOpenId trades the scanned code for a WXTokenInfo, and
 * getWXUserInfo then fetches the profile with an access token and openid. Both calls subscribe on
 * the IO scheduler and report through ThirdObserver with their request code. requestCallback maps
 * that code to the matching IThirdCallback method.
 */
package com.yx.kmapp.wxapi.presenter;

import android.content.Context;

import com.yx.base.mvp.BaseThirdPresenter;
import com.yx.kmapp.wxapi.model.WXTokenInfo;
import com.yx.kmapp.wxapi.model.WXUserInfo;
import com.yx.model.net.ThirdNetApi;
import com.yx.tools.commontools.Constant;
import com.yx.model.net.ThirdObserver;
import com.yx.tools.thirdlibtools.WXUtils;

import io.reactivex.schedulers.Schedulers;

public class WXPresenter extends BaseThirdPresenter<IThirdCallback> {

    private final int WXLOGIN = 100;
    private final int WXLOGIN_INFO = 101;


    public WXPresenter(Context activity, IThirdCallback iInterface) {
        super(activity, iInterface);
    }


    @Override
    protected void requestCallback(int whichRequest, Object data) {
        switch (whichRequest) {

            case WXLOGIN:

                // A null reply is dropped without any callback, so the view sees the same thing as
                // when no reply arrives.
                if (data != null) {
                    getIntetface().getWXOpenId((WXTokenInfo) data);
                }
                break;
            case WXLOGIN_INFO:
                if (data != null) {
                    getIntetface().getWXLoginInfo((WXUserInfo)data);
                }
                break;
        }
    }

    /**
     * 获取微信扫码后 获取access_token opendid
     * @param code
     */
    public void getOpenId(String code){

        // "authorization_code" is the OAuth 2.0 grant type for trading a code. The code is
        // URL-encoded here because the service marks it encoded, so Retrofit does not encode it.
        startRequest(ThirdNetApi.getThirdService().getAccessToken(
                Constant.APP_ID,
                Constant.APP_SECRET,
                WXUtils.urlEnodeUTF8(code),
                "authorization_code").subscribeOn(Schedulers.io()),
                new ThirdObserver<>(WXLOGIN, listener, getContext()));
    }

    /**
     * 根据access_token和openid获取微信用户信息
     * @param access_token
     * @param openid
     */
    public void getWXUserInfo(String access_token,String openid){

        startRequest(ThirdNetApi.getThirdService().getLoginInfo(
                WXUtils.urlEnodeUTF8(access_token),
                WXUtils.urlEnodeUTF8(openid)).subscribeOn(Schedulers.io()),
                new ThirdObserver<>(WXLOGIN_INFO, listener, getContext()));
    }
}

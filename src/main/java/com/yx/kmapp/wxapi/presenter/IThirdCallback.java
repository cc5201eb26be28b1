/*
 * Receives the token result and the user profile that WXPresenter fetches.
 */
package com.yx.kmapp.wxapi.presenter;

import com.yx.kmapp.wxapi.model.WXTokenInfo;
import com.yx.kmapp.wxapi.model.WXUserInfo;

public interface IThirdCallback {


    void getWXOpenId(WXTokenInfo info);

    void getWXLoginInfo(WXUserInfo userInfo);
}

/*
 * Retrofit description of two OAuth calls: trading an authorization code for a token result, then
 * reading the user profile with the token and openid.
 */
package com.yx.kmapp.wxapi;

import com.yx.kmapp.wxapi.model.WXTokenInfo;
import com.yx.kmapp.wxapi.model.WXUserInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Values marked encoded=true go into the URL as given, so callers must percent-encode them first,
 * as WXPresenter does.
 */
public interface ThirdService {

    /**
     * 获取openid access_toke
     * @param appid
     * @param secret
     * @param code
     * @return
     */
    @GET("oauth2/access_token")
    Observable<WXTokenInfo> getAccessToken(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query(value = "code", encoded = true) String code,
            @Query("grant_type") String type
    );

    /**
     * 获取用户信息
     * @param access_token
     * @param openid
     * @return
     */
    @GET("userinfo")
    Observable<WXUserInfo> getLoginInfo(
            @Query(value = "access_token", encoded = true) String access_token,
            @Query(value = "openid", encoded = true) String openid
    );
}

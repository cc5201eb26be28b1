package com.yx.kmapp.wxapi.model;

/**
 * WeChat's answer to oauth2/access_token; the fields carry WeChat's own JSON names.
 */
public class WXTokenInfo {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}

/*
 * A read-only bean with no setters, so its two fields get values only through reflection, such as
 * JSON parsing.
 */
package com.yx.kmapp.wxapi.model;

/**
 * WeChat's answer to oauth2/access_token; the fields carry WeChat's own JSON names.
 */
public class WXTokenInfo {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}

/*
 * All profile fields are kept as parsed, so re-serializing the object carries every field on, even
 * though app code reads only openid through a getter.
 */
package com.yx.kmapp.wxapi.model;

import java.util.List;

/**
 * WeChat's answer to userinfo, sent on as JSON to the backend's wxLogin; the fields carry WeChat's
 * own JSON names.
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private List<String> privilege;
    private String unionid;

    public String getOpenid() {
        return openid;
    }
}

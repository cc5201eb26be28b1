/*
 * Stand-in for Umeng's share and sign-in SDK (not served by any registry; a sign-in and share
 * service is not rebuilt here). Keeps the WeChat app id and secret used to exchange sign-in codes.
 */
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }
}

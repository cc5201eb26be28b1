/*
 * Stand-in for Umeng's share and sign-in SDK (not served by any registry; a sign-in and share
 * service is not rebuilt here). The platforms the app shares to and signs in with.
 */
package com.umeng.socialize.bean;

/**
 * Only the two WeChat targets exist here, while Umeng's enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}

/*
 * Stand-in for Umeng's share and sign-in SDK (not served by any registry; a sign-in and share
 * service is not rebuilt here). Sign-in settings.
 */
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    /**
     * The flag is only stored and never read here, while Umeng's SDK uses it to ask for
     * authorization again whenever user info is fetched.
     */
    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}

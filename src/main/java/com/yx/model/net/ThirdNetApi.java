/*
 * Mirrors NetApi's cache: each call reads the property, and a changed URL rebuilds the service
 * through NetApi.build, with the same timeouts, Gson conversion and RxJava adapter.
 */
package com.yx.model.net;

import com.yx.kmapp.wxapi.ThirdService;

/**
 * Builds the WeChat web API's ThirdService. Its root comes from the system property
 * "kmapp.wx.url"; by default it is the sign-in stand-in of the replacement server on this machine.
 */
public class ThirdNetApi {
    /**
     * NetApi's default root plus sns/, so the trailing slash Retrofit needs is kept.
     */
    public static final String DEFAULT_URL = NetApi.DEFAULT_URL + "sns/";
    private static ThirdService thirdService;
    private static String serviceUrl;

    public static synchronized ThirdService getThirdService() {
        String url = System.getProperty("kmapp.wx.url", DEFAULT_URL);
        if (thirdService == null || !url.equals(serviceUrl)) {
            thirdService = NetApi.build(url).create(ThirdService.class);
            serviceUrl = url;
        }
        return thirdService;
    }
}

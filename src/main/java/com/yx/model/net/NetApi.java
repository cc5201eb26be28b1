/*
 * Caches one NetApiService and rebuilds it when the system property changes. Each getNetService
 * call reads the URL, compares it with the URL the cached service was built for, and builds anew
 * on a mismatch. build sets the timeouts and adds Gson conversion and the RxJava 2 call adapter,
 * so service methods can return Observables.
 */
package com.yx.model.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's NetApiService. The server root comes from the system property
 * "kmapp.api.url" (ending in "/"); by default it is the replacement server on this machine.
 */
public class NetApi {
    public static final String DEFAULT_URL = "http://127.0.0.1:8686/";
    private static NetApiService netService;
    private static String serviceUrl;

    public static synchronized NetApiService getNetService() {
        String url = System.getProperty("kmapp.api.url", DEFAULT_URL);
        // Being synchronized keeps two threads from building at once and keeps netService and
        // serviceUrl in step.
        if (netService == null || !url.equals(serviceUrl)) {
            netService = build(url).create(NetApiService.class);
            serviceUrl = url;
        }
        return netService;
    }

    static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}

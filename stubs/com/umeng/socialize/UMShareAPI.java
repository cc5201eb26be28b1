/*
 * Stand-in for Umeng's share and sign-in SDK (not served by any registry; a sign-in and share
 * service is not rebuilt here). WeChat counts as installed. getPlatformInfo signs in
 * the WeChat user named by the system property "kmapp.wx.user" the way the WeChat app would: it
 * exchanges that user's authorisation code at the WeChat web API (the root in "kmapp.wx.url",
 * as ThirdNetApi uses it) and reports the access_token and openid it gets.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.yx.model.net.ThirdNetApi;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMShareAPI {
    public static final String USER_SETTING = "kmapp.wx.user";
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * This does nothing in the stub, whereas Umeng's UMShareAPI uses it to hand the WeChat app's
     * result back to a pending sign-in or share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart(platform);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Map<String, String> data = exchange(System.getProperty(USER_SETTING, "alice") + "." + System.nanoTime());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(platform, 2, data);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(platform, 2, e);
                        }
                    });
                }
            }
        }).start();
    }

    private Map<String, String> exchange(String code) throws Exception {
        String root = System.getProperty("kmapp.wx.url", ThirdNetApi.DEFAULT_URL);
        URL url = new URL(root + "oauth2/access_token?appid=" + URLEncoder.encode(String.valueOf(PlatformConfig.weixinId), "UTF-8")
                + "&secret=" + URLEncoder.encode(String.valueOf(PlatformConfig.weixinSecret), "UTF-8")
                + "&code=" + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            if (json.has("errcode")) {
                throw new IllegalStateException(json.optString("errmsg"));
            }
            // The map holds only the fields of the token reply, whereas Umeng's getPlatformInfo
            // also reports the user's profile, such as the nickname and the picture URL.
            Map<String, String> data = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, json.getString(key));
            }
            return data;
        } finally {
            connection.disconnect();
        }
    }
}

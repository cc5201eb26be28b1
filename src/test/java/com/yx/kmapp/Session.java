/*
 * Puts the app into a signed-in state and drives it from tests. signIn calls the backend's login
 * with a signed request and stores the user through SPUtils as the app does. The phone variant
 * adds a captcha and bind step. main goes from the launcher to MainActivity, and click and open
 * act as a user tap and follow the started activity, leaning on StartExample for creation. Every
 * server call blocks until its first reply.
 */
package com.yx.kmapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.google.gson.Gson;
import com.yx.kmapp.main.MainActivity;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Test helpers: a seeded WeChat user signed in through the backend's wxLogin, the app started
 * from its launcher, and the next screen an activity opened.
 */
public class Session {

    /** Signs in the seeded WeChat user key (alice, bob, carol) and stores the user as the app does. */
    public static BusinessUserEntity signIn(String key) {
        // Called first, with its value unused, so the replacement server is in place before NetApi
        // sends anything.
        TestServer.url();
        Map<String, Object> info = new HashMap<>();
        info.put("openid", "o_" + key);
        // The nickname is the key with its first letter capitalized: alice gives Alice.
        info.put("nickname", Character.toUpperCase(key.charAt(0)) + key.substring(1));
        info.put("headimgurl", TestServer.url() + "img/c8c8c8.png");
        Map<String, Object> params = new HashMap<>();
        // The WeChat profile is sent as one JSON string field.
        params.put("wxUserInfo", new Gson().toJson(info));
        // The map from requestMap is both signed and sent, so the signature covers exactly the
        // fields posted.
        Map<String, Object> map = AppUtils.requestMap(params);
        BaseBean<BusinessUserEntity> reply = NetApi.getNetService().login(GtDigestUtils.createServerHeaderDigestSign(map), map).blockingFirst();
        // Stored through setUser, so the app's getUser reads this user back as signed in.
        SPUtils.setUser(RuntimeEnvironment.getApplication(), reply.getData());
        return reply.getData();
    }

    /** Signs in the user and binds phone to it with the SMS code and bob's invitation code. */
    public static BusinessUserEntity signIn(String key, String phone) {
        BusinessUserEntity user = signIn(key);
        Map<String, Object> send = new HashMap<>();
        send.put("telphone", phone);
        send = AppUtils.requestMap(send);
        // The test backend returns the captcha in the reply data, which is cast to String.
        String code = (String) NetApi.getNetService().getCaptcha(GtDigestUtils.createServerHeaderDigestSign(send), send).blockingFirst().getData();
        // Starts from the already built send map, so telphone and whatever requestMap added stay
        // in bind, then gets its own signature over the larger map.
        Map<String, Object> bind = new HashMap<>(send);
        bind.put("userId", user.getUserId());
        bind.put("captcha", code);
        bind.put("invitationCode", "BOB00001");
        NetApi.getNetService().bindPhone(GtDigestUtils.createServerHeaderDigestSign(bind), bind).blockingFirst();
        // Set on the local user, since the login reply came before the phone was bound.
        user.setTelphone(phone);
        // Stored again so the app sees the bound phone.
        SPUtils.setUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Launcher, splash delay, then the main screen. */
    public static MainActivity main() throws Exception {
        // Granted before launch so the screens find these permissions already held.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity splash = StartExample.launcher();
        StartExample.waitForNext(splash);
        MainActivity main = (MainActivity) StartExample.next(splash);
        // The system's permission prompt that the main screen asks for at start.
        while (started(main) != null && started(main).getComponent() == null) {
            Shadows.shadowOf(main).getNextStartedActivity();
        }
        return main;
    }

    /** The user's answer to the permission requests: granted. */
    public static void grant(String... permissions) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps view, which must be shown with a size inside its window, as a user sees it. */
    public static void click(View view) {
        // Runs pending main-thread work first, so layout and visibility are current.
        idleMainLooper();
        Rect shown = new Rect();
        // isShown requires the view and all its ancestors to be visible and attached;
        // getGlobalVisibleRect is false when no part of the view lies inside the window, for
        // example with zero size.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError("not on screen: " + view + " at " + shown);
        }
        // performClick calls the click listener directly, with no touch events.
        view.performClick();
    }

    /** Clicks view and opens the activity that the click started. */
    public static <T extends Activity> T open(Activity from, View view) throws Exception {
        click(view);
        // Lets work the listener posted run, so the activity start is recorded before it is taken.
        idleMainLooper();
        @SuppressWarnings("unchecked")
        T next = (T) StartExample.next(from);
        return next;
    }

    /** The activity from started last, if any, without opening it. */
    public static Intent started(Activity from) {
        // peek leaves the intent queued, so next or getNextStartedActivity can still take it.
        return Shadows.shadowOf(from).peekNextStartedActivity();
    }

    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

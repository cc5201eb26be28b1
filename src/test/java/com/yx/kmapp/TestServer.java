/*
 * Gives the Robolectric tests one test server per JVM, plus helpers that drive the main looper and
 * read screens. url() starts the server lazily and publishes its addresses as system properties
 * for the rest of the run; server() goes through url() so the field is set first. The wait helpers
 * poll a condition while idling the main looper, so work posted by background replies gets
 * delivered before the reading helpers inspect windows, content URIs and view trees.
 */
package com.yx.kmapp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.tools.commontools.Path;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.Server;

/**
 * Starts the replacement server once, on a free port, and points the app's settings at it; helps
 * tests wait for replies and read screens.
 */
public class TestServer {
    /**
     * Set only inside url(); stays null if kmapp.api.url was already set before the first call,
     * because then no server is started.
     */
    private static Server server;

    /**
     * The system property, not the field, marks whether the server is up, so it starts at most
     * once per JVM; port 0 lets the system pick a free port.
     */
    public static synchronized String url() {
        if (System.getProperty("kmapp.api.url") == null) {
            try {
                server = Server.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("kmapp.api.url", server.url());
            System.setProperty("kmapp.wx.url", server.url() + "sns/");
            System.setProperty("kmapp.location.city", "上海市");
        }
        return System.getProperty("kmapp.api.url");
    }

    /** The server this test JVM started. */
    public static Server server() {
        url();
        return server;
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // Ten-second deadline; a condition that is already true skips the loop and costs only the
        // final idle.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                // Each pass runs posted main-thread work, then sleeps 20 ms so background threads
                // can post their replies.
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // One more idle, so work queued by the reply that made the condition true has run before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until condition holds and keeps holding, once every reply in flight has come. */
    public static void waitForSteady(final Callable<Boolean> condition) {
        final int[] steady = {0};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Any false result resets the count, so this returns only after ten true polls in
                // a row, at least 200 ms of 20 ms sleeps.
                steady[0] = condition.call() ? steady[0] + 1 : 0;
                return steady[0] >= 10;
            }
        });
    }

    /** The text of the last centred toast (CToast) put on the screen. */
    public static String centerToast() {
        ShadowLooper.idleMainLooper();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // Walks the window views from last added to first, so the newest match wins; a
        // LinearLayout whose single child is a TextView counts as the toast, and null means none
        // is shown.
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() == 1 && ((LinearLayout) view).getChildAt(0) instanceof TextView) {
                return ((TextView) ((LinearLayout) view).getChildAt(0)).getText().toString();
            }
        }
        return null;
    }

    /**
     * One storage root for the update downloads, as a device has: Robolectric gives each test a new
     * one, while Path's folders and the FileProvider's root stay as they were first made.
     */
    public static void oneStorage() {
        // Points external storage at the folder holding Path.DOWNLOAD_APP, so downloads and the
        // FileProvider resolve under one root.
        ShadowEnvironment.setExternalStorageDirectory(new File(Path.DOWNLOAD_APP).getParentFile().toPath());
    }

    /** The bytes that the installer reads from an install intent: a content URI it is granted. */
    public static int installable(Intent install) throws IOException {
        if (!"content".equals(install.getData().getScheme()) || (install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0) {
            throw new AssertionError("not readable by another app: " + install);
        }
        // Counts the bytes by reading the URI through the content resolver in 8 KB chunks, the way
        // another app would.
        int size = 0;
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            for (int n; (n = in.read(new byte[8192])) != -1; ) {
                size += n;
            }
        }
        return size;
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

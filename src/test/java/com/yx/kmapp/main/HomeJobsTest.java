/*
 * Exercises the first tab of MainActivity against the test server: the forced update download, the
 * located city with its banner carousel and banner web page, the course list with city switching,
 * paging and empty areas, offline retry, and course details. Server behaviour is steered per test
 * through ServerAccess.config and the city system property, both reset after each test. Most
 * checks wait on the course list with waitForCourses, so late replies cannot change the count
 * after the assertion.
 */
package com.yx.kmapp.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.kmapp.R;
import com.yx.kmapp.Session;
import com.yx.kmapp.TestServer;
import com.yx.kmapp.webview.WebDetailActivity;
import com.yx.tools.commontools.dialog.DialogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ServerAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Puts back the server status and the city that TestServer first sets, since both outlive a
     * test in the JVM.
     */
    @After
    public void restore() {
        ServerAccess.config("status", 0);
        System.setProperty("kmapp.location.city", "上海市");
    }

    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("首页");
    }

    /** Waits until the list holds count courses and keeps them, once every reply has come. */
    private static void waitForCourses(final Fragment home, final int count) {
        TestServer.waitForSteady(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts adapter items, not laid-out children, so rows off screen count too.
                return ((RecyclerView) home.getView().findViewById(R.id.xrv_hotclass)).getAdapter().getItemCount() == count;
            }
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void forcedUpdateDownloadsAndHandsTheFileToTheInstaller() throws Exception {
        TestServer.oneStorage();
        // Status 1 on the server is what this test uses to make the app offer a forced update.
        ServerAccess.config("status", 1);
        final MainActivity main = Session.main();
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_content).getRootView();
        // The hidden close button marks the update as forced.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_update_close).getVisibility());
        Session.click(dialog.findViewById(R.id.dialog_update));
        // The permission answer is delivered by hand with the request code the activity is
        // expected to use.
        main.onRequestPermissionsResult(10002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = Session.started(main);
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer can read the whole download: 256 * 1024 = 262144 bytes.
        assertEquals(256 * 1024, TestServer.installable(install));
    }

    @Test
    public void locatedCityBannersCarouselAndBannerPage() throws Exception {
        MainActivity main = Session.main();
        Fragment home = home(main);
        waitForCourses(home, 2);
        // The city is the one TestServer sets as the located city.
        assertEquals("上海市", text(home.getView(), R.id.tv_city));
        LinearLayout dots = home.getView().findViewById(R.id.ll_point);
        assertEquals(2, dots.getChildCount());
        ViewPager pager = home.getView().findViewById(R.id.vp_viewpager);
        // Two dots, the first drawn with the selected shape.
        assertEquals(R.drawable.btn_checked_shape, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // The carousel moves on every 3 seconds.
        final ViewPager banners = pager;
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the looper clock one second, so the 3-second step is reached
                // within a few polls rather than in real time.
                idleMainLooper(1, TimeUnit.SECONDS);
                return banners.getCurrentItem() == 1;
            }
        });
        // After the move the selected shape passes to the second dot and the first goes back to
        // the plain point.
        assertEquals(R.drawable.btn_checked_shape, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_red_point, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(0);
        idleMainLooper();
        View banner = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_banner);
        WebDetailActivity page = Session.open(main, banner);
        WebView web = page.findViewById(R.id.webview_pointsmall);
        // The banner opens the page at the server's agreement address with type=2.
        assertEquals(TestServer.url() + "agreement.html?type=2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.VISIBLE, web.getVisibility());
        // Pulling the page down reloads it; a link opens inside, and back returns to the page.
        page.onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Two history entries are pushed around the in-page link so the first back has an entry to
        // return to.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TestServer.url() + "agreement.html?type=3");
        shadowOf(web).pushEntryToHistory(web.getUrl());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // With no earlier entry left, the second back closes the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        // The carousel ends with the Home tab.
        int shown = pager.getCurrentItem();
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // Four seconds is more than one 3-second step, so an unchanged item shows the carousel
        // stopped once the fragment was removed.
        idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void coursesRefreshLoadMoreUntilAShortPageAndEmptyArea() throws Exception {
        MainActivity main = Session.main();
        Fragment home = home(main);
        waitForCourses(home, 2);
        // Another city, picked on the switch-city screen, reloads the list for all areas.
        SwitchCityActivity cities = Session.open(main, home.getView().findViewById(R.id.tv_city));
        final RecyclerView regions = cities.findViewById(R.id.xrv_switch_city);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four entries, the first being the all-areas choice checked next.
                return regions.getAdapter().getItemCount() == 4;
            }
        });
        assertEquals("全部", text(regions.getChildAt(0), R.id.tv_city));
        Session.click(regions.getChildAt(0));
        assertTrue(cities.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller, so it is
        // delivered to main by hand, with the result intent the city screen set.
        shadowOf(main).receiveResult(cities.getIntent(), 0, shadowOf(cities).getResultIntent());
        // With all areas the first page holds 10 courses.
        waitForCourses(home, 10);
        assertEquals("全部", text(home.getView(), R.id.tv_city));
        // Pulling the list up at its end loads page 2, which is short: no more pages.
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.smartrefresh);
        // Scrolls the refresh layout's second child to its end, so the drag below is a pull up at
        // the bottom.
        refresh.getChildAt(1).scrollBy(0, 100000);
        drag(refresh, 600, 100);
        // 10 from page 1 plus a short page 2 of 2 gives 12; holding at 12 for ten polls shows no
        // third page followed meanwhile.
        waitForCourses(home, 12);
        // An area with no courses shows the in-list empty view.
        System.setProperty("kmapp.location.city", "北京市");
        // A new main screen is started so the changed city is read again.
        Fragment empty = home(Session.main());
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getView().findViewById(R.id.ll_nodata_home).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("北京市", text(empty.getView(), R.id.tv_city));
    }

    @Test
    public void offlineShowsRetryThatReloadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The active network is saved, then cleared so the first load finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final Fragment home = home(Session.main());
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE;
            }
        });
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, the retry button loads the list and the refresh layout shows again.
        Session.click(home.getView().findViewById(R.id.btn_nodata));
        waitForCourses(home, 2);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.smartrefresh).getVisibility());
    }

    @Test
    public void courseDetailShowsTheCourse() throws Exception {
        MainActivity main = Session.main();
        Fragment home = home(main);
        waitForCourses(home, 2);
        RecyclerView list = home.getView().findViewById(R.id.xrv_hotclass);
        final ClassDetailActivity detail = Session.open(main, list.getChildAt(0));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail is ready once the scroll view is shown and its list holds two items.
                return detail.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
                        && ((RecyclerView) detail.findViewById(R.id.xrv_goods_detail)).getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("少儿编程启蒙", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("2026.07.01-2026.08.31", text(detail.getWindow().getDecorView(), R.id.tv_data));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_class_detail_content).contains("160元"));
        // The toolbar's left icon closes the detail.
        Session.click(detail.findViewById(R.id.iv_toolbar_imageview_left));
        assertTrue(detail.isFinishing());
    }

    /** A finger pulling from y1 to y2 over view. */
    static void drag(View view, float y1, float y2) {
        // All events share down time t; moves are 10 ms apart and the up comes at t+120, so the
        // gesture reads as one 120 ms drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y1, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves: for 600 to 100 each step is 50 px, so y goes 550, 500, ...
            // 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y2, 0));
        // Runs the work the gesture posted before returning.
        idleMainLooper();
    }
}

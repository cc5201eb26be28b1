/*
 * Checks the rebate order tabs, the promotion-data ranges and the invited-friends list against the
 * test server. Helpers find a tab's page by its "type" argument, wait for a first page of orders
 * or the page's no-data view, and drive the date picker that the custom-range page adds to its
 * layout. Lists are counted without their refresh header and load-more footer, which account for
 * two adapter items. Offline cases clear the shadowed active network and restore it before
 * retrying.
 */
package com.yx.kmapp.rebate;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.yx.kmapp.R;
import com.yx.kmapp.Session;
import com.yx.kmapp.TestServer;
import com.yx.kmapp.data.DataDetailActivity;
import com.yx.kmapp.data.FriendDataActivity;
import com.yx.kmapp.instruction.WebActivity;
import com.yx.kmapp.main.MainActivity;
import com.yx.model.bean.IntentExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersAndDataJobsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the Mine tab's view right after switching to it, without waiting for its data;
     * callers use only its buttons.
     */
    private static View mine(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        return main.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    /** The orders a tab lists once its first page arrived (its refresh header and footer left out). */
    private static int orders(final Fragment tab) {
        final RecyclerView list = tab.getView().findViewById(R.id.xrv_rebate);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either more than the two extra items or a visible no-data view ends the wait, so
                // an empty or offline tab yields 0.
                return list.getAdapter().getItemCount() > 2 || tab.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE;
            }
        });
        return list.getAdapter().getItemCount() - 2;
    }

    /** The page of the tab that lists orders of type. */
    private static Fragment page(RebateOrdersActivity orders, int type) {
        // Fragments without arguments are skipped, and null is returned when no page has the asked
        // type.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type) return fragment;
        }
        return null;
    }

    @Test
    public void rebateOrdersOpenOnTheAskedTab() throws Exception {
        Session.signIn("bob");
        MainActivity main = Session.main();
        // The not-rebated link opens the orders screen with the tab at position 2 already
        // selected.
        RebateOrdersActivity orders = Session.open(main, mine(main).findViewById(R.id.tv_mine_no_rebate));
        TabLayout tabs = orders.findViewById(R.id.tab);
        assertEquals(2, tabs.getSelectedTabPosition());
        Fragment notRebated = page(orders, 2);
        assertEquals(2, orders(notRebated));
        RecyclerView list = notRebated.getView().findViewById(R.id.xrv_rebate);
        // Child 0 is the refresh header, so child 1 is the first order row.
        assertEquals("未返利", text(list.getChildAt(1), R.id.tv_item_rebate_order_status));
        tabs.getTabAt(0).select();
        assertEquals(6, orders(page(orders, 0)));
        final WebActivity rules = Session.open(orders, orders.findViewById(R.id.iv_toolbar_sub));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(rules.getWindow().getDecorView(), R.id.tv_agree_privacy).contains("返利说明");
            }
        });
    }

    @Test
    public void emptyTabAndOfflineRetry() throws Exception {
        Session.signIn("carol");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // IntentExtra(0, null) as the "intent" extra opens the screen on its page of type 0.
        RebateOrdersActivity orders = Session.build(RebateOrdersActivity.class, new Intent().putExtra("intent", new IntentExtra(0, null)));
        final Fragment all = page(orders, 0);
        // Offline, the page shows its no-data view with a retry button instead of rows.
        assertEquals(0, orders(all));
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.btn_nodata).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Session.click(all.getView().findViewById(R.id.btn_nodata));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The no-data view turning GONE marks that the retry's request has answered.
                return all.getView().findViewById(R.id.ll_nodata).getVisibility() == View.GONE;
            }
        });
        assertEquals(1, orders(all));
        TabLayout tabs = orders.findViewById(R.id.tab);
        tabs.getTabAt(3).select();
        Fragment refunded = page(orders, 3);
        assertEquals(0, orders(refunded));
        assertEquals("暂无数据", text(refunded.getView(), R.id.tv_nodata));
    }

    private static void waitForIncome(final View page) {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(page, R.id.tv_data_detail_income).length() > 0;
            }
        });
    }

    @Test
    public void promotionDataForEachRange() throws Exception {
        Session.signIn("bob");
        MainActivity main = Session.main();
        DataDetailActivity data = Session.open(main, mine(main).findViewById(R.id.tv_mine_promote_data));
        View today = data.getSupportFragmentManager().getFragments().get(0).getView();
        waitForIncome(today);
        assertEquals("50.00", text(today, R.id.tv_data_detail_income));
        assertEquals("1", text(today, R.id.tv_data_detail_customers));
        TabLayout tabs = data.findViewById(R.id.tab);
        tabs.getTabAt(2).select();
        View week = data.getSupportFragmentManager().getFragments().get(2).getView();
        waitForIncome(week);
        assertEquals("390.00", text(week, R.id.tv_data_detail_income));
        assertEquals("3", text(week, R.id.tv_data_detail_customers));

        // A range of the custom tab, picked with the date picker: start, then end.
        tabs.getTabAt(3).select();
        // The page slides in; the host draws no frames, so the scroll is finished as a frame would.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        data.findViewById(R.id.noscrollviewpager).computeScroll();
        final View custom = data.getSupportFragmentManager().getFragments().get(3).getView();
        Calendar now = Calendar.getInstance();
        // Months come from Calendar.MONTH, which is zero-based, the same as DatePicker.updateDate
        // expects.
        pick(custom, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -6);
        // The first pick set the start to today, so this pick sets the end to six days earlier and
        // triggers the end-before-start toast.
        pick(custom, earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), earlier.get(Calendar.DAY_OF_MONTH));
        assertEquals("截止日期应大于起始日期", ShadowToast.getTextOfLatestToast());
        // Selecting the start button again lets the range be entered in the right order: six days
        // ago, then today.
        Session.click(custom.findViewById(R.id.rb_data_detail_start_time));
        pick(custom, earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), earlier.get(Calendar.DAY_OF_MONTH));
        pick(custom, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Session.click(custom.findViewById(R.id.tv_data_detail_confirm));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return custom.findViewById(R.id.ll_data_detail_data).getVisibility() == View.VISIBLE
                        && text(custom, R.id.tv_data_detail_income).length() > 0;
            }
        });
        // The range from six days ago to today gives the same income as the tab at index 2.
        assertEquals("390.00", text(custom, R.id.tv_data_detail_income));
    }

    /** Sets the date in the picker shown on page and submits it. */
    private static void pick(View page, int year, int month, int day) {
        // The picker is found by position: it must be the last child of the container, with a bar
        // at child 0 whose last child submits, and the DatePicker at child 1.
        ViewGroup container = page.findViewById(R.id.ll_frag_data_detail);
        ViewGroup picker = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        ((DatePicker) picker.getChildAt(1)).updateDate(year, month, day);
        ViewGroup bar = (ViewGroup) picker.getChildAt(0);
        Session.click(bar.getChildAt(bar.getChildCount() - 1));
    }

    @Test
    public void friendsInvitedByTheUser() throws Exception {
        Session.signIn("bob");
        MainActivity main = Session.main();
        FriendDataActivity friends = Session.open(main, mine(main).findViewById(R.id.tv_mine_friends_data));
        final RecyclerView list = friends.findViewById(R.id.xrv_friend_data);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 2;
            }
        });
        boolean carol = false;
        // The first and last children are the header and footer, so only the rows between them are
        // checked; the |= keeps the flag true once any row matches both name and phone.
        for (int i = 1; i < list.getChildCount() - 1; i++) {
            carol |= "Carol".equals(text(list.getChildAt(i), R.id.tv_friend_data_name))
                    && "13900000002".equals(text(list.getChildAt(i), R.id.tv_friend_data_phone));
        }
        assertTrue(carol);
    }
}

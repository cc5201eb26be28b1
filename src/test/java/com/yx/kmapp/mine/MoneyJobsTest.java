/*
 * Exercises the account, profit, capital-detail and withdrawal screens against a test server,
 * signing in fixture accounts through Session and waiting on asynchronous loads with
 * TestServer.waitFor polls. Small helpers read text by id, switch main tabs, wait for the Mine
 * tab's account data and report which activity a click started. Some tests seed server state
 * first, by sending a withdrawal request directly or by setting a real-name status through
 * ServerAccess, and then check how the screens react. Assertions read visible texts, toasts and
 * dialogs rather than internal state.
 */
package com.yx.kmapp.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.yx.kmapp.R;
import com.yx.kmapp.Session;
import com.yx.kmapp.TestServer;
import com.yx.kmapp.basicfunc.RealNameAuthenticationActivity;
import com.yx.kmapp.data.DataDetailActivity;
import com.yx.kmapp.data.FriendDataActivity;
import com.yx.kmapp.instruction.WebActivity;
import com.yx.kmapp.main.MainActivity;
import com.yx.kmapp.moneydetail.MoneyDetailActivity;
import com.yx.kmapp.moneydetail.MoneyIncomeDetailActivity;
import com.yx.kmapp.withdrawal.WithdrawalActivity;
import com.yx.kmapp.withdrawal.WithdrawalResultActivity;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.bussnissbean.WithdrawalDetail;
import com.yx.model.net.NetApi;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ServerAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * Reads the current text of the view with id under root; that view must exist and be a
     * TextView, or the cast or the call throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The tab is selected before the tag lookup so its fragment is the one being shown;
     * findFragmentByTag returns null when no fragment carries the tag.
     */
    private static Fragment tab(MainActivity main, int index, String tag) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The Mine tab once the account info arrived. */
    private static View mine(MainActivity main) {
        final View mine = tab(main, 2, "我的").getView();
        // A non-empty certificate status label is the signal used here that the account data has
        // been applied to the tab.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) mine.findViewById(R.id.tv_mine_certificate_status)).length() > 0;
            }
        });
        return mine;
    }

    /**
     * Clicks view and returns the class name of the activity that the click started, taken from
     * the shadow queue of from; the click must start an activity for this lookup to succeed.
     */
    private static String opened(Activity from, View view) {
        Session.click(view);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheAccountAndOpensItsScreens() throws Exception {
        Session.signIn("bob");
        MainActivity main = Session.main();
        View mine = mine(main);
        assertEquals("鲍勃", text(mine, R.id.tv_mine_name));
        // The phone is expected in masked form, with only its first three and last four digits
        // shown.
        assertEquals("139****0001", text(mine, R.id.tv_mine_phone));
        assertEquals("邀请码：BOB00001", text(mine, R.id.tv_mine_invite_code));
        assertEquals("已实名", text(mine, R.id.tv_mine_certificate_status));
        assertTrue(text(mine, R.id.tv_mine_withdrawal_money).startsWith("¥"));
        // The copy button puts the bare code, without the label's prefix, on the clipboard as its
        // first item.
        Session.click(mine.findViewById(R.id.tv_mine_copy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BOB00001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(FriendDataActivity.class.getName(), opened(main, mine.findViewById(R.id.tv_mine_friends_data)));
        assertEquals(DataDetailActivity.class.getName(), opened(main, mine.findViewById(R.id.tv_mine_promote_data)));
        assertEquals(MoneyDetailActivity.class.getName(), opened(main, mine.findViewById(R.id.tv_mine_capital_subsidiary)));
        // The FAQ page loads asynchronously, so the test waits until its content text contains the
        // expected heading instead of asserting at once.
        final WebActivity faq = Session.open(main, mine.findViewById(R.id.tv_mine_common_problems));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(faq.getWindow().getDecorView(), R.id.tv_agree_privacy).contains("如何提现");
            }
        });
        assertEquals(WithdrawalActivity.class.getName(), opened(main, mine.findViewById(R.id.tv_mine_withdrawal)));
    }

    @Test
    public void withdrawalWaitsForRealName() throws Exception {
        // This account is signed in with an explicit phone and has no real-name status yet, so
        // asking to withdraw brings up the real-name prompt dialog.
        BusinessUserEntity ivan = Session.signIn("ivan", "13700000009");
        MainActivity main = Session.main();
        View mine = mine(main);
        Session.click(mine.findViewById(R.id.tv_mine_withdrawal));
        // The dialog is found through a known child, and its root view is kept so that later
        // lookups search the whole dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content).getRootView();
        assertEquals("您还未实名认证\n请先实名", text(dialog, R.id.tv_dialog_content));
        assertEquals(RealNameAuthenticationActivity.class.getName(), opened(main, dialog.findViewById(R.id.btn_dialog_realname)));
        // Setting the status to 1 on the server is what changes the answer from the real-name
        // prompt to the under-review toast asserted below.
        ServerAccess.certify(ivan.getUserId(), 1);
        // A newly built main screen is used so the Mine tab reads the account again after the
        // status change.
        mine = mine(Session.main());
        Session.click(mine.findViewById(R.id.tv_mine_withdrawal));
        assertEquals("实名审核中，无法进行提现操作", TestServer.centerToast());
    }

    @Test
    public void profitTabShowsProfitAndRetriesOffline() throws Exception {
        Session.signIn("bob");
        MainActivity main = Session.main();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline part.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the profit tab shows its no-data layout at once, and the
        // assertion below needs no wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final View profit = tab(main, 1, "收益").getView();
        assertEquals(View.VISIBLE, profit.findViewById(R.id.ll_nodata).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The retry button fetches again once connectivity is back; the profit layout becoming
        // visible marks that the data arrived.
        Session.click(profit.findViewById(R.id.btn_nodata));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profit.findViewById(R.id.ll_profit).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("50.00", text(profit, R.id.tv_today_income));
        assertEquals("1450.00", text(profit, R.id.tv_total_income));
        assertEquals("1", text(profit, R.id.tv_today_visit));
        assertTrue(text(profit, R.id.tv_invited_num).startsWith("多邀多得，已邀请"));
    }

    @Test
    public void capitalDetailsAndTheirLists() throws Exception {
        BusinessUserEntity bob = Session.signIn("bob");
        // A withdrawal request goes straight through the network API before any screen opens, and
        // blockingFirst waits for its reply, so the withdrawal record list checked below has at
        // least one row.
        Map<String, Object> withdraw = new HashMap<>();
        withdraw.put("userId", bob.getUserId());
        withdraw.put("cashed", "1");
        withdraw = AppUtils.requestMap(withdraw);
        // The map passes through requestMap before the digest is made, so the signature header is
        // computed over the same map that is sent.
        NetApi.getNetService().withdrawalMoney(GtDigestUtils.createServerHeaderDigestSign(withdraw), withdraw).blockingFirst();
        MainActivity main = Session.main();
        final MoneyDetailActivity capital = Session.open(main, mine(main).findViewById(R.id.tv_mine_capital_subsidiary));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(capital.getWindow().getDecorView(), R.id.tv_activity_money_income).length() > 0;
            }
        });
        // The two amounts add up to 1320.00 + 130.00 = 1450.00, the total income that the profit
        // tab shows for this account.
        assertEquals("¥1320.00", text(capital.getWindow().getDecorView(), R.id.tv_activity_money_income));
        assertEquals("¥130.00", text(capital.getWindow().getDecorView(), R.id.tv_activity_money_income_no));
        // Each rows call opens the list screen behind one section and counts its items once they
        // stop changing.
        assertEquals(3, rows(capital, R.id.ll_activity_money_income));
        assertEquals(2, rows(capital, R.id.ll_activity_money_income_no));
        assertTrue(rows(capital, R.id.ll_activity_money_income_record) >= 1);
        assertTrue(rows(capital, R.id.ll_activity_money_income_detail) >= 4);
    }

    /** The rows the list opened by row shows, without its refresh header and load-more footer. */
    private static int rows(Activity capital, int row) throws Exception {
        final MoneyIncomeDetailActivity list = Session.open(capital, capital.findViewById(row));
        final RecyclerView recycler = list.findViewById(R.id.xrv_money_income);
        // The count starts at -1 so the first poll can never settle; for polls that see 0, 3 and
        // 3, the third matches the second and 3 is returned.
        final int[] count = {-1};
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Settling needs a positive count that is equal on two consecutive polls, so a
                // list that stays empty never ends the wait.
                int now = recycler.getAdapter().getItemCount() - 2;
                boolean settled = now > 0 && now == count[0];
                count[0] = now;
                return settled;
            }
        });
        return count[0];
    }

    @Test
    public void withdrawalRulesTaxAndResult() throws Exception {
        Session.signIn("judy");
        // This account has nothing to withdraw, and the zero-balance toast appears even with an
        // empty field, so that check runs before the empty-amount check.
        WithdrawalActivity empty = Session.build(WithdrawalActivity.class, new Intent());
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(empty.getWindow().getDecorView(), R.id.tv_withdrawal_money).length() > 0;
            }
        });
        Session.click(empty.findViewById(R.id.btn_withdrawal_submit));
        assertEquals("您的可提现金额为0", TestServer.centerToast());

        Session.signIn("bob");
        final WithdrawalActivity form = Session.build(WithdrawalActivity.class, new Intent());
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form.getWindow().getDecorView(), R.id.tv_withdrawal_money).length() > 0;
            }
        });
        EditText amount = form.findViewById(R.id.edt_withdrawal_money);
        // The amount checks fire in this order: an empty field, a value below 1 (0.5), then a
        // value above the balance (99999).
        Session.click(form.findViewById(R.id.btn_withdrawal_submit));
        assertEquals("请输入提现金额", TestServer.centerToast());
        amount.setText("0.5");
        Session.click(form.findViewById(R.id.btn_withdrawal_submit));
        assertEquals("提现金额不得小于1元", TestServer.centerToast());
        amount.setText("99999");
        Session.click(form.findViewById(R.id.btn_withdrawal_submit));
        assertEquals("输入金额不得大于可提现金额", TestServer.centerToast());
        // The withdraw-all link fills the field with the whole balance, so the field text matches
        // the amount shown in the label.
        Session.click(form.findViewById(R.id.tv_withdrawal_money_all));
        assertEquals("可提现金额¥" + amount.getText(), text(form.getWindow().getDecorView(), R.id.tv_withdrawal_money));
        // 1000 passes every check and leads to a confirm dialog that states the tax.
        amount.setText("1000");
        Session.click(form.findViewById(R.id.btn_withdrawal_submit));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip) != null;
            }
        });
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip).getRootView();
        // The tax of 40.00 shown here reappears on the result screen, where the net amount is 1000
        // - 40 = 960.00.
        assertTrue(text(dialog, R.id.tv_dialog_tip).endsWith("¥40.00"));
        Session.click(dialog.findViewById(R.id.tv_dialog_confirm));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The form finishes after the confirm, and the intent it started is then used to
                // build the result screen directly.
                return form.isFinishing();
            }
        });
        WithdrawalResultActivity result = (WithdrawalResultActivity) Session.build(WithdrawalResultActivity.class, shadowOf(form).getNextStartedActivity());
        View screen = result.getWindow().getDecorView();
        assertEquals("提现申请审核中", text(screen, R.id.tv_withdrawal_result_submit));
        assertEquals("¥40.00", text(screen, R.id.tv_withdrawal_result_tax));
        assertEquals("¥960.00", text(screen, R.id.tv_withdrawal_result_real));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_withdrawal_fail).getVisibility());
    }

    @Test
    public void resultShowsTheReasonOfAFailure() {
        Session.signIn("bob");
        WithdrawalDetail failed = new WithdrawalDetail();
        failed.setCashedStatus("3");
        failed.setReason("账户异常");
        failed.setCashed(10);
        // A detail with cashed status "3" and a reason, passed under the "intent" extra, makes the
        // result screen show its failure block with that reason.
        View screen = Session.build(WithdrawalResultActivity.class, new Intent().putExtra("intent", new IntentExtra(0, failed)))
                .getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_withdrawal_fail).getVisibility());
        assertEquals("账户异常", text(screen, R.id.tv_withdrawal_result_content));
    }
}

/*
 * Checks the course promotion poster and the invitation poster against share counts kept by the
 * test server. Each test records the server's count for a user and goods id before clicking a
 * share target, then waits until there is exactly one more share. Invitation shares are counted
 * under goods id -1. Helpers wait for the home course list and for the poster dialog. The server's
 * QR code setting is switched so that the first fetch fails and a later refresh succeeds.
 */
package com.yx.kmapp.share;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.yx.kmapp.R;
import com.yx.kmapp.Session;
import com.yx.kmapp.TestServer;
import com.yx.kmapp.main.ClassDetailActivity;
import com.yx.kmapp.main.MainActivity;
import com.yx.model.bussnissbean.BusinessUserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ServerAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static RecyclerView courses(MainActivity main) {
        final Fragment home = main.getSupportFragmentManager().findFragmentByTag("首页");
        final RecyclerView list = home.getView().findViewById(R.id.xrv_hotclass);
        // The home list is used only once its adapter holds two items, checked with waitForSteady;
        // child 0 is then taken as a course row.
        TestServer.waitForSteady(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        return list;
    }

    /** Waits for the poster dialog and returns its content. */
    private static View posterDialog() {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a showing dialog that contains the share image counts, so an earlier dialog
                // that is still registered does not end the wait.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_iv_share) != null;
            }
        });
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_iv_share).getRootView();
    }

    private static void waitForShares(final long userId, final long goodsId, final int count) {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition uses equality rather than at-least, so a second recorded share
                // would overshoot the target and never satisfy it.
                return ServerAccess.shares(userId, goodsId) == count;
            }
        });
    }

    @Test
    public void promoteACourseFromTheHomeList() throws Exception {
        BusinessUserEntity bob = Session.signIn("bob");
        MainActivity main = Session.main();
        RecyclerView list = courses(main);
        int before = ServerAccess.shares(bob.getUserId(), 1);
        Session.click(list.getChildAt(0).findViewById(R.id.tv_spread));
        View dialog = posterDialog();
        Bitmap poster = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.dialog_iv_share)).getDrawable()).getBitmap();
        assertEquals(750, poster.getWidth());
        Session.click(dialog.findViewById(R.id.ll_share_wechat));
        // The WeChat button must record one share for this user and goods id 1 on the server.
        waitForShares(bob.getUserId(), 1, before + 1);
        Session.click(dialog.findViewById(R.id.ll_share_download));
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoteACourseFromItsDetail() throws Exception {
        BusinessUserEntity bob = Session.signIn("bob");
        MainActivity main = Session.main();
        final ClassDetailActivity detail = Session.open(main, courses(main).getChildAt(0));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The scroll view becoming visible marks that the course detail has loaded.
                return detail.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE;
            }
        });
        int before = ServerAccess.shares(bob.getUserId(), 1);
        Session.click(detail.findViewById(R.id.tv_spread));
        Session.click(posterDialog().findViewById(R.id.ll_share_friends));
        waitForShares(bob.getUserId(), 1, before + 1);
    }

    @Test
    public void inviteFriendsWithTheInvitationPoster() throws Exception {
        BusinessUserEntity bob = Session.signIn("bob");
        MainActivity main = Session.main();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Fragment profit = main.getSupportFragmentManager().findFragmentByTag("收益");
        // The first QR code cannot be fetched: the screen offers its refresh view instead of a poster.
        ServerAccess.config("qrcode", "missing.png");
        // The setting is changed before the screen opens, so the screen's first fetch already uses
        // the missing image.
        final ShareActivity invite = Session.open(main, profit.getView().findViewById(R.id.tv_toinvite));
        assertEquals("您的邀请码：BOB00001", ((android.widget.TextView) invite.findViewById(R.id.tv_share_invite_code)).getText().toString());
        Session.click(invite.findViewById(R.id.tv_share_invite_copy));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BOB00001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invite.findViewById(R.id.iv_refresh).getVisibility() == View.VISIBLE;
            }
        });
        // Restoring a fetchable image and pressing refresh must make the poster appear with a
        // drawable.
        ServerAccess.config("qrcode", "qrcode.png");
        Session.click(invite.findViewById(R.id.iv_refresh));
        final ImageView poster = invite.findViewById(R.id.iv_share_pic);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return poster.getVisibility() == View.VISIBLE && poster.getDrawable() != null;
            }
        });
        // Invitation shares are counted under goods id -1 rather than a course id.
        int before = ServerAccess.shares(bob.getUserId(), -1);
        Session.click(invite.findViewById(R.id.ll_share_wechat));
        waitForShares(bob.getUserId(), -1, before + 1);
    }
}

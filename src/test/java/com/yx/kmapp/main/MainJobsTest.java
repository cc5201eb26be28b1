/*
 * Drives the main screen under Robolectric to check how its tabs are gated by sign-in state and
 * how the back key exits. Each test builds the screen through Session, signs in when needed,
 * switches the TabHost by index and checks the resulting tab by its tag string. It also reads the
 * queue of activities that the screen's shadow has started. getNextStartedActivity pops that
 * queue, so each check sees only what the step just before it started.
 */
package com.yx.kmapp.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.yx.kmapp.Session;
import com.yx.kmapp.basicfunc.LoginActivity;
import com.yx.kmapp.basicfunc.RegisterActivity;
import com.yx.kmapp.profit.ProfitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Test
    public void profitAndMineTabsAskForLoginThenPhone() throws Exception {
        MainActivity main = Session.main();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // With no account signed in, selecting tab 1 starts the login screen instead, and the host
        // stays on the home tag.
        tabs.setCurrentTab(1);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("首页", tabs.getCurrentTabTag());

        Session.signIn("alice");
        tabs.setCurrentTab(2);
        // This account gets past the login gate, but tab 2 still sends it to the register screen
        // and the host again stays on the home tag.
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("首页", tabs.getCurrentTabTag());

        Session.signIn("bob");
        tabs.setCurrentTab(1);
        // With this account nothing is started and the tab really changes, so the queue is empty
        // and the profit fragment is attached under its tag.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("收益", tabs.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("收益") instanceof ProfitFragment);
    }

    @Test
    public void promoteReturnsToHome() throws Exception {
        Session.signIn("bob");
        MainActivity main = Session.main();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        // The promote link inside the profit fragment switches the host back to the home tab.
        Session.click(main.getSupportFragmentManager().findFragmentByTag("收益").getView().findViewById(com.yx.kmapp.R.id.tv_tospread));
        assertEquals("首页", tabs.getCurrentTabTag());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = Session.main();
        // The first press alone does not finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        // The second press ends the process; the test keeps its own by refusing that exit.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allowing every other permission lets the rest of the test run under this manager,
            // including restoring the previous manager in the finally block.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second press returns normally; fail throws an AssertionError,
            // which is not a SecurityException, so the catch below does not swallow it.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
            // The activity is already finishing when the exit call is refused, so finish runs
            // before the process exit is attempted.
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}

/*
 * Holds the shared launch steps and one test that runs them. launcher builds the manifest's
 * launcher activity, waitForNext moves the main looper ahead a second at a time until that screen
 * has started another, and next builds the started activity. The test prints the texts of the
 * splash, of the main screen's tabs and of the current tab once its hot list has items.
 */
package com.yx.kmapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.yx.kmapp.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Starts the app the way its host does: the replacement server first, then the launcher activity
 * from the manifest; the splash's delay passes and the activity it opens is shown. Prints what the
 * screens show. Run it with: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /** The launcher activity, set up; its name is the manifest's MAIN/LAUNCHER entry. */
    static Activity launcher() throws Exception {
        // Called first so the replacement server is in place before any screen makes a request.
        TestServer.url();
        // The package manager resolves the launcher entry, and its class name is loaded by
        // reflection, so a wrong manifest entry fails with ClassNotFoundException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.yx.kmapp");
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    /** Lets time pass on the screen until it opens another one, as a splash does. */
    static void waitForNext(final Activity from) {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check moves the main looper's clock by one second, then looks for a started
                // activity; peek leaves the intent queued for next to take.
                idleMainLooper(1, TimeUnit.SECONDS);
                return Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /** The activity the given one started, created and shown. */
    static Activity next(Activity from) throws Exception {
        // Takes the intent off the queue, so a second call to next opens the activity started
        // after it.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity splash = launcher();
        System.out.println("Shown: " + splash.getClass().getSimpleName() + " " + TestServer.texts(splash.getWindow().getDecorView()));
        waitForNext(splash);
        final MainActivity main = (MainActivity) next(splash);
        // The TabHost is found by the platform id, and the PlatformTabHost shadow lets the
        // platform's TabHost lay out its tabs as on a device.
        final TabHost tabs = main.findViewById(android.R.id.tabhost);
        System.out.println("Shown: " + main.getClass().getSimpleName() + ", tabs " + TestServer.texts(tabs.getTabWidget())
                + ", current tab " + tabs.getCurrentTabTag());
        // Looked up by the current tab's tag, which is also the fragment's tag in the fragment
        // manager.
        final Fragment home = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled until the hot-class list's adapter has rows, which means the server's
                // data has arrived and been bound.
                RecyclerView list = home.getView().findViewById(R.id.xrv_hotclass);
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // Printed only after the wait, so the output includes the loaded list.
        System.out.println("Current tab shows: " + TestServer.texts(home.getView()));
    }
}

/*
 * Starts the update service with a download URL served by the test server, then waits until the
 * service asks to start an activity. That request must be an install intent typed as an Android
 * package. The file written under external storage must have the expected size, and the test
 * server's installable check must report the same length for that intent.
 */
package com.yx.kmapp.service;

import android.content.Intent;
import android.os.Environment;

import com.yx.kmapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsTheUpdateAndHandsItToTheInstaller() throws Exception {
        TestServer.oneStorage();
        String url = TestServer.url() + "files/kmapp.apk";
        // Calling create and then startCommand(0, 1) runs the service for a single start request
        // that carries the url extra.
        Robolectric.buildService(UpdateService.class, new Intent().putExtra("url", url)).create().startCommand(0, 1);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the intent in the queue, so getNextStartedActivity below still
                // receives it.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "CMSAPK/kmapp.apk");
        // The saved file must be 256 * 1024 = 262144 bytes long.
        assertEquals(256 * 1024, apk.length());
        assertEquals(apk.length(), TestServer.installable(install));
    }
}

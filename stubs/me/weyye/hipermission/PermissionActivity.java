/*
 * Stand-in for the HiPermission library (not served by any registry). A screen with no view of its own that
 * asks the system for the permissions and closes on the answer.
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class PermissionActivity extends Activity {
    static final String PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HiPermission.answer(permissions, grantResults);
        finish();
    }
}

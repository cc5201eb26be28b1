/*
 * Shows the study center screen: it sets the layout and a white status bar, then passes a new
 * StudyCenterContainerFragment, the frame_contain container id and the fragment's class name as
 * its tag to the fragment manager call chain.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.my.credit.utils.statusbar.StatusBarUtil;
import com.yx.kmapp.R;

public class StudyCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_center);
        StatusBarUtil.setColor(this, AppRes.getColor(R.color.white), true);

        StudyCenterContainerFragment containerFragment = new StudyCenterContainerFragment();

        getSupportFragmentManager().b()
                .y(R.id.frame_contain,containerFragment,
                        StudyCenterContainerFragment.class.getName()).m();
    }

}

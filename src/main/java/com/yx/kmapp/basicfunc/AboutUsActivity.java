/*
 * Fills a fixed layout with the app name from string resources and the build's version name, under
 * a toolbar title. The base activity's other hooks are left empty: the screen handles no clicks,
 * bus events, results, empty checks or cleanup.
 */
package com.yx.kmapp.basicfunc;

import android.os.Bundle;
import android.view.View;

import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.BuildConfig;
import com.yx.kmapp.R;
import com.yx.model.bean.IntentExtra;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

/**
 * About screen: the app's icon, name and version.
 */
public class AboutUsActivity extends BaseToolBarActivity {

    @Override
    public int bindLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initParameters() {

    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        viewUtils.setViewText(R.id.tv_about_name, getString(R.string.app_name));
        // BuildConfig.VERSION_NAME is fixed at build time, so the text always shows the installed
        // build; for example, version name 1.2.0 shows as V1.2.0.
        viewUtils.setViewText(R.id.tv_about_version, "V" + BuildConfig.VERSION_NAME);
    }

    @Override
    public void click(View v) {

    }

    @Override
    public void initTitle() {
        setToolBarTitle("关于我们");
    }

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    public void releaseOnDestroy() {

    }
}

/*
 * A settings screen that shows the user's real-name certification status, taken from an
 * AuthenticationInfo passed in the intent extra, along with the current cache size. It handles
 * logout, certification entry, cache clearing and the about page. The certification code (0–3)
 * decides the status colour, whether tv_set is hidden, and what tapping the certification row
 * does.
 */
package com.yx.kmapp.basicfunc;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AuthenticationInfo;
import com.yx.tools.BusinessUtils;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.CleanMessageUtil;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.dialog.DialogUtils;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

public class SettingActivity extends BaseToolBarActivity {
    /**
     * Holds the confirm dialog's views so the confirm button's listener can be attached after the
     * dialog is shown.
     */
    private ViewUtils vDialogUtils;

    private AuthenticationInfo authenticationInfo;

    @Override
    public void initParameters() {
        // May be null when no value was passed. Both the initial display and the click handler
        // check for that.
        authenticationInfo = (AuthenticationInfo) intentExtra.getValue();
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        if(authenticationInfo != null ){
            viewUtils.setViewText(R.id.tv_real_name, BusinessUtils.getAuthenticationStatus(authenticationInfo.getIsCertification()));
            // Codes 1 and 2 hide tv_set; codes 0 and 3 keep it. Any other value leaves the default
            // colour and keeps tv_set visible.
            switch (authenticationInfo.getIsCertification()){
                case 0:
                    viewUtils.setViewTextColor(R.id.tv_real_name,R.color.grey_646464);
                    break;
                case 1:
                    viewUtils.setViewTextColor(R.id.tv_real_name,R.color.red_ffff2929);
                    viewUtils.setGone(R.id.tv_set);
                    break;
                case 2:
                    viewUtils.setViewTextColor(R.id.tv_real_name,R.color.green_20C748);
                    viewUtils.setGone(R.id.tv_set);
                    break;
                case 3:
                    viewUtils.setViewTextColor(R.id.tv_real_name,R.color.red_ffff2929);
                    break;
            }
        }

        viewUtils.setOnClickListener(R.id.ll_set_realname, R.id.ll_set_clear_cache, R.id.ll_set_about, R.id.tv_quit);
        // If computing the cache size throws, the exception is logged and tv_cache keeps its
        // layout text.
        try {
            viewUtils.setViewText(R.id.tv_cache, CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_quit://退出当前账号
                MobclickAgent.onEvent(this, "Exit");
                vDialogUtils = DialogUtils.showConfirmDialog(this, "确定要退出当前账号吗？", true);
                vDialogUtils.view(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On confirmation, the app logs out, sends RxBus code 1 so other listeners
                        // can react, dismisses the dialog and closes settings.
                        AppUtils.loginOut(SettingActivity.this);
                        RxBus.getInstance().send(new RxBusModel(1));
                        DialogUtils.cancelDialog();
                        finish();
                    }
                });

                break;
            case R.id.ll_set_realname://实名认证
				// A null info is treated as a failed network load. Codes 0 and 3 open the
				// certification screen, code 1 shows an under-review toast, and code 2 does
				// nothing.
				if (authenticationInfo == null) {
					T.showCenterView(SettingActivity.this, "网络暂时不可用 \n 建议您检查网络后再试试");
				} else {
					if (authenticationInfo.getIsCertification() == 0 || authenticationInfo.getIsCertification() == 3) {
						intent(RealNameAuthenticationActivity.class, null);
					} else if (authenticationInfo.getIsCertification() == 1) {
						T.showCenterView(SettingActivity.this, "认证审核中");
                    }
                }
                break;
            case R.id.ll_set_clear_cache://清除缓存
                MobclickAgent.onEvent(this, "SetClear");
                //清除缓存
                CleanMessageUtil.clearAllCache(this);

                // The label is set to "0M" directly instead of being recalculated after clearing.
                viewUtils.setViewText(R.id.tv_cache, "0M");
                T.showCenterView(SettingActivity.this, "清除成功");
                break;
            case R.id.ll_set_about://关于乐享
                MobclickAgent.onEvent(this, "AboutLexiang");
                intent(AboutUsActivity.class, null);
                break;

        }
    }

    @Override
    public void initTitle() {
        setToolBarTitle("设置");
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
    protected boolean isShowBacking() {
        // Unlike RegisterActivity, this screen returns true here.
        return true;
    }

}

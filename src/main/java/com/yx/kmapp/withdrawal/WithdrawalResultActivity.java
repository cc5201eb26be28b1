/*
 * Shows the outcome of a withdrawal from the WithdrawalDetail passed in the intent extra. The
 * status string picks the heading, icon and toolbar title: "2" gets the success text, "3" the
 * failure text and any other value the under-review text. The success icon is used for every
 * status except "3". The tax row and the amount-received row appear only when their values are
 * non-zero, and the button closes the screen.
 */
package com.yx.kmapp.withdrawal;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.WithdrawalDetail;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.text.DecimalFormat;

/**
 * 描述：提现的结果
 */

public class WithdrawalResultActivity extends BaseToolBarActivity {
    private WithdrawalDetail data;
    private DecimalFormat decimalFormat;

    @Override
    public void initParameters() {
        // Expects the WithdrawalDetail that WithdrawalActivity.withdrawalResult passes with type
        // 0. Any other value fails this cast.
        data = (WithdrawalDetail) intentExtra.getValue();
        decimalFormat = new DecimalFormat("##0.00##");
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        // Calling equals on the literal means a null status does not throw and falls into the
        // under-review branch.
        if ("2".equals(data.getCashedStatus())) {
            viewUtils.setViewText(R.id.tv_withdrawal_result_submit, "提现申请已成功");
            viewUtils.setImageDrawable(R.id.iv_withdrawal_result_result, ContextCompat.getDrawable(this, R.mipmap.pay_success));
        } else if ("3".equals(data.getCashedStatus())) {
            viewUtils.setViewText(R.id.tv_withdrawal_result_submit, "提现失败请重试");
            viewUtils.setImageDrawable(R.id.iv_withdrawal_result_result, ContextCompat.getDrawable(this, R.mipmap.pay_fail));
        } else {
            viewUtils.setViewText(R.id.tv_withdrawal_result_submit, "提现申请审核中");
            viewUtils.setImageDrawable(R.id.iv_withdrawal_result_result, ContextCompat.getDrawable(this, R.mipmap.pay_success));
        }
        // 展示失败原因。
        viewUtils.setViewText(R.id.tv_withdrawal_result_content, data.getReason());
        // The reason row is hidden for "2" and "1". It stays visible for a failure ("3") and any
        // other status.
        if ("2".equals(data.getCashedStatus())||"1".equals(data.getCashedStatus())) {
            viewUtils.setGone(R.id.ll_withdrawal_fail);
        }
        // Compared exactly with 0. For example, a tax of 1.5 shows "¥1.50" and a tax of 0 hides
        // the row.
        if (data.getTax()==0){
            viewUtils.setGone(R.id.ll_withdrawal_result_tax);
        }else{
            viewUtils.setViewText(R.id.tv_withdrawal_result_tax, "¥" + decimalFormat.format(data.getTax()));
            viewUtils.setVisiable(R.id.ll_withdrawal_result_tax);
        }
        // Same rule as the tax row: a value of exactly 0 hides the amount-received row.
        if (data.getRealCashed()==0){
            viewUtils.setGone(R.id.ll_withdrawal_result_real);
        }else{
            viewUtils.setViewText(R.id.tv_withdrawal_result_real, "¥" + decimalFormat.format(data.getRealCashed()));
            viewUtils.setVisiable(R.id.ll_withdrawal_result_real);
        }
        // The requested amount and the account name are always shown, whatever the status.
        viewUtils.setViewText(R.id.tv_withdrawal_result_money, "¥" + decimalFormat.format(data.getCashed()));
        viewUtils.setViewText(R.id.tv_withdrawal_result_user, data.getCashedName());
        viewUtils.setOnClickListener(R.id.btn_withdrawal_result_submit);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_withdrawal_result;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawal_result_submit:
                finish();
                break;
        }
    }

    @Override
    public void initTitle() {
        // Repeats the status branches of initViewsAndValues, so a change to the statuses must be
        // made in both places.
        if ("2".equals(data.getCashedStatus())) {
            setToolBarTitle("提现申请已成功");
        } else if ("3".equals(data.getCashedStatus())) {
            setToolBarTitle("提现失败请重试");
        } else {
            setToolBarTitle("提现申请审核中");
        }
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
}

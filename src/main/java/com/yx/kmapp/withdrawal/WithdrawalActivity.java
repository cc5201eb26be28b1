/*
 * Lets the user withdraw money to the WeChat account shown on screen, checking the entered amount
 * before asking the server. On start it asks the presenter for the withdrawable amount, which
 * comes back through getWithdrawalMoney and is kept in withdrawal_money. The submit button
 * validates the input and then asks the presenter for the tax. getWithdrawalTax either submits at
 * once when the tax is zero or shows a confirmation dialog whose confirm button submits.
 * withdrawalResult opens WithdrawalResultActivity with the returned detail and closes this screen.
 */
package com.yx.kmapp.withdrawal;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.withdrawal.presenter.WithdrawalPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.WithdrawalDetail;
import com.yx.tools.CashierInputFilter;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.dialog.DialogUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.text.DecimalFormat;

/**
 * 描述：提现
 */

public class WithdrawalActivity extends BaseToolBarActivity implements IWithdrawalResult {
    private WithdrawalPresenter withdrawalPresenter;
    private DecimalFormat decimalFormat;// 格式化数字
    private double withdrawal_money;//可以提现的金额
    private ViewUtils vDialogUtils;// 个税提示的弹窗。

    @Override
    public void initParameters() {
        // Keeps two to four decimals. For example, 12.5 becomes "12.50", 3.14159 becomes "3.1416"
        // and 0 becomes "0.00".
        decimalFormat = new DecimalFormat("##0.00##");
        // The activity is passed both as the context and as the IWithdrawalResult that receives
        // the presenter's answers.
        withdrawalPresenter = new WithdrawalPresenter(this, this);

    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        // 微信昵称
        viewUtils.setViewText(R.id.tv_withdrawal_wx_nick, userEntity.getWxNickName());
        // 金额
        viewUtils.view(R.id.edt_withdrawal_money, EditText.class).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled only while the field holds text. The amount rules
                // themselves are checked in click.
                if (s.length() > 0) {
                    viewUtils.setEnable(R.id.btn_withdrawal_submit,true);
                }else{
                    viewUtils.setEnable(R.id.btn_withdrawal_submit,false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registers one listener for both ids, and click tells them apart by view id.
        viewUtils.setOnClickListener(R.id.tv_withdrawal_money_all, R.id.btn_withdrawal_submit);
        //获取提现金额
        withdrawalPresenter.getWithdrawalMoney(userEntity);
        // 限制输入框只能是金额，并且几位小数等
        InputFilter[] filters = {new CashierInputFilter()};
        // setFilters replaces any filters the EditText already had, such as a length limit from
        // the layout.
        viewUtils.view(R.id.edt_withdrawal_money, EditText.class).setFilters(filters);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawal_submit:
                // The analytics event is logged before validation, so refused attempts are counted
                // too.
                MobclickAgent.onEvent(this,"Withdrawtowechat");
                // withdrawal_money stays 0 until getWithdrawalMoney arrives, so a tap before the
                // amount loads is refused in the same way.
                if (withdrawal_money==0){// 可提现金额不能了为0.
                    T.showCenterView(this,"您的可提现金额为0");
                    return;
                }
                if (TextUtils.isEmpty(viewUtils.getViewText(R.id.edt_withdrawal_money))){
                    T.showCenterView(this,"请输入提现金额");
                    return;
                }
                // Checks run in order: empty field, below 1, above the available amount. For
                // example, with 5.00 available, 0.5 fails the minimum, 6 fails the maximum and 3
                // goes on to the tax query.
                Double withdrawal_money_currently=Double.parseDouble(viewUtils.getViewText(R.id.edt_withdrawal_money));
                if (withdrawal_money_currently<1){// 提现金额不得小于1元
                    T.showCenterView(this,"提现金额不得小于1元");
                    return;
                }
                if (withdrawal_money_currently>withdrawal_money){// 输入金额不得大了可提现的金额
                    T.showCenterView(this,"输入金额不得大于可提现金额");
                    return;
                }
                // Sends the field's raw text, not the parsed Double.
                withdrawalPresenter.queryWithdrawalMoneyTax(userEntity,viewUtils.getViewText(R.id.edt_withdrawal_money));
                break;
            case R.id.tv_withdrawal_money_all:
                if (withdrawal_money==0){// 可提现金额不能了为0.
                    T.showCenterView(this,"您的可提现金额为0");
                    return;
                }
                // Fills in the full available amount in the same format as the label, and passes
                // that same text to setSelection.
                viewUtils.setViewText(R.id.edt_withdrawal_money, decimalFormat.format(withdrawal_money));
                viewUtils.setSelection(R.id.edt_withdrawal_money, decimalFormat.format(withdrawal_money));
                break;
        }
    }

    @Override
    public void initTitle() {
        setToolBarTitle("提现");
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
    public void getWithdrawalMoney(double money) {
        withdrawal_money = money;
        // The label and the "all" button use the same format, so they show the same digits.
        viewUtils.setViewText(R.id.tv_withdrawal_money, "可提现金额¥" + decimalFormat.format(withdrawal_money));
    }

    @Override
    public void withdrawalResult(WithdrawalDetail data) {
        intent(WithdrawalResultActivity.class, new IntentExtra(0, data));
        finish();
    }

    @Override
    public void getWithdrawalTax(String tax) {
        // Tax arrives as text. Only the exact strings "0", "0.00" and "0.0" skip the dialog, and
        // any other text opens it.
        if (tax.equals("0")||tax.equals("0.00")||tax.equals("0.0")){//个税为0不提示。
            // The amount is read from the field again at submit time, not taken from the earlier
            // check.
            withdrawalPresenter.withdrawalMoney(userEntity, viewUtils.getViewText(R.id.edt_withdrawal_money));
            return;
        }
        // Only the confirm button gets a listener in this method.
        vDialogUtils = DialogUtils.showCommonDialog(this, "个税扣除提示", "平台依据国家规定将会为您代扣代缴个\n人所得税，本次提现需扣除个税代缴\n额度为¥"+tax, "确定", "取消", false);
        vDialogUtils.view(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when the user confirms, so the amount sent is whatever the field
                // holds at that moment.
                withdrawalPresenter.withdrawalMoney(userEntity, viewUtils.getViewText(R.id.edt_withdrawal_money));
                DialogUtils.cancelDialog();
            }
        });
    }

}

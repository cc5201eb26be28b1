/*
 * Shows the account's money summary and links to the four record lists. On start it asks the
 * presenter for the summary, and getMoneyDetail writes the rebated and unrebated totals as
 * currency text. Tapping one of the four rows logs an analytics event and opens
 * MoneyIncomeDetailActivity, passing a type code from 1 to 4 that picks the list shown there. The
 * list callbacks are left empty because this screen shows no records.
 */
package com.yx.kmapp.moneydetail;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.moneydetail.presenter.MoneyDetailPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.MoneyDetail;
import com.yx.model.bussnissbean.MoneyIncomeDetail;
import com.yx.model.bussnissbean.MoneyRebate;
import com.yx.model.bussnissbean.MoneyWithdrawl;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.text.DecimalFormat;
import java.util.List;

public class MoneyDetailActivity extends BaseToolBarActivity implements IMoneyDetailResult {

    @Override
    public void initParameters() {
        // The activity is passed in both constructor arguments, and it implements
        // IMoneyDetailResult, so it can receive the presenter's results.
        moneyDetailPresenter = new MoneyDetailPresenter(this, this);
        // Pattern gives at least two and at most four decimals with no grouping: 5 formats as
        // "5.00", 1234.5 as "1234.50", 3.14159 as "3.1416".
        decimalFormat = new DecimalFormat("##0.00##");

    }

    private MoneyDetailPresenter moneyDetailPresenter;
    private DecimalFormat decimalFormat;

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        // Registers all four rows so that their taps reach click below.
        viewUtils.setOnClickListener(R.id.ll_activity_money_income, R.id.ll_activity_money_income_no, R.id.ll_activity_money_income_record, R.id.ll_activity_money_income_detail);
        // Asks for the summary for the current user; the totals are written later in
        // getMoneyDetail.
        moneyDetailPresenter.getMoneyDetail(userEntity);

    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_money;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View view) {
        // Stays 0 if a view id other than the four rows arrives here, and the detail screen has no
        // case for 0.
        int type = 0;
        switch (view.getId()) {
            case R.id.ll_activity_money_income:
                type = 1;
                MobclickAgent.onEvent(this,"Returnedincome");
                break;
            case R.id.ll_activity_money_income_no:
                type = 2;
                MobclickAgent.onEvent(this,"Noreturnedincome");
                break;
            case R.id.ll_activity_money_income_record:
                type = 3;
                MobclickAgent.onEvent(this,"Withdrawrecord");
                break;
            case R.id.ll_activity_money_income_detail:
                type = 4;
                MobclickAgent.onEvent(this,"Trasactiondetail");
                break;
        }
        // The type code travels in IntentExtra and is read by
        // MoneyIncomeDetailActivity.initParameters: 1 is rebated income, 2 unrebated income, 3
        // withdrawal records, 4 transaction detail.
        intent(MoneyIncomeDetailActivity.class, new IntentExtra(type, null));
    }

    @Override
    public void initTitle() {
        setToolBarTitle("资金明细");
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
    public void getMoneyDetail(MoneyDetail moneyDetail) {
        // Both totals go through the same formatter; a rebate total of 12.5 shows as "¥12.50".
        viewUtils.setViewText(R.id.tv_activity_money_income, "¥" + decimalFormat.format(moneyDetail.getRebateTotal()));
        viewUtils.setViewText(R.id.tv_activity_money_income_no, "¥" + decimalFormat.format(moneyDetail.getUnRebateTotal()));
    }

    @Override
    public void getMoneyRebate(List<MoneyRebate> moneyRebateList) {

    }

    @Override
    public void getMoneyWithdrawl(List<MoneyWithdrawl> moneyWithdrawlList) {

    }

    @Override
    public void getMoneyIncome(List<MoneyIncomeDetail> moneyIncomeDetailList) {

    }
}

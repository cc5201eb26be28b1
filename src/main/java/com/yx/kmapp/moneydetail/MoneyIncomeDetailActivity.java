/*
 * Shows one of four money record lists in a pull-to-refresh list, chosen by the type code that
 * MoneyDetailActivity passes in. The type picks the adapter, the title and which presenter request
 * refresh() makes. Results come back through the matching IMoneyDetailResult callback, which feeds
 * the adapter and switches between the list and an empty-state panel. doEmptyCheck then fills that
 * panel with either a no-data or a no-network message, and the panel's retry button calls
 * refresh() again.
 */
package com.yx.kmapp.moneydetail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cc.xrecyclerview.XRecyclerView;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.customui.RecycleViewItemDecoration;
import com.yx.kmapp.R;
import com.yx.kmapp.moneydetail.model.MoneyIncomeDetailAdapter;
import com.yx.kmapp.moneydetail.model.MoneyRebateAdapter;
import com.yx.kmapp.moneydetail.model.MoneyWithdrawlAdapter;
import com.yx.kmapp.moneydetail.presenter.MoneyDetailPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.MoneyDetail;
import com.yx.model.bussnissbean.MoneyIncomeDetail;
import com.yx.model.bussnissbean.MoneyRebate;
import com.yx.model.bussnissbean.MoneyWithdrawl;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.util.List;

public class MoneyIncomeDetailActivity extends BaseToolBarActivity implements IMoneyDetailResult {


    @Override
    public void initParameters() {
        // type must be set here, because initViewsAndValues, refresh and initTitle all switch on
        // it.
        type = intentExtra.getType();
        // All three adapters are built, but only the one picked by type is attached to the list.
        moneyRebateAdapter = new MoneyRebateAdapter(this);
        moneyWithdrawlAdapter = new MoneyWithdrawlAdapter(this);
        moneyIncomeDetailAdapter = new MoneyIncomeDetailAdapter(this);
        moneyDetailPresenter = new MoneyDetailPresenter(this, this);

    }

    /**
     * 1 or 2 for rebate lists, 3 for withdrawals, 4 for transaction detail; any other value gets
     * no adapter, no request and an empty title.
     */
    private int type;
    private MoneyRebateAdapter moneyRebateAdapter;
    private MoneyWithdrawlAdapter moneyWithdrawlAdapter;
    private MoneyIncomeDetailAdapter moneyIncomeDetailAdapter;
    private MoneyDetailPresenter moneyDetailPresenter;
    private XRecyclerView xrv_money_income;

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        xrv_money_income = viewUtils.view(R.id.xrv_money_income, XRecyclerView.class);
        xrv_money_income.setLayoutManager(new LinearLayoutManager(this));
        xrv_money_income.addItemDecoration(new RecycleViewItemDecoration(this));

        // Pull-down and load-more both call refresh(), which repeats the same request for this
        // type; no page or offset is passed from here.
        xrv_money_income.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                refresh();
            }
        });
        // Types 1 and 2 share the rebate adapter; the presenter tells them apart only by the type
        // argument.
        switch (type) {
            case 1:
            case 2:
                xrv_money_income.setAdapter(moneyRebateAdapter);

                break;
            case 3:
                xrv_money_income.setAdapter(moneyWithdrawlAdapter);

                break;
            case 4:
                xrv_money_income.setAdapter(moneyIncomeDetailAdapter);
                break;
        }
        // Starts the first load once the adapter is attached.
        xrv_money_income.refresh();

        viewUtils.setOnClickListener(R.id.btn_nodata);
        xrv_money_income.setRefreshProgressStyle(17);
        xrv_money_income.setFootViewText("加载中...", "没有更多了");

    }

    /**
     * Passes the list view along with the type, so the presenter has the widget it may need to end
     * the refresh or load-more state.
     */
    private void refresh() {
        switch (type) {
            case 1:
            case 2:
                moneyDetailPresenter.getMoneyRebate(userEntity, type, xrv_money_income);
                break;
            case 3:
                moneyDetailPresenter.getMoneyWithdrawl(userEntity, type, xrv_money_income);

                break;
            case 4:
                moneyDetailPresenter.getMoneyIncome(userEntity, type, xrv_money_income);

                break;
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_money_income;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_nodata:
                // Retries only with a network connection; offline, it shows a centered toast and
                // leaves the panel as it is.
                if (NetUtils.isConnected(this)) {
                    refresh();
                } else {
                    T.showCenterView(this, "网络连接失败\n建议您检查网络后重试");
                }
                break;
        }
    }

    @Override
    public void initTitle() {
        // Stays empty for a type outside 1 to 4.
        String title = "";
        switch (type) {
            case 1:
                title = "已返利收入";
                break;
            case 2:
                title = "未返利收入";
                break;
            case 3:
                title = "提现记录";
                break;
            case 4:
                title = "收支明细";
                break;
        }
        setToolBarTitle(title);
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

    /**
     * Changes only the text, icon and retry button inside the empty-state panel, so the result is
     * seen only while ll_nodata is visible. Offline, the retry button is shown; online, it is
     * hidden because retrying would return the same empty data.
     */
    @Override
    public void doEmptyCheck(Object... needParams) {
        if (NetUtils.isConnected(this)) {
            viewUtils.setViewText(R.id.tv_nodata, "暂无数据");
            viewUtils.setGone(R.id.btn_nodata);
            viewUtils.setImageDrawable(R.id.iv_nodata, ContextCompat.getDrawable(this, R.mipmap.nodata));
        } else {
            viewUtils.setViewText(R.id.tv_nodata, "网络暂时不可用\n建议您检查网络后再试试");
            viewUtils.setVisiable(R.id.btn_nodata);
            viewUtils.setImageDrawable(R.id.iv_nodata, ContextCompat.getDrawable(this, R.mipmap.nonet));
        }
    }

    @Override
    public void getMoneyDetail(MoneyDetail moneyDetail) {

    }

    @Override
    public void getMoneyRebate(List<MoneyRebate> moneyRebateList) {
        // The adapter gets the list view together with the new records.
        moneyRebateAdapter.updataData(xrv_money_income, moneyRebateList);

        // Emptiness is judged on the adapter's datas, not on the incoming list, so the panel shows
        // only when the adapter holds no rows after the update.
        if (moneyRebateAdapter.datas.isEmpty()) {
            viewUtils.setVisiable(R.id.ll_nodata);
            viewUtils.setGone(R.id.xrv_money_income);
        } else {
            viewUtils.setGone(R.id.ll_nodata);
            viewUtils.setVisiable(R.id.xrv_money_income);
        }


        // Runs whether or not data arrived, so the panel text always matches the current
        // connection state.
        doEmptyCheck();

    }

    @Override
    public void getMoneyWithdrawl(List<MoneyWithdrawl> moneyWithdrawlList) {
        // Same flow as getMoneyRebate, using the withdrawal adapter.
        moneyWithdrawlAdapter.updataData(xrv_money_income, moneyWithdrawlList);
        if (moneyWithdrawlAdapter.datas.isEmpty()) {
            viewUtils.setVisiable(R.id.ll_nodata);
            viewUtils.setGone(R.id.xrv_money_income);
        } else {
            viewUtils.setGone(R.id.ll_nodata);
            viewUtils.setVisiable(R.id.xrv_money_income);
        }


        doEmptyCheck();
    }

    @Override
    public void getMoneyIncome(List<MoneyIncomeDetail> moneyIncomeDetailList) {
        // Same flow as getMoneyRebate, using the transaction detail adapter.
        moneyIncomeDetailAdapter.updataData(xrv_money_income, moneyIncomeDetailList);
        if (moneyIncomeDetailAdapter.datas.isEmpty()) {
            viewUtils.setVisiable(R.id.ll_nodata);
            viewUtils.setGone(R.id.xrv_money_income);
        } else {
            viewUtils.setGone(R.id.ll_nodata);
            viewUtils.setVisiable(R.id.xrv_money_income);
        }


        doEmptyCheck();
    }
}

/*
 * Shows one filtered list of rebate orders in a recycler view with pull-to-refresh and load-more.
 * The filter comes from the "type" argument. Refresh and load-more both call RebatePresenter with
 * the user, the recycler view and that type. The presenter answers through getReBateList, which
 * updates the adapter and chooses between the list and the no-data panel. The no-data panel's
 * text, image and retry button depend on whether the network is up when a response is handled.
 */
package com.yx.kmapp.rebate;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cc.xrecyclerview.XRecyclerView;
import com.yx.base.mvp.BaseFragment;
import com.yx.kmapp.R;
import com.yx.kmapp.rebate.model.RebateOrderFragmentAdapter;
import com.yx.kmapp.rebate.presenter.RebatePresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppRebateEntity;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.util.ArrayList;
import java.util.List;

public class RebateOrdersFragment extends BaseFragment implements IRebateResult {
    private XRecyclerView xrv_rebate;
    private List<AppRebateEntity> rebateEntities;
    private RebateOrderFragmentAdapter rebateOrderFragmentAdapter;
    private RebatePresenter rebatePresenter;
    /**
     * The filter sent with every request. It stays 0 when the fragment has no arguments.
     */
    private int type=0;
    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public int bindLayoutId() {
        return R.layout.frag_rebate;
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        xrv_rebate = viewUtils.view(R.id.xrv_rebate, XRecyclerView.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_rebate.setLayoutManager(linearLayoutManager);
        xrv_rebate.setRefreshProgressStyle(22);
        xrv_rebate.setLoadingMoreProgressStyle(7);
        xrv_rebate.setLoadingMoreEnabled(true);
        xrv_rebate.setPullRefreshEnabled(true);
        // The adapter comes from initParameters, so that method must run before this one.
        xrv_rebate.setAdapter(rebateOrderFragmentAdapter);
        // Refresh and load-more issue the same call. The recycler view is passed instead of a page
        // number.
        xrv_rebate.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
             rebatePresenter.getRebateList(userEntity,xrv_rebate,type);
            }

            @Override
            public void onLoadMore() {
                rebatePresenter.getRebateList(userEntity,xrv_rebate,type);
            }
        });
        // Called after the listener is set, so the first load can go through onRefresh.
        xrv_rebate.refresh();
        viewUtils.setOnClickListener(R.id.btn_nodata);
        xrv_rebate.setRefreshProgressStyle(17);
        xrv_rebate.setFootViewText("加载中...", "没有更多了");
    }

    @Override
    public void initParameters() {
        rebateEntities = new ArrayList<>();
        rebateOrderFragmentAdapter = new RebateOrderFragmentAdapter(getActivity());
        rebatePresenter = new RebatePresenter(getContext(), this);
        Bundle bundle = getArguments();
        if(null != bundle) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nodata:
                if (NetUtils.isConnected(getActivity())) {
                    // Retry re-runs the list's own refresh when online. Otherwise it shows a
                    // centered network message.
                    xrv_rebate.refresh();
                } else {
                    T.showCenterView(getActivity(), "网络连接失败\n建议您检查网络后重试");
                }
                break;
        }
    }

    @Override
    public void getReBateList(List<AppRebateEntity> appRebateEntities) {
        rebateEntities = appRebateEntities;
        rebateOrderFragmentAdapter.updataData(xrv_rebate,rebateEntities);
        // Emptiness is judged by the adapter's datas after updataData, not by the incoming list
        // alone. What the adapter holds therefore decides whether the no-data panel shows.
        if (rebateOrderFragmentAdapter.datas.isEmpty()) {
            viewUtils.setVisiable(R.id.ll_nodata);
            viewUtils.setGone(R.id.xrv_rebate);
        } else {
            viewUtils.setGone(R.id.ll_nodata);
            viewUtils.setVisiable(R.id.xrv_rebate);
        }
        // The panel content is set on every response, even when the list is visible. Online it
        // reads "no data" with no retry button; offline it shows the network message, the
        // no-network image and the retry button.
        if (NetUtils.isConnected(getActivity())) {
            viewUtils.setViewText(R.id.tv_nodata, "暂无数据");
            viewUtils.setGone(R.id.btn_nodata);
            viewUtils.setImageDrawable(R.id.iv_nodata, ContextCompat.getDrawable(getActivity(), R.mipmap.nodata));
        } else {
            viewUtils.setViewText(R.id.tv_nodata, "网络暂时不可用\n建议您检查网络后再试试");
            viewUtils.setVisiable(R.id.btn_nodata);
            viewUtils.setImageDrawable(R.id.iv_nodata, ContextCompat.getDrawable(getActivity(), R.mipmap.nonet));
        }
    }
}

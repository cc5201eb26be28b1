/*
 * Lists the user's friend data in a pull-to-refresh XRecyclerView. Refresh and load-more both ask
 * DataPresenter for friend data, and the results come back in getFriendData and go into
 * FriendDataAdapter. doEmptyCheck then switches between the list and a no-data panel that tells an
 * empty result apart from a lost connection, and the panel's retry button refreshes again when
 * online.
 */
package com.yx.kmapp.data;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cc.xrecyclerview.XRecyclerView;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.kmapp.R;
import com.yx.kmapp.data.model.FriendDataAdapter;
import com.yx.kmapp.data.presenter.DataPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppFriendEntity;
import com.yx.model.bussnissbean.SpreadData;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.util.List;

/**
 * 好友数据界面
 */
public class FriendDataActivity extends BaseToolBarActivity implements IDataResult {

    private DataPresenter dataPresenter;

    private FriendDataAdapter friendDataAdapter;
    private XRecyclerView xrv_friend_data;

    @Override
    public void initParameters() {
        // Both objects are created here because initViewsAndValues attaches the adapter and its
        // loading listener calls the presenter.
        friendDataAdapter = new FriendDataAdapter(this);
        dataPresenter = new DataPresenter(this, this);
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        xrv_friend_data = viewUtils.view(R.id.xrv_friend_data, XRecyclerView.class);
        xrv_friend_data.setLayoutManager(new LinearLayoutManager(this));
        // Refresh and load-more make the same presenter call, passing the list view along with the
        // user.
        xrv_friend_data.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                dataPresenter.getFriendDatas(userEntity, xrv_friend_data);
            }

            @Override
            public void onLoadMore() {
                dataPresenter.getFriendDatas(userEntity, xrv_friend_data);
            }
        });
        xrv_friend_data.setAdapter(friendDataAdapter);
        // Starts the first load right after the adapter is attached, so the page fills without a
        // pull from the user.
        xrv_friend_data.refresh();
        viewUtils.setOnClickListener(R.id.btn_nodata);
        xrv_friend_data.setRefreshProgressStyle(17);
        xrv_friend_data.setFootViewText("加载中...", "没有更多了");
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_friend_data;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_nodata:
                // Retry refreshes only when online; otherwise it shows a centred message.
                if (NetUtils.isConnected(this)) {
                    xrv_friend_data.refresh();
                } else {
                    T.showCenterView(this, "网络连接失败\n建议您检查网络后重试");
                }
                break;
        }
    }

    @Override
    public void initTitle() {
        setToolBarTitle("好友数据");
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
     * Decides from the adapter's data list, not from the last response. When the list is empty it
     * hides the list and shows the panel: "no data" without a button if online, or the offline
     * message with a retry button if not.
     */
    @Override
    public void doEmptyCheck(Object... needParams) {
        if (friendDataAdapter.datas.isEmpty()) {
            viewUtils.setVisiable(R.id.ll_nodata);
            if (NetUtils.isConnected(this)) {
                viewUtils.setViewText(R.id.tv_nodata, "暂无数据");
                viewUtils.setGone(R.id.btn_nodata);
                viewUtils.setImageDrawable(R.id.iv_nodata, ContextCompat.getDrawable(this, R.mipmap.nodata));
            } else {
                viewUtils.setViewText(R.id.tv_nodata, "网络暂时不可用\n建议您检查网络后再试试");
                viewUtils.setVisiable(R.id.btn_nodata);
                viewUtils.setImageDrawable(R.id.iv_nodata, ContextCompat.getDrawable(this, R.mipmap.nonet));
            }
            viewUtils.setGone(R.id.xrv_friend_data);
        } else {
            viewUtils.setGone(R.id.ll_nodata);
            viewUtils.setVisiable(R.id.xrv_friend_data);
        }
    }

    @Override
    public void getFriendData(List<AppFriendEntity> friendEntities) {
        // Passes the new entries to the adapter together with the list view, then checks for
        // emptiness again so the panel matches the updated list.
        friendDataAdapter.updataData(xrv_friend_data, friendEntities);
        doEmptyCheck();
    }

    @Override
    public void getSpreadData(SpreadData spreadData) {

    }
}

/*
 * Shows a list of business regions to choose from, with an added "全部" entry whose id is "-1", plus
 * the user's located city in tv_switch_city. Tapping a list row or the located city returns that
 * name through result(0, IntentExtra) and closes the screen. The region fetch and location start
 * only when online; otherwise, or when the list stays empty, a no-data view with a retry button
 * replaces the list. Location needs the fine-location grant from HiPermission. Once granted,
 * startLoc registers mListener, which shows the city, sends it on RxBus as type 9 and stops the
 * service.
 */
package com.yx.kmapp.main;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cc.xrecyclerview.XRecyclerView;
import com.yx.baiduloc.service.LocationService;
import com.yx.base.BaseApplication;
import com.yx.base.mvp.BaseToolBarActivity;
import com.yx.interfaces.OnRecycleViewItemClickListener;
import com.yx.kmapp.R;
import com.yx.kmapp.main.model.SwitchCityAdapter;
import com.yx.kmapp.main.presenter.BusinessRegionPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.BusinessRegion;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.rxbus.model.RxBus;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class SwitchCityActivity extends BaseToolBarActivity implements IBusinessRegionResult {

    private XRecyclerView xrv_switch_city;
    private SwitchCityAdapter switchCityAdapter;
    private BusinessRegionPresenter businessRegionPresenter;
    private String city;
    /**
     * Set only in startLoc, so it stays null when permission is never granted; releaseOnDestroy
     * checks for that.
     */
    private LocationService locationService;

    @Override
    public void initParameters() {
        switchCityAdapter = new SwitchCityAdapter(this);
        city = (String) intentExtra.getValue();
        businessRegionPresenter = new BusinessRegionPresenter(this, this);
    }

    private void loc() {
        // Only a grant starts location; deny, close and finish do nothing. Any exception from the
        // permission check is caught and dropped, so location simply does not start.
        try {
            HiPermission.create(this).checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
                @Override
                public void onClose() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onDeny(String permission, int position) {
                }

                @Override
                public void onGuarantee(String permission, int position) {
                    startLoc();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        xrv_switch_city = viewUtils.view(R.id.xrv_switch_city, XRecyclerView.class);
        xrv_switch_city.setLayoutManager(new LinearLayoutManager(this));
        xrv_switch_city.setPullRefreshEnabled(false);
        xrv_switch_city.setLoadingMoreEnabled(false);
        switchCityAdapter.setOnRecycleViewItemClickListener(new OnRecycleViewItemClickListener() {
            @Override
            public void OnItemClick(Object obj, int index) {

            }

            @Override
            public void OnItemClick(int position, int tag) {
                // The position indexes the adapter data, which holds "全部" at index 0, so tapping
                // the first row returns "全部".
                result(0, new IntentExtra(0, switchCityAdapter.datas.get(position).getAreaName()));
                finish();
            }
        });
        xrv_switch_city.setAdapter(switchCityAdapter);
        viewUtils.setOnClickListener(R.id.tv_switch_city);
        viewUtils.setOnClickListener(R.id.btn_nodata);
        // When offline, the adapter is still empty, so doEmptyCheck shows the no-data view with
        // its retry button.
        if (NetUtils.isConnected(this)) {
            businessRegionPresenter.getBusinessRegion();
            loc();
        } else {
            doEmptyCheck();
        }
    }


    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // A server-error fix returns before stop(), so the service keeps running until a
                // later fix arrives or the screen is destroyed.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    return;
                }
                // An empty city leaves the text as it was, but the service is still stopped, so
                // that fix ends the attempt.
                if (!TextUtils.isEmpty(location.getCity())) {
                    viewUtils.setViewText(R.id.tv_switch_city, location.getCity());
                    RxBus.getInstance().send(new RxBusModel(9, location.getCity()));
                }

                locationService.stop();
            }

        }

    };

    private void startLoc() {
        locationService = BaseApplication.baseApplication.locationService;
        locationService.registerListener(mListener);
        // The "from" extra picks the location option: 0, or no extra, uses the default option, and
        // 1 uses getOption. Any other value leaves whatever option the shared service already has.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_switch_city;
    }

    @Override
    public void releaseOnDestroy() {
        // The service comes from the application and outlives this screen, so the listener must be
        // removed so it no longer calls into this activity.
        if (locationService != null && mListener != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_nodata:
                if (NetUtils.isConnected(this)) {
                    businessRegionPresenter.getBusinessRegion();
                    loc();
                } else {
                    T.showCenterView(this, "网络连接失败\n建议您检查网络后重试");
                }

                break;
            case R.id.tv_switch_city:
                // "未获取" means no city has been located yet, so the tap retries location instead of
                // returning the placeholder as a city.
                if (viewUtils.getViewText(R.id.tv_switch_city).equals("未获取")) {
                    loc();
                } else {
                    result(0, new IntentExtra(0, viewUtils.getViewText(R.id.tv_switch_city)));
                    finish();
                }
                break;
        }
    }


    @Override
    public void initTitle() {
        setToolBarTitle("切换城市");
    }


    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra intentExtra) {

    }


    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void doEmptyCheck(Object... needParams) {

        // Exactly one of the list and the no-data view is visible after this call.
        if (switchCityAdapter.datas.isEmpty()) {
            viewUtils.setGone(R.id.ll_switch_city);
            viewUtils.setVisiable(R.id.ll_nodata);
        } else {
            viewUtils.setVisiable(R.id.ll_switch_city);
            viewUtils.setGone(R.id.ll_nodata);
        }
    }

    @Override
    public void getBusinessRegions(List<BusinessRegion> businessRegionList) {
        // The "全部" entry is inserted into the caller's list itself, ahead of the fetched regions,
        // before it is handed to the adapter.
        BusinessRegion businessRegion = new BusinessRegion("-1", "全部");
        businessRegionList.add(0, businessRegion);
        switchCityAdapter.updataData(xrv_switch_city, businessRegionList);
        doEmptyCheck();
    }
}

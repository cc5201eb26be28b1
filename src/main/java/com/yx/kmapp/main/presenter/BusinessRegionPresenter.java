package com.yx.kmapp.main.presenter;

import android.content.Context;

import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.main.IBusinessRegionResult;
import com.yx.model.bussnissbean.BusinessRegion;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessRegionPresenter extends BasePresenter<IBusinessRegionResult> {

    private final int BUSINESS_REGION = 0;

    public BusinessRegionPresenter(Context context, IBusinessRegionResult iBusinessRegionResult) {
        super(context, iBusinessRegionResult);
    }

    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // The digest header is built from the same map that is sent, so params must not change
        // after this step.
        params = AppUtils.requestMap(params);
        switch (nativeRequestCode) {
            case BUSINESS_REGION:
                startRequest(NetApi.getNetService().businessregion(GtDigestUtils.createServerHeaderDigestSign(params), params), new ProgressObserver<BaseBean>(nativeRequestCode, listener, getContext(), true));
                break;
        }
    }

    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode) {
            case BUSINESS_REGION:
                List<BusinessRegion> businessRegionList = new ArrayList<>();
                // Result 0 means success. On failure the message is shown, and the view is still
                // called, with an empty list.
                if (data.getResult()==0){
                    businessRegionList = (List<BusinessRegion>) data.getData();
                }else {
                    T.show(getContext(),data.getMessage());
                }
                getIntetface().getBusinessRegions(businessRegionList);
                break;
        }
    }

    /**
     * 业务区域查询
     */
    public void getBusinessRegion() {
        // The shared params map is cleared so fields from an earlier request are not sent.
        params.clear();
        doRequest(BUSINESS_REGION, params);
    }
}

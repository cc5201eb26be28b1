/*
 * Loads pages of rebate records for a user and hands them to the IRebateResult view. getRebateList
 * fills the params map it shares with the base presenter and calls doRequest. doRequest signs the
 * request and starts it with a progress observer. The base class then routes the response to
 * requestCallback, which unpacks the page and calls the view. Only REBATE_LIST is handled; other
 * request codes do nothing in both switches.
 */
package com.yx.kmapp.rebate.presenter;

import android.content.Context;

import com.cc.xrecyclerview.XRecyclerView;
import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.rebate.IRebateResult;
import com.yx.model.bussnissbean.AppRebateEntity;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.bussnissbean.PageInfo;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NativeRequestCode;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RebatePresenter extends BasePresenter<IRebateResult> {
    public RebatePresenter(Context context, IRebateResult intetface) {
        super(context, intetface);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // The wrapped map is used for both the digest header and the request body, so the
        // signature covers the exact parameters that are sent.
        Map<String, Object> tmp = AppUtils.requestMap(params);
        switch (nativeRequestCode) {
            case NativeRequestCode.REBATE_LIST:
                startRequest(NetApi.getNetService().getRebateList(GtDigestUtils.createServerHeaderDigestSign(tmp), tmp),
                        new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode) {
            case NativeRequestCode.REBATE_LIST:
                // The view gets an empty list when the result code is not 0, so a failed load
                // still reaches getReBateList and never passes null from this branch.
                List<AppRebateEntity> rebateEntityList = new ArrayList<>();
                if (data.getResult() == 0) {
                    PageInfo<AppRebateEntity> pageInfo = (PageInfo<AppRebateEntity>) data.getData();
                    rebateEntityList = pageInfo.getList();
                }
                getIntetface().getReBateList(rebateEntityList);
                break;
        }
    }

    public void getRebateList(BusinessUserEntity userEntity, XRecyclerView xRecyclerView, int type) {
        // params is presenter state reused across calls, so it is cleared first to drop keys left
        // over from an earlier request.
        params.clear();
        params.put("userId", userEntity.getUserId());
        // Page number and page size come from the list widget, so paging stays tied to the page
        // the XRecyclerView reports.
        params.put("pageNo", xRecyclerView.getCurrentPage());
        params.put("type", type);
        params.put("pageSize", xRecyclerView.getItemNumOfPage());
        doRequest(NativeRequestCode.REBATE_LIST, params);
    }
}

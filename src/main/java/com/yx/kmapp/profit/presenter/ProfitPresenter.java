/*
 * Requests the user's profit summary and passes it to an IProfitResult view. getProfitInfo fills
 * the shared params map and calls doRequest. The matching case in requestCallback casts the
 * response to ProfitEntity.
 */
package com.yx.kmapp.profit.presenter;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.profit.IProfitResult;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.bussnissbean.ProfitEntity;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NativeRequestCode;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.Map;

/**
 * Presenter for the profit summary. PROFIT_INTO is its only request.
 */
public class ProfitPresenter extends BasePresenter<IProfitResult> {
    public ProfitPresenter(Context context, IProfitResult intetface) {
        super(context, intetface);
    }
    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        Map<String, Object> tmp = AppUtils.requestMap(params);
        switch (nativeRequestCode) {
            // The signature is built from tmp, the same map that is sent as the body.
            case NativeRequestCode.PROFIT_INTO://收益
                startRequest(NetApi.getNetService().profit(GtDigestUtils.createServerHeaderDigestSign(tmp), tmp), new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
        }
    }

    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode) {
            case NativeRequestCode.PROFIT_INTO:
                // A non-zero result is dropped without a message, so the view keeps showing its
                // previous values.
                if (data.getResult() == 0) {
                    getIntetface().result((ProfitEntity) data.getData());
                }
                break;
        }
    }
    //查询收益
    public void getProfitInfo(BusinessUserEntity userEntity){
        // Clearing the inherited params map keeps keys from any earlier request out of this one.
        params.clear();
        params.put("userId",userEntity.getUserId());
        doRequest(NativeRequestCode.PROFIT_INTO,params);
        // The analytics event is logged each time the request is issued, not when its response
        // arrives.
        MobclickAgent.onEvent(getContext(),"Profitpage");
    }
}

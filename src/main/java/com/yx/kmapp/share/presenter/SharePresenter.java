/*
 * Sends the two network requests behind the share page: fetching the app QR-code address and
 * reporting a share. It passes the QR-code result back to an IShareResult view. Public methods
 * fill the shared params map and call doRequest, which signs and sends it, and replies come back
 * through requestCallback.
 */
package com.yx.kmapp.share.presenter;

import android.content.Context;

import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.share.IShareResult;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.Map;

public class SharePresenter extends BasePresenter<IShareResult> {
    /**
     * Request codes that route a call through doRequest and its reply through requestCallback.
     */
    private final int SHARE = 0; //分享
    private final int APPURL = 1; //获取分享的app地址


    public SharePresenter(Context context, IShareResult intetface) {
        super(context, intetface);
    }

    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // The same wrapped map is both signed into the header and sent as the body.
        Map<String, Object> tmp = AppUtils.requestMap(params);
        switch (nativeRequestCode) {
            case SHARE: //分享
                startRequest(NetApi.getNetService().share(
                        GtDigestUtils.createServerHeaderDigestSign(tmp),
                        tmp),
                        new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
            case APPURL: //获取分享的app地址
                startRequest(NetApi.getNetService().getAppQrcode(
                        GtDigestUtils.createServerHeaderDigestSign(tmp),
                        tmp),
                        new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
        }

    }
    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode) {
            case APPURL:  //获取分享的app地址
                // Only a result of 0 forwards the data, cast to String; other results and every
                // SHARE reply are dropped.
                if (data.getResult() == 0) {
                    getIntetface().getAppUrl((String) data.getData());
                }
                break;
        }
    }

    /*
     * 分享
     * @param userEntity
     * @param goodsId
     */
    public void share(BusinessUserEntity userEntity, long goodsId) {
        // params is shared across calls, so it is cleared first to keep earlier keys out of this
        // request.
        params.clear();
        params.put("userId", userEntity.getUserId());
        params.put("goodsId", goodsId);
        doRequest(SHARE, params);
    }

    /**
     * 获取分享的app地址
     */
    public void getAppUrl() {
        params.clear();
        doRequest(APPURL, params);
    }

}

package com.yx.kmapp.main.presenter;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.main.IMainResult;
import com.yx.model.bussnissbean.AppBannerEntity;
import com.yx.model.bussnissbean.AppGoodsEntity;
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

/**
 * Request codes 90001 (banner list), 20001 (hot courses) and 20002 (goods detail) must match in
 * doRequest and requestCallback.
 */
public class MainPresenter extends BasePresenter<IMainResult> {

    public MainPresenter(Context context, IMainResult iMainResult) {
        super(context, iMainResult);
    }

    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // The sign header below is computed from this same map, so nothing may be added to params
        // after this.
        params = AppUtils.requestMap(params);
        switch (nativeRequestCode) {
            case NativeRequestCode.BANNER_LIST:
                startRequest(NetApi.getNetService().queryBannerList(GtDigestUtils.createServerHeaderDigestSign(params), params), new ProgressObserver<BaseBean>(nativeRequestCode, listener, getContext(), true));
                break;
            case NativeRequestCode.CLASS_HOTCLASSLIST:
                startRequest(NetApi.getNetService().getHotClass(GtDigestUtils.createServerHeaderDigestSign(params), params), new ProgressObserver<BaseBean>(nativeRequestCode, listener, getContext(), true));
                break;
            case NativeRequestCode.CLASS_HOTCLASSDETAIL:
                startRequest(NetApi.getNetService().hotClassDetail(GtDigestUtils.createServerHeaderDigestSign(params), params), new ProgressObserver<BaseBean>(nativeRequestCode, listener, getContext(), true));
                break;
        }
    }

    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode) {
            case NativeRequestCode.BANNER_LIST:
                List<AppBannerEntity> appBannerEntities = new ArrayList<>();
                // On failure the view still gets the banner callback, with an empty list.
                if (data.getResult() == 0) {
                    appBannerEntities = (List<AppBannerEntity>) data.getData();
                }
                getIntetface().getBannerList(appBannerEntities);
                break;
            case NativeRequestCode.CLASS_HOTCLASSLIST:
                PageInfo pageInfo = new PageInfo();
                // On failure the view gets the list of a new, empty PageInfo instead of server
                // data.
                if (data.getResult() == 0) {
                    pageInfo = (PageInfo) data.getData();
                }
                getIntetface().getHotClass(pageInfo.getList());
                break;
            case NativeRequestCode.CLASS_HOTCLASSDETAIL:
                // Unlike the other two codes, a failed detail request calls nothing on the view.
                if (data.getResult()==0){
                    getIntetface().hotClassDetail((AppGoodsEntity) data.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取中部信息条
     */
    public void getBannerList(String saleArea) {
        // The shared params map is cleared so fields from the previous request are not sent.
        params.clear();
        params.put("saleArea", saleArea);
        doRequest(NativeRequestCode.BANNER_LIST, params);
    }

    /**
     * 获取热门课程
     */
    public void getHotClassList(String saleArea, String pageNo, String pageSize) {
        params.clear();
        params.put("saleArea", saleArea);
        params.put("pageNo", pageNo);
        // Page number and size are sent as the strings given, without checks.
        params.put("pageSize", pageSize);
        doRequest(NativeRequestCode.CLASS_HOTCLASSLIST, params);
    }

    /**
     * 获取商品详情
     *
     * @param goodsId
     */
    public void hotClassDetail(String goodsId) {
        params.clear();
        params.put("goodsId", goodsId);
        // The analytics event is logged right after the request starts, whatever its outcome; the
        // goods id is part of the event name, so each goods gets its own event.
        doRequest(NativeRequestCode.CLASS_HOTCLASSDETAIL, params);
        //友盟统计商品详情页
        MobclickAgent.onEvent(getContext(), "ProductDetailsPage_"+goodsId);
    }
}

/*
 * Requests a page of a user's friend list and their promotion statistics, and hands the results to
 * an IDataResult view. The public methods getFriendDatas and getSpreadDatas refill the shared
 * params map and call doRequest with a request code. doRequest signs the request and starts it
 * with a ProgressObserver carrying that code. requestCallback switches on the same code to unpack
 * the response for the view.
 */
package com.yx.kmapp.data.presenter;

import android.content.Context;

import com.cc.xrecyclerview.XRecyclerView;
import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.data.IDataResult;
import com.yx.model.bussnissbean.AppFriendEntity;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.bussnissbean.PageInfo;
import com.yx.model.bussnissbean.SpreadData;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.List;
import java.util.Map;

public class DataPresenter extends BasePresenter<IDataResult> {

    /**
     * These request codes link doRequest to requestCallback, so each must stay distinct.
     */
    private final int FRIEND_DATA=0;
    private final int SPREAD_DATA=1;

    public DataPresenter(Context context, IDataResult intetface) {
        super(context, intetface);
    }

    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // The map built here is both signed and sent, so the header sign covers exactly the
        // parameters the service receives.
        Map<String, Object> map = AppUtils.requestMap(params);
        switch (nativeRequestCode){
            case FRIEND_DATA:
                startRequest(NetApi.getNetService().getFriendList(GtDigestUtils.createServerHeaderDigestSign(map), map), new ProgressObserver<>(nativeRequestCode, listener,getContext(),true));
                break;
            case SPREAD_DATA:
                startRequest(NetApi.getNetService().getSpreadData(GtDigestUtils.createServerHeaderDigestSign(map), map), new ProgressObserver<>(nativeRequestCode, listener,getContext(),true));
                break;
            default:
                break;
        }
    }

    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        switch (nativeRequestCode){
            case FRIEND_DATA:
                List<AppFriendEntity> list = null;
                // A null response or a non-zero result still reaches the view as a null list, so
                // the view is called back even when the page could not be read.
                if (data != null && data.getResult() == 0) {
                    list = ((PageInfo) data.getData()).getList();
                }
                getIntetface().getFriendData(list);
                break;
            case SPREAD_DATA:
                if (data.getResult() == 0) {
                    getIntetface().getSpreadData((SpreadData) data.getData());
                } else {
                    T.show(getContext(), data.getMessage());
                }
                break;
            default:
                break;
        }
    }

    public void getFriendDatas(BusinessUserEntity item, XRecyclerView friendData){
        // params is shared between requests, so it is cleared first to keep keys from an earlier
        // call out of this one.
        params.clear();
        params.put("userId",item.getUserId());
        // The paging position and page size come from the list widget itself.
        params.put("pageNo",friendData.getCurrentPage());
        params.put("pageSize",friendData.getItemNumOfPage());
        doRequest(FRIEND_DATA,params);
    }

    public void getSpreadDatas(BusinessUserEntity item, String beginTime, String endTime) {
        params.clear();
        params.put("userId",item.getUserId());
        params.put("beginTime",beginTime);
        params.put("endTime",endTime);
        doRequest(SPREAD_DATA,params);
    }
}

/*
 * Fetches a user's balance and three paged money lists (rebate, withdrawal and income) for an
 * IMoneyDetailResult view. Each public getter fills the inherited params map and calls doRequest
 * with one of four local request codes. doRequest signs the request and sends the matching service
 * call, and requestCallback switches on the same codes to cast the response and hand it to the
 * view. A new request code therefore needs a case in both switches. The list calls take their page
 * number and page size from the XRecyclerView passed in.
 */
package com.yx.kmapp.moneydetail.presenter;

import android.content.Context;

import com.cc.xrecyclerview.XRecyclerView;
import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.moneydetail.IMoneyDetailResult;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.bussnissbean.MoneyDetail;
import com.yx.model.bussnissbean.PageInfo;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.ArrayList;
import java.util.Map;

public class MoneyDetailPresenter extends BasePresenter<IMoneyDetailResult> {
    public MoneyDetailPresenter(Context context, IMoneyDetailResult intetface) {
        super(context, intetface);
    }
    /**
     * Request codes 0 to 3 belong to this presenter only and are the switch keys in both doRequest
     * and requestCallback.
     */
    private final int MONEY_DETAIL=0;
    private final int MONEY_REBATE=1;
    private final int MONEY_WITHDRAWL=2;
    private final int MONEY_INCOME=3;

    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // The signature is computed from tmp, and tmp itself is sent as the body, so both come
        // from the same map. A code with no case here sends nothing.
        Map<String, Object> tmp = AppUtils.requestMap(params);
        switch (nativeRequestCode) {
            case MONEY_DETAIL:
                startRequest(NetApi.getNetService().getMoneyDetail(GtDigestUtils.createServerHeaderDigestSign(tmp), tmp), new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));

                break;
            case MONEY_REBATE:
                startRequest(NetApi.getNetService().getMoneyRebate(GtDigestUtils.createServerHeaderDigestSign(tmp), tmp), new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
            case MONEY_WITHDRAWL:
                startRequest(NetApi.getNetService().getMoneyWithdrawl(GtDigestUtils.createServerHeaderDigestSign(tmp), tmp), new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
            case MONEY_INCOME:
                startRequest(NetApi.getNetService().getMoneyIncome(GtDigestUtils.createServerHeaderDigestSign(tmp), tmp), new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
        }
    }
    @Override
    protected void requestCallback(int nativeRequestCode, BaseBean<Object> data) {
        // A result of 0 means success. Any other value shows the server message as a toast.
        switch (nativeRequestCode) {
            case MONEY_DETAIL:
                if (data.getResult() == 0) {
                    getIntetface().getMoneyDetail((MoneyDetail) data.getData());
                } else {
                    T.show(getContext(), data.getMessage());
                }
                break;
            case MONEY_REBATE:
                if (data.getResult() == 0) {
                    // On success the data is cast to PageInfo and only its list reaches the view;
                    // the page wrapper is not passed on.
                    getIntetface().getMoneyRebate(((PageInfo)data.getData()).getList());
                } else {
                    // On failure the view still gets an empty list, so each list response reaches
                    // the view in both outcomes. The balance request only shows a toast when it
                    // fails.
                    getIntetface().getMoneyRebate(new ArrayList<>());
                    T.show(getContext(), data.getMessage());
                }
                break;
            case MONEY_WITHDRAWL:
                if (data.getResult() == 0) {
                    getIntetface().getMoneyWithdrawl(((PageInfo)data.getData()).getList());
                } else {
                    getIntetface().getMoneyWithdrawl(new ArrayList<>());
                    T.show(getContext(), data.getMessage());
                }
                break;
            case MONEY_INCOME:
                if (data.getResult() == 0) {
                    getIntetface().getMoneyIncome(((PageInfo)data.getData()).getList());
                } else {
                    getIntetface().getMoneyIncome(new ArrayList<>());
                    T.show(getContext(), data.getMessage());
                }
                break;
        }
    }
    //查询用户当前余额
    public void getMoneyDetail(BusinessUserEntity userEntity){
        // params is a shared inherited map, so it is cleared first. Without this, the "type" key
        // left by getMoneyRebate would also be sent with a later balance request.
        params.clear();
        params.put("userId",userEntity.getUserId());
        doRequest(MONEY_DETAIL,params);
    }
    //返利
    public void getMoneyRebate(BusinessUserEntity userEntity, int type, XRecyclerView xRecyclerView){
        params.clear();
        params.put("userId",userEntity.getUserId());
        params.put("type",type);
        // Paging comes from the recycler view's current state. For example, page 2 with 10 items
        // per page is sent as pageNo 2 and pageSize 10.
        params.put("pageNo",xRecyclerView.getCurrentPage());
        params.put("pageSize",xRecyclerView.getItemNumOfPage());
        doRequest(MONEY_REBATE,params);
    }
    //提现
    public void getMoneyWithdrawl(BusinessUserEntity userEntity, int type, XRecyclerView xRecyclerView){
        params.clear();
        params.put("userId",userEntity.getUserId());
        // Sends userId plus the same two paging fields that the rebate list reads from the
        // recycler view.
        params.put("pageNo",xRecyclerView.getCurrentPage());
        params.put("pageSize",xRecyclerView.getItemNumOfPage());
        doRequest(MONEY_WITHDRAWL,params);
    }
    //收益
    public void getMoneyIncome(BusinessUserEntity userEntity, int type, XRecyclerView xRecyclerView){
        // Built the same way as the withdrawal request, with only the request code changed.
        params.clear();
        params.put("userId",userEntity.getUserId());
        params.put("pageNo",xRecyclerView.getCurrentPage());
        params.put("pageSize",xRecyclerView.getItemNumOfPage());
        doRequest(MONEY_INCOME,params);
    }




}

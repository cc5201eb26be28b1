/*
 * Drives the three withdrawal calls for one screen. The public methods fill the shared params map,
 * and doRequest signs it and starts the matching NetApi call. requestCallback then routes the
 * reply to the IWithdrawalResult view. One request code links both halves: the public method hands
 * it to the ProgressObserver, and requestCallback switches on the same constants. A zero result
 * passes the data to the view, and any other result only shows the server message.
 */
package com.yx.kmapp.withdrawal.presenter;

import android.content.Context;

import com.yx.base.mvp.BasePresenter;
import com.yx.kmapp.withdrawal.IWithdrawalResult;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.bussnissbean.WithdrawalDetail;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.ProgressObserver;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.util.Map;

public class WithdrawalPresenter extends BasePresenter<IWithdrawalResult> {


    /**
     * Request codes. They must stay distinct, since one value picks both the call to send and the
     * handler for its reply.
     */
    private final int WITHDRAWAL_MONEY = 0;
    private final int WITHDRAWAL = 1;
    private final int WITHDRAWAL_TAX = 2;



    public WithdrawalPresenter(Context activity, IWithdrawalResult iInterface) {
        super(activity, iInterface);
    }

    @Override
    protected void doRequest(int nativeRequestCode, Map<String, Object> params) {
        // The converted map is both signed for the header and sent as the parameters, so the
        // signer and the request get the same map object.
        Map<String, Object> requestMap = AppUtils.requestMap(params);
        // A code with no case sends nothing.
        switch (nativeRequestCode) {

            case WITHDRAWAL_MONEY://获取提现金额

                // The balance query and the tax query pass true as the last observer argument,
                // while the submit below passes false.
                startRequest(NetApi.getNetService().getWithdrawalMoney(GtDigestUtils.createServerHeaderDigestSign(requestMap),
                        requestMap), new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;

            case WITHDRAWAL://提交提现

                startRequest(NetApi.getNetService().withdrawalMoney(GtDigestUtils.createServerHeaderDigestSign(requestMap),
                        requestMap), new ProgressObserver<>(nativeRequestCode, listener, getContext(), false));
                break;

                case WITHDRAWAL_TAX://提交提现后交易税

                startRequest(NetApi.getNetService().queryWithdrawalTax(GtDigestUtils.createServerHeaderDigestSign(requestMap),
                        requestMap), new ProgressObserver<>(nativeRequestCode, listener, getContext(), true));
                break;
        }
    }

    @Override
    protected void requestCallback(int whichRequest, BaseBean<Object> bean) {
        // An unmatched code is ignored, so the view gets no callback.
        switch (whichRequest){

            case WITHDRAWAL_MONEY://获取提现金额

                // On a non-zero result the message is shown, as in the other two cases.
                if (bean.getResult() == 0) {
                    // The cast requires the data to be parsed as a Double, and null data reaches
                    // the view as null.
                    getIntetface().getWithdrawalMoney((Double) bean.getData());
                } else {
                    T.showCenterView(getContext(), bean.getMessage());
                }
                break;

            case WITHDRAWAL://提交提现

                    if (bean.getResult() == 0) {
                        getIntetface().withdrawalResult((WithdrawalDetail) bean.getData());
                    } else {
                        T.showCenterView(getContext(), bean.getMessage());
                    }

                break;

            case WITHDRAWAL_TAX://提交提现后交易税

                if (bean.getResult() == 0) {
                    getIntetface().getWithdrawalTax((String) bean.getData());
                } else {
                    T.showCenterView(getContext(), bean.getMessage());
                }

                break;
        }
    }

    /**
     * 查询可以提现的金额
     */
    public void getWithdrawalMoney(BusinessUserEntity userEntity) {

        // params is a field shared by all three calls, so it is cleared first. Otherwise a
        // "cashed" key left by a submit would ride along on the next balance query.
        params.clear();
        params.put("userId", userEntity.getUserId());

        doRequest(WITHDRAWAL_MONEY, params);
    }


    /**
     * 提交提现
     */
    public void withdrawalMoney(BusinessUserEntity userEntity, String cashed) {

        params.clear();
        params.put("userId", userEntity.getUserId());
        params.put("cashed", cashed);

        doRequest(WITHDRAWAL, params);
    }

    /**
     * 提交提现后交易税
     */
    public void queryWithdrawalMoneyTax(BusinessUserEntity userEntity, String cashed) {

        params.clear();
        params.put("userId", userEntity.getUserId());
        // The tax query sends the amount under "cashedPrice", while the submit sends the same kind
        // of string under "cashed".
        params.put("cashedPrice", cashed);

        doRequest(WITHDRAWAL_TAX, params);
    }
}

/*
 * Callbacks the withdrawal screen implements to receive the withdrawable amount, the tax on a
 * requested amount and the finished withdrawal's details.
 */
package com.yx.kmapp.withdrawal;

import com.yx.model.bussnissbean.WithdrawalDetail;

public interface IWithdrawalResult {
    /**
     * 获取提现金额
     */
    void getWithdrawalMoney(double money);

    /**
     * 提现结果
     *
     * @param data
     */
    void withdrawalResult(WithdrawalDetail data);

    /**
     * 获取提现的个税
     */
    void getWithdrawalTax(String tax);
}

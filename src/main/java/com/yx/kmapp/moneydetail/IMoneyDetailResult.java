/*
 * Callbacks that deliver money data to a screen: one summary object, or a list of rebate,
 * withdrawal or income records. Each implementing activity acts only on the callbacks it needs.
 */
package com.yx.kmapp.moneydetail;

import com.yx.model.bussnissbean.MoneyDetail;
import com.yx.model.bussnissbean.MoneyIncomeDetail;
import com.yx.model.bussnissbean.MoneyRebate;
import com.yx.model.bussnissbean.MoneyWithdrawl;

import java.util.List;

public interface IMoneyDetailResult {

    public void getMoneyDetail(MoneyDetail moneyDetail);

    public void getMoneyRebate(List<MoneyRebate> moneyRebateList);

    public void getMoneyWithdrawl(List<MoneyWithdrawl> moneyWithdrawlList);

    public void getMoneyIncome(List<MoneyIncomeDetail> moneyIncomeDetailList);
}

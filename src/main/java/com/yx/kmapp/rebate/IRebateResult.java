/*
 * Callback through which the rebate presenter hands a list of rebate orders to its view.
 */
package com.yx.kmapp.rebate;

import com.yx.model.bussnissbean.AppRebateEntity;

import java.util.List;

public interface  IRebateResult {
    void getReBateList(List<AppRebateEntity> appRebateEntities);
}

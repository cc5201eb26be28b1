/*
 * Callback through which ProfitPresenter hands a successfully fetched ProfitEntity to its view.
 */
package com.yx.kmapp.profit;

import com.yx.model.bussnissbean.ProfitEntity;

public interface IProfitResult {
    void result(ProfitEntity profitEntity);
}

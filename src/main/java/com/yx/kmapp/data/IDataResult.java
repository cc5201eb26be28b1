/*
 * Callback contract through which DataPresenter delivers friend lists and promotion statistics to
 * its screens.
 */
package com.yx.kmapp.data;

import com.yx.model.bussnissbean.AppFriendEntity;
import com.yx.model.bussnissbean.SpreadData;

import java.util.List;

public interface IDataResult {

    /**
     * 获取好友数据列表回调
     */
    void getFriendData(List<AppFriendEntity> friendEntities);

    /**
     * 获取推广数据回调
     */
    void getSpreadData(SpreadData spreadData);
}

/*
 * Callbacks through which a presenter delivers banners, hot-class goods and one goods detail to
 * its view.
 */
package com.yx.kmapp.main;

import com.yx.model.bussnissbean.AppBannerEntity;
import com.yx.model.bussnissbean.AppGoodsEntity;

import java.util.List;

public interface IMainResult {

    public void getBannerList(List<AppBannerEntity> appBannerEntities);

    public void getHotClass(List<AppGoodsEntity> appGoodsEntities);

    public void hotClassDetail(AppGoodsEntity entity);
}

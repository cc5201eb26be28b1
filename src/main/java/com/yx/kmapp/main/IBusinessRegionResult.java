/*
 * Callback through which a caller receives a list of business regions.
 */
package com.yx.kmapp.main;

import com.yx.model.bussnissbean.BusinessRegion;

import java.util.List;

public interface IBusinessRegionResult {
    public void getBusinessRegions(List<BusinessRegion> businessRegionEntities);
}

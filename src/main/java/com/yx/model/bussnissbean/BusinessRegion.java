/*
 * An immutable pair of area code and name, both set by the caller. Only the name is exposed by a
 * getter.
 */
package com.yx.model.bussnissbean;

/**
 * A sale region. areaCode "-1" stands for all regions.
 */
public class BusinessRegion {
    private String areaCode;
    private String areaName;

    public BusinessRegion(String areaCode, String areaName) {
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}

/*
 * Three constants for version-related values, with no data or behavior of their own.
 */
package com.yx.tools.commontools;

public enum BuildEnum {

    /**
     * 版本信息数据
     */
    Is_Need_Update,
    Is_First_Run,
    build_Version_Code


}

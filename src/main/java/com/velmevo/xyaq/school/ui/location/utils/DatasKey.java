/*
 * Holds two string key constants, one for location and one for search information.
 */
package com.velmevo.xyaq.school.ui.location.utils;

/**
 * 位置信息常量
 */

public class DatasKey {
    public static final String LOCATION_INFO = "locationInfo"; //定位信息

    public static final String SEARCH_INFO = "searchInfo"; //搜索信息
}

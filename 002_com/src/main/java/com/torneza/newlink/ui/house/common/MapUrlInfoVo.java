/*
 * Holds the package names of three map apps and the URI fragments that
 * NewhouseNavigationUtils.gotoSelectMap joins into route-planning links for them. Each app's link
 * is built in a fixed order: a HEAD carrying the scheme and first query parameter, then start and
 * destination parameters with names and coordinates, then a closing mode or policy fragment.
 */
package com.torneza.newlink.ui.house.common;

/**
 * 地图常量
 */
public class MapUrlInfoVo {
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DESTINATION = "destination";

    /**
     * The three *_PKG values equal the package constants in NewhouseNavigationUtils.
     */
    public static final String BAIDU_PKG = "com.baidu.BaiduMap";
    public static final String BAIDU_HEAD = "baidumap://map/direction?region=0";
    public static final String BAIDU_MODE = "&mode=driving";
    public static final String BAIDU_ORIGIN = "&origin=";
    public static final String BAIDU_DESTINATION = "&destination=";
    public static final String BAIDU_ORIGIN_NAME = "name:";
    public static final String BAIDU_DESTINATION_NAME = "name:";
    /**
     * Separates a place name from its "lat,lng" pair, giving for example
     * "name:Home|latlng:39.9,116.4".
     */
    public static final String BAIDU_DIVIDER = "|latlng:";

    public static final String GAODE_PKG = "com.autonavi.minimap";
    public static final String GAODE_HEAD = "amapuri://route/plan/?sid=BGVIS1";
    public static final String GAODE_BGVIS2 = "&did=BGVIS2";
    public static final String GAODE_MODE = "&dev=0&t=0";
    public static final String GAODE_SLAT = "&slat=";
    public static final String GAODE_SLON = "&slon=";
    public static final String GAODE_SNAME = "&sname=";
    public static final String GAODE_DLAT = "&dlat=";
    public static final String GAODE_DLON = "&dlon=";
    public static final String GAODE_DNAME = "&dname=";

    public static final String TX_PKG = "com.tencent.map";
    /**
     * Start and destination coordinates follow fromcoord and tocoord as "lat,lng", each after the
     * place name given in from and to.
     */
    public static final String TX_HEAD = "qqmap://map/routeplan?type=drive";
    public static final String TX_FROM = "&from=";
    public static final String TX_FROMCOORD = "&fromcoord=";
    public static final String TX_TO = "&to=";
    public static final String TX_TOCOORD = "&tocoord=";
    public static final String TX_END = "&policy=1&referer=myapp";
}

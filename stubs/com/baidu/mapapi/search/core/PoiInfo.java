/*
 * Stand-in for the Baidu map SDK (not served by any registry): a place found by a search.
 * Plain fields, so Gson (de)serialises it.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}

/*
 * Stand-in for the Baidu map SDK (not served by any registry): one place's details.
 */
package com.baidu.mapapi.search.poi;


public class PoiDetailResult {
}

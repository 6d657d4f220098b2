/*
 * Stand-in for the Baidu map SDK (not served by any registry): the answer to a reverse
 * geocode (a point to an address). With no search server here, it holds no address.
 */
package com.baidu.mapapi.search.geocode;


public class ReverseGeoCodeResult {
}

/*
 * Stand-in for the Baidu map SDK (not served by any registry): the answer to an address
 * search.
 */
package com.baidu.mapapi.search.geocode;


public class GeoCodeResult {
}

/*
 * Package-private source that returns one string each time collect is called.
 */
package com.cydetec.common.dig.collector;

interface Collector {

    String collect();
}

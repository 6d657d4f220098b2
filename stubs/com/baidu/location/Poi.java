/*
 * Stand-in for the Baidu location SDK (not served by any registry): a place near a fix.
 */
package com.baidu.location;

public class Poi {
    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

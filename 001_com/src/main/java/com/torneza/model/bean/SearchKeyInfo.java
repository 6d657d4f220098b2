/*
 * Pairs a search key with an id; the no-argument constructor leaves both null so they can be
 * assigned later.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class SearchKeyInfo {

    public String key;

    public String id;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchKeyInfo(String key, String id) {
        this.key = key;
        this.id = id;
    }

    public SearchKeyInfo() {
    }
}

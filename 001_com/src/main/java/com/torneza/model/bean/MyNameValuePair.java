package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * One name and value of a web page's POST form; lists of them travel in an Intent's extras.
 */
public class MyNameValuePair implements Serializable {
    private final String name;
    private final String value;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

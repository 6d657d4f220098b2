package com.torneza.newlink.libbase.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Name-value pairs for a request (headers or parameters), in the order given.
 */
public class ApiParams {
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public ApiParams with(String name, String value) {
        mParams.put(name, value);
        return this;
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}

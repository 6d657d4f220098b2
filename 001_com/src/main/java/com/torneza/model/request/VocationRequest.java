/*
 * Declares a GET to im/user/info.json that has logging enabled and one argument, ucId.
 */
package com.torneza.model.request;

import com.cydetec.nuwa.Hack;
import com.smartdengg.ultra.annotation.Argument;
import com.smartdengg.ultra.annotation.HttpGet;

@HttpGet(stringUrl = "im/user/info.json", LOG = true)
public class VocationRequest {

    /**
     * The class has no getter for this private field, so only the annotation marks it as the
     * request argument.
     */
    @Argument
    private String ucId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VocationRequest(String ucId) {
        this.ucId = ucId;
    }

    /**
     * Wraps ucId in quotes, for example VocationRequest{ucId='42'}, and shows ucId='null' when it
     * is unset.
     */
    @Override
    public String toString() {
        return "VocationRequest{" +
               "ucId='" + ucId + '\'' +
               '}';
    }
}

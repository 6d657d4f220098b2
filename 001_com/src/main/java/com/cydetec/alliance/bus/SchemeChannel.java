/*
 * Holds the bare scheme name and the same name followed by ://.
 */
package com.cydetec.alliance.bus;

public class SchemeChannel {

    public static final String SCHEME_TAG = "lianjialink";
    public static final String SCHEME_FULL = SCHEME_TAG + "://";
}

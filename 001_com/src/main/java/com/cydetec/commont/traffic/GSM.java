package com.cydetec.commont.traffic;

/**
 * How good the network is, as the traffic records store it: Wi-Fi or cable (FINE), 3G (GOOD),
 * 4G (MEDIUM), 2G (TERRIBLE), or not known.
 */
enum GSM {
    FINE("wifi"),
    GOOD("3g"),
    MEDIUM("4g"),
    TERRIBLE("2g"),
    Unknown("unknown");

    private final String mValue;

    GSM(String value) {
        mValue = value;
    }

    /** The value stored in the network columns. */
    String value() {
        return mValue;
    }
}

package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

/**
 * subway and station hold ids, and the _name fields hold display text.
 */
public class SubwayBean implements Serializable {
    /**
     * subway : 5ba122133f34bd279f176688
     * subway_name : 二号线
     * station : 5ba123aab3f2c0b36e190a58
     * station_name : 集美大社
     */

    public String subway;
    public String subway_name;
    public String station;
    public String station_name;
}

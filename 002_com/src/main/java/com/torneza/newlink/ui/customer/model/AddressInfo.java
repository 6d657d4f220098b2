/*
 * Serializable district and business-circle ids with their names; @Keep stops shrinking tools from
 * removing it.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class AddressInfo implements Serializable {
    public String districtId;
    public String districtName;
    public String bizCircleId;
    public String bizCircleName;
}

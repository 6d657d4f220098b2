/*
 * Status code and message of a distribution submit. @Keep keeps the class from being removed or
 * renamed by code shrinking.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.Keep;

@Keep
public class NewHouseManagerDistributionSubmitBean {
    public int status;
    public String msg;
}

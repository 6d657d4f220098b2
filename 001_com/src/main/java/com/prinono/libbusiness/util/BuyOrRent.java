package com.prinono.libbusiness.util;

/**
 * 买房 与 租房 区分
 *
 */
public interface BuyOrRent {

    /**
     * getPrice treats any value other than RENT as a purchase.
     */
    int BUY = 1;

    int RENT = 2;
}

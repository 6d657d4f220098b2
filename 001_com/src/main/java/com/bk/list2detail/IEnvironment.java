/*
 * Reports whether the network is wifi; Config's default always answers false.
 */
package com.bk.list2detail;

public interface IEnvironment {
    boolean isWifi();
}

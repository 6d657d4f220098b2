/*
 * Single-method callback, onCallRefresh, with no arguments and no result.
 */
package com.torneza.newlink.ui.agent.performance;

public interface IRefresh {

    void onCallRefresh();
}

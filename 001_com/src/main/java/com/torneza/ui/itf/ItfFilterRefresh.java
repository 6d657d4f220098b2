/*
 * Two callbacks: one to notify about changed data, one to refresh.
 */
package com.torneza.ui.itf;

public interface ItfFilterRefresh {

    public void iNotifyDatas();

    public void iRefresh();

}

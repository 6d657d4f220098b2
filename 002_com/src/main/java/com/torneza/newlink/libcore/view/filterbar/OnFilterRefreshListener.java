/*
 * Callback with no arguments, fired for a filter refresh.
 */
package com.torneza.newlink.libcore.view.filterbar;

public interface OnFilterRefreshListener {

    void onFilterRefresh();
}

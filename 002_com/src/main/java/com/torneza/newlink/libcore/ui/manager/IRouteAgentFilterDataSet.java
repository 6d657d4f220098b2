/*
 * Row contract for the agent filter list: the texts the adapter shows, an int status that picks
 * the badge colour, and a mutable selected flag.
 */
package com.torneza.newlink.libcore.ui.manager;

public interface IRouteAgentFilterDataSet {

    String getValue();

    String getAgentText();

    String getAgentStatusText();

    String getCenterText();

    String getRightTitleText();

    int getAgentStatus();

    boolean isSelect();

    void setSelect(boolean isSelect);
}

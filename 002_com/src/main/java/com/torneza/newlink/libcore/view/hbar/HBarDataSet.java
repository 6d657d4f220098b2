/*
 * Base bar item with no agent status: code -1 and empty status text.
 */
package com.torneza.newlink.libcore.view.hbar;

public abstract class HBarDataSet implements IHBarDataSet {

    public int getAgentStatus() {
        return -1;
    }

    public String getAgentStatusText() {
        return "";
    }

}

/*
 * Serializable record of one agent's id, name, achievements, an int field main and turnover
 * status, kept by @Keep during shrinking.
 */
package com.torneza.newlink.libcore.model.response;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseAgentInfo implements Serializable {
    private static final long serialVersionUID = -3896737045146624694L;

    public String agent_id;
    public String agent_name;
    public String achievements;
    public int main;
    public String turnover_status;
}

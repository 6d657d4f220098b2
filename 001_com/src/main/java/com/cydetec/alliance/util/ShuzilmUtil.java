/*
 * Returns the agent's id from MainMethodRouterUtil, or an empty string when there is no agent info
 * or its id is empty, so the result is never null.
 */
package com.cydetec.alliance.util;

import android.text.TextUtils;

import com.cydetec.alliance.bus.MainMethodRouterUtil;
import com.torneza.im.ui.self.model.AgentInfoVo;

public class ShuzilmUtil {
    public static String getUcidForShuzilm(){
        AgentInfoVo agentInfo= MainMethodRouterUtil.getAgentInfo();
        return agentInfo != null && !TextUtils.isEmpty(agentInfo.id) ? agentInfo.id : "";
    }
}

package com.cydetec.alliance.bus;

import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AgentInfoVo;

import java.util.HashMap;
import java.util.Map;

/**
 * What the shell asks of the program's login and analytics.
 */
public class MainMethodRouterUtil {

    public static boolean isLogin() {
        return BaseSharedPreferences.isLogin();
    }

    /** The logged-in agent; null when no one is logged in. */
    public static AgentInfoVo getAgentInfo() {
        return BaseSharedPreferences.getLoginResultInfo();
    }

    /** The button of the screenshot dialog that was clicked, by its switch key. */
    public static void postScreenShotButtonClicked(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        AnalyticsAgent.onEvent("screenshot_button_click", params);
    }
}

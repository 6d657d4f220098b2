package com.cydetec.alliance.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torneza.im.ui.home.MainActivity;
import com.torneza.im.ui.rushi.RuShiMainActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.web.CommonWebviewActivity;

/**
 * Opens the program's screens for the shell.
 */
public class MainBusUtil {

    /** The program's common web page, loading url, with the bundle's values. */
    public static void startCommonWebView(Context context, String url, Bundle bundle) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(CommonWebviewActivity.KEY_URL, url);
        context.startActivity(intent);
    }

    /** The logged-in agent's main page, as the splash opens it (position 1510 has its own), with the bundle's values. */
    public static void startMainActivity(Context context, Bundle bundle) {
        AgentInfoVo agent = MainMethodRouterUtil.getAgentInfo();
        Intent intent = new Intent(context, agent != null && "1510".equals(agent.positionCode) ? RuShiMainActivity.class : MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}

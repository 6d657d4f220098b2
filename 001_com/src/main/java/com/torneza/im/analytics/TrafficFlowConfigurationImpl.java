/*
 * Supplies a traffic-flow reporting library with a debug flag, a user agent, a service name and
 * device, session and user ids. It reads the same sources as AnalyticsSdkDependencyImpl, keeps its
 * own cached login record and returns null for the channel.
 */
package com.torneza.im.analytics;

import android.content.Context;

import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.commont.traffic.TrafficFlowConfiguration;
import com.prinono.libbusiness.service.SessionLifeCallback;

public class TrafficFlowConfigurationImpl implements TrafficFlowConfiguration {
    private static final String PACKAGE_NAME = "com.torneza.im";
    /**
     * Separate from AnalyticsSdkDependencyImpl's cache, so clearing one leaves the other set.
     */
    private AgentInfoVo agentInfoVo;
    private Context context;
    private String userAgent;

    private TrafficFlowConfigurationImpl(Context context) {
        this.context = context;
        // The user agent is built once here, with the LINK/ prefix for package PACKAGE_NAME and
        // LINKNH/ for any other.
        String userAgentKey = AppUtil.getPackageName(context).equals(PACKAGE_NAME) ? "LINK/" : "LINKNH/";
        userAgent = AppUtil.getUserAgent(context, userAgentKey);
    }

    public static TrafficFlowConfigurationImpl create(Context context) {
        return new TrafficFlowConfigurationImpl(context);
    }

    @Override
    public boolean debuggable() {
        return UriUtil.isDebug();
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getServiceName() {
        // Fixed service name handed to the traffic library on every call.
        return "appsdk.gif";
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getUdid() {
        return DeviceUtil.getDeviceID(context);
    }

    @Override
    public String getUuid() {
        return DeviceUtil.getUUID(context);
    }

    @Override
    public String getSsid() {
        return SessionLifeCallback.INSTANCE.getSSID();
    }

    @Override
    public String getUcid() {
        boolean isLogin = BaseSharedPreferences.isLogin();
        // Empty string when logged out or when no login record is stored; the first non-null
        // record read is kept until agentOut.
        String ucid = "";
        if (isLogin) {
            if (agentInfoVo == null) {
                agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
            }
            if (agentInfoVo != null) {
                ucid =  agentInfoVo.id;
            }
        }
        return ucid;
    }

    public void agentOut() {
        agentInfoVo = null;
    }

}

/*
 * Supplies an analytics SDK with app and device identity: a fixed product id, a debug flag, the
 * session id, device ids, the logged-in user's id and a user-agent string built once at
 * construction. The user id comes from a login record cached on first use and dropped by agentOut,
 * while city and channel are reported as null.
 */
package com.torneza.im.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.sdk.analytics.dependency.AnalyticsSdkDependency;
import com.prinono.libbusiness.service.SessionLifeCallback;

public class AnalyticsSdkDependencyImpl implements AnalyticsSdkDependency {
    private static final String PACKAGE_NAME = "com.torneza.im";
    /**
     * Filled lazily from preferences by getUcid; null means it is not read yet or was cleared.
     */
    private AgentInfoVo agentInfoVo;
    private Context context;
    private String userAgent;
    private static final String PRODUCTID = "linkapp";

    private AnalyticsSdkDependencyImpl(Context context) {
        this.context = context;
        // The prefix is LINK/ only when the running package equals PACKAGE_NAME, otherwise
        // LINKNH/.
        String userAgentKey = AppUtil.getPackageName(context).equals(PACKAGE_NAME) ? "LINK/" : "LINKNH/";
        userAgent = AppUtil.getUserAgent(context, userAgentKey);
    }

    public static AnalyticsSdkDependencyImpl create(Context context) {
        return new AnalyticsSdkDependencyImpl(context);
    }


    @Override
    public boolean isDebug() {
        return UriUtil.isDebug();
    }

    @Override
    public
    @NonNull
    String getProductId() {
        return PRODUCTID;
    }

    @Override
    public
    @Nullable
    String getUcid() {
        boolean isLogin = BaseSharedPreferences.isLogin();
        // Returns an empty string, not null, when logged out or when no login record is stored.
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

    @Override
    public
    @NonNull
    String getSsid() {
        return SessionLifeCallback.INSTANCE.getSSID();
    }

    @Override
    public
    @NonNull
    String getUdid() {
        return DeviceUtil.getDeviceID(context);
    }

    @Override
    public
    @NonNull
    String getUuid() {
        return DeviceUtil.getUUID(context);
    }

    @Override
    public
    @Nullable
    String getCityId() {
        // No city id is provided
        return null;
    }

    @Override
    public
    @Nullable
    String getChannel() {
        return null;
    }

    @Override
    public
    @NonNull
    String getUserAgent() {
        return userAgent;
    }

    /**
     * Call on logout so the next getUcid rereads storage instead of returning the previous user's
     * id.
     */
    public void agentOut() {
        agentInfoVo = null;
    }
}

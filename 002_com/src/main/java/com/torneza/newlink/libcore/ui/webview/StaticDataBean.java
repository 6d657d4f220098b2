/*
 * Collects device, app, login and city data into a bean that the web fragment serialises to JSON
 * for page scripts. buildStaticDataBean fills everything once from Build, Config and the shared
 * preferences. reset refreshes only the network field before each serialisation. The public field
 * names become the JSON keys, and @Keep stops them from being renamed.
 */
package com.torneza.newlink.libcore.ui.webview;

import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.Config;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.manager.CityDataHelper;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.device.DeviceUtil;

@Keep
public class StaticDataBean {

    public String deviceId;
    public String appVersion;
    public String sysModel;
    public String sysVersion;
    public String network;
    public String scheme;
    public String accessToken;

    public UserInfoBean userInfo = new UserInfoBean();

    public ExtraDataBean extraData = new ExtraDataBean();

    public static StaticDataBean buildStaticDataBean() {
        StaticDataBean dataBean = new StaticDataBean();
        dataBean.deviceId = DeviceUtil.getUUID(LibConfig.getContext());
        dataBean.appVersion = Config.VERSION_NAME;
        dataBean.sysModel = Build.MODEL;
        dataBean.sysVersion = Build.VERSION.RELEASE;
        dataBean.scheme = "lianjialink";

        AgentInfoVo userInfo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        // User fields and the token are filled only when login info is stored; otherwise userInfo
        // stays an object with null fields and accessToken stays null. The stored name fills both
        // nickName and userName.
        if (userInfo != null) {
            if (BaseSharedPreferences.getInstance().getToken() != null) {
                dataBean.accessToken = BaseSharedPreferences.getInstance().getToken();
            }

            dataBean.userInfo.phoneNumber = userInfo.mobile;
            dataBean.userInfo.nickName = userInfo.name;
            dataBean.userInfo.userName = userInfo.name;
            dataBean.userInfo.userId = userInfo.id;
            dataBean.userInfo.agentId = userInfo.usercode;
        }

        CityCodeBean cityCodeBean = BaseSharedPreferences.getInstance().getCityCode();
        // City fields stay null without a stored city code; cityAbbr is set only when the lookup
        // by code returns non-empty text.
        if (cityCodeBean != null) {
            String cityId = cityCodeBean.code;
            dataBean.extraData.cityId = cityId;
            dataBean.extraData.cityName = cityCodeBean.name;
            //城市缩写没有时，不传递给html
            String cityAbbr = CityDataHelper.getCityAbbr(cityId);
            if (!TextUtils.isEmpty(cityAbbr)) {
                dataBean.extraData.cityAbbr = cityAbbr;
            }
        }

        return dataBean;
    }

    public StaticDataBean reset() {
        // Called on each static-data request, so the value follows the current connection: WIFI on
        // WiFi, an empty string on any other.
        if (NetworkUtil.isWifiConnected(LibConfig.getContext())) {
            this.network = "WIFI";
        } else {
            this.network = "";
        }
        return this;
    }

    @Keep
    public static class UserInfoBean {
        public String userId;
        public String userName;
        public String nickName;
        public String phoneNumber;
        public String agentId;
    }

    @Keep
    public static class ExtraDataBean {
        public String cityId;
        public String cityName;
        public String cityAbbr;
    }
}

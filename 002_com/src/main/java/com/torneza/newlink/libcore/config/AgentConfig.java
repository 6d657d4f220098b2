/*
 * Works out the signed-in agent's role from the position code stored in the saved login info.
 * getAgentLevel maps known codes to an IAgentLevel constant, and the channel checks test the code
 * against two string-array resources. Those arrays load once, when the class first loads, through
 * LibConfig.getContext(), so LibConfig.init must run before first use. isManager relies on the
 * switch list from UIConfig rather than the position code.
 */
package com.torneza.newlink.libcore.config;

import android.text.TextUtils;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.response.ConfigInfoVo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 代理人配置项相关常量
 *
 */
public class AgentConfig {
    /**
     * Read once at class load; later resource changes are not picked up.
     */
    private static List<String> channelAgents = Arrays.asList(UIUtil.getStringArray(LibConfig.getContext(), R.array.newhouse_channel_agent));

    public interface IAgentLevel {
        // 未知等级
        int UNKONW = -1;
        // AGENT
        int A = 0;
        // HOUSE CONSECTANT
        int C = 1;
        // HOUSE DIRECT
        int D = 2;
        // HOUSE STORE ASSSISTANT
        int M = 3;
        // HOUSE STORE MANAGER
        int S = 4;
    }

    private static List<String> fjhChannelAgents = Arrays.asList(UIUtil.getStringArray(LibConfig.getContext(), R.array.fjh_channel_agent));

    /**
     * Returns UNKONW when nobody is logged in, when the position code is null, or when the code
     * matches none of the cases below. Several codes can share one level; for example, "10003" and
     * "765" both give S.
     */
    public static int getAgentLevel() {
        // Each call parses the stored login JSON again; getPositionCode below parses it once more.
        if (BaseSharedPreferences.getInstance().getLoginResultInfo() == null) {
            return IAgentLevel.UNKONW;
        }

        String positionCode = getPositionCode();
        if (positionCode == null) {
            return IAgentLevel.UNKONW;
        }
        switch (positionCode) {
            case "10000":
            case "10001":
                return IAgentLevel.A;
            case "10002":
                return IAgentLevel.M;
            case "10003":
            case "765":
                return IAgentLevel.S;
            case "10004":
            case "768":
                return IAgentLevel.D;
            case "10005":
            case "820":
            case "1001":
            case "1277":
                return IAgentLevel.C;
        }
        return IAgentLevel.UNKONW;
    }

    public static String getPositionCode() {
        AgentInfoVo agentInfo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        return agentInfo != null ? agentInfo.positionCode : null;
    }

    /**
     * 新楼盘岗位
     */
    public static boolean isNewhouseAgent() {
        return true;
    }

    /**
     * Both channel checks return false when logged out, because getPositionCode gives null and the
     * contains call is skipped.
     */
    public static boolean isFjhChannel() {
        String positionCode = getPositionCode();
        return positionCode != null && fjhChannelAgents.contains(positionCode);
    }

    public static boolean isFromChannel() {
        String positionCode = getPositionCode();
        return positionCode != null && channelAgents.contains(positionCode);
    }

    public static boolean isNewWangXiao() {
        return true;
    }

    public static boolean isAdsvior() {
        return false;
    }

    /**
     * Gives "" rather than null when logged out. BaseSharedPreferences.getAgentId gives null in
     * that case.
     */
    public static String getAgentId() {
        AgentInfoVo agentInfo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        return agentInfo != null ? agentInfo.id : "";
    }

    /**
     * Compares with TextUtils.equals, so a null id is never equal to "", and a logged-out user
     * never counts as self.
     */
    public static boolean isSelf(String id) {
        return TextUtils.equals(id, getAgentId());
    }

    //判断是否是经理
    public static boolean isManager() {
        // getConfigInfoVo never returns null, so the null check here is only a guard; the result
        // depends on the server switch list containing that exact flag.
        ConfigInfoVo configInfoVo = UIConfig.getInstance().getConfigInfoVo();
        return null != configInfoVo
                && !CollectionUtil.isEmpty(configInfoVo.switchVoList)
                && configInfoVo.switchVoList.contains("XINXUAN_CUSTOMER_BIZCIRCLE");
    }
}

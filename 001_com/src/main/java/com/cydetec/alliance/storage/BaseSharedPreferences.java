/*
 * Keeps app-wide values in the shared SPManager instance: three push-feed records stored per
 * logged-in agent, two page refer strings, and a font scale. Feed keys are a prefix joined to the
 * agent id from getLoginResultInfo, which defers to MainMethodRouterUtil.getAgentInfo. When no
 * agent is found, the id part is empty, so the key is the prefix alone. The feed getters never
 * return null. Each method first lets PatchProxy supply the result.
 */
package com.cydetec.alliance.storage;

import com.cydetec.alliance.bus.MainMethodRouterUtil;
import com.cydetec.alliance.model.MsgPushFeedBean;
import com.cydetec.alliance.model.login.AgentInfoVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseSharedPreferences {
    /**
     * A full key is this prefix plus the agent id; an agent with id "42" gives
     * customer_pushFeed_42.
     */
    public static final String CUSTOMER_PUSHFEED_ = "customer_pushFeed_";
    public static final String NEWHOUSE_CUSTOMER_PUSHFEED_ = "newhouse_customer_pushFeed_";
    public static final String NEWHOUSE_HOUSE_PUSHFEED_ = "newhouse_house_pushFeed_";
    /**
     * The refer keys, like the font-scale key, are not tied to an agent, so their values carry
     * over from one login to the next.
     */
    public static final String PAGE_REFER = "current_page_refer_id";
    public static final String PAGE_REFER_FOR_NEXT = "next_page_refer";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every per-agent key below is built from this value on each call, so after a login change,
     * later reads and writes use the new agent's key.
     */
    public static AgentInfoVo getLoginResultInfo() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3698, new Class[0], AgentInfoVo.class);
        if (proxyResult.isSupported) {
            return (AgentInfoVo) proxyResult.result;
        }

        return MainMethodRouterUtil.getAgentInfo();
    }

    public static void setCustomerPushFeedData(MsgPushFeedBean data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3699, new Class[]{MsgPushFeedBean.class}, Void.TYPE).isSupported) {
            return;
        }
        AgentInfoVo ai = BaseSharedPreferences.getLoginResultInfo();
        // With no logged-in agent the key falls back to the bare prefix, so saves made then share
        // one entry.
        String ccid = ai != null ? ai.id : "";
        SPManager.getInstance().save(CUSTOMER_PUSHFEED_ + ccid, data);
    }

    public static void setNewHouseCustomerPushFeedData(MsgPushFeedBean data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3700, new Class[]{MsgPushFeedBean.class}, Void.TYPE).isSupported) {
            return;
        }
        AgentInfoVo ai = BaseSharedPreferences.getLoginResultInfo();
        String ccid = ai != null ? ai.id : "";
        SPManager.getInstance().save(NEWHOUSE_CUSTOMER_PUSHFEED_ + ccid, data);
    }

    public static MsgPushFeedBean getCustomerPushFeedData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3701, new Class[0], MsgPushFeedBean.class);
        if (proxyResult.isSupported) {
            return (MsgPushFeedBean) proxyResult.result;
        }
        AgentInfoVo ai = BaseSharedPreferences.getLoginResultInfo();
        String ccid = ai != null ? ai.id : "";
        MsgPushFeedBean data = SPManager.getInstance().getObject(CUSTOMER_PUSHFEED_ + ccid, MsgPushFeedBean.class);
        // A missing entry yields a new empty bean that is not saved, so callers never get null.
        if (data == null) {
            return new MsgPushFeedBean();
        }

        return data;
    }

    public static MsgPushFeedBean getNewHouseCustomerPushFeedData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3702, new Class[0], MsgPushFeedBean.class);
        if (proxyResult.isSupported) {
            return (MsgPushFeedBean) proxyResult.result;
        }
        AgentInfoVo ai = BaseSharedPreferences.getLoginResultInfo();
        String ccid = ai != null ? ai.id : "";
        // Reads the new-house customer feed with the same agent key and empty-bean fallback as the
        // customer feed.
        MsgPushFeedBean data = SPManager.getInstance().getObject(NEWHOUSE_CUSTOMER_PUSHFEED_ + ccid, MsgPushFeedBean.class);
        if (data == null) {
            return new MsgPushFeedBean();
        }

        return data;
    }

    public static void setNewhouseHousePushFeedData(MsgPushFeedBean data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3703, new Class[]{MsgPushFeedBean.class}, Void.TYPE).isSupported) {
            return;
        }
        AgentInfoVo ai = BaseSharedPreferences.getLoginResultInfo();
        String ccid = ai != null ? ai.id : "";
        // Writes under the new-house house prefix; getNewhouseHousePushFeedData reads the same key
        // back.
        SPManager.getInstance().save(NEWHOUSE_HOUSE_PUSHFEED_ + ccid, data);
    }

    public static MsgPushFeedBean getNewhouseHousePushFeedData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3704, new Class[0], MsgPushFeedBean.class);
        if (proxyResult.isSupported) {
            return (MsgPushFeedBean) proxyResult.result;
        }
        AgentInfoVo ai = BaseSharedPreferences.getLoginResultInfo();
        String ccid = ai != null ? ai.id : "";
        MsgPushFeedBean data = SPManager.getInstance().getObject(NEWHOUSE_HOUSE_PUSHFEED_ + ccid, MsgPushFeedBean.class);
        if (data == null) {
            return new MsgPushFeedBean();
        }

        return data;
    }

    public static String getRefer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3705, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The value is an empty string when no refer has been stored.
        String value = SPManager.getInstance().getString(PAGE_REFER, "");
        return value;
    }


    public static void setRefer(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3706, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        SPManager.getInstance().save(PAGE_REFER, data);
    }

    public static void setReferForNextPage(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 3707, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Stored under its own key, separate from PAGE_REFER, so setting one never overwrites the
        // other.
        SPManager.getInstance().save(PAGE_REFER_FOR_NEXT, value);
    }

    public static String getReferForNextPage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3708, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String value = SPManager.getInstance().getString(PAGE_REFER_FOR_NEXT, "");
        return value;
    }

    /**
     * A plain key shared by every agent.
     */
    private static final String KEY_FONT_SCALE = "font_scale";

    /**
     * 设置字体缩放系数
     */
    public static void setFontScale(float value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 3709, new Class[]{Float.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        SPManager.getInstance().save(KEY_FONT_SCALE, value);
    }

    /**
     * 获取字体缩放系数
     */
    public static float getFontScale() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3710, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        float fontScale = SPManager.getInstance().getFloat(KEY_FONT_SCALE);
        // A result of 0 maps to 1f, so a scale saved as 0 also reads back as 1f.
        if (fontScale == 0) {
            return 1f;
        } else {
            return fontScale;
        }
    }
}

/*
 * Builds a lazily created, process-wide index of the official-account config that the business
 * layer supplies, keyed by userId. The first getInstance call creates the manager, and its
 * constructor runs updateConfig. That method clears the four maps, fetches a fresh config from
 * ChatUiSdk's business dependency and refills the maps from the subscription, system, on-top and
 * folded lists. Every public method is synchronized on the instance and the getters return copies,
 * so readers never see a half-rebuilt map and cannot change the stored ones.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.ConvListOfficialAccountConfigBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.FoldedAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.FoldedAccountIdBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.OfficialAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.SubscriptionAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.SystemAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.TopAccountBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.util.json.JsonTools;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于 官方账号和公众号
 * <p>
 * 配置来自业务层的 getOfficialAccountConfig()，在这里解析成按 userId 索引的表
 */
public class OfficialAccountConfigManager {
    private static final String TAG = "OfficialAccountConfigManager";
    /**
     * userId -> subscriptionAccountBean
     */
    private final Map<String, SubscriptionAccountBean> mSubscriptionUserIdMap = new HashMap<>();
    /**
     * userId -> systemAccountBean
     */
    private final Map<String, SystemAccountBean> mSystemUserIdMap = new HashMap<>();
    /**
     * userId -> topAccountBean
     */
    private final Map<String, TopAccountBean> mOnTopUserIdMap = new LinkedHashMap<>();
    /**
     * userId -> foldedAccountBean
     */
    private final Map<String, FoldedAccountBean> mFoldedUseIdMap = new HashMap<>();

    static {
        // Boolean.FALSE unboxes to false, so the print never executes; the block only leaves a
        // reference to Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first call loads InstanceHolder, whose static initializer the JVM runs once under its
     * class-init lock, so concurrent first callers all get the same manager.
     */
    public static OfficialAccountConfigManager getInstance() {
        return InstanceHolder.sInstance;
    }

    private OfficialAccountConfigManager() {
        // Fills the maps at construction, so the first getInstance call already queries the
        // business dependency for its config.
        updateConfig();
    }

    private static class InstanceHolder {
        static OfficialAccountConfigManager sInstance = new OfficialAccountConfigManager();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public synchronized void updateConfig() {
        // Clearing before fetching means a null config leaves all four maps empty instead of
        // keeping entries from the previous config.
        clearAllParsedConfig();
        ConvListOfficialAccountConfigBean newConfig = ChatUiSdk.getBusinessDependency().getOfficialAccountConfig();
        if (newConfig == null) {
            Logg.w(TAG, "update config: new config is null");
            return;
        }
        // 解析配置
        parseOfficialAccountConfig(newConfig.mOfficialAccount);
        parseOnTopUserIdConfig(newConfig.mTopAccountIdList);
        parseFoldedUserIdConfig(newConfig.mFoldedAccountBeanList);

        Logg.d(TAG, "update config: OfficialAccountConfig: " +
                JsonTools.toJson(newConfig, ConvListOfficialAccountConfigBean.class));
        Logg.d(TAG, "update config: mSubscriptionUserIdMap: " +
                JsonTools.toPrettyJsonString(mSubscriptionUserIdMap));
        Logg.d(TAG, "update config: mSystemUserIdMap: " +
                JsonTools.toPrettyJsonString(mSystemUserIdMap));
        Logg.d(TAG, "update config: mOnTopUserIdMap: " +
                JsonTools.toPrettyJsonString(mOnTopUserIdMap));
        Logg.d(TAG, "update config: mFoldedUseIdMap: " +
                JsonTools.toPrettyJsonString(mFoldedUseIdMap));
    }

    @NonNull
    public synchronized Map<String, SubscriptionAccountBean> getSubscriptionUserIdMap() {
        // Returns a new HashMap with the same entries; callers may modify it freely, but the bean
        // objects are shared with the stored map.
        return new HashMap<>(mSubscriptionUserIdMap);
    }

    @NonNull
    public synchronized Map<String, SystemAccountBean> getSystemUserIdMap() {
        return new HashMap<>(mSystemUserIdMap);
    }

    @NonNull
    public synchronized Map<String, TopAccountBean> getOnTopUserIdMap() {
        // Copying into a LinkedHashMap keeps the on-top order that the config list defined.
        return new LinkedHashMap<>(mOnTopUserIdMap);
    }

    @NonNull
    public synchronized Map<String, FoldedAccountBean> getFoldedUseIdMap() {
        return new HashMap<>(mFoldedUseIdMap);
    }

    private void clearAllParsedConfig() {
        mSubscriptionUserIdMap.clear();
        mSystemUserIdMap.clear();
        mOnTopUserIdMap.clear();
        mFoldedUseIdMap.clear();
    }

    /**
     * A null config skips both lists, and each empty list is skipped on its own. Within a list a
     * repeated userId overwrites the earlier entry: two subscription beans that both have userId
     * "a" leave only the second in the map.
     */
    private void parseOfficialAccountConfig(@Nullable OfficialAccountBean officialAccountConfig) {
        if (officialAccountConfig != null) {
            if (CollectionUtil.isNotEmpty(officialAccountConfig.mSubscriptionAccountList)) {
                for (SubscriptionAccountBean subscriptionAccountBean : officialAccountConfig.mSubscriptionAccountList) {
                    mSubscriptionUserIdMap.put(subscriptionAccountBean.mUserId, subscriptionAccountBean);
                }
            }
            if (CollectionUtil.isNotEmpty(officialAccountConfig.mSystemAccountList)) {
                for (SystemAccountBean systemAccountBean : officialAccountConfig.mSystemAccountList) {
                    mSystemUserIdMap.put(systemAccountBean.mUserId, systemAccountBean);
                }
            }
        }
    }

    /**
     * The list's order becomes the map's iteration order. A repeated userId keeps its first
     * position but takes the later bean: for [A(u1), B(u2), C(u1)] the map iterates u1→C, then
     * u2→B.
     */
    private void parseOnTopUserIdConfig(@Nullable List<TopAccountBean> onTopUserIdConfig) {
        if (CollectionUtil.isNotEmpty(onTopUserIdConfig)) {
            for (TopAccountBean topAccountBean : onTopUserIdConfig) {
                mOnTopUserIdMap.put(topAccountBean.mUserId, topAccountBean);
            }
        }
    }

    /**
     * Inverts each folded group so that every member account id becomes a key pointing at the
     * whole group bean: a group G listing u1 and u2 yields u1→G and u2→G. An id listed in two
     * groups ends up mapped to the later group, and groups with no ids add nothing.
     */
    private void parseFoldedUserIdConfig(@Nullable List<FoldedAccountBean> foldedConfig) {
        if (CollectionUtil.isNotEmpty(foldedConfig)) {
            for (FoldedAccountBean foldedAccountBean : foldedConfig) {
                if (CollectionUtil.isNotEmpty(foldedAccountBean.mAccountIdList)) {
                    for (FoldedAccountIdBean accountIdBean : foldedAccountBean.mAccountIdList) {
                        mFoldedUseIdMap.put(accountIdBean.mUserId, foldedAccountBean);
                    }
                }
            }
        }
    }
}

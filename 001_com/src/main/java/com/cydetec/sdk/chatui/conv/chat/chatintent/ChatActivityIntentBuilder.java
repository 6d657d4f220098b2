/*
 * Collects extras on a single explicit Intent aimed at the activity class given to the
 * constructor, then either returns it through get or launches it through start. The conversation
 * setters return IMsgBuilderActions so calls can chain, while the message and preset-text setters
 * return ILauncher, which leaves only get or start. Each message setter turns its input into a
 * string, tags it with a subtype number and stores it as a MsgBodyTransferBean under one shared
 * msg_body key, so only the last message setter called takes effect. The message and preset-text
 * setters ignore empty or null input.
 */
package com.cydetec.sdk.chatui.conv.chat.chatintent;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.conv.bean.MsgBodyTransferBean;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.conv.bean.ScheduleCardBean;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;
import com.cydetec.sdk.chatui.util.MsgContentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 构建ChatActivity, 内部逻辑类
 */
public class ChatActivityIntentBuilder implements IMsgBuilderActions, IUserInfo {

    final Intent mIntent;
    final Context mContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The context both builds the explicit Intent here and launches it later in start.
     */
    public ChatActivityIntentBuilder(@NonNull Context ctx, Class<?> clazz) {
        mContext = ctx;
        mIntent = new Intent(ctx, clazz);
    }

    @Override
    public IMsgBuilderActions userId(@NonNull String id) {
        mIntent.putExtra("com.cydetec.sdk.chatui.conv.conv_user_id", id);
        return this;
    }

    @Override
    public IMsgBuilderActions sendToCurrentConv() {
        mIntent.putExtra("com.cydetec.sdk.chatui.conv.to_current_conv", true);
        return this;
    }

    @Override
    public IMsgBuilderActions convId(long convId) {
        mIntent.putExtra("com.cydetec.sdk.chatui.conv.conv_id", convId);
        return this;
    }

    @Override
    public void start() {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so a caller with a non-Activity context must
        // add that flag to the Intent from get, because Android requires it when starting from
        // such a context.
        mContext.startActivity(mIntent);
    }

    @Override
    public Intent get() {
        // Returns the live Intent, not a copy, so later setter calls still change what the caller
        // holds.
        return mIntent;
    }

    private void addMsgExtra(int subType, String msgContent) {
        // Empty or null content is dropped so a blank message is never attached; a non-empty one
        // replaces any msg_body already put.
        if (!TextUtils.isEmpty(msgContent)) {
            MsgBodyTransferBean msgBean = new MsgBodyTransferBean(subType, msgContent);
            mIntent.putExtra("com.cydetec.sdk.chatui.conv.msg_body", msgBean);
        }
    }

    private void addMsgExtraList(int subType, List<String> msgContentList) {
        // Uses the same msg_body key as addMsgExtra, so a list body and a single body overwrite
        // each other.
        if (CollectionUtil.isNotEmpty(msgContentList)) {
            MsgBodyTransferBean msgBean = new MsgBodyTransferBean(subType, msgContentList);
            mIntent.putExtra("com.cydetec.sdk.chatui.conv.msg_body", msgBean);
        }
    }

    @Override
    public ILauncher presetText(@NonNull CharSequence presetText) {
        if (!TextUtils.isEmpty(presetText)) {
            mIntent.putExtra("com.cydetec.sdk.chatui.conv.preset_text", presetText);
        }
        return this;
    }

    @Override
    public ILauncher textMsg(@NonNull String text) {
        if (!TextUtils.isEmpty(text)) {
            // Text and image use the negative subtypes -1 and -2, while the card setters below use
            // 5, 99, 1, 6 and 7.
            addMsgExtra(-1, text);
        }
        return this;
    }

    @Override
    public ILauncher imageMsg(@NonNull File localImageFilePath) {
        if (localImageFilePath != null) {
            // Only the absolute path string goes into the Intent, not the image data.
            addMsgExtra(-2, localImageFilePath.getAbsolutePath());
        }
        return this;
    }

    @Override
    public ILauncher scheduleCard(@NonNull ScheduleCardBean scheduleCardBean) {
        if (scheduleCardBean != null) {
            // The card is flattened to a string by MsgContentUtils; if that string is empty,
            // addMsgExtra skips it and the Intent is unchanged.
            addMsgExtra(5,
                    MsgContentUtils.formatScheduleCardBean(scheduleCardBean));
        }
        return this;
    }

    @Override
    public ILauncher urlCard(@NonNull UrlCardBean urlCardBean) {
        if (urlCardBean != null) {
            addMsgExtra(99,
                    MsgContentUtils.formatUrlCardBean(urlCardBean));
        }
        return this;
    }

    @Override
    public ILauncher secondHandHouseCard(@NonNull SecondHandHouseCardBean secondHandHouseCardBean) {
        if (secondHandHouseCardBean != null) {
            addMsgExtra(1,
                    MsgContentUtils.formatSecondHandHouseCardBean(secondHandHouseCardBean));
        }
        return this;
    }

    @Override
    public ILauncher secondHandHouseCardList(@NonNull List<SecondHandHouseCardBean> secondHandHouseCardBeanList) {
        if (CollectionUtil.isNotEmpty(secondHandHouseCardBeanList)) {
            // Cards whose formatted text is empty are dropped: three cards with one blank give a
            // two-item list, and input where every card is blank adds nothing.
            List<String> msgContentList = new ArrayList<>(secondHandHouseCardBeanList.size());
            for (SecondHandHouseCardBean secondHandHouseCardBean : secondHandHouseCardBeanList) {
                String msgContent = MsgContentUtils.formatSecondHandHouseCardBean(secondHandHouseCardBean);
                if (!TextUtils.isEmpty(msgContent)) {
                    msgContentList.add(msgContent);
                }
            }
            if (!msgContentList.isEmpty()) {
                // Shares subtype 1 with secondHandHouseCard; this form carries several contents in
                // one body.
                addMsgExtraList(1, msgContentList);
            }
        }
        return this;
    }

    @Override
    public ILauncher newHouseCard(@NonNull NewHouseMsgBean newHouseMsgBean) {
        if (newHouseMsgBean != null) {
            addMsgExtra(6,
                    MsgContentUtils.formatNewHouseCardBean(newHouseMsgBean));
        }
        return this;
    }

    @Override
    public ILauncher communityCard(@NonNull CommunityCardBean communityCardBean) {
        if (communityCardBean != null) {
            addMsgExtra(7,
                    MsgContentUtils.formatCommunityCardBean(communityCardBean));
        }
        return this;
    }
}

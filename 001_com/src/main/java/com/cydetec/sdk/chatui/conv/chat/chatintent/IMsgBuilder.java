/*
 * Declares what an opened chat is given: either text to preset in the input box or one message to
 * send, such as plain text, a local image file, or one of several card types, including a list of
 * second-hand house cards. Every choice returns an ILauncher for the next step.
 */
package com.cydetec.sdk.chatui.conv.chat.chatintent;

import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.conv.bean.ScheduleCardBean;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;

import java.io.File;
import java.util.List;

/**
 * What the chat sends, or puts in its input box, on opening.
 */
public interface IMsgBuilder {
    /**
     * Fills the input box without sending anything.
     */
    ILauncher presetText(@NonNull CharSequence presetText);

    ILauncher textMsg(@NonNull String text);

    ILauncher imageMsg(@NonNull File localImageFilePath);

    ILauncher scheduleCard(@NonNull ScheduleCardBean scheduleCardBean);

    ILauncher urlCard(@NonNull UrlCardBean urlCardBean);

    ILauncher secondHandHouseCard(@NonNull SecondHandHouseCardBean secondHandHouseCardBean);

    ILauncher secondHandHouseCardList(@NonNull List<SecondHandHouseCardBean> secondHandHouseCardBeanList);

    ILauncher newHouseCard(@NonNull NewHouseMsgBean newHouseMsgBean);

    ILauncher communityCard(@NonNull CommunityCardBean communityCardBean);
}

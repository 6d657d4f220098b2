/*
 * Receives MiPush callbacks and turns two of them into EventBus posts. The registration result is
 * forwarded unchanged as a MiPushCommandMessage, which PushService uses to bind the device.
 * Pass-through messages are decoded into a PushBean and posted for PushEventListener. Notification
 * clicks, notification arrivals and command results are only logged.
 */
package com.cydetec.sdk.push.receiver;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.push.bean.PushBean;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

/**
 * 小米推送接收者
 */

public class XiaoMiPushReceiver extends PushMessageReceiver {
    private static final String TAG = XiaoMiPushReceiver.class.getSimpleName();

    private Gson mGson = new Gson();

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logg.d(TAG, mGson.toJson(miPushCommandMessage));
        // Posted as it is; the subscriber reads the registration id from the message's command
        // arguments.
        EventBus.getDefault().post(miPushCommandMessage);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Logg.d(TAG, mGson.toJson(miPushMessage));
        dispatchPushEvent(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Logg.d(TAG, mGson.toJson(miPushMessage));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logg.d(TAG, mGson.toJson(miPushMessage));
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logg.d(TAG, mGson.toJson(miPushCommandMessage));
    }

    private void dispatchPushEvent(Context context, MiPushMessage miPushMessage) {
        // A null bean means the message was missing or could not be decoded, so nothing is posted.
        PushBean pushBean = getPushBean(miPushMessage);
        if (pushBean != null) {
            EventBus.getDefault().post(pushBean);
        }
    }

    /**
     * 获得透传消息内容
     *
     * @param miPushMessage 推送内容
     * @return im 推送内容
     */
    private PushBean getPushBean(MiPushMessage miPushMessage) {
        PushBean pushBean = null;
        if (miPushMessage != null) {
            try {
                String title = miPushMessage.getTitle();
                String desc = miPushMessage.getDescription();
                // The content is URL-encoded JSON, so it is decoded as UTF-8 before Gson parses
                // it. For example, %7B%7D becomes {}, which yields a bean whose parsed fields keep
                // their defaults.
                String msgContent = URLDecoder.decode(miPushMessage.getContent(), "UTF-8");
                Logg.d(TAG, msgContent);
                pushBean = mGson.fromJson(msgContent, PushBean.class);
                if (pushBean != null) {
                    // Title and description come from the MiPush message itself and overwrite any
                    // values parsed from the content.
                    pushBean.title = title;
                    pushBean.desc = desc;
                }

            } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException
                    | JsonParseException e) {
                // Any decode, parse or null-content failure is printed, and the method then
                // returns null.
                e.printStackTrace();
            }
        }
        return pushBean;
    }
}

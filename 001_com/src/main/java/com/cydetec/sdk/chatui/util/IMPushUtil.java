package com.cydetec.sdk.chatui.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.convlist.OfficialAccountConfigManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.IMPushBean;

/**
 * Notifications of new chat messages.
 */
public class IMPushUtil {

    /** A message of a person's chat, not of an official (subscription or system) account. */
    public static boolean isCommonChat(int convType, String ucid) {
        OfficialAccountConfigManager manager = OfficialAccountConfigManager.getInstance();
        return !manager.getSubscriptionUserIdMap().containsKey(ucid) && !manager.getSystemUserIdMap().containsKey(ucid);
    }

    /**
     * Posts the notification of the push's conversation (tag: its conv id, id 1, so opening the
     * chat clears it), opening intent when tapped.
     */
    public static void showMsgNotification(Context context, IMPushBean pushBean, Intent intent, boolean shouldSound,
                                           boolean shouldVibrate, Uri soundUri) {
        ConvBean convBean = pushBean.mConvBean;
        String title = convBean.remark != null && !convBean.remark.trim().isEmpty() ? convBean.remark : convBean.name;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "im")
                .setSmallIcon(R.drawable.img_avatar_new)
                .setContentTitle(title)
                .setContentText(MsgContentUtils.getDisplayString(context, convBean.latestMsg))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, (int) convBean.convId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (shouldSound) {
            builder.setSound(soundUri);
        }
        if (shouldVibrate) {
            builder.setVibrate(new long[]{0, 200});
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(String.valueOf(convBean.convId), 1, builder.build());
    }
}

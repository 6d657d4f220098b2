/*
 * Builds and posts system notifications that open the given Intent when tapped. Both
 * showNotification overloads go through getNotification, which applies the sound and vibration
 * settings from PersonalConfigSP. The overloads differ in where the title and the notification id
 * come from.
 */
package com.torneza.im.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.PersonalConfigSP;
import com.torneza.im.ui.content.ContentMainActivity;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class NotificationUtil {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showNotification(@NonNull Intent intent, @StringRes int nId, @NonNull String content) {
        MyApplication app = MyApplication.getInstance();
        // The string resource id also serves as the notification id, so a second notification with
        // the same resource replaces the first; 0 gives an empty title and id 0.
        String title = (nId == 0) ? "" : app.getResources().getString(nId);
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(nId, getNotification(title, content, intent));
    }

    public static void showNotification(@NonNull Intent intent, String title, @NonNull String content) {
        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        //这样的通知id可能重复
        notificationManager.notify((int)System.currentTimeMillis(), getNotification(title, content, intent));
    }

    private static Notification getNotification(String title, String content, Intent intent) {
        MyApplication app = MyApplication.getInstance();
        Resources resources = app.getResources();

        //注：PendingIntent requestCode请求码不能都相同,否则所有的PendingIntent都指向同一个。
        PendingIntent pIntent = PendingIntent.getActivity(app, new Random().nextInt(), intent, 0);
        if (pIntent.getClass().getName().equals(ContentMainActivity.class.getName()))
            MobclickAgent.onEvent(MyApplication.getInstance(), "agentcontent_push_click"); // 友盟记录

        // Auto-cancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(app)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .build();

        // The switches are read each time a notification is built, so a change applies to the next
        // one.
        if (PersonalConfigSP.getInstance().getSoundSwitcher()) {
            notification.sound = Uri.parse("android.resource://" + app.getPackageName() + "/2131165185");
        }
        if (PersonalConfigSP.getInstance().getVibrateSwitcher()) {
            // OR-ing keeps any defaults the builder already set while adding vibration.
            notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
        }
        return notification;
    }
}

/*
 * Runs an Android service that holds foreground priority by posting an ongoing notification.
 * Callers use the static startService and stopService, which do nothing on API 28 and above. Below
 * that, startService launches the service, onCreate builds the channel and notification and calls
 * startForeground, and onDestroy removes the notification again. Binding is not supported, since
 * onBind returns null.
 */
package com.torneza.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.common.utils.base.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 前台服务 防止服务进程被杀死
 */
public class ForegroundService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String NOTIFICATION_CHANNEL_ID = "KeepAlive";
    private static final String NOTIFICATION_CHANNEL_NAME = "KeepAliveService";
    private static final String NOTIFICATION_CHANNEL_DESC = "KeepAliveService";

    /**
     * Id passed to startForeground. Android requires a nonzero id there, and the same id
     * identifies the ongoing notification.
     */
    public static final int FOREGROUND_NOTIFY_ID = 119;

    private static final String TAG = "KeepAlive";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动前台服务
     */
    public static void startService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2935, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start and stop both return early from API 28 on, so on those versions this class never
        // starts the service and stop has nothing to undo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        try {
            Intent intent = new Intent(context, ForegroundService.class);
            // API 26 and 27 use startForegroundService, which obliges the service to call
            // startForeground shortly after; onCreate does that through createForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // Start failures are logged and swallowed, so callers never see an exception.
            Logg.e(TAG, "start ForegroundService error: " + e);
        }
    }

    public static void stopService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2936, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        try {
            Intent intent = new Intent(context, ForegroundService.class);
            context.stopService(intent);
        } catch (Exception e) {
            Logg.e(TAG, "stop ForegroundService error: " + e);
        }
    }

    /**
     * 创建前台服务 弹出提示
     */
    private void createForegroundService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored login info supplies the notification title. With no login, the title is an
        // empty string.
        AgentInfoVo vo = BaseSharedPreferences.getLoginResultInfo();

        NotificationCompat.Builder builder;
        // Notification channels exist only from API 26. Creating a channel with an existing id
        // does not fail, so repeated onCreate calls are fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // High importance, but lights, vibration and sound are off, so the notification shows
            // without alerting the user.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setDescription(NOTIFICATION_CHANNEL_DESC);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        // Auto-cancel off and ongoing on keep the notification from being dismissed while the
        // service runs.
        @SuppressWarnings("deprecation")
        Notification notification = builder.setContentTitle(StringUtil.trim(vo == null ? "" : vo.name))
                .setContentText(getString(R.string.app_is_running))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getInstance().getContext().getResources(), R.drawable.ic_launcher))
                .setAutoCancel(false)
                .setOngoing(true)
                .build();
        startForeground(FOREGROUND_NOTIFY_ID, notification); //核心代码，开启前台服务
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        Logg.i(TAG, "onCreate--->ForegroundService");
        // Runs in onCreate, which comes before onStartCommand, so the startForeground call owed
        // after startForegroundService happens as early as possible.
        createForegroundService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 2939, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        Logg.i(TAG, "onStartCommand--->ForegroundService");
        // Nothing is read from the intent, and the restart behaviour is the base class default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logg.i(TAG, "onDestroy--->ForegroundService");
        // Passing true also removes the notification posted in createForegroundService.
        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
        super.onDestroy();
    }
}

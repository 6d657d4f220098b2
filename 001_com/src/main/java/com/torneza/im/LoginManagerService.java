/*
 * Watches whether the server still accepts the current login while the app runs. The service runs
 * in the foreground, sets an alarm that sends a start command back to itself every three minutes,
 * and runs a background thread that calls checkLoginStatus every 10 seconds. When the reply
 * carries one of the watched errno values, the thread passes the Result to mHandler on the main
 * thread and pauses polling by clearing isRunning. The next onStartCommand, usually from the
 * alarm, sets isRunning again and reopens the IM connection if it is closed. onDestroy clears both
 * flags and cancels the alarm.
 */
package com.torneza.im;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.config.PersonalConfigSP;
import com.torneza.im.sdk.chat.IM;
import com.torneza.io.service.LinkApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.MainActivity;
import com.torneza.util.Tools;

import java.util.Random;

public class LoginManagerService extends Service {
	/**
	 * ID of the ongoing notification given to startForeground; it differs from NOTIFY_ID, so a
	 * logout notice does not replace it.
	 */
	public static final int FOREGROUND_NOTIFY_ID = 119;
	/**
	 * 180 seconds; startPollingService multiplies this by 1000, which gives an alarm period of
	 * 180000 ms.
	 */
	private static final int IM_REPEAT_SECONDS = 3 * 60;
	private static final String ACTION_IM_REPEAT = "com.torneza.im.repeat";
	public static final int NOTIFY_ID = 110;
	/**
	 * isEnabled ends the polling loop for good, while isRunning only pauses the server call. Both
	 * are volatile because the poll thread reads them and onStartCommand and onDestroy write them
	 * on the main thread.
	 */
	private volatile boolean isEnabled = true;
	private volatile boolean isRunning = true;
	/**
	 * The Handler is built without a Looper, so it binds to the thread that creates the service,
	 * the main thread, and handleMessage runs there. what 0 is the logout case and what 1 the
	 * preview case, and obj must be the Result from the poll.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Result obj = (Result) msg.obj;
			if (obj == null) {
				return;
			}
			switch (msg.what) {
				case 0:
					// The IM session is torn down before the user is told: push is unsubscribed
					// for the stored login id, then the connection is closed.
					if (MyApplication.getInstance().isLogin()) {
						String uc_id = MyApplication.getInstance()
								.getSharedPreferencesFactory()
								.getLoginResultInfo().id;
						IM.getInstance(MyApplication.getInstance())
							.unSubscribePushService(uc_id);
						IM.getInstance(MyApplication.getInstance()).close();
					}
					// In the background the user gets a system notification. In the foreground a
					// logout broadcast carries errno under "info" and the error text under "data".
					if (Tools.isApplicationBroughtToBackground
							(LoginManagerService.this)) {
						showNotification(obj);
					} else {
						Intent intent = new Intent();
						intent.setAction("com.torneza.im.logout");
						intent.putExtra("info", obj.errno);
						intent.putExtra("data", obj.error);
						MyApplication.getInstance().sendBroadcast(intent);
					}
					break;
				case 1:
					// The preview broadcast is sent only while the app is in front; in the
					// background the message is dropped.
					if (!Tools.isApplicationBroughtToBackground
							(LoginManagerService.this)) {
						Intent intent = new Intent();
						intent.setAction("com.torneza.im.preview");
						intent.putExtra("info", obj.errno);
						intent.putExtra("data", obj.error);
						MyApplication.getInstance().sendBroadcast(intent);
					}
					break;
			}


		}
	};

	/**
	 * The notice is posted under NOTIFY_ID, so a second logout replaces the first one rather than
	 * stacking. Tapping it opens MainActivity with a bundle whose action marks a logout.
	 */
	private void showNotification(Result data) {
		Intent intent = new Intent(this, MainActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("action", "com.torneza.im.logout");
		intent.putExtra("intentData", bundle);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// A random request code keeps this PendingIntent from matching an earlier one built from
		// an equal Intent.
		PendingIntent pend = PendingIntent.getActivity(MyApplication
				.getInstance(), new Random().nextInt(), intent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getInstance());
		builder.setContentIntent(pend)
				.setSmallIcon(R.drawable.icon_small)
				.setLargeIcon(BitmapFactory.decodeResource(MyApplication
						.getInstance().getResources(), R.drawable.ic_launcher))
				.setWhen(System.currentTimeMillis())
				.setTicker(Tools.trim(data.error))
				.setContentTitle(getString(R.string.login_notification))
				.setContentText(Tools.trim(data.error)).setAutoCancel(true);
		NotificationManager man = (NotificationManager) MyApplication.getInstance()
				.getSystemService(NOTIFICATION_SERVICE);

		Notification notification = builder.build();
		// Sound and vibration follow the user's personal settings; with both switched off the
		// notice is silent.
		if (PersonalConfigSP.getInstance().getSoundSwitcher()) {
				notification.sound = Uri.parse("android.resource://" + MyApplication
						.getInstance().getPackageName() + "/" + R.raw.shock);
		}
		if (PersonalConfigSP.getInstance().getVibrateSwitcher()) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		man.notify(NOTIFY_ID, notification);
	}

	private void createForegroundService() {
		//		创建前台service，
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pend = PendingIntent.getActivity(MyApplication
				.getInstance(), new Random().nextInt(), intent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getInstance());
		// The title falls back to an empty string when no login info is stored.
		AgentInfoVo infoVo = MyApplication
				.getInstance()
				.getSharedPreferencesFactory().getLoginResultInfo();
		builder.setContentIntent(pend)
				.setSmallIcon(R.drawable.icon_small)
				.setLargeIcon(BitmapFactory.decodeResource(MyApplication
						.getInstance().getResources(), R.drawable.ic_launcher))
				.setContentTitle(Tools.trim(infoVo == null ? "" : infoVo.name))
				.setContentText(getString(R.string.app_is_running))
				.setAutoCancel(false)
				.setOngoing(true);
		startForeground(FOREGROUND_NOTIFY_ID, builder.build());
	}

	@Nullable
	@Override public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		createForegroundService();
		startPollingService(this, IM_REPEAT_SECONDS, LoginManagerService
				.class, ACTION_IM_REPEAT);
		// Poll loop: each pass makes at most one checkLoginStatus call, then sleeps 10 s. An
		// exception from the call is printed and the loop goes on, so a network failure just waits
		// for the next pass.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LinkApi service = ServiceGenerator.createService(LinkApi.class);
				while (isEnabled) {
					try {
						if (isRunning) {
						
							LinkCall<Result> call = service.checkLoginStatus();
							Result body = call.execute().body();
									
							if (body != null) {
								int errorno = body.errno;
								// 登录状态失效：登出处理
								if (errorno == 91001 || errorno == 39001 || errorno == 91004) {
									mHandler.sendMessage(mHandler.obtainMessage(0, body))	;
									// Polling stays paused after a dispatch, so the same result is
									// not sent to mHandler again every 10 s; onStartCommand
									// resumes it.
									isRunning = false;
								} else if (errorno == 39002) {
									mHandler.sendMessage(mHandler.obtainMessage(1, body))	;
									isRunning = false;
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						Thread.sleep(10 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}).start();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start resumes polling that a logout or preview result paused, including the start
		// sent by the alarm every 180 s.
		isRunning = true;
		if (MyApplication.getInstance().isLogin()) {
			IM im = IM.getInstance(MyApplication.getInstance());
			if (!im.isConnect()) {
				im.open(MyApplication.getInstance().getSharedPreferencesFactory()
						.getLoginResultInfo().id);
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The loop thread sees isEnabled as false after its current sleep, so it can linger for up
		// to 10 s. Removing queued messages stops a late Result from triggering a logout after
		// destroy.
		isRunning = isEnabled = false;
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		stopPollingService(this, LoginManagerService
				.class, ACTION_IM_REPEAT);
		stopForeground(true);
		super.onDestroy();
	}

	private void startPollingService(Context context, int seconds, Class<?>
			cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context
				.ALARM_SERVICE);

		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Starting at the current elapsed time makes the first alarm due at once; ELAPSED_REALTIME
		// alarms do not wake the device.
		long triggerAtTime = SystemClock.elapsedRealtime();
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000,
				pendingIntent);
	}

	private void stopPollingService(Context context, Class<?> cls, String
			action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context
				.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);

		// Rebuilding an Intent with the same component, action and request code 0 gives a
		// PendingIntent that matches the one set in startPollingService, and cancel needs that
		// match to find the alarm.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		manager.cancel(pendingIntent);
	}
}

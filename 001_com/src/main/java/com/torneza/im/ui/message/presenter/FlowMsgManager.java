package com.torneza.im.ui.message.presenter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.ui.message.event.FlowMsgEvent;

/**
 * The floating window of new messages: shown on top of other apps for a few seconds when the
 * user allowed it; a tap opens the message.
 */
public class FlowMsgManager {
    public static final int OVERLAY_PERMISSION_REQ_CODE = 1201;
    private static final long SHOW_MILLIS = 3000;
    private static final FlowMsgManager sInstance = new FlowMsgManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mShowing;

    private FlowMsgManager() {
    }

    public static FlowMsgManager getInstance() {
        return sInstance;
    }

    /** Whether the app may draw over others; if not, asks the user (the answer comes to onActivityResult). */
    public static boolean requestDrawOverLays(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), OVERLAY_PERMISSION_REQ_CODE);
        return false;
    }

    public void sendFlowMsg(final FlowMsgEvent event) {
        final Context context = MyApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dismiss(windowManager);
        TextView view = new TextView(context);
        view.setText(event.title + "\n" + event.content);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        view.setPadding(30, 20, 30, 20);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(windowManager);
                if (event.getIntent() != null) {
                    try {
                        event.getIntent().send();
                    } catch (PendingIntent.CanceledException ignored) {
                        // the message can no longer be opened
                    }
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(view, params);
        mShowing = view;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(windowManager);
            }
        }, SHOW_MILLIS);
    }

    private void dismiss(WindowManager windowManager) {
        if (mShowing != null) {
            windowManager.removeView(mShowing);
            mShowing = null;
        }
    }
}

/*
 * Shows a loading popup centred over a parent view, using a default inflated layout unless a view
 * is given. If the parent is already in a window the popup appears at once. Otherwise the show is
 * posted to a main-looper handler and arrives later as a SHOW message. cancel either dismisses the
 * visible popup or drops the pending show, and onDestroy cancels and then releases the activity
 * and the handler.
 */
package com.cydetec.common.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydetec.common.ui.R;
import com.cydetec.nuwa.Hack;

/**
 * 类描述：正在加载进度条
 */
@SuppressWarnings("unused")
public class LoadingView extends PopupWindow {

    private static final int SHOW = 0x1;

    private Activity mActivity;

    /**
     * Bound to the main looper, so a queued show always runs on the UI thread. The message carries
     * the parent view.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW) {
                View obj = (View) msg.obj;
                showLoading(obj);
            }
        }
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadingView(Activity activity) {
        this(activity, false);
    }

    public LoadingView(Activity activity, boolean focusabled) {
        this(activity, null, focusabled);
    }

    public LoadingView(Activity activity, View view, boolean focusabled) {
        // The popup sizes itself to its content.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = activity;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with no root, so the layout's root params are not applied.
            view = inflater.inflate(R.layout.common_ui_loading, null);
            view.setVisibility(View.VISIBLE);
        }
        setFocusable(focusabled);
        setContentView(view);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void show() {
        // The activity's decor view serves as the parent.
        View parent = mActivity.getWindow().getDecorView();
        show(parent);
    }

    public void show(final View parent) {
        if (parent == null) {
            throw new IllegalArgumentException("parent can not be null");
        } else if (parent.getWindowToken() != null) { // 已挂载到窗口时直接显示，否则延后显示
            showLoading(parent);
        } else {
            // The show is deferred by one main-loop turn, then a SHOW message is queued. cancel()
            // drops both this runnable and that message.
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    sendShowMsg(parent);
                }
            }, LoadingView.this, SystemClock.uptimeMillis());
        }
    }

    private void sendShowMsg(View parent) {
        // The message carries no token, which is why cancel also removes SHOW by its code.
        Message msg = mHandler.obtainMessage(SHOW);
        msg.obj = parent;
        mHandler.sendMessage(msg);
    }

    /**
     * A visible popup is dismissed. Otherwise, a deferred show or a SHOW message already queued is discarded.
     */
    public void cancel() {
        if (isShowing()) {
            dismiss();
        } else {
            mHandler.removeCallbacksAndMessages(LoadingView.this);
            mHandler.removeMessages(SHOW);
        }
    }

    public void onDestroy() {
        cancel();
        // Must be the last call, since show or cancel afterwards would dereference the nulled
        // fields.
        mHandler = null;
        mActivity = null;
    }

    private void showLoading(View parentView) {
        // Zero offsets with CENTER place the popup in the middle of the parent's window.
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }
}

/*
 * Shows app-wide toasts with a custom layout, reusing one shared Toast so that a new message
 * cancels the one on screen. toast keeps the last message and the time of the previous call in
 * static fields, and a repeated message only reshows the existing toast. getToast builds and shows
 * an independent toast without touching that state. toastError maps a failed or missing response
 * to a network message.
 */
package com.torneza.im.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

/**
 * Toast 工具类
 */

public class ToastUtil {
    private static Toast mToast = null;

    private static long mOneTime = 0L;
    private static long mTwoTime = 0L;
    /**
     *  为防止多次连续显示同一内容的toast，记录最近显示的msg
     */
    private static String mLastestMsg;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void toast(String msg) {
            if (mToast == null) {
                    // The first toast does not set mLastestMsg, so the next call always takes the
                    // new-message branch.
                    mToast = initToast(msg);
                    mToast.show();
                    mOneTime = System.currentTimeMillis();
            } else {
                    mTwoTime = System.currentTimeMillis();
                    if (StringUtil.trim(msg).equals(ToastUtil.mLastestMsg)) {
                            // A repeated message is reshown only when at least one millisecond has
                            // passed since the previous call.
                            if (ToastUtil.mTwoTime - ToastUtil.mOneTime > 0) {
                                    mToast.show();
                            }
                    } else {
                            mLastestMsg = msg;
                            mToast.cancel();
                            mToast = initToast(msg);
                            mToast.show();
                    }
                    // Every call after the first moves the reference time forward, whichever
                    // branch ran.
                    mOneTime = mTwoTime;
            }

    }

    private static Toast initToast(String msg) {
            Toast toast = Toast.makeText(
                            MyApplication.getInstance(), 
                            StringUtil.trim(msg), 
                            Toast.LENGTH_SHORT);
            // The inflated view replaces the default one, so the text shown is the untrimmed msg
            // set on tv_toast.
            View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.view_toast, null);
            TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
            tv_toast.setText(msg);
            toast.setView(view);
            return toast;
    }

    public static Toast getToast(String msg) {
            Toast toast = Toast.makeText(
                            MyApplication.getInstance(), 
                            StringUtil.trim(msg), 
                            Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.view_toast, null);
            TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
            tv_toast.setText(msg);
            toast.setView(view);
            toast.show();
            return toast;
    }

    public static void toast(int resId) {
            toast(UIUtils.getString(resId));
    }

    @Deprecated
	public static <D extends BaseResultInfo> void toastError(Context context, D response) {
		// A null response shows the no-network text when disconnected and the busy text otherwise;
		// a non-success response also shows the busy text, and a success shows nothing.
		if (response == null) {
			if (!NetworkUtil.isConnected(context))
				toast(context.getString(R.string.newhouse_no_net));
			else
				toast(context.getString(R.string.newhouse_net_busy));
		} else if (!UIUtils.isResponseSuc(response))
			toast(context.getString(R.string.newhouse_net_busy));
    }

}

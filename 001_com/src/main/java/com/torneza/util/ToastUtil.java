/*
 * Shows toasts with a custom layout through one shared static Toast. A message that matches the
 * last recorded text re-shows the existing toast; a different message cancels it and creates a new
 * one. Error helpers map a missing result to a no-network or busy message, and an unsuccessful
 * result to the busy message. Toasts must be created on a thread with a Looper, in practice the
 * main thread.
 */
package com.torneza.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.response.BaseResultInfo;

public class ToastUtil {

    private static Toast mToast = null;
    private static long mOneTime = 0;
    private static long mTwoTime = 0;
    /**
     * Set only in the replace branch, not on the first call, so the second call compares against
     * null and rebuilds the toast.
     */
    private static String mLastestMsg;

    public static void toast(String msg) {
        if (mToast == null) {
            mToast = initToast(msg);
            mToast.show();
            mOneTime = System.currentTimeMillis();
        } else {
            mTwoTime = System.currentTimeMillis();
            // 如果内容一样的话,就判断是否在一定时间内
            if (Tools.trim(msg).equals(mLastestMsg)) {
                // 与上次间隔大于0就弹出来
                if (mTwoTime - mOneTime > 0) {
                    mToast.show();
                }
            } else {
                // 直接更新消息,弹出来
                mLastestMsg = msg;
                // The old toast is cancelled before the new one is shown, so the two are not
                // queued one after the other.
                mToast.cancel();
                mToast = initToast(msg);
                mToast.show();
            }
            // The timestamp is updated on either branch so the next call compares against this
            // one.
            mOneTime = mTwoTime;
        }

    }

    private static Toast initToast(String msg) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), Tools.trim(msg), Toast.LENGTH_SHORT);
        // The TextView in the custom view gets the untrimmed msg, while makeText received the
        // trimmed text.
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.view_toast, null);
        TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        toast.setView(view);
        return toast;
    }

    /**
     * Builds and shows a separate toast outside the shared one, and returns it so the caller can
     * cancel it.
     */
    public static Toast getToast(String msg) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), Tools.trim(msg), Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.view_toast, null);
        TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        toast.setView(view);
        toast.show();
        return toast;
    }

    public static void toast(int strId) {
        toast(UIUtils.getString(strId));
    }

    /**
     * 信息流统一提示错误
     *
     * @param context
     * @param result
     * @param <D>
     */
    public static <D extends Result> void toastError(Context context, D result) {
        // A null result means no response: the message depends on connectivity. A result that is
        // present but unsuccessful shows busy, and success shows nothing.
        if (result == null) {
            if (!Tools.isConnectNet(context)) {
                toast(context.getString(R.string.newhouse_no_net));
            } else {
                toast(context.getString(R.string.newhouse_net_busy));
            }
        } else if (!Tools.isResponseSuc(result)) {
            toast(context.getString(R.string.newhouse_net_busy));
        }
    }

    /**
     * 统一提示错误
     *
     * @param context
     * @param response
     * @param <D>
     */
    @Deprecated
    public static <D extends BaseResultInfo> void toastError(Context context, D response) {
        // The same mapping as the Result overload, for BaseResultInfo responses.
        if (response == null) {
            if (!Tools.isConnectNet(context)) {
                toast(context.getString(R.string.newhouse_no_net));
            } else {
                toast(context.getString(R.string.newhouse_net_busy));
            }
        } else if (!Tools.isResponseSuc(response)) {
            toast(context.getString(R.string.newhouse_net_busy));
        }
    }
}

/*
 * Shows one app-wide toast at a time, using BaseConfig's context and a custom layout. The static
 * mToast is shown again when the same trimmed text arrives, and it is replaced when the text
 * differs.
 */
package com.prinono.libbusiness.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.R;
import com.prinono.libbusiness.config.BaseConfig;

/**
 * 识别不重复的的吐司
 *
 */
public class ToastUtil {
    private static Toast	mToast            = null;
    private static String	mLastestMsg;
    private static long		mOneTime          = 0;
    private static long		mTwoTime          = 0;

    /**
     * 弹出吐司 相同文案复用已有吐司再次显示,不同文案取消之前的吐司后弹出新的
     *
     * @param msg 吐司文字内容
     */
    public static void toast(String msg) {

        Context context = BaseConfig.getContext();
        if (mToast == null) {
            mToast = initToast(context, msg);
            mToast.show();
            mOneTime = System.currentTimeMillis();
        } else {
            mTwoTime = System.currentTimeMillis();
            if (StringUtil.trim(msg).equals(mLastestMsg)) {
                // The time check skips a repeat only when no millisecond has passed since the last
                // call.
                if (mTwoTime - mOneTime > 0) {
                    mToast.show();
                }
            } else {
                mLastestMsg = msg;
                // The old toast is cancelled before the new one shows, so two messages never
                // stack.
                mToast.cancel();
                mToast = initToast(context, msg);
                mToast.show();
            }

            mOneTime = mTwoTime;
        }
    }

    private static Toast initToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, StringUtil.trim(msg), Toast.LENGTH_SHORT);
        // R.layout.view_toast must contain a TextView with the id tv_toast, which receives the
        // message.
        View v = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView tv_toast = (TextView) v.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        toast.setView(v);
        return toast;
    }

    public static void toast(int resId) {
        toast(BaseConfig.getContext().getResources().getString(resId));
    }
}

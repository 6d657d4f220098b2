/*
 * Adds a custom min–max range, entered in two text fields below the list, to a list popup.
 * addBottomView fills the popup's stub with the fields and a confirm button. A valid entry sets
 * the selection to -2, reports the range to the listener and closes the popup. getTabText then
 * shows the range instead of a list item's label.
 */
package com.torneza.im.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SelfDesignListPopWindowFactory extends ListPopWindowFactory {

    private EditText mMinEditText;
    private EditText mMaxEditText;
    private OnSelfDesignCompletedListener mOnSelfDesignCompletedListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelfDesignListPopWindowFactory(Context context, String[] textArray, String defaultText, ListPopWindowFactory.OnItemClickListener listener, @NonNull OnSelfDesignCompletedListener selfCompletedListener) {
        super(context, textArray, defaultText, true, listener);
        mOnSelfDesignCompletedListener = selfCompletedListener;
    }

    /**
     * addBottomView must have run first, because the field is null until then. Empty text counts
     * as 0, and Integer.valueOf throws NumberFormatException on any text that is not a valid int.
     */
    public int getMinValue() {
        String min = mMinEditText.getText().toString();
        if (TextUtils.isEmpty(min)) {
            return 0;
        } else {
            return Integer.valueOf(min);
        }

    }

    /**
     * Same rules as getMinValue.
     */
    public int getMaxValue() {
        String max = mMaxEditText.getText().toString();
        if (TextUtils.isEmpty(max)) {
            return 0;
        } else {
            return Integer.valueOf(max);
        }
    }

    /**
     * Example: min 10 and max 20 give "10-20"; any other index uses the list's own label.
     */
    @Override
    public String getTabText() {
        // -2 marks the user-entered custom range
        String tabText = mSelectedIndex == -2 ? getMinValue() + "-" + getMaxValue() : super.getTabText();
        return tabText;
    }

    @Override
    protected void addBottomView(ViewStub viewStub, final PopupWindow popWindow) {
        viewStub.setLayoutResource(R.layout.self_design_layout);
        View view = viewStub.inflate();
        mMinEditText = (EditText) view.findViewById(R.id.min);
        mMaxEditText = (EditText) view.findViewById(R.id.max);
        // Confirm: an empty field, a max of 0, or a min above the max is refused with a toast and
        // the popup stays open. For example, 30 and 20 are refused, while 0 and 20 are accepted.
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEventsBridge.onViewClick(view);
                String minStr = mMinEditText.getText().toString();
                if (TextUtils.isEmpty(minStr)) {
                    ToastUtil.toast(R.string.min_value_cannot_be_empty);
                    return;
                }
                String maxStr = mMaxEditText.getText().toString();
                if (TextUtils.isEmpty(maxStr)) {
                    ToastUtil.toast(R.string.max_value_cannot_be_empty);
                    return;
                }
                int min = Integer.valueOf(minStr);
                int max = Integer.valueOf(maxStr);
                if (max == 0) {
                    ToastUtil.toast(R.string.max_value_cannot_be_zero);
                    return;
                }
                if (min > max) {
                    ToastUtil.toast(R.string.min_value_cannot_bigger_than_max);
                    return;
                }
                // Set before the callback and the dismiss, so anything that reads getTabText at
                // that point, such as a dismiss listener, already sees the custom range.
                mSelectedIndex = -2;
                mOnSelfDesignCompletedListener.onSelfDesignCompleted(min, max);
                popWindow.dismiss();
            }
        });
        // Focusable lets the text fields take keyboard input, pan mode keeps the focused field
        // visible above the keyboard, and an outside touch closes the popup.
        popWindow.setFocusable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.setOutsideTouchable(true);
    }

    public interface OnSelfDesignCompletedListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void onSelfDesignCompleted(int min, int max);
    }
}

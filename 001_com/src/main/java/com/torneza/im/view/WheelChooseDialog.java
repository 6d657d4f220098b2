/*
 * Shows a bottom dialog whose wheels are filled from a WheelDataWrapper, and reports the chosen
 * indexes on confirm. The wheels exist only after onCreate, so setSelectOptions stores the indexes
 * in mSelectOptions for onCreate to apply, and also applies them at once when the wheels already
 * exist. Any button click dismisses the dialog.
 */
package com.torneza.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.widget.pickerview.ScreenInfo;
import com.torneza.im.widget.pickerview.lib.WheelOptions;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * A bottom dialog with one or two linked wheels filled from a WheelDataWrapper (its group list,
 * and a child list per group); confirm reports the chosen indexes.
 */
public class WheelChooseDialog extends Dialog implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int[] options);
    }

    private final Context mContext;
    private final WheelDataWrapper mWrapper;
    private final String mTitle;
    private WheelOptions wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * Three indexes, one per wheel, defaulting to the first item of each.
     */
    private int[] mSelectOptions = {0, 0, 0};

    public WheelChooseDialog(Context context, WheelDataWrapper wrapper) {
        this(context, wrapper, null);
    }

    /**
     * context must be an Activity (the wheels' size follows its screen).
     */
    public WheelChooseDialog(Context context, WheelDataWrapper wrapper, String title) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        mWrapper = wrapper;
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_list);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(mTitle);
        // An empty or null title hides the title view entirely.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        wheelOptions = new WheelOptions(findViewById(R.id.optionspicker));
        // Casts the context to Activity, so any other context throws ClassCastException here.
        wheelOptions.screenheight = new ScreenInfo((Activity) mContext).getHeight();
        // Lets the wrapper build its lists before they are read, on each onCreate.
        mWrapper.initViewData();
        // A null or empty child list is passed as null, and the third list is always null.
        wheelOptions.setPicker(mWrapper.getGroupList(),
                mWrapper.getChildList() == null || mWrapper.getChildList().isEmpty() ? null : mWrapper.getChildList(),
                null, true);
        wheelOptions.setCurrentItems(mSelectOptions[0], mSelectOptions[1], mSelectOptions[2]);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int[] options) {
        // Pads with zeros or truncates to three: {2} becomes {2, 0, 0}.
        int[] o = java.util.Arrays.copyOf(options, 3);
        setSelectOptions(o[0], o[1], o[2]);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelectOptions = new int[]{option1, option2, option3};
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(option1, option2, option3);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    @Override
    public void onClick(View view) {
        AnalyticsEventsBridge.onViewClick(view);
        // Cancel and confirm both end here. The click goes to the analytics hook first, only
        // confirm with a listener reports wheelOptions' current items, and both buttons dismiss.
        if (view.getId() == R.id.btn_confirm && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheelOptions.getCurrentItems());
        }
        dismiss();
    }
}

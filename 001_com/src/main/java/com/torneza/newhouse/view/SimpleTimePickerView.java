/*
 * Bottom picker with a single wheel of six fixed relative-period labels, plus confirm and cancel
 * buttons. The constructor inflates the layout into the base class's contentContainer, tags each
 * button so one onClick can tell them apart, and installs a TextArrayAdapter that reads from the
 * static timelist. On confirm, the wheel's current index and its label go to the registered
 * OnItemSelectListener, then the view is dismissed; cancel only dismisses.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.newhouse.view.timePickerView.BasePickerView;
import com.torneza.newhouse.view.timePickerView.wheel.widget.WheelView;
import com.torneza.newhouse.view.timePickerView.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.text.ParseException;

/**
 * 选择时间的picker
 */
public class SimpleTimePickerView extends BasePickerView implements
        View.OnClickListener {

    /**
     * Labels are looked up by wheel index, so the adapter's count, its item text and the confirm
     * callback all depend on this array's order and length.
     */
    private static final String[] timelist = { "昨天", "今天", "上周", "本周", "上月",
            "本月" };

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    /**
     * 取消按钮
     */
    private View btnCancel;
    /**
     * 确定按钮
     */
    private View btnSubmit;

    private WheelView pick_time;
    private TextView time;

    private OnItemSelectListener itemSelectListener;

    public SimpleTimePickerView(Context context) throws ParseException {
        super(context);

        LayoutInflater.from(context).inflate(
                R.layout.view_newhouse_simple_picktime, contentContainer);

        btnSubmit = findViewById(R.id.btn_submit);
        // Tags let a single onClick serve both buttons.
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        pick_time = (WheelView) findViewById(R.id.picked_time);
        mAdapter = new TextArrayAdapter(context);
        pick_time.setViewAdapter(mAdapter);

    }

    private TextArrayAdapter mAdapter;

    /**
     * Adapter whose item count and text come from timelist. getItem also writes the label directly
     * into the inflated row's tv_time view and keeps that view in the time field.
     */
    private class TextArrayAdapter extends AbstractWheelTextAdapter {
        protected TextArrayAdapter(Context context) throws ParseException {
            super(context, R.layout.newhouse_wheelview_textarray,
                    0);
            setItemTextResource(R.id.tv_time);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            time = (TextView) view.findViewById(R.id.tv_time);
            time.setText(timelist[index]);
            return view;
        }

        @Override
        public int getItemsCount() {
            return timelist.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return timelist[index];
        }
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Only the two tagged buttons register this listener, so any tag other than TAG_CANCEL is
        // treated as confirm.
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            // With no listener set, confirm behaves like cancel and only dismisses.
            if (itemSelectListener != null) {
                int temp = pick_time.getCurrentItem();
                itemSelectListener.onItemSelect(temp, timelist[temp]);
            }
            dismiss();
            return;
        }
    }

    public interface OnItemSelectListener {
        public void onItemSelect(int position, String timeString);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

}

/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, a fork; not served by any registry):
 * a picker of two linked option wheels (the second wheel lists the children of the first
 * wheel's item) under a bar with cancel, title and confirm. Confirm tells the listener the
 * selected positions and dismisses the picker.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final TextView titleView;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final ArrayWheelAdapter<T> adapter1 = new ArrayWheelAdapter<>(0);
    private final ArrayWheelAdapter<T> adapter2 = new ArrayWheelAdapter<>(0);
    private ArrayList<ArrayList<T>> options2Items;
    private OnOptionsSelectListener listener;
    private Object tag;

    public OptionsPickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, "取消", density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = barButton(context, "确定", density);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The third position is always 0, as this picker has only two wheels; the
                    // library's picker has a third wheel and passes that wheel's position.
                    listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), 0);
                }
                dismiss();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        layout.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new WheelView(context);
        wheel2 = new WheelView(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, (int) (200 * density), 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, (int) (200 * density), 1));
        layout.addView(wheels);
        contentContainer.addView(layout);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                showChildren(index, wheel2.getCurrentItem());
            }
        });
    }

    private static TextView barButton(Context context, String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        return button;
    }

    private void showChildren(int parent, int child) {
        adapter2.setData(options2Items != null && parent < options2Items.size() ? options2Items.get(parent) : null);
        wheel2.setAdapter(adapter2);
        wheel2.setCurrentItem(child);
    }

    /**
     * The linkage flag is ignored here, so the second wheel always follows the first; in the
     * library, this flag decides whether the second wheel changes its items with the first.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        adapter1.setData(options1Items);
        wheel1.setAdapter(adapter1);
        showChildren(wheel1.getCurrentItem(), 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setCurrentItem(option1);
        showChildren(wheel1.getCurrentItem(), option2);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
    }

    /**
     * The count is ignored, so each wheel shows five items; in the library, this call sets how
     * many items its wheels show.
     */
    public void setVisibleItemCount(int count) {
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show(Object tag) {
        this.tag = tag;
        show();
    }

    public Object getTag() {
        return tag;
    }
}

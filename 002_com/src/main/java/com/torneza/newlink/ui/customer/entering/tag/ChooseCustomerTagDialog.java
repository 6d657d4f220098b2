/*
 * Asks one question through tags the user may tick several of, shown as a three-column grid in a
 * sheet at the bottom of the screen. showDialog hands the tag list to a CustomerTagAdapter, and
 * each tap toggles a tag's selected flag in that same list. Cancel and confirm both dismiss the
 * dialog and then tell the listener, if one is set. Confirm passes the type given through setType,
 * so one listener can tell the questions apart. The caller then reads getSelectNames or
 * getSelectValues, which scan the list kept by the last showDialog.
 */
package com.torneza.newlink.ui.customer.entering.tag;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libbase.base.SafeDialog;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Several answers to one question (orientation, floor, property type): tags to tick, confirmed
 * or not; the chosen names and values are read after the confirm. The type tells the questions
 * apart, the tag holds what the answer is for.
 */
public class ChooseCustomerTagDialog extends SafeDialog {

    /**
     * onConfirmClick receives the type last given to setType, which is null if setType was never
     * called.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(String type);

        void onCancelClick();
    }

    private final TextView mTitleView;
    private final CustomerTagAdapter mAdapter;
    private OnConfirmClickListener mListener;
    /**
     * The same list object the adapter shows, so the selections toggled in the grid are what the
     * getters read.
     */
    private ArrayList<NewHouseCustomerTagInfo> mData = new ArrayList<>();
    private String mType;
    /**
     * An arbitrary object kept for the caller, such as the field the answer belongs to.
     */
    private Object mTag;

    /**
     * Builds the whole layout in code: a bar with cancel, the title and confirm, and the grid
     * below it.
     */
    public ChooseCustomerTagDialog(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(getContext());
        TextView cancel = button("取消");
        mTitleView = new TextView(getContext());
        mTitleView.setGravity(Gravity.CENTER);
        TextView confirm = button("确定");
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take whatever space the two buttons leave,
        // keeping it between them.
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm);
        content.addView(bar);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        mAdapter = new CustomerTagAdapter(getContext());
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped tag's selected flag in place and redraws the grid.
                mAdapter.updateItemStatus(position);
            }
        });
        content.addView(grid);
        setContentView(content);
        // The window is placed at the bottom and spans the full width, with its height following
        // the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the dialog is already closing when the
                // callback runs.
                dismiss();
                if (mListener != null) {
                    mListener.onCancelClick();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick(mType);
                }
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        // setPadding takes pixels, so these gaps do not scale with screen density.
        button.setPadding(36, 30, 36, 30);
        return button;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /** Shows the tags (their selection as they stand); isIntValue tells how their values are read. */
    public void showDialog(String title, ArrayList<NewHouseCustomerTagInfo> data, boolean isIntValue) {
        mTitleView.setText(title);
        // Keeps the reference instead of a copy; the flags the caller set beforehand are shown as
        // they stand, and the toggles made in the grid land in the caller's own list.
        mData = data;
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        show();
    }

    /**
     * Names of the ticked tags in list order; the list is empty when nothing is ticked.
     */
    public ArrayList<String> getSelectNames() {
        ArrayList<String> names = new ArrayList<>();
        for (NewHouseCustomerTagInfo info : mData) {
            if (info.isSelected()) {
                names.add(info.getName());
            }
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectValues() {
        List<T> values = new ArrayList<>();
        for (NewHouseCustomerTagInfo info : mData) {
            if (info.isSelected()) {
                values.add((T) info.getValue());
            }
        }
        return values;
    }
}

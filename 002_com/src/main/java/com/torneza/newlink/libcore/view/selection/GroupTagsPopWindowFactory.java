/*
 * Supplies a SelectionTabGroup tab: its text and a popup with one check box per tag. The first
 * getPopWindow call builds the popup and the box grid and caches both. Clicks change the caller's
 * states array in place through select, and refresh copies that array back onto every box. Confirm
 * dismisses the window and hands the same array to the listener.
 */
package com.torneza.newlink.libcore.view.selection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A filter tab whose popup shows groups of tags (a title, then its tags) with "reset" and
 * "confirm". In a group, a tag with mStatusExclusion -1 is chosen alone (a radio), one with 1
 * may be chosen with others (a checkbox) except the tags of its mExclusionIndexList. The choice
 * lives in the states array (one row a group) that the caller handed in; confirm tells the
 * listener.
 */
public class GroupTagsPopWindowFactory implements SelectionTabGroup.TabCreateFactory {

    public interface OnConfirmListener {
        void onConfirm(boolean[][] states);
    }

    private final Context mContext;
    private final String mTabText;
    private final GroupTagData mData;
    /**
     * This is the caller's own array, so the caller sees every click at once, confirmed or not.
     * Each row must be exactly as long as its group's tag list, because select and refresh index
     * each one by the other's bounds.
     */
    private final boolean[][] mStates;
    private final OnConfirmListener mListener;
    private PopupWindow mWindow;
    /**
     * Built together with the window, so refresh and select work only after getPopWindow has run.
     */
    private CheckBox[][] mBoxes;

    public GroupTagsPopWindowFactory(Context context, String tabText, GroupTagData data, boolean[][] states,
                                     OnConfirmListener listener) {
        mContext = context;
        mTabText = tabText;
        mData = data;
        mStates = states;
        mListener = listener;
    }

    @Override
    public String getTabText() {
        return mTabText;
    }

    @Override
    public PopupWindow getPopWindow() {
        if (mWindow != null) {
            return mWindow;
        }
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        mBoxes = new CheckBox[mData.mCategory.length][];
        for (int i = 0; i < mData.mCategory.length; i++) {
            TextView title = new TextView(mContext);
            title.setText(mData.mCategory[i]);
            content.addView(title);
            mBoxes[i] = new CheckBox[mData.mSubTags[i].length];
            for (int j = 0; j < mData.mSubTags[i].length; j++) {
                final int group = i;
                final int index = j;
                CheckBox box = new CheckBox(mContext);
                box.setText(mData.mSubTags[i][j].mTitle);
                box.setChecked(mStates[i][j]);
                // This is a click listener rather than a checked-change one, so the setChecked
                // calls in refresh do not feed back into select. When the click arrives the box
                // has already toggled, so isChecked gives the new wanted state.
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(group, index, ((CheckBox) v).isChecked());
                    }
                });
                mBoxes[i][j] = box;
                content.addView(box);
            }
        }
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setGravity(Gravity.END);
        Button reset = new Button(mContext);
        reset.setText("重置");
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared states in place; the listener hears of it only at confirm.
                for (int i = 0; i < mStates.length; i++) {
                    for (int j = 0; j < mStates[i].length; j++) {
                        mStates[i][j] = false;
                    }
                }
                refresh();
            }
        });
        Button confirm = new Button(mContext);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
                if (mListener != null) {
                    mListener.onConfirm(mStates);
                }
            }
        });
        buttons.addView(reset);
        buttons.addView(confirm);
        content.addView(buttons);
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(content);
        // The last argument makes the window focusable. With the background and outside-touchable
        // flag below, a touch outside dismisses it.
        mWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mWindow.setOutsideTouchable(true);
        return mWindow;
    }

    /** Chooses (or leaves) a tag, by the rules of its kind. */
    void select(int group, int index, boolean checked) {
        GroupTagData.TagData tag = mData.mSubTags[group][index];
        boolean[] row = mStates[group];
        // Example: take tags 0 "all" (-1), 1 A (1, exclusions [3]), 2 B, and 3 C, with the row at
        // [f,f,t,t]. Checking A clears tags 0 and 3, giving [f,t,t,f]. Checking tag 0 afterwards
        // clears the whole row and leaves [t,f,f,f].
        if (checked && tag.mStatusExclusion == -1) {
            for (int j = 0; j < row.length; j++) {
                row[j] = false;
            }
        } else if (checked) {
            for (int j = 0; j < row.length; j++) {
                if (mData.mSubTags[group][j].mStatusExclusion == -1) {
                    row[j] = false;
                }
            }
            if (tag.mExclusionIndexList != null) {
                for (int excluded : tag.mExclusionIndexList) {
                    // The exclusion entries are indexes into this group's row.
                    row[excluded] = false;
                }
            }
        }
        // Set after the clearing, so the clicked tag ends up as the user asked. Unchecking touches
        // only this tag.
        row[index] = checked;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < mBoxes.length; i++) {
            for (int j = 0; j < mBoxes[i].length; j++) {
                mBoxes[i][j].setChecked(mStates[i][j]);
            }
        }
    }

    /**
     * The groups: their titles and, per group, its tags.
     */
    public static class GroupTagData {
        public String[] mCategory;
        public TagData[][] mSubTags;

        public static class TagData {
            public String mTitle;
            /** -1: chosen alone; 1: chosen with others. */
            public int mStatusExclusion;
            /** The tags of the group that this one may not be chosen with. */
            public int[] mExclusionIndexList;
        }
    }
}

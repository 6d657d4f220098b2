/*
 * Shows a list of ChoseDialogInfo items in a dialog pinned to the bottom of the screen, in either
 * single-select or multi-select mode. Each item has a committed isSelect flag and a displayed
 * isHighlight flag. In single mode a tap sets both flags, reports the tap and dismisses. In multi
 * mode taps only flip highlights: the confirm button copies highlights into selections, and show()
 * copies selections back into highlights, so edits made before a cancel are dropped on the next
 * show. Results are read through the getters, a bound TextView or the two listener interfaces.
 */
package com.torneza.im.widget.dialog.chosedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选对话框,单选是多选无确定按键的一种特殊实现 select=confirm
 */
public class ChoseDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    protected Context mContext;
    private ChoseDialogAdapter mAdapter;
    private ListView mListView;
    private List<ChoseDialogInfo> mInfos = new ArrayList<>();
    private OnMultiClickListener mOnMultiClickListener;
    private OnSingleItemClickListener mOnSingleItemClickListener;
    /**
     * -1 means no cap; any other value limits the list's height to that many rows in
     * checkHeight().
     */
    private int mMaxItemCount = -1;
    private String mDialogTitle;
    private boolean mIsMultiSelect;
    /**
     * Position of the "no limit" item; -1, or any position outside the list, turns off its special
     * handling in onItemClick.
     */
    private int noLimitIndex = -1;
    /**
     * Committed single-mode choice, or -1 when nothing is chosen; it is reloaded from the data in
     * show() and set again by item taps.
     */
    private int mSingleIndex = -1;
    private TextView mTvBindTextView;
    /**
     * Handed to the adapter only when initView() runs during the first show, so changing it later
     * has no effect; -1 selects the adapter's default color.
     */
    private int mColorId = -1;
    private Object mTag;
    private View mTitleBar;
    private TextView mtvDialogTitle;

    public ChoseDialog(Context context) {
        this(context, null, null);
    }

    /**
     * A non-null listener puts the dialog in multi-select mode; null leaves it in single-select
     * mode, which hides the title bar.
     */
    public ChoseDialog(Context context, String title, final OnMultiClickListener onMultiClickListener) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        mOnMultiClickListener = onMultiClickListener;
        if (mOnMultiClickListener != null) {
            mIsMultiSelect = true;
        }
        mDialogTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_chose);
        setCancelable(true);

        // The window fills the screen's width and takes its height from the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        initView();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.dialog_chose_titlebar);
        mtvDialogTitle = (TextView) mTitleBar.findViewById(R.id.dialog_chose_title);
        mTitleBar.findViewById(R.id.dialog_chose_confirm).setOnClickListener(this);
        mTitleBar.findViewById(R.id.dialog_chose_cancel).setOnClickListener(this);
        mtvDialogTitle.setText(mDialogTitle);
        resetTitleBar();
        mListView = (ListView) findViewById(R.id.dialog_chose_list);

        mAdapter = new ChoseDialogAdapter(mContext, mColorId);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        // On first use super.show() creates the dialog, which runs onCreate() and initView(), so
        // the views used below exist only after this call.
        super.show();
        if (mIsMultiSelect) {
            mtvDialogTitle.setText(mDialogTitle);
            // Drops highlights left over from an earlier cancelled session by resetting each
            // item's highlight to its committed flag.
            updateSelectInfo(false);
        }

        checkHeight();
        resetTitleBar();
        refresh();
        // When no item is selected, calFirstSelectIndex() returns -1, which is clamped to 0 so the
        // list opens at the top; in single mode that call also reloads mSingleIndex.
        final int selection = Math.max(calFirstSelectIndex(), 0);
        // Posted so that the scroll runs after the list has laid out the rows that refresh() just
        // supplied.
        mListView.post(new Runnable() {

            @Override
            public void run() {
                mListView.setSelection(selection);
            }
        });
    }

    public void setOnSingleItemClickListener(OnSingleItemClickListener onSingleItemClickListener) {
        mOnSingleItemClickListener = onSingleItemClickListener;
    }

    public void setOnMultiClickListener(OnMultiClickListener onMultiClickListener) {
        this.mOnMultiClickListener = onMultiClickListener;
    }

    public Object getTag() {
        return mTag;
    }

    public ChoseDialog setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public void setItemTextColorId(int colorId) {
        mColorId = colorId;
    }

    public ChoseDialog bindTextView(TextView tvBindTextView) {
        mTvBindTextView = tvBindTextView;
        return this;
    }

    /**
     * "不限"选项的位置，多选时点击它会清除其他选项的高亮
     */
    public ChoseDialog setNoLimitIndex(int index) {
        noLimitIndex = index;
        return this;
    }

    public ChoseDialog setTitle(String title) {
        mDialogTitle = title;
        return this;
    }


    public ChoseDialog setMulti(boolean multi) {
        this.mIsMultiSelect = multi;
        // In multi-select mode an outside tap does not close the dialog partway through an edit;
        // single-select mode allows it.
        setCanceledOnTouchOutside(!mIsMultiSelect);
        return this;
    }

    public ChoseDialog setItemCountUnLimit() {
        return setMaxItemCount(-1);
    }

    public ChoseDialog setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        return this;
    }

    public ChoseDialog setData(List<ChoseDialogInfo> infos) {
        mInfos = infos;
        return this;
    }

    private ChoseDialog resetTitleBar() {
        if (mIsMultiSelect) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
        return this;
    }

    public int getSelectIndex() {
        return mSingleIndex;
    }


    /**
     * Returns the committed selections in list order; highlights that have not been confirmed are
     * left out.
     */
    public List<Integer> getMultiChoseIndex() {
        List<Integer> intIndexes = new ArrayList<>();
        for (int i = 0; i < mInfos.size(); i++) {
            ChoseDialogInfo info = mInfos.get(i);
            if (info.isSelect) {
                intIndexes.add(i);
            }
        }

        return intIndexes;
    }

    public ChoseDialogInfo getSelectInfo() {
        // Reads the item through the adapter, which has the list only after refresh() has run in
        // show().
        return mSingleIndex >= 0 && mSingleIndex < mInfos.size() ? mAdapter.getItem(mSingleIndex) : null;
    }

    /**
     * Returns an empty list in single-select mode, where getSelectInfo() gives the result.
     */
    public List<ChoseDialogInfo> getSelectInfos() {
        List<ChoseDialogInfo> selectInfos = new ArrayList<>();
        if (mIsMultiSelect) {
            for (int i = 0; i < mInfos.size(); i++) {
                ChoseDialogInfo info = mInfos.get(i);
                if (info.isSelect) {
                    selectInfos.add(mInfos.get(i));
                }
            }
        }
        return selectInfos;
    }

    public String getSelectContent() {
        return mSingleIndex >= 0 && mSingleIndex < mInfos.size() ? mInfos.get(mSingleIndex).text : null;
    }

    public List<String> getSelectContents() {
        List<String> selectContent = new ArrayList<>();
        if (mInfos != null && mIsMultiSelect) {
            for (int i = 0; i < mInfos.size(); i++) {
                if (mInfos.get(i).isSelect) {
                    selectContent.add(mInfos.get(i).text);
                }
            }
        }
        return selectContent;
    }

    public String getMultiSelectContent() {
        return StringUtil.stringListToString(getSelectContents());
    }

    //需要dimens中设置item的高度
    private void checkHeight() {
        if (mInfos != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            // With a cap of 5, eight items and an item height of 48 px, the list is fixed at 240
            // px and scrolls; five or fewer items use wrap_content.
            if (mMaxItemCount != -1 && mInfos.size() > mMaxItemCount) {
                params.height = mMaxItemCount * mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_chose_item_height);
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Single永远返回需要跳转的位置
     */
    private int calFirstSelectIndex() {
        // Finds the first item whose committed flag is set, or -1 when none is.
        int firstSelectIndex = -1;
        if (mInfos != null) {
            for (int i = 0; i < mInfos.size(); i++) {
                ChoseDialogInfo info = mInfos.get(i);
                if (info.isSelect) {
                    firstSelectIndex = i;
                    break;
                }
            }
        }

        if (!mIsMultiSelect) {
            mSingleIndex = firstSelectIndex;
        }
        return firstSelectIndex;
    }

    private void refresh() {
        mAdapter.setDatas(mInfos);
    }

    /**
     * In single mode this makes selectIndex the only selected and highlighted item; in multi mode
     * it moves only the highlight and leaves the committed flags unchanged.
     */
    private void selectOne(int selectIndex) {
        for (int i = 0; i < mInfos.size(); i++) {
            ChoseDialogInfo info = mInfos.get(i);
            if (!mIsMultiSelect) {
                info.isSelect = selectIndex == i;
            }
            info.isHighlight = selectIndex == i;
        }
    }

    /**
     * Writes the current result into the TextView passed to bindTextView(); in single mode this is
     * the chosen text, or null when nothing is chosen.
     */
    public void resetContentText() {
        if (mTvBindTextView != null) {
            if (mIsMultiSelect) {
                mTvBindTextView.setText(getMultiSelectContent());
            } else {
                mTvBindTextView.setText(getSelectContent());
            }
        }
    }

    private void updateSelectInfo(boolean isSelect) {
        for (int i = 0; i < mInfos.size(); i++) {
            ChoseDialogInfo info = mInfos.get(i);
            info.updateSelect(isSelect);
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.dialog_chose_confirm:
                // Commits the highlights before the bound text and the listener read the
                // selection.
                updateSelectInfo(true);
                dismiss();
                resetContentText();
                if (mOnMultiClickListener != null) {
                    mOnMultiClickListener.clickChoseBtn(v, getSelectInfos(), true);
                }
                break;
            case R.id.dialog_chose_cancel:
                // The committed flags stay as they were, so the listener receives the previous
                // selection; the pending highlights are reset on the next show().
                dismiss();
                if (mOnMultiClickListener != null) {
                    mOnMultiClickListener.clickChoseBtn(v, getSelectInfos(), false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        if (!mIsMultiSelect) {
            // Tapping the item that is already chosen skips the update and the callback and only
            // closes the dialog.
            if (mSingleIndex != position) {
                mSingleIndex = position;
                selectOne(position);

                resetContentText();
                if (mOnSingleItemClickListener != null) {
                    mOnSingleItemClickListener.onSingleItemClick(position, mAdapter.getItem(position));
                }
            }
            dismiss();
        } else {
            // Example with noLimitIndex 0: tapping item 0 leaves only item 0 highlighted; tapping
            // item 2 afterwards removes item 0's highlight and toggles item 2.
            if (noLimitIndex > -1 && noLimitIndex < mInfos.size()) {
                if (position == noLimitIndex) {
                    selectOne(noLimitIndex);
                } else {
                    mAdapter.getItem(noLimitIndex).isHighlight = false;
                    mAdapter.getItem(position).toggle();
                }
            } else {
                mAdapter.getItem(position).toggle();
            }
        }
        // Passes the changed flags to the adapter so the rows redraw with their new highlight
        // state.
        refresh();
    }

    /**
     * Called only in single mode, and only when the tapped position differs from the current
     * choice.
     */
    public interface OnSingleItemClickListener {
        void onSingleItemClick(int index, ChoseDialogInfo chosedialogInfo);
    }

    /**
     * Called on confirm or cancel with the committed multi-select items; isConfirm tells the
     * caller which button was pressed.
     */
    public interface OnMultiClickListener {
        void clickChoseBtn(View v, List<ChoseDialogInfo> infos, boolean isConfirm);
    }
}

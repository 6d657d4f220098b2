/*
 * Bottom-anchored picker over a list of ChooseDialogInfo items, working in single- or multi-select
 * mode. Callers set items and options through chained setters and then call show(), which sizes
 * the list, sets up the title bar, pushes the items to ChooseDialogAdapter and scrolls to the
 * first selected item. In single mode a tap records the position, updates any bound TextView,
 * notifies the single-item listener and dismisses. In multi mode taps toggle items, and the
 * confirm or cancel button closes the dialog and reports the selected items. Selection lives on
 * the items themselves (isSelect, isHighlight), and the dialog and adapter work on the same list.
 */
package com.torneza.newlink.libcore.dialog.chose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.libbase.base.SafeDialog;
import com.torneza.newlink.libcore.R;
import com.cydetec.common.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择弹出框
 */
public class ChooseDialog extends SafeDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * dialog上下文
     */
    protected Context mContext;
    /**
     * listview
     */
    private ListView mListView;
    /**
     * setData replaces this reference, and refresh hands the same list to the adapter, so item
     * flags changed here are what the adapter draws.
     */
    private List<ChooseDialogInfo> mInfos = new ArrayList<>();
    /**
     * listview adapter
     */
    private ChooseDialogAdapter mAdapter;
    /**
     * 一页最多显示个数，超出显示滚动视图
     */
    private int mMaxItemCount = -1;
    /**
     * Notified on every tap in single mode, including a tap on the row already selected.
     */
    private OnSingleItemClickListener mOnSingleItemClickListener;
    /**
     * Passing one to the constructor switches the dialog into multi mode; it is notified by the
     * confirm and cancel buttons.
     */
    private OnMultiClickListener mOnMultiClickListener;
    /**
     * 不限选项指定位置
     */
    private int noLimitIndex = -1;
    /**
     * 单选index
     */
    private int mSingleIndex = -1;
    private Object mTag;
    //  是否多选
    private boolean mIsMultiSelect;
    //  弹框title
    private String mDialogTitle;

    private View mWrap;
    private TextView mtvDialogTitle;
    private View mTitleBar;
    private TextView mBtnConfirm;
    private TextView mBtnCancel;

    /**
     * Target of resetContentText, which writes the single selection, or the joined multi
     * selection, into it.
     */
    private TextView mTvBindTextView;

    //  text字体颜色, -1 represent default color
    private int mColorId = ChooseDialogAdapter.DEFAULT_COLOR;

    /**
     * No title and no multi listener, so the dialog starts in single mode.
     */
    public ChooseDialog(final Context context) {
        this(context, null, null);
    }


    /**
     * 多选时的dialog初始化
     *
     * @param context
     * @param title
     * @param onMultiClickListener
     */
    public ChooseDialog(final Context context, String title, OnMultiClickListener onMultiClickListener) {
        // Here multi mode is turned on only by a non-null listener. setMulti can change the mode
        // later, and it is the one place in this class that disables cancel on outside touch.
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
        // onCreate runs when the dialog is first shown, and the views and adapter are built then,
        // so setItemTextColorId takes effect only if called before that.
        setContentView(R.layout.lib_dialog_chose);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        initView();
    }

    private void initView() {
        mWrap = findViewById(R.id.choose_dialog_wrap);
        mTitleBar = findViewById(R.id.dialog_chose_titlebar);
        mtvDialogTitle = (TextView) mWrap.findViewById(R.id.dialog_chose_title);
        mBtnConfirm = (TextView) mWrap.findViewById(R.id.dialog_chose_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel = (TextView) mWrap.findViewById(R.id.dialog_chose_cancel);
        mBtnCancel.setOnClickListener(this);

        // The title is set from the field here. Later setTitle calls reach the screen in multi
        // mode only, where show() sets the title again.
        mtvDialogTitle.setText(mDialogTitle);
        resetTitleBar();

        mListView = (ListView) findViewById(R.id.dialog_chose_list);
        mAdapter = new ChooseDialogAdapter(mContext, mColorId);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        if (mIsMultiSelect) {
            mtvDialogTitle.setText(mDialogTitle);
            //  多选时，清空所有选中状态
            updateSelectInfo(false);
        }
        // Height and title bar are recomputed on every show, so setters called between showings
        // apply.
        checkHeight();
        resetTitleBar();
        refresh();
        // calFirstSelectIndex also stores mSingleIndex in single mode. A result of -1 (no
        // selection) is clamped to row 0. setSelection is posted to the list's queue so it runs
        // after the list has received its items.
        final int selection = Math.max(calFirstSelectIndex(), 0);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(selection);
            }
        });
    }

    public void setOnSingleItemClickListener(OnSingleItemClickListener onSingleItemClickListener) {
        this.mOnSingleItemClickListener = onSingleItemClickListener;
    }

    public void setOnMultiClickListener(OnMultiClickListener multiClickListener) {
        this.mOnMultiClickListener = multiClickListener;
    }

    /**
     * 获取标识
     *
     * @return tag
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * 设置标识
     *
     * @param tag 标识
     * @return ChooseDialog
     */
    public ChooseDialog setTag(final Object tag) {
        this.mTag = tag;
        return this;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ChooseDialogInfo> getDatas() {
        return mInfos;
    }

    public void setItemTextColorId(int colorId) {
        mColorId = colorId;
    }

    public ChooseDialog bindTextView(TextView textView) {
        mTvBindTextView = textView;
        return this;
    }

    /**
     * In multi mode, tapping this row highlights it alone, and tapping any other row removes its
     * highlight. Out-of-range values turn the rule off.
     */
    public ChooseDialog setNoLimitIndex(int index) {
        this.noLimitIndex = index;
        return this;
    }

    public ChooseDialog setTitle(String title) {
        mDialogTitle = title;
        return this;
    }

    /**
     * 是否多选
     *
     * @param isMulti
     * @return
     */
    public ChooseDialog setMulti(boolean isMulti) {
        mIsMultiSelect = isMulti;
        //  多选dialog禁止点击框外消散
        setCanceledOnTouchOutside(!mIsMultiSelect);
        return this;
    }

    public ChooseDialog setItemCountUnLimit() {
        return setMaxItemCount(-1);
    }

    /**
     * -1 means no limit; any other value caps the list height at that many rows, beyond which it
     * scrolls.
     */
    public ChooseDialog setMaxItemCount(int numberOfItemPerPage) {
        mMaxItemCount = numberOfItemPerPage;
        return this;
    }

    public ChooseDialog setData(List<ChooseDialogInfo> infos) {
        mInfos = infos;
        return this;
    }

    private ChooseDialog resetTitleBar() {
        // Multi mode shows the bar with both buttons. Single mode shows the bar only when a title
        // is set, and otherwise hides it.
        if (mIsMultiSelect) {
            mTitleBar.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnConfirm.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(mDialogTitle)) {
            //  单选时只显示标题
            mTitleBar.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
        return this;
    }

    public int getSelectIndex() {
        return mSingleIndex;
    }

    /**
     * Positions of items whose isSelect is set, in list order; unlike getSelectInfos, this does
     * not check the mode.
     */
    public List<Integer> getMultiChoseIndex() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).isSelect) {
                list.add(i);
            }
        }
        return list;
    }

    public ChooseDialogInfo getSelectInfo() {

        // The bounds check covers -1, meaning no selection. The item is read through the adapter,
        // which holds the same list after refresh.
        if (mSingleIndex < 0 || mSingleIndex >= mInfos.size()) {
            return null;
        } else {
            return mAdapter.getItem(mSingleIndex);
        }
    }

    public List<ChooseDialogInfo> getSelectInfos() {
        List<ChooseDialogInfo> list = new ArrayList<>();
        if (mIsMultiSelect) {
            for (int i = 0; i < mInfos.size(); i++) {
                if (mInfos.get(i).isSelect) {
                    list.add(mInfos.get(i));
                }
            }
        }
        return list;
    }

    public String getSelectContent() {
        if (mSingleIndex < 0 || mSingleIndex >= mInfos.size()) {
            return null;
        }
        return mInfos.get(mSingleIndex).text;
    }

    /**
     * 得到选中内容列表
     *
     * @return List
     */
    public List<String> getSelectContents() {
        List<String> list = new ArrayList<>();
        // Empty in single mode or with a null list.
        if (mInfos != null && mIsMultiSelect) {
            for (int i = 0; i < mInfos.size(); i++) {
                if (mInfos.get(i).isSelect) {
                    list.add(mInfos.get(i).text);
                }
            }
        }
        return list;
    }

    public String getMultiSelectContent() {
        return StringUtil.stringListToString(getSelectContents());
    }

    /**
     * 界面实际高度 = listview 高度 + title高度
     */
    private void checkHeight() {
        if (mInfos == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        if (mMaxItemCount != -1 && mInfos.size() > mMaxItemCount) {
            // The params object is changed in place: with mMaxItemCount 5, 8 items and an item
            // height of 48px the list becomes 240px tall, while 4 items wrap their content.
            params.height = mMaxItemCount * mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_chose_item_height);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private int calFirstSelectIndex() {
        int index = -1;
        if (mInfos != null) {
            for (int i = 0; i < mInfos.size(); i++) {
                if (mInfos.get(i).isSelect) {
                    index = i;
                    break;
                }
            }
        }
        if (!mIsMultiSelect) {
            // In single mode the first selected item becomes mSingleIndex, or -1 when none is
            // selected.
            mSingleIndex = index;
        }
        return index;
    }

    private void refresh() {
        mAdapter.setDatas(mInfos);
    }

    /**
     * 单选状态控制
     *
     * @param index
     */
    private void selectOne(int index) {
        // In single mode isSelect is set on index alone; in both modes isHighlight is.
        // selectOne(2) leaves rows 0, 1 and 3 onward unhighlighted.
        for (int i = 0; i < mInfos.size(); i++) {
            ChooseDialogInfo item = mInfos.get(i);
            if (!mIsMultiSelect) {
                item.isSelect = index == i;
            }
            item.isHighlight = index == i;
        }
    }

    public void resetContentText() {
        if (mTvBindTextView == null) {
            return;
        }
        if (mIsMultiSelect) {
            mTvBindTextView.setText(getMultiSelectContent());
        } else {
            mTvBindTextView.setText(getSelectContent());
        }
    }

    private void updateSelectInfo(boolean isSelect) {
        for (int i = 0; i < mInfos.size(); ++i) {
            mInfos.get(i).updateSelect(isSelect);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_chose_confirm) {
            // Items get updateSelect(true) before the bound text is written and before the
            // listener receives getSelectInfos, so both read the state it leaves.
            updateSelectInfo(true);
            dismiss();
            resetContentText();
            if (mOnMultiClickListener != null) {
                mOnMultiClickListener.clickChoseBtn(ChooseDialog.this, v, getSelectInfos(), true);
            }
        } else if (v.getId() == R.id.dialog_chose_cancel) {
            // Cancel leaves item state and the bound TextView untouched and reports choseCommit as
            // false.
            dismiss();
            if (mOnMultiClickListener != null) {
                mOnMultiClickListener.clickChoseBtn(ChooseDialog.this, v, getSelectInfos(), false);
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (!mIsMultiSelect) {
            // Tapping the row already at mSingleIndex (say row 3 again) skips the state change,
            // but still notifies the listener with reselect true and dismisses.
            boolean isReselect = mSingleIndex == position;
            if (!isReselect) {
                mSingleIndex = position;
                selectOne(position);
                resetContentText();
            }
            if (mOnSingleItemClickListener != null) {
                mOnSingleItemClickListener.onSingleItemClick(ChooseDialog.this, position, mAdapter.getItem(position), isReselect);
            }
            dismiss();
        } else {
            // noLimitIndex applies only when it lies inside the list; otherwise each tap just
            // toggles its own row.
            if (0 <= noLimitIndex && noLimitIndex < mInfos.size()) {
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
        // Re-sends the list so the adapter redraws the changed flags.
        refresh();
    }


    public interface OnSingleItemClickListener {

        void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo item, boolean reselect);
    }

    public interface OnMultiClickListener {
        void clickChoseBtn(ChooseDialog dialog, View v, List<ChooseDialogInfo> item, boolean choseCommit);

    }
}

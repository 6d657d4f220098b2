/*
 * Shows a bottom-styled dialog with an optional title and a single-choice list whose rows come
 * from an adapter the subclass supplies through initAdapter(). When the dialog is created,
 * onCreate inflates the layout, initView finds the views and applies title visibility and the
 * optional wrap-content height, and initData sets the title text, builds the adapter, marks and
 * scrolls to mIndex and loads mData. Tapping a row records it as the current position, passes the
 * index and item to the registered OnItemClickListener and dismisses. Tapping the base layout also
 * dismisses. setHeightWrapContent only takes effect when it is called before the dialog is first
 * created.
 */
package com.torneza.im.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torneza.adapter.BaseDialogListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public abstract class BaseDialog<D> extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    public ListView lv_item_list;

    public RelativeLayout rl_base_dialog;
    public int mDialogTitleId;
    public String mDialogTitle;
    public RelativeLayout rl_dialog_title;
    public MyTextView tv_dialog_title;
    public List<D> mData;
    public int mIndex;

    private boolean isShowTitle = true;
    private LinearLayout mWrapperLayout;
    public boolean isHeightWrapContent;
    public OnItemClickListener<D> mOnItemClickListener;

    public BaseDialog(Context context, int dialogTitle, List<D> data, int index) {
        super(context,R.style.dialog_bottom);
        mDialogTitleId = dialogTitle;
        mData = data;
        mIndex = index;
    }
    public BaseDialog(Context context, String dialogTitle, List<D> data, int index){
        super(context,R.style.dialog_bottom);
        mDialogTitle = dialogTitle ;
        mData = data;
        mIndex = index;
    }

    public void setDialogItemClickListener(OnItemClickListener<D> listener) {
        mOnItemClickListener = listener;
    }
    /**
     * Delegates to the resource-title constructor with a placeholder string, then hides the title
     * bar; initView reads isShowTitle only later, during onCreate.
     */
    public BaseDialog(Context context, List<D> data, int index) {
        this(context, R.string.no_txt, data, index);
        isShowTitle = false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_list);
        initView();
        initData();
    }

    public void initView() {
        rl_base_dialog = (RelativeLayout) findViewById(R.id.base_dialog);
        tv_dialog_title = (MyTextView) findViewById(R.id.tv_dialog_title);
        lv_item_list = (ListView) findViewById(R.id.lv_item_list);
        rl_dialog_title = (RelativeLayout) findViewById(R.id.rl_dialog_title);

        mWrapperLayout = (LinearLayout) findViewById(R.id.ll_content);
        if (isHeightWrapContent){
            heightWrapContent();
        }
        if (isShowTitle) {
            rl_dialog_title.setVisibility(View.VISIBLE);
        } else {
            rl_dialog_title.setVisibility(View.GONE);
        }
    }

    public void initData() {
        rl_base_dialog.setOnClickListener(this);
        // A title id of 0 means the String constructor was used, so the stored text is shown; any
        // nonzero id is treated as a string resource.
        if (mDialogTitleId==0){
            tv_dialog_title.setText(mDialogTitle);
        }else {
            tv_dialog_title.setText(mDialogTitleId);
        }

        mAdapter = initAdapter();
        // The selected position goes into the adapter before the adapter is attached and before
        // the data arrives, so the first rendering already marks mIndex; setSelection then scrolls
        // that row into view.
        mAdapter.setCurrentPosition(mIndex);
        lv_item_list.setAdapter(mAdapter);

        lv_item_list.setSelection(mIndex);

        mAdapter.setDatas(mData);

        lv_item_list.setOnItemClickListener(this);
    }

    public BaseDialogListAdapter<D> mAdapter;

    protected abstract BaseDialogListAdapter<D> initAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        mAdapter.setCurrentPosition(position);
        mIndex = position;
        // the index callback
        if (mOnItemClickListener != null && view != null) {
            mOnItemClickListener.onItemClick(mIndex, mAdapter.getItem(mIndex), view);
        }

        dismiss();
    }

    /**
     * in order to init the value of mIndex|CurrentPosition
     *
     * @param position
     */
    public void setCurrentPosition(int position) {
        // Before onCreate the adapter does not exist yet, so only mIndex is stored and initData
        // applies it later; after creation the adapter is updated too.
        if (mAdapter != null) {
            mAdapter.setCurrentPosition(position);
        }
        mIndex = position;
    }


    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        dismiss();
    }

    private void heightWrapContent(){
        ViewGroup.LayoutParams layoutParams = mWrapperLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; //force use WRAP_CONTENT
        mWrapperLayout.setLayoutParams(layoutParams);
    }

    public void setHeightWrapContent(boolean isHeightWrapContent){
        this.isHeightWrapContent = isHeightWrapContent ;
    }
}

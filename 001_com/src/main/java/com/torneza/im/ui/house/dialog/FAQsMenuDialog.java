/*
 * Shows a two-column bottom picker over FAQsMenuVo entries. The left column lists mDatas, and the
 * right column lists the next list of the entry at leftIndex. initView, and each tap that
 * onItemClick accepts, pads the shorter of those two lists with blank entries so both columns have
 * the same length, then gives them to the two FAQsDialogListAdapter instances. Both adapters
 * report taps to onItemClick, which tells the columns apart by whether the item has a non-null
 * next. A right-column tap closes the dialog, and accepted taps are forwarded to the listener set
 * through setDialogItemClickListener.
 */
package com.torneza.im.ui.house.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.ui.house.adapter.FAQsDialogListAdapter;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.FAQsMenuVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部两级菜单对话框
 */
public class FAQsMenuDialog extends Dialog implements OnItemClickListener<FAQsMenuVo>, View.OnClickListener {
    Context mContext;
    ListView mLeftList;
    ListView mRightList;
    /**
     * The second constructor keeps the caller's list by reference, so blank entries added during
     * padding also appear in the caller's list.
     */
    List<FAQsMenuVo> mDatas;
    /**
     * Index into mDatas of the entry whose next list fills the right column. initView calls
     * mDatas.get(leftIndex) without a bounds check, so it must be a valid index.
     */
    int leftIndex = 0;
    int rightIndex = 0;
    FAQsDialogListAdapter mLeftAdapter;
    FAQsDialogListAdapter mRightAdapter;

    public OnItemClickListener<FAQsMenuVo> mOnItemClickListener;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only places a
        // reference to Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No list is supplied here, so mDatas starts with a single blank entry.
     */
    public FAQsMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mDatas = new ArrayList<FAQsMenuVo>();
        mDatas.add(new FAQsMenuVo());
    }

    /**
     * Preselects leftIndex and rightIndex; list must contain an entry at leftIndex for initView to
     * read.
     */
    public FAQsMenuDialog(Context context, List<FAQsMenuVo> list,int leftIndex,int rightIndex) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        mDatas = list;
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_faqs_bottom_menu);
        initView();
    }

    private void initView() {

        findViewById(R.id.rl_background).setOnClickListener(this);
        mLeftList = (ListView) findViewById(R.id.lv_item_list);
        mRightList = (ListView) findViewById(R.id.lv_right_item_list);
        mLeftAdapter = new FAQsDialogListAdapter(mContext, true, this);
        mRightAdapter = new FAQsDialogListAdapter(mContext, false, this);

        // Makes the right list and mDatas the same size. With 5 entries in mDatas and 3 in next,
        // diff is 2 and two blanks go into next. With 7 in next, two blanks are added to mDatas
        // instead. A null or empty next is replaced by 5 blanks.
        boolean isNull = mDatas.get(leftIndex).next == null ? true :false;
        if (isNull || mDatas.get(leftIndex).next.size() == 0){
            mDatas.get(leftIndex).next= new ArrayList<FAQsMenuVo>();
            for (int i = 0; i < mDatas.size(); i++){
                mDatas.get(leftIndex).next.add(new FAQsMenuVo());
            }
        }else {
            int diff = Math.abs(mDatas.get(leftIndex).next.size() - mDatas.size());
            if (mDatas.get(leftIndex).next.size() > mDatas.size()){
                for (int i = 0; i < diff; i++){
                    mDatas.add(new FAQsMenuVo());
                }
            }else {
                for (int i = 0; i < diff; i++){
                    mDatas.get(leftIndex).next.add(new FAQsMenuVo());
                }
            }
        }

        mLeftAdapter.setDatas(mDatas);
        mRightAdapter.setDatas(mDatas.get(leftIndex).next);
        mLeftAdapter.setCurrentPosition(leftIndex);
        mRightAdapter.setCurrentPosition(rightIndex);
        mLeftList.setAdapter(mLeftAdapter);
        mRightList.setAdapter(mRightAdapter);
    }

    public void setDialogItemClickListener(OnItemClickListener<FAQsMenuVo> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onItemClick(int position, FAQsMenuVo item, View v) {
        // Taps on items whose desc StringUtil treats as empty do nothing and are not forwarded.
        if (!StringUtil.isEmpty(item.desc)) {
            boolean isNull ;

            // A non-null next marks a left-column entry; any item without one is handled as a
            // right-column pick.
            if (item.next != null){
                leftIndex = position;
                mLeftAdapter.setCurrentPosition(leftIndex);
                // Matching the owner_all text dismisses the dialog, but the method still pads,
                // rebinds the adapters and notifies the listener afterwards.
                if (item.desc.equals(UIUtils.getString(R.string.owner_all))){
                    dismiss();
                }
                isNull = mDatas.get(leftIndex).next == null ? true :false;
                if (isNull || mDatas.get(leftIndex).next.size() == 0){
                    mDatas.get(leftIndex).next= new ArrayList<FAQsMenuVo>();
                    for (int i = 0; i < mDatas.size(); i++){
                        mDatas.get(leftIndex).next.add(new FAQsMenuVo());
                    }
                }else {
                    int diff = Math.abs(mDatas.get(leftIndex).next.size() - mDatas.size());
                    if (mDatas.get(leftIndex).next.size() > mDatas.size()){
                        for (int i = 0; i < diff; i++){
                            mDatas.add(new FAQsMenuVo());
                        }
                    }else {
                        for (int i = 0; i < diff; i++){
                            mDatas.get(leftIndex).next.add(new FAQsMenuVo());
                        }
                    }
                }
                mLeftAdapter.setDatas(mDatas);
                mRightAdapter.setDatas(mDatas.get(leftIndex).next);
            }else {
                // Only rightIndex changes, so the padding below works on the left entry that is
                // already selected.
                rightIndex = position;
                mRightAdapter.setCurrentPosition(rightIndex);
                isNull = mDatas.get(leftIndex).next == null ? true :false;
                if (isNull || mDatas.get(leftIndex).next.size() == 0){
                    mDatas.get(leftIndex).next= new ArrayList<FAQsMenuVo>();
                    for (int i = 0; i < mDatas.size(); i++){
                        mDatas.get(leftIndex).next.add(new FAQsMenuVo());
                    }
                }else {
                    int diff = Math.abs(mDatas.get(leftIndex).next.size() - mDatas.size());
                    if (mDatas.get(leftIndex).next.size() > mDatas.size()){
                        for (int i = 0; i < diff; i++){
                            mDatas.add(new FAQsMenuVo());
                        }
                    }else {
                        for (int i = 0; i < diff; i++){
                            mDatas.get(leftIndex).next.add(new FAQsMenuVo());
                        }
                    }
                }
                mLeftAdapter.setDatas(mDatas);
                mRightAdapter.setDatas(mDatas.get(leftIndex).next);
                dismiss();
            }
            // The position is passed as the tapped column reports it, so a listener can tell the
            // column only from the item itself.
            if (null != v && null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(position, item, v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on rl_background report the click to AnalyticsEventsBridge, then close the dialog.
        AnalyticsEventsBridge.onViewClick(v);
        dismiss();
    }

}

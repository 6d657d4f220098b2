/*
 * A bottom multi-select list like the plain variant, but the "all" tag excludes every other
 * choice. Taps toggle trimmed row text in mCurrentItems and refresh the adapter. Confirm reports
 * the selection through OnCompleteClickListener only when it is non-empty.
 */
package com.torneza.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.MutiListElectsAdapter;
import com.torneza.im.R;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class MutiListElectsDialog extends Dialog
        implements AdapterView.OnItemClickListener, View.OnClickListener {
    private String mTitle;
    private List<String> mData;
    private ListView mLvContent;
    private OnCompleteClickListener mCompleteClickListener;
    private MutiListElectsAdapter mAdapter;
    private List<String> mCurrentItems;


    /**
     * currentItems is kept by reference and changed in place, so the caller's list sees every
     * toggle.
     */
    public MutiListElectsDialog(Context context, String title, List<String> data,
            List<String> currentItems, OnCompleteClickListener onCompleteClickListener) {
        super(context, R.style.dialog_bottom);
        mTitle = title;
        mData = data;
        mCurrentItems = currentItems;
        this.mCompleteClickListener = onCompleteClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_base_list);
        mLvContent = (ListView) findViewById(R.id.lv_item_list);
        if (mData != null) {
            mAdapter = new MutiListElectsAdapter(getContext());
            mLvContent.setAdapter(mAdapter);
            mAdapter.setDatas(mData);
            mAdapter.setCurrentItems(mCurrentItems);
            mLvContent.setOnItemClickListener(this);
        }

        ((TextView) findViewById(R.id.tv_dialog_title)).setText(StringUtil.trim(mTitle));
        findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_confirm).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        mLvContent.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        if (mCurrentItems == null) {
            mCurrentItems = new ArrayList<>();
        }

        String item = mData.get(position);
        // A tapped item already selected is removed, including the "all" tag itself.
        if (mCurrentItems.contains(StringUtil.trim(item))) {
            mCurrentItems.remove(StringUtil.trim(item));
        } else {

            //如果选中了全部，则移除其它选项
            if (getContext().getResources().getString(R.string.tag_all).equals(item)) {
                mCurrentItems.clear();
            }

            //如果选择其他，那么先删除全部
            if (mCurrentItems.contains(getContext().getResources().getString(R.string.tag_all))) {
                mCurrentItems.remove(getContext().getResources().getString(R.string.tag_all));
            }

            mCurrentItems.add(StringUtil.trim(item));
        }

        // Gives the adapter the edited list so the check state redraws.
        mAdapter.setCurrentItems(mCurrentItems);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
            case R.id.lv_item_list:
                dismiss();
                break;
            case R.id.btn_confirm:
                dismiss();
                // A null or empty selection closes the dialog without calling the listener.
                if (mCompleteClickListener != null && mCurrentItems != null && mCurrentItems.size() > 0) {

                    mCompleteClickListener.getSelectDatas(mCurrentItems);
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * Receives the dialog's live selection list, not a snapshot.
     */
    public interface OnCompleteClickListener {
        void getSelectDatas(List<String> selectedDatas);
    }


}

/*
 * A bottom multi-select list dialog. Each row tap toggles the trimmed row text in mCurrentItems
 * and hands the list back to the adapter. Confirm dismisses and reports the whole selection to the
 * listener. Every other click only dismisses.
 */
package com.torneza.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.MutiListAdapter;
import com.torneza.im.R;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class MutiListDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private String mTitle;
    private List<String> mData;
    private ListView lv_content;
    private OnItemClickListener<List<String>> mClickListener;
    private MutiListAdapter mAdapter;
    private List<String> mCurrentItems;

    /**
     * currentItems is stored by reference and edited in place on every tap, so the caller's list
     * reflects toggles even when the dialog is cancelled.
     */
    public MutiListDialog(Context context, String title, List<String> data, List<String> currentItems, OnItemClickListener<List<String>> onItemClickListener) {
        super(context, R.style.dialog_bottom);
        mTitle = title;
        mData = data;
        mCurrentItems = currentItems;
        this.mClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_base_list);
        lv_content = (ListView) findViewById(R.id.lv_item_list);
        // With null data no adapter is created, and the list shows nothing.
        if (mData != null) {
            mAdapter = new MutiListAdapter(getContext());
            lv_content.setAdapter(mAdapter);
            mAdapter.setDatas(mData);
            mAdapter.setCurrentItems(mCurrentItems);
            lv_content.setOnItemClickListener(this);
        }

        ((TextView) findViewById(R.id.tv_dialog_title)).setText(StringUtil.trim(mTitle));
        findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_confirm).setVisibility(View.VISIBLE);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        lv_content.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // Created lazily so a caller may pass null for "nothing selected".
        if (mCurrentItems == null) {
            mCurrentItems = new ArrayList<>();
        }

        String item = mData.get(position);
        // Membership uses the trimmed text, e.g. row " A " is stored as "A" and a second tap
        // removes "A".
        if (mCurrentItems.contains(StringUtil.trim(item))) {
            mCurrentItems.remove(StringUtil.trim(item));
        } else {
            mCurrentItems.add(StringUtil.trim(item));
        }
        // Resends the edited list so the adapter can redraw the selection state.
        mAdapter.setCurrentItems(mCurrentItems);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            // The cancel button's id is btn_cancel, so it reaches the default branch, which also
            // just dismisses.
            case R.id.tv_cancel:
            case R.id.lv_item_list:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Dismisses before notifying; the listener gets position 0 and the selection list,
                // which is still null if the caller passed null and no row was tapped.
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onItemClick(0,mCurrentItems,v);
                }
                break;
            default:
                dismiss();
                break;
        }
    }
}

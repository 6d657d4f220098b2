/*
 * Heads the file list with a title area and, when the preview has files, an embedded list of those
 * files. Each call to update chooses one of three layouts from whether the list is empty and the
 * hasData flag. Every non-empty update builds a new RecyclerView and FileListAdapter. The adapter
 * gets its presenter attached before it receives data, so tapping a row can send like and
 * permission requests.
 */
package com.torneza.newlink.ui.house.file.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.house.model.PreviewHeaderBean;
import com.cydetec.common.utils.collect.CollectionUtil;

/**
 * Expects the context to be the one passed to the constructor; init inflates into this view at
 * once.
 */
public class FileHeaderView extends LinearLayout {

    private View dividerView;
    private LinearLayout bottomLayout;
    private TextView bottomTv;
    private TextView topTv;
    private LinearLayout container;
    /**
     * Replaced on each non-empty update, so it always refers to the adapter behind the current
     * embedded list.
     */
    private FileListAdapter mFileListAdapter;
    private Context mContext;

    public FileHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.file_doc_preview_dvd, this);
        // RecyclerView layout params let this view sit as a header row of a RecyclerView, spanning
        // its width.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container = (LinearLayout) findViewById(R.id.container);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        topTv = (TextView) findViewById(R.id.tv_top_title);
        bottomTv = (TextView) findViewById(R.id.tv_bottom_title);
        dividerView = findViewById(R.id.divider);
    }

    /**
     * The bean must not be null. With an empty or null list, the files and bottom title are
     * hidden, and the top title shows historyTitle only if hasData is set. With files, the top
     * shows latestTitle and the bottom shows historyTitle only if hasData is set.
     */
    public void update(PreviewHeaderBean previewHeaderBean) {
        if (CollectionUtil.isEmpty(previewHeaderBean.list)) {
            container.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            if (previewHeaderBean.hasData) {
                topTv.setVisibility(VISIBLE);
                topTv.setText(previewHeaderBean.historyTitle);
            } else {
                topTv.setVisibility(GONE);
            }
        } else {
            if (previewHeaderBean.hasData) {
                bottomLayout.setVisibility(VISIBLE);
                dividerView.setVisibility(VISIBLE);
            } else {
                bottomLayout.setVisibility(GONE);
            }
            topTv.setVisibility(VISIBLE);
            topTv.setText(previewHeaderBean.latestTitle);
            bottomTv.setText(previewHeaderBean.historyTitle);

            container.setVisibility(VISIBLE);
            // Old children are cleared first, so repeated updates swap the list instead of
            // stacking lists.
            container.removeAllViews();
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFileListAdapter = new FileListAdapter();
            // Attaches the presenter before the adapter is used, so row clicks never reach a null
            // presenter.
            mFileListAdapter.initPresenter();
            recyclerView.setAdapter(mFileListAdapter);
            mFileListAdapter.setData(previewHeaderBean.list);
            container.addView(recyclerView);
        }
    }
}

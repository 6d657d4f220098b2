/*
 * Header view for an image list that shows a two-column grid of the latest images with a title
 * above it, plus an optional history title below. update picks one of four layouts from whether
 * the latest list has items and whether history exists. It rebuilds the grid on every call, giving
 * it a new ImageListAdapter with its own presenter.
 */
package com.torneza.newlink.ui.house.file.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.ui.house.model.PreviewHeaderBean;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class ImageHeaderView extends LinearLayout {

    /**
     * Only the one-argument constructor inflates the layout and sets mContext; update relies on
     * both.
     */
    private Context mContext;
    private ImageListAdapter mAdapter;

    private LinearLayout container;
    private LinearLayout bottomLayout;
    private TextView topTv;
    private TextView bottomTv;
    private View divider;

    public ImageHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ImageHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        inflate(getContext(), R.layout.file_image_preview_dvd, this);
        // Uses RecyclerView layout params at full width and content height, so the view can sit as
        // a row in a RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = findViewById(R.id.container);
        bottomLayout = findViewById(R.id.bottom_layout);
        topTv = findViewById(R.id.tv_top_title);
        bottomTv = findViewById(R.id.tv_bottom_title);
        divider = findViewById(R.id.divider);
    }

    public void update(PreviewHeaderBean dvdBean) {
        // Example: latest non-empty with history gives the latest title, the grid and the history
        // title; latest only hides the bottom part; history only hides the grid and puts the
        // history title on top; neither hides everything.
        if (!CollectionUtil.isEmpty(dvdBean.list)) {
            // 有数据
            if (dvdBean.hasData) {
                // 显示最新和以往传图
                bottomLayout.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            } else {
                // 只显示最新传图
                bottomLayout.setVisibility(GONE);
            }
            topTv.setVisibility(VISIBLE);
            topTv.setText(dvdBean.latestTitle);
            bottomTv.setText(dvdBean.historyTitle);
            container.setVisibility(VISIBLE);

            // Old grids are cleared first, so repeated updates replace the grid instead of
            // stacking new ones.
            container.removeAllViews();
            RecyclerView recyclerView = new RecyclerView(mContext);
            // Two columns, with a 10dp white gap between cells.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new GridItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 10)).color(0xffffffff).build());
            mAdapter = new ImageListAdapter();
            // The new adapter needs its presenter before any cell is clicked, because clicks go
            // through mPresenter.
            mAdapter.initPresenter();
            recyclerView.setAdapter(mAdapter);
            mAdapter.setData(dvdBean.list);
            container.addView(recyclerView);
        } else {
            // 无最新传图
            container.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);

            if (dvdBean.hasData) {
                // 显示以往传图
                topTv.setVisibility(VISIBLE);
                topTv.setText(dvdBean.historyTitle);
            } else {
                topTv.setVisibility(GONE);
            }
        }
    }
}

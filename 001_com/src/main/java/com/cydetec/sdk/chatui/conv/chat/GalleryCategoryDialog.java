/*
 * A bottom-styled dialog that lists gallery folders in a vertical list, using the adapter it is
 * given. Tapping the surrounding container dismisses it, which fires whatever dismiss listener the
 * owner has set.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.conv.chat.adapter.GalleryCategoryAdapter;
import com.torneza.im.widget.MarginDecoration;
import com.cydetec.sdk.common.R;

/**
 * @description: 图库分类对话框
 */

public class GalleryCategoryDialog extends Dialog {
    private GalleryCategoryAdapter mAdapter;

    public GalleryCategoryDialog(Context context, GalleryCategoryAdapter adapter) {
        // The theme comes from the common module's resources, while the layout and ids come from
        // the chatui module's R.
        super(context, R.style.dialog_bottom);
        mAdapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.cydetec.sdk.chatui.R.layout.chatui_dialog_gallery_category);
        RecyclerView mCategory = (RecyclerView) findViewById(com.cydetec.sdk.chatui.R.id.rv_category);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCategory.setLayoutManager(linearLayoutManager);
        mCategory.setHasFixedSize(true);
        mCategory.addItemDecoration(new MarginDecoration(getContext()));
        // Without an adapter the list stays empty, but the dialog still opens and can be
        // dismissed.
        if (mAdapter != null) {
            mCategory.setAdapter(mAdapter);
        }
        // 点击容器关闭对话框
        findViewById(com.cydetec.sdk.chatui.R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                GalleryCategoryDialog.this.dismiss();
            }
        });
    }
}

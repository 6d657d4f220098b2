/*
 * Dialog that shows the folder list in a vertical RecyclerView, using an adapter passed in from
 * outside. The adapter is only attached in onCreate, so the caller controls its data and click
 * listener. Tapping the dialog's outer container closes it.
 */
package com.cydetec.photocollection.album;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.photocollection.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 文件夹
 */
public class AlbumFolderDialog extends Dialog {
    private AlbumFolderAdapter mAdapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The adapter is kept as given; null is allowed and leaves the list empty.
     */
    public AlbumFolderDialog(Context context, AlbumFolderAdapter adapter) {
        super(context);
        mAdapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_photo_dialog_album_folder);
        RecyclerView mCategory = (RecyclerView) findViewById(R.id.rv_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCategory.setLayoutManager(linearLayoutManager);
        // Allowed because the list's size does not depend on its contents, so adapter changes do
        // not force a re-measure of the RecyclerView.
        mCategory.setHasFixedSize(true);
        mCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Pads each row by 4 px on all sides, so adjacent rows end up 8 px apart.
                outRect.set(4, 4, 4, 4);
            }
        });
        if (mAdapter != null) {
            mCategory.setAdapter(mAdapter);
        }
        // The outer container covers the dialog, so a tap outside the rows closes it; rows handle
        // their own taps first.
        findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                dismiss();
            }
        });
    }
}

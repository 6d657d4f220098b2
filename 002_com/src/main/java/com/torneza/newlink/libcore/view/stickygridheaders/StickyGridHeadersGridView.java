package com.torneza.newlink.libcore.view.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapterWrapper;

/**
 * A grid with sticky section headers (the served StickyGridHeaders grid) that tells a listener
 * after each change of its data. Its adapter, as getAdapter gives it, is the grid's positions
 * over the sections: a StickyGridHeadersBaseAdapterWrapper.
 */
public class StickyGridHeadersGridView extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView {

    public interface DataChangedListener {
        void onSuccess();
    }

    private DataChangedListener mDataChangedListener;
    private StickyGridHeadersBaseAdapterWrapper mWrapper;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataChangedListener(DataChangedListener listener) {
        mDataChangedListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        StickyGridHeadersBaseAdapter sections = adapter instanceof StickyGridHeadersSimpleAdapter
                ? new SimpleSections((StickyGridHeadersSimpleAdapter) adapter) : (StickyGridHeadersBaseAdapter) adapter;
        super.setAdapter(sections);
        mWrapper = new StickyGridHeadersBaseAdapterWrapper(getContext(), this, sections);
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (mDataChangedListener != null) {
                    mDataChangedListener.onSuccess();
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mWrapper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWrapper != null) {
            mWrapper.setNumColumns(getNumColumns());
        }
    }

    /** The sections of a simple adapter: one for each run of items with one header id. */
    private static class SimpleSections extends StickyGridHeadersSimpleAdapterWrapper implements StickyGridHeadersBaseAdapter {
        SimpleSections(StickyGridHeadersSimpleAdapter adapter) {
            super(adapter);
        }
    }
}

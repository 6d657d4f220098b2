package com.torneza.newlink.libcore.view.stickygridheaders;

import android.content.Context;

/**
 * The grid's positions (headers, fillers and items) over an adapter of headers (the served
 * wrapper), with a position's header id open to the screens.
 */
public class StickyGridHeadersBaseAdapterWrapper extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper {

    public StickyGridHeadersBaseAdapterWrapper(Context context, StickyGridHeadersGridView gridView, StickyGridHeadersBaseAdapter delegate) {
        super(context, gridView, delegate);
    }

    @Override
    public long getHeaderId(int position) {
        return super.getHeaderId(position);
    }

    @Override
    public StickyGridHeadersBaseAdapter getWrappedAdapter() {
        return (StickyGridHeadersBaseAdapter) super.getWrappedAdapter();
    }
}

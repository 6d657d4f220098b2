/*
 * Scrolls a RecyclerView forward one item every three seconds while it is attached to a window,
 * and wraps back to the first item after the last.
 */
package com.torneza.im.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that scrolls its items on by one, over and over (the sales report marquee).
 */
public class MarqueeView extends RecyclerView {

    private static final long INTERVAL = 3000;

    /**
     * Reschedules itself on every run, even when it scrolls nothing, so the cycle lasts until
     * onDetachedFromWindow removes it.
     */
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                LayoutManager manager = getLayoutManager();
                View first = manager == null || manager.getChildCount() == 0 ? null : manager.getChildAt(0);
                // Next is the first visible item's position plus one, modulo the count: with 5
                // items and item 4 first, it scrolls to 0.
                int next = first == null ? 0 : getChildAdapterPosition(first) + 1;
                smoothScrollToPosition(next % adapter.getItemCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mScroll, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScroll);
        super.onDetachedFromWindow();
    }
}

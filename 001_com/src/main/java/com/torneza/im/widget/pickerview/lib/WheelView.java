/*
 * Draws the adapter's items in rows twice the text size high, around a centre slot framed by two
 * lines, and turns the drag distance into item steps. scrollOffset holds the part of a drag not
 * yet turned into a step, so the rows follow the finger. Each step goes through setCurrentItem,
 * which tells the change listeners synchronously. Scroll listeners hear when a drag starts moving
 * and when it ends. On release the offset is dropped, so the wheel snaps to the current item
 * without animation.
 */
package com.torneza.im.widget.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel of text items: the current item sits in the middle (with the label after it), the
 * neighbours above and below; dragging turns the wheel item by item, optionally round and round
 * (cyclic).
 */
public class WheelView extends View {

    /**
     * This is the number of items the measured height holds; drawing adds one more row above and
     * one below.
     */
    private static final int VISIBLE_ITEMS = 5;

    /** Text size in pixels; the options set it from the screen height. */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean isCyclic;
    private String label;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private float lastTouchY;
    private float scrollOffset;
    private boolean isScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is 18sp in pixels, e.g. 54 when scaledDensity is 3.
        TEXT_SIZE = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
        itemPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        itemPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter list pulls the current item back to its last index, or to 0 when the list is
        // empty, without telling the change listeners.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows the item; out of range it wraps round on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range in both directions: with 7 items, -1 becomes 6 and 9 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes, with the old and the new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemHeight() {
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the view takes six text sizes. The height asks for five rows, e.g. 5
        // × 108 = 540px when the text size is 54, and resolveSize limits that to what the parent
        // allows.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? TEXT_SIZE * 6 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        itemPaint.setTextSize(TEXT_SIZE);
        centerPaint.setTextSize(TEXT_SIZE);
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int count = adapter.getItemsCount();
        // With 5 visible items, i runs from -3 to 3; the rows just outside the view are drawn so
        // that text sliding in during a drag is already there.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (i == 0 && label != null) {
                text = text + label;
            }
            // Row i sits i row heights from the centre, shifted by the drag in progress; adding a
            // third of the text size lowers the baseline so the text sits roughly in the middle of
            // its row.
            float y = centerY + i * itemHeight + scrollOffset + TEXT_SIZE / 3f;
            canvas.drawText(text, x, y, i == 0 ? centerPaint : itemPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                int itemHeight = itemHeight();
                // Each half row of drag becomes one step, and the offset gives back a full row:
                // with 108px rows, an offset of 60 becomes -48 and the previous item becomes
                // current. Dragging down moves to earlier items and dragging up to later ones.
                while (scrollOffset > itemHeight / 2f && (isCyclic || currentItem > 0)) {
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -itemHeight / 2f && (isCyclic || currentItem < adapter.getItemsCount() - 1)) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At either end of a non-cyclic wheel the loops stop stepping and the offset keeps
                // growing, so the rows follow the finger until release.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the rows back to the centre slot; listeners
                // hear of a finish only if a move started the scroll.
                scrollOffset = 0;
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        // The event is always consumed, so the view gets the whole gesture.
        return true;
    }
}

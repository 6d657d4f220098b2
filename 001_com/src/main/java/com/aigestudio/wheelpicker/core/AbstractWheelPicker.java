/*
 * Keeps one pixel offset from which both drawing and the selected index follow. A drag changes the
 * offset directly. On release, an OverScroller fling only predicts where the wheel would stop;
 * that point is rounded to an item, and a short scroll to it is stepped by computeScroll, which
 * then fixes the index, returns to idle and reports the selection. onDraw lays items around the
 * vertical centre, takes a transform and alpha for each from the subclass's drawItem, and lets an
 * optional decor paint the areas above and below the selected item. Setters that change the item
 * height re-align the offset through setItemIndex.
 */
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.cydetec.common.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A vertical wheel of text items: dragged or flung, it settles on the nearest item and tells the
 * listener which one is selected. Subclasses decide how an item looks by its distance from the
 * centre. Attributes: wheel_data (a string array), wheel_item_index, wheel_item_count.
 */
public abstract class AbstractWheelPicker extends View implements IWheelPicker {
    /**
     * Scroll states passed to onWheelScrollStateChanged; only idle lets onDraw colour the selected
     * item's digits and labels.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /**
     * Splits text into alternating runs of digits and non-digits, so "12月" gives "12" then "月".
     */
    private static final Pattern DIGITS = Pattern.compile("\\d+|\\D+");

    /** Hears the wheel move and settle. */
    public interface OnWheelChangeListener {
        /**
         * Called on each drag move with deltaX 0 and the finger's vertical travel since the
         * previous event, positive downward.
         */
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    /** A listener for callers that need only some of the events. */
    public static class SimpleWheelChangeListener implements OnWheelChangeListener {
        @Override
        public void onWheelScrolling(float deltaX, float deltaY) {
        }

        @Override
        public void onWheelSelected(int index, String data) {
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    }

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<String> mData = new ArrayList<>();
    protected int mItemIndex;
    protected int mItemCount = 5;
    protected int mItemSpace;
    protected int mTextColor = Color.GRAY;
    protected int mCurrentTextColor = Color.BLACK;
    protected int mLabelColor = Color.BLACK;

    private final OverScroller mScroller;
    private VelocityTracker mTracker;
    private OnWheelChangeListener mListener;
    private AbstractWheelDecor mDecor;
    private boolean mDecorIgnorePadding;
    private final Rect mRectLast = new Rect();
    private final Rect mRectNext = new Rect();
    /** How far the wheel is turned, in pixels: item i is centred at offset i * unit. */
    private int mOffset;
    private float mLastY;
    private int mState = SCROLL_STATE_IDLE;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must exist before setItemIndex below, which stops this scroller.
        mScroller = new OverScroller(context);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * density);
        mItemSpace = (int) (12 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelPicker);
            int dataId = a.getResourceId(R.styleable.AbstractWheelPicker_wheel_data, 0);
            if (dataId != 0) {
                mData = new ArrayList<>(Arrays.asList(getResources().getStringArray(dataId)));
            }
            mItemCount = a.getInt(R.styleable.AbstractWheelPicker_wheel_item_count, mItemCount);
            mItemIndex = a.getInt(R.styleable.AbstractWheelPicker_wheel_item_index, 0);
            a.recycle();
        }
        // Clamps the attribute's index to the data and aligns the offset; with no data the index
        // becomes 0.
        setItemIndex(mItemIndex);
    }

    /** Height of one item with its space. */
    protected int unit() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // With an ascent of −15 px, a descent of 4 px and a 24 px space, one item takes 19 + 24 =
        // 43 px.
        return (int) (fm.descent - fm.ascent) + mItemSpace;
    }

    @Override
    public void setData(List<String> data) {
        mData = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        // Keeps the selection where it still exists; index 7 with five new items becomes 4.
        setItemIndex(Math.min(mItemIndex, Math.max(0, mData.size() - 1)));
        requestLayout();
    }

    public List<String> getData() {
        return mData;
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
        // The wheel's current item is selected from the start.
        if (listener != null && !mData.isEmpty()) {
            listener.onWheelSelected(mItemIndex, mData.get(mItemIndex));
        }
    }

    @Override
    public void setItemIndex(int index) {
        // With empty data Math.min gives −1, which Math.max raises to 0.
        mItemIndex = Math.max(0, Math.min(index, mData.size() - 1));
        // Stops any settle so its remaining frames can't carry the offset away from the new item.
        mScroller.forceFinished(true);
        mOffset = mItemIndex * unit();
        invalidate();
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    @Override
    public void setItemSpace(int space) {
        mItemSpace = space;
        setItemIndex(mItemIndex);
        requestLayout();
    }

    @Override
    public void setItemCount(int count) {
        mItemCount = Math.max(1, count);
        requestLayout();
    }

    @Override
    public void setTextSize(int size) {
        mPaint.setTextSize(size);
        setItemIndex(mItemIndex);
        requestLayout();
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    @Override
    public void setCurrentTextColor(int color) {
        mCurrentTextColor = color;
        invalidate();
    }

    @Override
    public void setLabelColor(int color) {
        mLabelColor = color;
        invalidate();
    }

    @Override
    public void setWheelDecor(boolean ignorePadding, AbstractWheelDecor decor) {
        mDecorIgnorePadding = ignorePadding;
        mDecor = decor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (String item : mData) {
            width = Math.max(width, (int) mPaint.measureText(item));
        }
        width += getPaddingLeft() + getPaddingRight();
        // Room for mItemCount items: five 43 px items with no padding ask for 215 px.
        int height = unit() * mItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int unit = unit();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int left = mDecorIgnorePadding ? 0 : getPaddingLeft();
        int right = mDecorIgnorePadding ? getWidth() : getWidth() - getPaddingRight();
        if (mDecor != null) {
            // The decor areas stop half a unit from the centre, leaving the selected band between
            // them: height 215 and unit 43 give 0 to 86 and 128 to 215.
            mRectLast.set(left, 0, right, centerY - unit / 2);
            mRectNext.set(left, centerY + unit / 2, right, getHeight());
            mDecor.drawDecor(canvas, mRectLast, mRectNext, mPaint);
        }
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Shift from a line's vertical middle to its baseline, so the text is centred on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Only items within half the visible count plus one of the centre are drawn: offset 430,
        // unit 43 and count 5 give items 7 to 13, trimmed to the data.
        int first = Math.max(0, mOffset / unit - mItemCount / 2 - 1);
        int last = Math.min(mData.size() - 1, mOffset / unit + mItemCount / 2 + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * unit - mOffset;
            // 0 at the centre, 1 at count/2 + 0.5 units away or more; with count 5 an item two
            // units away gets 2/3.
            float distance = Math.min(1f, Math.abs(y - centerY) / (unit * (mItemCount / 2f + 0.5f)));
            canvas.save();
            int alpha = drawItem(canvas, distance, centerX, y);
            // The selected item is coloured by runs only once the wheel is idle; while moving it
            // is drawn like the others.
            if (i == mItemIndex && mState == SCROLL_STATE_IDLE) {
                drawCurrent(canvas, mData.get(i), centerX, y + baseline);
            } else {
                mPaint.setColor(mTextColor);
                // setColor also sets alpha from the colour, so the item's alpha has to come after
                // it.
                mPaint.setAlpha(alpha);
                canvas.drawText(mData.get(i), centerX, y + baseline, mPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Shapes the canvas for an item at {@code distance} from the centre, 0 to 1, drawn around
     * (x, y) after this; the item's alpha.
     */
    protected abstract int drawItem(Canvas canvas, float distance, float x, float y);

    /** The selected item: digits in the current colour, labels in the label colour. */
    private void drawCurrent(Canvas canvas, String text, float centerX, float baseline) {
        float x = centerX - mPaint.measureText(text) / 2;
        Paint.Align align = mPaint.getTextAlign();
        // Runs are placed left to right from the centred start; the old alignment is restored
        // afterwards.
        mPaint.setTextAlign(Paint.Align.LEFT);
        Matcher m = DIGITS.matcher(text);
        while (m.find()) {
            String run = m.group();
            // A run's first character picks its colour; text without digits is drawn wholly in the
            // label colour.
            mPaint.setColor(Character.isDigit(run.charAt(0)) ? mCurrentTextColor : mLabelColor);
            canvas.drawText(run, x, baseline, mPaint);
            x += mPaint.measureText(run);
        }
        mPaint.setTextAlign(align);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the gesture isn't consumed, so no drag or settle starts.
        if (mData.isEmpty()) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mScroller.forceFinished(true);
                mLastY = event.getY();
                setState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down (dy > 0) lowers the offset and brings earlier items to the centre,
                // kept within the first and last item.
                mOffset = clamp(mOffset - (int) dy);
                if (mListener != null) {
                    mListener.onWheelScrolling(0, dy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                // Per second, negated because the offset grows as the finger moves up.
                int velocity = (int) -mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                int unit = unit();
                // The fling only predicts where a throw would stop within the items' range; it is
                // cancelled right after.
                mScroller.fling(0, mOffset, 0, velocity, 0, 0, 0, (mData.size() - 1) * unit);
                // Rounded to the nearest item: a predicted stop at 1000 px with unit 43 is 23.26
                // units, so item 23 at 989 px.
                int target = Math.round(mScroller.getFinalY() / (float) unit) * unit;
                mScroller.forceFinished(true);
                // A 300 ms scroll to that item replaces the fling; a tap without movement settles
                // on the nearest item.
                mScroller.startScroll(0, mOffset, 0, clamp(target) - mOffset, 300);
                setState(SCROLL_STATE_SCROLLING);
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is what makes the later moves and the release arrive here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mState != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
        } else {
            // Index from the offset, then the offset snapped onto that item exactly.
            mItemIndex = Math.round(mOffset / (float) unit());
            mOffset = mItemIndex * unit();
            setState(SCROLL_STATE_IDLE);
            if (mListener != null) {
                mListener.onWheelSelected(mItemIndex, mData.get(mItemIndex));
            }
            invalidate();
        }
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, (mData.size() - 1) * unit()));
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mListener != null) {
                mListener.onWheelScrollStateChanged(state);
            }
        }
    }
}

package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags on a single row, keeping a list of TextViews and rebuilding the visible children from
 * it. Tags are added left to right until the next would overflow the inner width; the rest stay in
 * the list but are not shown. addView appends to the list and rebuilds, and removeAllViews clears
 * both. While the width is still 0, the rebuild waits for the next global layout.
 */
public class TagLayout extends LinearLayout{
    private List<TextView> mTagColorViews;

    public TagLayout(Context context) {
        super(context);
        if(!isInEditMode()){
            init(context, null, 0);
        }
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            init(context, attrs, 0);
        }
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()){
            init(context, attrs, defStyleAttr);
        }
    }

    /**
     * In edit mode this is skipped and the list stays null, so refreshView shows nothing.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mTagColorViews = new ArrayList<>();
    }

    public void setTagViews(List<TextView> tagViews) {
        // The caller's list is stored by reference, so later addView calls append to it; null just
        // shows no tags.
        mTagColorViews = tagViews;
        refreshViewWithWidthCheck();
    }

    @Override
    public void addView(View child) {
        mTagColorViews.add((TextView) child);
        refreshViewWithWidthCheck();
    }

    @Override
    public void removeAllViews() {
        mTagColorViews.clear();
        super.removeAllViews();
    }

    /**
     * 宽度为0时，等布局完成后再刷新
     */
    private void refreshViewWithWidthCheck() {
        if (getWidth() == 0) {
            // The listener removes itself after its first callback, so each deferred rebuild runs
            // once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    refreshView();
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        } else {
            refreshView();
        }
    }

    private void refreshView() {
        // super avoids the override, which would also clear the tag list being iterated below.
        super.removeAllViews();
        if(mTagColorViews == null) return;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewWidth = 0;

        // 只添加能在一行内放下的标签
        for (TextView textView : mTagColorViews) {
            // Measured with no size constraint to get each tag's natural width.
            textView.measure(MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.UNSPECIFIED));
            int totalWidth = viewWidth + textView.getMeasuredWidth();
            // Inner width 300, tags 120, 100 and 90 wide with 8 of margins each: 120 fits (running
            // 128), 228 fits (running 236), 326 overflows, so the third tag and all later ones are
            // dropped.
            if (totalWidth > width) {
                break;
            }
            // super skips the override, which would append the tag to the list again and recurse.
            super.addView(textView);
            // After addView the child's params are LinearLayout's, which extend
            // MarginLayoutParams, so the cast holds.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            viewWidth = totalWidth + (layoutParams.rightMargin + layoutParams.leftMargin);
        }
    }
}

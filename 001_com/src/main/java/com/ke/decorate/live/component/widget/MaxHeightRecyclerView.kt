/*
 * A RecyclerView that caps its measured height at the maxHeight attribute when that value is
 * positive. The value is read from XML once at construction, and every measure pass applies it.
 */
package com.ke.decorate.live.component.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.ke.decorate.live.component.R

open class MaxHeightRecyclerView : RecyclerView {
    private var mMaxHeight = 0

    /**
     * This constructor skips initialize, so mMaxHeight stays 0 and the height is never capped.
     */
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension can also return the negative match_parent or wrap_content constants.
        // Those fail the positive check in onMeasure, so no cap applies.
        mMaxHeight = array.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        array.recycle();
    }


    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = heightSpec
        // This replaces the parent's spec. With maxHeight 300px, content 500px tall is measured at
        // 300, and content 120px tall stays at 120.
        if (mMaxHeight > 0) heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, heightSpec)
    }
}

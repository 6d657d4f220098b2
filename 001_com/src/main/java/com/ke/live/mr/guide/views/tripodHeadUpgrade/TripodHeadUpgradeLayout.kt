/*
 * A FrameLayout that inflates the upgrade view into itself when it is constructed, and stores a
 * three-argument click callback set through setOnItemClickListener.
 */
package com.ke.live.mr.guide.views.tripodHeadUpgrade

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ke.live.mr.guide.R

class TripodHeadUpgradeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The default is a no-op, so a call made before a listener is set does nothing.
     */
    private var mClickListener: (Int, Boolean, Any) -> Unit = { _, _, _ -> }

    init {
        // Passing this as the root attaches the inflated children directly to this layout.
        inflate(context, R.layout.view_tripod_head_upgrade, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setOnItemClickListener(clickListener: (Int, Boolean, Any) -> Unit) {
        this.mClickListener = clickListener
    }

}

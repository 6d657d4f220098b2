/*
 * A RelativeLayout that can block all touch input to its children. While the flag is on, it claims
 * every event before any child sees it.
 */
package com.ke.decorate.live.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class EventInteceptorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

    private var isInteceptor = false

    fun inteceptorEvent(enable: Boolean) {
        this.isInteceptor = enable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercepting an event mid-gesture sends the child ACTION_CANCEL. Later events then go to
        // this view's own onTouchEvent.
        if (isInteceptor) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }
}

/*
 * A RelativeLayout that passes each touch event it is asked to intercept to registered callbacks.
 * The callbacks only observe the events and cannot consume them, because interception still
 * follows the normal RelativeLayout behavior. Callbacks are kept until the view leaves its window
 * and then are all dropped.
 */
package com.ke.decorate.live.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * TouchEvent包装类
 * 通过本类RelativeLayout进行TouchEvent包装类操作
 */
class RelativeLayoutWrapper @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface TouchEventCallback {
        fun onTouchEventCallback(event: MotionEvent)
    }

    private val callbacks: MutableList<TouchEventCallback> = ArrayList()

    fun addTouchEventCallback(callback: TouchEventCallback?) {
        // A null callback is ignored. A callback already in the list, compared with equals, is not
        // added a second time.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    public override fun onDetachedFromWindow() {
        // After the view is detached and attached again, callers must register their callbacks
        // anew.
        callbacks.clear()
        super.onDetachedFromWindow()
    }

    /**
     * The framework may skip this method, for example after a child calls
     * requestDisallowInterceptTouchEvent. Callbacks then miss the rest of that gesture.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (callbacks.size > 0) {
            for (callback in callbacks) {
                callback.onTouchEventCallback(event)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }
}

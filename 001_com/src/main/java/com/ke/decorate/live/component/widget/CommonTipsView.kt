/*
 * Shows an inflated tip row with a left image and a text, and runs one stored action when the
 * whole row is tapped. The view finds its children once at construction, and the setters only
 * update them later. A tap first goes to AnalyticsEventsBridge, and the stored Runnable runs only
 * if that call does not return 1.
 */
package com.ke.decorate.live.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ke.decorate.live.component.R
import com.ke.secure.dataleakprotection.SensitiveDataMonitor
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge

class CommonTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

    private var vLeftImage: ImageView? = null

    private var vTips: TextView? = null

    private var action: Runnable? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        // View.inflate with this as parent attaches the layout and returns this view, so the click
        // listener below covers the whole row.
        val root = View.inflate(context, R.layout.decorate_live_tips_view_layout, this)

        vLeftImage = root.findViewById(R.id.left_image)
        vTips = root.findViewById(R.id.tips)
        root.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                // A return value of 1 stops the tap here and the action is skipped. With no action
                // set, a tap does nothing.
                if (AnalyticsEventsBridge.onViewClick(view, this) == 1) return
                action?.run()
            }

        })
    }

    fun setClickAction(action: Runnable?) {
        this.action = action
    }

    fun setLeftImage(@DrawableRes resId: Int) {
        vLeftImage?.setImageResource(resId)
    }

    fun setTips(tips: String?) {
        vTips?.let {
            // The text goes to the monitor before it is shown. If the tips view was not found,
            // neither step runs.
            SensitiveDataMonitor.monitor(tips)
            it.text = tips
        }
    }

}

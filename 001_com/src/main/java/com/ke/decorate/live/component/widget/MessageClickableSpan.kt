package com.ke.decorate.live.component.widget

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.ke.decorate.live.component.bean.BaseMessage

/**
 * A tappable part of a message, in spanColor (the text's own colour when null) and without an
 * underline; a tap goes to the listener with the message.
 */
class MessageClickableSpan(
    private val message: BaseMessage,
    private val spanColor: String?,
    private val listener: MessageClickableSpanListener?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener?.onClick(message)
    }

    override fun updateDrawState(ds: TextPaint) {
        if (spanColor != null) ds.color = Color.parseColor(spanColor)
        ds.isUnderlineText = false
    }
}

/*
 * Makes part of a wrapped message clickable: getSpan takes the builder from baseMessage.getSpan(),
 * attaches a MessageClickableSpan carrying the base message, color and listener over
 * startIndex..endIndex, and returns that same builder so outer decorators keep building on it.
 */
package com.ke.decorate.live.component.bean.decorate

import android.text.SpannableStringBuilder
import android.text.Spanned

import com.ke.decorate.live.component.bean.BaseMessage
import com.ke.decorate.live.component.bean.DecorateMessage
import com.ke.decorate.live.component.widget.MessageClickableSpan
import com.ke.decorate.live.component.widget.MessageClickableSpanListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * DESC : 点击装饰器
 */
class ClickDecorate(
    baseMessage: BaseMessage,
    var startIndex: Int = 0,
    var endIndex: Int = 0,
    var spanColor: String? = null,
    var ext: Any? = null,
    var clickableSpanListener: MessageClickableSpanListener? = null,
) : DecorateMessage(baseMessage) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getSpan(): SpannableStringBuilder {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            12188,
            arrayOf<Class<*>>(),
            SpannableStringBuilder::class.java
        )
        // A supported result from the Robust patch proxy replaces the whole body below.
        if (result.isSupported) return result.result as SpannableStringBuilder
        val spannableStringBuilder = baseMessage.getSpan()
        // With INCLUSIVE_EXCLUSIVE, text later inserted at startIndex joins the clickable range
        // and text at endIndex does not; a start after end, or a range past the text length, makes
        // setSpan throw.
        spannableStringBuilder.setSpan(
            MessageClickableSpan(
                baseMessage,
                spanColor,
                clickableSpanListener
            ), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }
}

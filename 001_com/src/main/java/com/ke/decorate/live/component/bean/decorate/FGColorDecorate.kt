/*
 * Colors a range of a wrapped message: getSpan takes the builder from baseMessage.getSpan(), sets
 * a ForegroundColorSpan parsed from spanColor over startIndex..endIndex, and returns the same
 * builder for outer decorators. Before that, a supported result from the Robust patch proxy is
 * returned in place of the body.
 */
package com.ke.decorate.live.component.bean.decorate

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.ke.decorate.live.component.bean.BaseMessage
import com.ke.decorate.live.component.bean.DecorateMessage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * DESC : 前景色装饰器
 */
class FGColorDecorate(
    baseMessage: BaseMessage,
    var startIndex: Int = 0,
    var endIndex: Int = 0,
    var spanColor: String? = null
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
            12192,
            arrayOf<Class<*>>(),
            SpannableStringBuilder::class.java
        )
        if (result.isSupported) return result.result as SpannableStringBuilder
        val spannableStringBuilder = baseMessage.getSpan()
        // INCLUSIVE_EXCLUSIVE lets text inserted later at startIndex take the color while text at
        // endIndex stays uncolored; an unparsable spanColor makes parseColor throw.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor(spanColor)),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }
}

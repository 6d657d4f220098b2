/*
 * Inserts text into a wrapped message: getSpan takes the builder from baseMessage.getSpan(), puts
 * text at index, or appends it when index is negative, and returns the same builder; a supported
 * Robust patch proxy result replaces the body.
 */
package com.ke.decorate.live.component.bean.decorate

import android.text.SpannableStringBuilder

import com.ke.decorate.live.component.bean.BaseMessage
import com.ke.decorate.live.component.bean.DecorateMessage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * DESC : 插入文本装饰器
 */
class InsertTextDecorate(
    baseMessage: BaseMessage,
    var text: String?,
    var index: Int = 0,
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
            12194,
            arrayOf<Class<*>>(),
            SpannableStringBuilder::class.java
        )
        if (result.isSupported) return result.result as SpannableStringBuilder
        val spannableStringBuilder = baseMessage.getSpan()
        // a negative index appends the text at the end
        if (index >= 0) {
            // For "Hi" and text "@", index 0 gives "@Hi"; spans already set at or after index
            // shift right, and an index past the length makes insert throw.
            spannableStringBuilder.insert(index, text)
        } else {
            spannableStringBuilder.append(text)
        }
        return spannableStringBuilder
    }
}

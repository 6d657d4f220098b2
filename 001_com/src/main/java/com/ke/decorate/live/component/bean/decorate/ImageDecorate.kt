/*
 * Puts an image span over a range of a wrapped message: getSpan takes the builder from
 * baseMessage.getSpan(), sets the span that SpannableHelper.generateImageSpan builds from
 * bgDrawable over startIndex..endIndex, and returns the same builder so outer decorators can keep
 * adding to it. A supported Robust patch proxy result is returned instead of running the body.
 */
package com.ke.decorate.live.component.bean.decorate

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.ke.decorate.live.component.bean.BaseMessage
import com.ke.decorate.live.component.bean.DecorateMessage
import com.ke.decorate.live.component.helper.SpannableHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * DESC : 图片装饰器
 */
class ImageDecorate(
    baseMessage: BaseMessage,
    var bgDrawable: Drawable?,
    var startIndex: Int = 0,
    var endIndex: Int = 0,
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
            12193,
            arrayOf<Class<*>>(),
            SpannableStringBuilder::class.java
        )
        if (result.isSupported) return result.result as SpannableStringBuilder
        val spannableStringBuilder = baseMessage.getSpan()
        // setSpan rejects a zero-length EXCLUSIVE_EXCLUSIVE span, so startIndex must be below
        // endIndex; for example 0..1 covers the first character.
        spannableStringBuilder.setSpan(
            SpannableHelper.generateImageSpan(bgDrawable),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }
}

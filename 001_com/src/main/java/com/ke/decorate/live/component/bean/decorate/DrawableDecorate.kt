/*
 * Inserts a styled label into a wrapped message: getSpan takes the builder from
 * baseMessage.getSpan(), inserts text at index, then covers exactly the inserted characters with a
 * foreground-color span and a RoundedBackgroundSpan built from spanColor, textSize, bgDrawable and
 * paddingX. The builder is changed in place and returned, so spans that inner decorators set after
 * index shift right by the text length. The text and spanColor setters and getSpan each consult
 * the Robust patch proxy first and skip their own body when it reports a supported result.
 */
package com.ke.decorate.live.component.bean.decorate

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.ke.decorate.live.component.R
import com.ke.decorate.live.component.bean.BaseMessage
import com.ke.decorate.live.component.bean.DecorateMessage
import com.ke.decorate.live.component.widget.RoundedBackgroundSpan
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * DESC : 图片装饰器
 */
class DrawableDecorate(
    baseMessage: BaseMessage,
    var index: Int = 0,
    text: String,
    textSize: Int,
    var paddingX: Int,
    spanColor: String,
    var bgDrawable: Drawable?,
) : DecorateMessage(baseMessage) {
    var text: String = text
        set(value) {
            // When the patch result is supported, the field keeps its old value.
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    12190,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    var textSize: Int = textSize

    var spanColor: String = spanColor
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    12191,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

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
            12189,
            arrayOf<Class<*>>(),
            SpannableStringBuilder::class.java
        )
        if (result.isSupported) return result.result as SpannableStringBuilder
        val spannableStringBuilder = baseMessage.getSpan()
        // -1 means append at the end of the message
        if (index == -1) index = spannableStringBuilder.length
        // Example: for message "Hello" and text "VIP", index -1 becomes 5, giving "HelloVIP" with
        // both spans over 5..8; any other index outside 0..length makes insert throw.
        spannableStringBuilder.insert(index, this.text)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // spanColor must be a valid color such as #RRGGBB.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor(this.spanColor)),
            index,
            index + this.text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            RoundedBackgroundSpan(
                R.color.transparent,
                Color.parseColor(this.spanColor),
                textSize,
                bgDrawable,
                paddingX
            ),
            index,
            index + text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }
}

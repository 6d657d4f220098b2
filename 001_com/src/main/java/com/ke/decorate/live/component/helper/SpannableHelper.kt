package com.ke.decorate.live.component.helper

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Spans that the message decorators put into a message's text.
 */
object SpannableHelper {

    /**
     * The drawable as an image in the text, at its own size; no drawable shows as an empty image.
     */
    @JvmStatic
    fun generateImageSpan(drawable: Drawable?): ImageSpan {
        val image = drawable ?: ColorDrawable(0)
        image.setBounds(0, 0, image.intrinsicWidth.coerceAtLeast(0), image.intrinsicHeight.coerceAtLeast(0))
        return ImageSpan(image)
    }
}

package com.ke.decorate.live.component.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws its text (textSize px, in textColor) on a background that reaches paddingX beyond the
 * text on each side: bgDrawable where one is given, else a rounded rectangle in bgColor.
 */
class RoundedBackgroundSpan(
    private val bgColor: Int,
    private val textColor: Int,
    private val textSize: Int,
    private val bgDrawable: Drawable?,
    private val paddingX: Int
) : ReplacementSpan() {

    private fun textPaint(paint: Paint) = Paint(paint).also {
        it.textSize = textSize.toFloat()
        it.color = textColor
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return (textPaint(paint).measureText(text, start, end) + 2 * paddingX).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = getSize(paint, text, start, end, null)
        if (bgDrawable != null) {
            bgDrawable.setBounds(x.toInt(), top, x.toInt() + width, bottom)
            bgDrawable.draw(canvas)
        } else {
            val bg = Paint(paint).also { it.color = bgColor }
            val radius = (bottom - top) / 2f
            canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), radius, radius, bg)
        }
        canvas.drawText(text, start, end, x + paddingX, y.toFloat(), textPaint(paint))
    }
}

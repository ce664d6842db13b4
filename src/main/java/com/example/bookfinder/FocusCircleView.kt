/*
 * Draws a white, anti-aliased 5px outline circle of radius 50px centred on focusPoint, and draws
 * nothing while focusPoint is null.
 */
package com.example.bookfinder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

class FocusCircleView(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 5f
        isAntiAlias = true
    }

    /**
     * Setting this does not redraw by itself; the view must be invalidated for the circle to move.
     */
    var focusPoint: PointF? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        focusPoint?.let { point ->
            canvas.drawCircle(point.x, point.y, 50f, paint) // radius = 50px
        }
    }
}

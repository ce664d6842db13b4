/*
 * Draws red outlined rectangles over whatever sits beneath the view. setRects replaces the whole
 * list and requests a redraw, and drawEnabled can suppress drawing without clearing the list. On
 * construction, a single indexed task is scheduled on the main thread, and every pending task is
 * dropped when the view is detached.
 */
package com.example.bookfinder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads
import tasks.IndexedRunnable

class PointsOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @JvmField
    val paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 5f
        isAntiAlias = true
    }

    @JvmField
    var rects: List<RectF>? = null

    @JvmField
    var drawEnabled = true

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    init {
        // Posted once per instance on the main looper, running 500 ms after construction.
        handler.postDelayed(IndexedRunnable(1, this), 500)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token removes every pending callback and message, so the delayed task cannot run
        // after detachment.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawEnabled) { // Only draw the boxes if the drawing is enabled
            // With rects still null, the view draws nothing.
            rects?.forEach { rect ->
                canvas.drawRect(rect, paint)
            }
        }
    }

    fun setRects(newRects: List<RectF>) {
        rects = newRects
        // invalidate only schedules the redraw; onDraw runs later on the UI thread.
        invalidate()
    }


}

/*
 * Rotates a bitmap's top-left region with filtering. The region must fit inside the source or
 * createBitmap throws, and a turn of 90 or 270 degrees swaps the result's sides.
 */
package app.support

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapRotation {

    /** The first [width] x [height] pixels of [bitmap], turned by [degrees]. */
    fun rotate(bitmap: Bitmap, degrees: Int, width: Int, height: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }
}

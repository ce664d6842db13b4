/*
 * Per-frame metadata read through accessors: the tag bundle, the timestamp, the rotation in
 * degrees and a transform matrix.
 */
package app.vision

import android.graphics.Matrix

class FrameInfo(
    private val tagBundle: Any?,
    private val timestamp: Long,
    private val rotation: Int,
    val matrix: Matrix
) {
    fun tagBundle() = tagBundle

    fun timestamp() = timestamp

    fun rotationDegrees() = rotation
}

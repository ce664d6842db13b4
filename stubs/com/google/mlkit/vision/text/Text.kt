// Stand-in for the text-recognition library's result: the recognised lines, each with its text
// and its bounding box in the frame's pixels.
package com.google.mlkit.vision.text

import android.graphics.Rect

/**
 * Lines sit directly on the result here; ML Kit's Text reaches them through its text blocks.
 */
class Text(val lines: List<Line>) {
    class Line(val text: String, val boundingBox: Rect)
}

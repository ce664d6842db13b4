/*
 * Holds one recognizer input: either a bitmap, always at rotation 0, or a camera Image with a
 * caller-given size and rotation, so exactly one of the two is non-null. The Image constructor
 * accepts any rotation, so callers use checkRotation to limit it to quarter turns.
 */
package app.input

import android.graphics.Bitmap
import android.media.Image
import app.common.Checks

/** The recognizer's input: an upright bitmap, or a camera image with its rotation. */
class InputFrame private constructor(
    val bitmap: Bitmap?,
    val image: Image?,
    val width: Int,
    val height: Int,
    val rotation: Int
) {
    constructor(bitmap: Bitmap) : this(bitmap, null, bitmap.width, bitmap.height, 0)

    constructor(image: Image, width: Int, height: Int, rotation: Int) : this(null, image, width, height, rotation)

    companion object {
        fun checkRotation(degrees: Int) = Checks.checkArgument(
            "Invalid rotation. Only 0, 90, 180, 270 are supported currently.",
            degrees == 0 || degrees == 90 || degrees == 180 || degrees == 270
        )
    }
}

/*
 * All fields start at zero; a centred point has x and y of 0.5.
 */
package app.vision

/** A focus and metering point as a fraction of the preview's width and height. */
class MeteringPointData {
    var x = 0f
    var y = 0f
    var size = 0f
    var aspectRatio = 0f
}

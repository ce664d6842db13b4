/*
 * Copies the builder's point reference once, at construction.
 */
package app.vision

import vision.FocusMeteringActionBuilder

/** A request to focus and meter at [point]. */
class FocusMeteringAction(builder: FocusMeteringActionBuilder) {
    val point = builder.point
}

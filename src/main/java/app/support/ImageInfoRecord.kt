/*
 * Immutable image description that stores format and source as plain integers.
 */
package app.support

class ImageInfoRecord(
    val format: Int,
    val source: Int,
    val byteSize: Int,
    val height: Int,
    val width: Int,
    val durationMs: Long,
    val rotation: Int
)

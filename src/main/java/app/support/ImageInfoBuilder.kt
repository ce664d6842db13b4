/*
 * Mutable image description for a log event. Enum fields stay null and numbers stay zero until
 * set.
 */
package app.support

data class ImageInfoBuilder(
    var imageFormat: ImageFormatKind? = null,
    var imageSource: ImageSourceKind? = null,
    var byteSize: Int = 0,
    var height: Int = 0,
    var width: Int = 0,
    var durationMs: Long = 0,
    var rotation: Int = 0
)

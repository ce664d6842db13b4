/*
 * Enumerations naming image formats, input sources and logged event types.
 */
package app.support

enum class ImageFormatKind { UNKNOWN_FORMAT, BITMAP, YUV_420_888, YV12, NV16, NV21 }

enum class ImageSourceKind { BITMAP, BYTEARRAY, BYTEBUFFER, FILEPATH, ANDROID_MEDIA_IMAGE }

enum class LogEventKind { INPUT_IMAGE_CONSTRUCTION }

/*
 * build returns a copy, so later setter changes never alter a key that is already cached.
 */
package app.support

/** The options of a vision logger; build() gives a key that is equal for equal options. */
data class LoggerOptionsBuilder(
    var libraryName: String? = null,
    var enabled: Boolean = false,
    var fieldsSet: Byte = 0,
    var eventType: Int = 0
) {
    fun build() = copy()
}

/*
 * Process-wide set of API levels; registering a level twice keeps only one entry.
 */
package app.sdk

/** The API levels whose gated calls this device may make. */
object ApiLevels {
    val registered = HashSet<Int>()

    fun register(level: Int) {
        registered.add(level)
    }
}

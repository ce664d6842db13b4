/*
 * Reads library versions from classpath properties resources. Each answer, UNKNOWN included, is
 * memoised in a concurrent map that is shared through the single instance.
 */
package app.common

import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

/** A library's version, from the "version" of its /NAME.properties resource, or UNKNOWN. */
class VersionLookup {
    private val versions = ConcurrentHashMap<String, String>()

    fun versionOf(name: String): String = versions.getOrPut(name) {
        javaClass.getResourceAsStream("/$name.properties")?.use { Properties().apply { load(it) }.getProperty("version") }
            ?: "UNKNOWN"
    }

    companion object {
        val instance = VersionLookup()
    }
}

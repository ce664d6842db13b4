/*
 * Keys compare by equals and hashCode, so all TextOptions share one engine and equal
 * LoggerOptionsBuilder copies share one logger. Lookup and creation hold the map's lock, so
 * concurrent first gets for an equal key build the value only once.
 */
package app.cache

import app.options.TextOptions
import app.support.LoggerOptionsBuilder
import app.support.VisionLogger
import app.text.RecognizerEngine

/** Creates one value per key on first get: kind 1 a VisionLogger, kind 2 a RecognizerEngine. */
class LazyMap(
    private val kind: Int
) {
    private val values = HashMap<Any, Any>()

    fun get(key: Any): Any = synchronized(values) {
        values.getOrPut(key) {
            when (kind) {
                1 -> VisionLogger(key as LoggerOptionsBuilder)
                else -> RecognizerEngine(key as TextOptions)
            }
        }
    }
}

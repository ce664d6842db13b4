/*
 * Process-wide registry built once, holding a single RecognizerFactory. Asking get for any other
 * class throws NoSuchElementException from getValue.
 */
package app.components

import app.text.RecognizerFactory

/** The registry of the app's shared components, by type. */
class ComponentContext private constructor() {
    private val components = mapOf<Class<*>, Any>(RecognizerFactory::class.java to RecognizerFactory())

    fun get(type: Class<*>): Any = components.getValue(type)

    companion object {
        private val instance = ComponentContext()

        fun instance() = instance
    }
}

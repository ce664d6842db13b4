/*
 * Handle a caller keeps for one registered result callback, generic in the launch input type I.
 */
package activity.result

abstract class ActivityResultLauncher<I> {
    /** Drops the registration, so no later result reaches its callback. */
    abstract fun unregister()
}

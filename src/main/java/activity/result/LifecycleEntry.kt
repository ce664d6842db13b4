package activity.result

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

class LifecycleEntry(
    val lifecycle: Lifecycle
) {
    /**
     * Observers added for this key. unregister passes each one to lifecycle.removeObserver, then clears the
     * list.
     */
    val observers = ArrayList<LifecycleObserver>()
}

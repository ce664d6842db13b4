package activity.result

import androidx.lifecycle.o_2
import androidx.lifecycle.s_2

class LifecycleEntry(
    val lifecycle: o_2
) {
    /**
     * Observers added for this key. unregister passes each one to lifecycle.c, then clears the
     * list.
     */
    val observers = ArrayList<s_2>()
}

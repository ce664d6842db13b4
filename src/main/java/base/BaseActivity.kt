/*
 * Routes activity results through a registry inside the activity. launch first asks the contract
 * for an immediate answer and starts a real activity only when there is none. onActivityResult
 * lets the registry claim its own request codes before the platform sees them.
 */
package base

import activity.result.ActivityResultRegistry
import android.app.Activity
import android.content.Intent
import contract.ResultContract

/** The activities' base: joins their results to [activityResultRegistry]. */
open class BaseActivity : Activity() {

    val activityResultRegistry = object : ActivityResultRegistry() {
        override fun launch(requestCode: Int, contract: ResultContract<Any?, Any?>, intent: Intent?) {
            // getValue throws for a code that no registration issued, so a key must be registered
            // before it can be launched.
            val key = requestCodeToKey.getValue(requestCode)
            registeredKeys.add(key)
            val synchronousResult = contract.getSynchronousResult(this@BaseActivity, intent)
            if (synchronousResult == null) {
                startActivityForResult(contract.createIntent(this@BaseActivity, intent), requestCode)
            } else {
                // Delivered at once when a callback waits, or kept until one registers.
                val callbackEntry = callbacksByKey.get(key)
                if (callbackEntry == null) {
                    pendingResults.put(key, synchronousResult.value)
                } else if (registeredKeys.remove(key)) {
                    callbackEntry.callback.onActivityResult(synchronousResult.value)
                }
            }
        }
    }

    /** The registry gets each result first; only the codes it never issued reach the activity. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!activityResultRegistry.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

/*
 * Maps string keys to random request codes, keeps one callback per key, and routes incoming
 * results to those callbacks. register assigns a code once per key and stores the callback with
 * its contract. It then at once delivers any result already held for that key, whether parsed in
 * pendingResults or raw in pendingResultBundle. onActivityResult finds the key by request code and
 * calls the callback only while the key is in registeredKeys. Otherwise it keeps the raw result in
 * the bundle for a later register. RegistrationHandle.unregister clears these maps again.
 */
package activity.result

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import bundles.BundleReader
import contract.ResultContract
import kotlin.random.Random

abstract class ActivityResultRegistry {
    val requestCodeToKey = LinkedHashMap<Int, String>()
    val keyToRequestCode = LinkedHashMap<String, Int>()
    val lifecycleEntries = LinkedHashMap<String, LifecycleEntry>()
    val registeredKeys = ArrayList<String>()

    /**
     * Marked transient, so Java serialization skips the callbacks while the other maps are kept.
     */
    @Transient
    val callbacksByKey = LinkedHashMap<String, CallbackEntry>()
    val pendingResults = LinkedHashMap<String, Any?>()
    val pendingResultBundle = Bundle()

    abstract fun launch(requestCode: Int, contract: ResultContract<Any?, Any?>, intent: Intent?)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns false for request codes this registry never assigned.
        val key = requestCodeToKey.get(requestCode)

        if (key == null) {
            return false
        }

        val callbackAndContract = callbacksByKey.get(key)
        if (callbackAndContract?.callback != null && key in registeredKeys) {
            callbackAndContract.callback.onActivityResult(
                callbackAndContract.contract.parseResult(resultCode, data)
            )
            // Dropping the key means a second result with the same code is stored, not delivered,
            // until the key is in registeredKeys again.
            registeredKeys.remove(key)
            return true
        }
        // No active callback: keep the raw result until one registers
        pendingResults.remove(key)
        val activityResult = ActivityResult(resultCode, data)
        pendingResultBundle.putParcelable(key, activityResult)
        return true
    }

    fun <I, O> register(
        key: String,
        contract: ResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): RegistrationHandle {
        // A key keeps its first request code across repeated register calls.
        if (keyToRequestCode.get(key) == null) {
            // nextInt(2147418112) gives 0..2147418111, so adding 65536 gives codes from 65536 up
            // to 2147483647, Int.MAX_VALUE. A code already in use is skipped by drawing again.
            val requestCode = generateSequence { Random.nextInt(2147418112) + 65536 }.first { it !in requestCodeToKey }
            requestCodeToKey.put(requestCode, key)
            keyToRequestCode.put(key, requestCode)
        }

        @Suppress("UNCHECKED_CAST")
        callbacksByKey.put(key, CallbackEntry(callback as ActivityResultCallback<Any?>, contract as ResultContract<Any?, Any?>))

        if (pendingResults.containsKey(key)) {
            @Suppress("UNCHECKED_CAST")
            val pendingResult: O = pendingResults.get(key) as O
            // It is removed before the callback runs, so each parsed result is delivered once.
            pendingResults.remove(key)
            callback.onActivityResult(pendingResult)
        }

        // API 34 and above use the typed BundleReader read; older levels use the deprecated getter
        // with a safe cast, which yields null for a value that is not an ActivityResult.
        val pendingIntentResult: ActivityResult? =
            if (Build.VERSION.SDK_INT >= 34) {
                BundleReader.getParcelable(pendingResultBundle, key, ActivityResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                pendingResultBundle.getParcelable<Parcelable>(key)
                    as? ActivityResult
            }

        if (pendingIntentResult != null) {
            // Removing it before parsing means each raw result reaches a callback only once.
            pendingResultBundle.remove(key)
            callback.onActivityResult(contract.parseResult(pendingIntentResult.resultCode, pendingIntentResult.data))
        }

        return RegistrationHandle(this, key, contract as ResultContract<Any?, Any?>)
    }

    companion object RegistryCompanion {
    }
}

/*
 * Undoes one key's registration in its ActivityResultRegistry. unregister drops the callback and
 * logs and discards any result still held for the key. It also detaches and forgets the lifecycle
 * observers recorded for the key.
 */
package activity.result

import android.os.Build
import android.os.Parcelable
import android.util.Log
import bundles.BundleReader
import contract.ResultContract

class RegistrationHandle(val registry: ActivityResultRegistry, val key: String, val contract: ResultContract<Any?, Any?>) :
  ActivityResultLauncher<Any?>() {

  override fun unregister() {
    with(registry) {
      // The request-code mapping is kept while the key is still in registeredKeys, so a result for
      // an outstanding launch can still be matched and stored.
      if (key !in registeredKeys) {
        keyToRequestCode.remove(key)?.let { requestCode -> requestCodeToKey.remove(requestCode) }
      }
      callbacksByKey.remove(key)
      if (pendingResults.containsKey(key)) {
        Log.w(
          "ActivityResultRegistry",
          "Dropping pending result for request $key: ${pendingResults.get(key)}"
        )
        pendingResults.remove(key)
      }

      if (pendingResultBundle.containsKey(key)) {
        // The saved result is read only so the warning can name it.
        val savedResult: ActivityResult? =
          if (Build.VERSION.SDK_INT >= 34) {
            BundleReader.getParcelable(
              pendingResultBundle,
              key,
              ActivityResult::class.java
            )
          } else {
            (
              @Suppress("DEPRECATION")
              pendingResultBundle.getParcelable<Parcelable>(key)
                as? ActivityResult
              )
          }

        Log.w(
          "ActivityResultRegistry",
          "Dropping pending result for request $key: $savedResult"
        )
        pendingResultBundle.remove(key)
      }
      // Observers are removed from their lifecycle first, then the list is cleared and the key's
      // entry is dropped.
      lifecycleEntries.get(key)?.let { lifecycleEntry ->
        val observers = lifecycleEntry.observers
        for (observer in observers) {
          lifecycleEntry.lifecycle.removeObserver(observer)
        }
        observers.clear()
        lifecycleEntries.remove(key)
      }
    }
  }
}

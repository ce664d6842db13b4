/*
 * Writes a failed recognition to the Android log as a warning, stack trace included.
 */
package app.failures

import android.util.Log

class FailureLogger(val kind: Int) {

    fun onFailure(e: Exception) {
        Log.w("TextRecognition", "Text recognition failed", e)
    }
}

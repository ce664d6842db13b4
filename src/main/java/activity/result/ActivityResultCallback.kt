/*
 * Receives one result of type O when a registered activity request is answered.
 */
package activity.result

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

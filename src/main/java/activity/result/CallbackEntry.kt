/*
 * Pairs a callback with the contract that parses raw results for it.
 */
package activity.result

import contract.ResultContract

class CallbackEntry
constructor(
    val callback: ActivityResultCallback<Any?>,
    val contract: ResultContract<Any?, Any?>
)

/*
 * One Parcelable.Creator class serves two types chosen by kind, and any kind other than 9 builds
 * an IntentSenderRequest. newArray creates arrays of the matching element type rather than of Any.
 */
package parcel

import activity.result.ActivityResult
import activity.result.IntentSenderRequest
import android.os.Parcel
import android.os.Parcelable

/** Kind 9 creates [ActivityResult]s and kind 10 [IntentSenderRequest]s. */
class ParcelCreator(
    private val kind: Int
) : Parcelable.Creator<Any> {

    override fun createFromParcel(source: Parcel): Any = when (kind) {
        9 -> ActivityResult(source)
        else -> IntentSenderRequest(source)
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        9 -> arrayOfNulls<ActivityResult>(size)
        else -> arrayOfNulls<IntentSenderRequest>(size)
    }
}

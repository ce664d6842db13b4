/*
 * Holds an IntentSender with an optional fill-in Intent and two flag ints, and writes them to a
 * Parcel. The Parcel constructor reads the four fields back in the order writeToParcel writes
 * them. When the sender reads back as null, the !! throws.
 */
package activity.result

import parcel.ParcelCreator
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
    val intentSender: IntentSender,
    val fillInIntent: Intent? = null,
    val flagsMask: Int = 0,
    val flagsValues: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        // writeParcelable accepts null, which is how a missing fillInIntent is stored.
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    /**
     * Each readParcelable is given the class loader of the type it expects.
     */
    constructor(inParcel: Parcel) : this(
        inParcel.readParcelable(IntentSender::class.java.classLoader)!!,
        inParcel.readParcelable(Intent::class.java.classLoader),
        inParcel.readInt(),
        inParcel.readInt()
    )

    companion object IntentSenderRequestCompanion{
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            ParcelCreator(10) as Parcelable.Creator<IntentSenderRequest>
    }
}

/*
 * Wraps an activity's result code and optional Intent so they can be written to and rebuilt from a
 * Parcel. writeToParcel stores the code, then a 0/1 presence flag, then the Intent. The Parcel
 * constructor reads the same fields in the same order, so the two must change together. toString
 * prints the two standard codes by name and any other code as a number.
 */
package activity.result

import parcel.ParcelCreator
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult(
    val resultCode: Int,
    val data: Intent?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // RESULT_OK is -1 and RESULT_CANCELED is 0, so a code of 1 prints as "1".
        val code = when (resultCode) {
            RESULT_OK -> "RESULT_OK"
            RESULT_CANCELED -> "RESULT_CANCELED"
            else -> resultCode.toString()
        }
        return "ActivityResult{" +
            "resultCode=" + code +
            ", data=" + data +
            '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // The flag tells the reader whether Intent data follows; 0 stands for a null Intent.
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
    }

    /**
     * The argument reads run in order: first the code, then the flag, then the Intent only if the
     * flag is not 0.
     */
    constructor(inParcel: Parcel) : this(
        inParcel.readInt(),
        if (inParcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(inParcel)
    )

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = ParcelCreator(9) as Parcelable.Creator<ActivityResult>
    }
}

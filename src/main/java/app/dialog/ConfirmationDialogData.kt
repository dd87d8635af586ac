/*
 * Carries four Int values for a confirmation dialog and writes them to a Parcel so they can travel
 * inside a Bundle.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable

data class ConfirmationDialogData(
    val title: Int,
    val message: Int,
    val positiveButton: Int,
    val negativeButton: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        dest.writeInt(message)
        dest.writeInt(positiveButton)
        dest.writeInt(negativeButton)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmationDialogData> {
            // Reads the four Ints by position, so this order must match writeToParcel exactly or
            // the fields would be swapped.
            override fun createFromParcel(parcel: Parcel) = ConfirmationDialogData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            // Parcelable.Creator requires this; every slot of the new array starts as null.
            override fun newArray(size: Int): Array<ConfirmationDialogData?> = arrayOfNulls(size)
        }
    }
}

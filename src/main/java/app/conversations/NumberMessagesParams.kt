/*
 * Parcelable parameters: a flag that defaults to true and an optional status string. The flag is
 * parcelled as 1 or 0, and CREATOR reads both values back in the order writeToParcel writes them.
 */
package app.conversations

import android.os.Parcel
import android.os.Parcelable

data class NumberMessagesParams @JvmOverloads constructor(
    val shouldCheckNativeRateAppDisplay: Boolean = true,
    val status: String? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<NumberMessagesParams> {
            override fun createFromParcel(parcel: Parcel) = NumberMessagesParams(parcel.readInt() != 0, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<NumberMessagesParams>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (shouldCheckNativeRateAppDisplay) 1 else 0)
        dest.writeString(status)
    }
}

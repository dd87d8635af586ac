/*
 * Carries a country name, a country code and an optional trial-day count to a number-group screen
 * as a Parcelable. The two strings are written first, then the nullable count is written as a
 * presence flag that may be followed by the value. The Creator reads them back in that exact
 * order.
 */
package com.alleren.base.core.app.navigation.arguments

import android.os.Parcel
import android.os.Parcelable

data class SelectNumberGroupViewTypeArgument(
    val countryName: String,
    val countryCode: String,
    val trialDays: Int?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryName)
        dest.writeString(countryCode)
        // A 0 marker stands for no trial days; 1 is followed by the value
        trialDays.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

    class Creator : Parcelable.Creator<SelectNumberGroupViewTypeArgument> {
        override fun createFromParcel(parcel: Parcel): SelectNumberGroupViewTypeArgument {
            // The flag is read first, and the second readInt runs only when the flag is non-zero.
            // For example, a stored 1 followed by 14 gives trialDays 14, while a stored 0 gives
            // null and leaves no further int to read.
            return SelectNumberGroupViewTypeArgument(
                countryName = parcel.readString()!!,
                countryCode = parcel.readString()!!,
                trialDays = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SelectNumberGroupViewTypeArgument?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectNumberGroupViewTypeArgument> = Creator()
    }
}

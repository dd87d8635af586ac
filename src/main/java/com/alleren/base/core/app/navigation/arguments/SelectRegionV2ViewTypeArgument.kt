/*
 * Carries the region-selection screen's country, number group and feature flags as a Parcelable so
 * they can travel as a navigation argument. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order, with booleans stored as 0/1 ints and the nullable trial days
 * preceded by a presence flag. Android rebuilds the object through the CREATOR field.
 */
package com.alleren.base.core.app.navigation.arguments

import android.os.Parcel
import android.os.Parcelable

data class SelectRegionV2ViewTypeArgument(
    val countryName: String,
    val countryCode: String,
    val numberGroupId: String,
    val hasLocationSearch: Boolean,
    val trialDays: Int?,
    val isIdVerificationRequired: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryName)
        dest.writeString(countryCode)
        dest.writeString(numberGroupId)
        dest.writeInt(if (hasLocationSearch) 1 else 0)
        // A missing value is written as a single 0, a present one as 1 followed by the value
        if (trialDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(trialDays)
        }
        dest.writeInt(if (isIdVerificationRequired) 1 else 0)
    }

    class Creator : Parcelable.Creator<SelectRegionV2ViewTypeArgument> {
        override fun createFromParcel(parcel: Parcel): SelectRegionV2ViewTypeArgument {
            // Each of the three strings is forced non-null, so a parcel holding a null string at
            // any of these positions throws.
            val countryName = parcel.readString()!!
            val countryCode = parcel.readString()!!
            val numberGroupId = parcel.readString()!!
            val hasLocationSearch = parcel.readInt() != 0
            // Reads the presence flag written before trialDays: for example, 1 then 14 yields 14,
            // and a lone 0 yields null without consuming another int.
            val hasTrialDays = parcel.readInt() != 0
            val trialDays: Int? =
                if (hasTrialDays) {
                    parcel.readInt()
                } else {
                    null
                }
            val isIdVerificationRequired = parcel.readInt() != 0
            return SelectRegionV2ViewTypeArgument(
                countryName,
                countryCode,
                numberGroupId,
                hasLocationSearch,
                trialDays,
                isIdVerificationRequired
            )
        }

        override fun newArray(size: Int): Array<SelectRegionV2ViewTypeArgument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectRegionV2ViewTypeArgument> = Creator()
    }
}

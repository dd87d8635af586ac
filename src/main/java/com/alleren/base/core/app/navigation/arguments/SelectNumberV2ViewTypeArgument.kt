/*
 * Carries four kinds of selection arguments that share a country code, a number group id, a
 * country name, an optional trial-day count and an ID-verification flag, with each kind adding its
 * own fields. Each subclass writes itself to a Parcel by hand, and its CREATOR reads the same
 * values back in exactly the same order. A Parcel has no field names, so any change to one side
 * must be matched on the other. Nullable trial days travel as a presence int followed by the
 * value, and the boolean travels as a 0 or 1 int.
 */
package com.alleren.base.core.app.navigation.arguments

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, a when over this type can be exhaustive. The abstract properties are the shared
 * fields every variant must supply and serialize first.
 */
sealed class SelectNumberV2ViewTypeArgument : Parcelable {
    abstract val countryCode: String
    abstract val numberGroupId: String
    abstract val countryName: String
    /**
     * Null means no trial value. It is encoded as a presence flag rather than a sentinel, so any
     * Int, including 0, survives the round trip.
     */
    abstract val trialDays: Int?
    abstract val isIdVerificationRequired: Boolean

    data class CountryCodeAndNumberGroup(
        override val countryCode: String,
        override val numberGroupId: String,
        override val countryName: String,
        override val trialDays: Int? = null,
        override val isIdVerificationRequired: Boolean
    ) : SelectNumberV2ViewTypeArgument() {
        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(countryCode)
            dest.writeString(numberGroupId)
            dest.writeString(countryName)
            // Nullable value: presence flag followed by the value itself
            val days = trialDays
            // For trialDays = 7 this writes 1 then 7. For null it writes only 0, so the reader
            // must consume the second int only after seeing a nonzero flag.
            if (days == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(days)
            }
            // Written as 1 or 0, and read back as true for any nonzero int.
            dest.writeInt(if (isIdVerificationRequired) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CountryCodeAndNumberGroup> {
                // Kotlin evaluates the arguments left to right, which keeps the reads in write
                // order: the presence flag is read before the optional day count. The !! throws if
                // the parcel holds null where writeToParcel wrote a non-null string.
                override fun createFromParcel(parcel: Parcel) = CountryCodeAndNumberGroup(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0
                )

                // Called by the framework when it needs a typed array of this Parcelable.
                override fun newArray(size: Int) = arrayOfNulls<CountryCodeAndNumberGroup>(size)
            }
        }
    }

    data class AreaCode(
        override val countryCode: String,
        override val numberGroupId: String,
        override val countryName: String,
        override val trialDays: Int? = null,
        override val isIdVerificationRequired: Boolean,
        val areaCode: String,
        val areaName: String,
    ) : SelectNumberV2ViewTypeArgument() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(countryCode)
            dest.writeString(numberGroupId)
            dest.writeString(countryName)
            // Nullable value: presence flag followed by the value itself
            val days = trialDays
            if (days == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(days)
            }
            dest.writeInt(if (isIdVerificationRequired) 1 else 0)
            // The area fields come after the shared ones, so the CREATOR reads them last, areaCode
            // before areaName.
            dest.writeString(areaCode)
            dest.writeString(areaName)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AreaCode> {
                // Reads the shared fields in the same order as the other variants, then the two
                // area strings.
                override fun createFromParcel(parcel: Parcel) = AreaCode(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                // Supplies the typed array the framework asks for.
                override fun newArray(size: Int) = arrayOfNulls<AreaCode>(size)
            }
        }
    }

    data class LatLon(
        override val countryCode: String,
        override val numberGroupId: String,
        override val countryName: String,
        override val trialDays: Int? = null,
        override val isIdVerificationRequired: Boolean,
        val lat: Double,
        val lon: Double,
    ) : SelectNumberV2ViewTypeArgument() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(countryCode)
            dest.writeString(numberGroupId)
            dest.writeString(countryName)
            // Nullable value: presence flag followed by the value itself
            val days = trialDays
            if (days == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(days)
            }
            dest.writeInt(if (isIdVerificationRequired) 1 else 0)
            // Both coordinates are written as raw doubles, lat first, so readDouble must take them
            // in that same order.
            dest.writeDouble(lat)
            dest.writeDouble(lon)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LatLon> {
                // Reads the shared fields, then lat and lon as the last two doubles.
                override fun createFromParcel(parcel: Parcel) = LatLon(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readDouble(),
                    parcel.readDouble(),
                )

                // Supplies the typed array the framework asks for.
                override fun newArray(size: Int) = arrayOfNulls<LatLon>(size)
            }
        }
    }

    data class Location(
        override val countryCode: String,
        override val numberGroupId: String,
        override val countryName: String,
        override val trialDays: Int? = null,
        override val isIdVerificationRequired: Boolean,
        val location: String
    ) : SelectNumberV2ViewTypeArgument() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(countryCode)
            dest.writeString(numberGroupId)
            dest.writeString(countryName)
            // Nullable value: presence flag followed by the value itself
            val days = trialDays
            if (days == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(days)
            }
            dest.writeInt(if (isIdVerificationRequired) 1 else 0)
            // The single extra string follows the shared fields.
            dest.writeString(location)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Location> {
                // The last readString maps to location, matching the final write in writeToParcel.
                override fun createFromParcel(parcel: Parcel) = Location(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                )

                // Supplies the typed array the framework asks for.
                override fun newArray(size: Int) = arrayOfNulls<Location>(size)
            }
        }
    }
}

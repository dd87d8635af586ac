/*
 * Carries the package chooser's input across a Parcel as plain strings, ints and booleans, and
 * converts to and from the shared ChoosePackageParametersV2 type. toViewTypeArguments flattens the
 * shared parameters before navigation, and toShared rebuilds them on the receiving side.
 * writeToParcel and CREATOR must write and read the same fields in the same order.
 */
package com.alleren.base.core.app.navigation.arguments

import android.os.Parcel
import android.os.Parcelable
import app.numbers.CountryInfo
import app.purchases.capability.CountryCapabilities
import app.trial.TrialEligibility2
import packages.ChoosePackageParametersV2
import packages.PackageListType

/**
 * Navigation argument of the package chooser: the chosen number, its group and country, what the
 * country's numbers can do, the trial length and whether ID verification is required.
 */
data class ChoosePackageV2ViewTypeArgument(
    val selectionType: String,
    val number: String,
    val sms: Boolean,
    val mms: Boolean,
    val voice: Boolean,
    val numberGroupId: String,
    val trialDays: Int?,
    val countryCode: String,
    val countryName: String,
    val isIdVerificationRequired: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectionType)
        dest.writeString(number)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero int
        // as true.
        dest.writeInt(if (sms) 1 else 0)
        dest.writeInt(if (mms) 1 else 0)
        dest.writeInt(if (voice) 1 else 0)
        dest.writeString(numberGroupId)
        // presence flag, then the value
        val days = trialDays
        // For example, null writes just 0, while 14 days writes 1 and then 14. The reader consumes
        // a second int only after it sees the 1.
        if (days == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(days)
        }
        dest.writeString(countryCode)
        dest.writeString(countryName)
        dest.writeInt(if (isIdVerificationRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChoosePackageV2ViewTypeArgument> {
            // Reads mirror writeToParcel field by field.
            override fun createFromParcel(parcel: Parcel) = ChoosePackageV2ViewTypeArgument(
                selectionType = parcel.readString()!!,
                number = parcel.readString()!!,
                sms = parcel.readInt() != 0,
                mms = parcel.readInt() != 0,
                voice = parcel.readInt() != 0,
                numberGroupId = parcel.readString()!!,
                trialDays = if (parcel.readInt() != 0) parcel.readInt() else null,
                countryCode = parcel.readString()!!,
                countryName = parcel.readString()!!,
                isIdVerificationRequired = parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<ChoosePackageV2ViewTypeArgument>(size)
        }
    }
}

/**
 * Flattens the shared parameters: the enum becomes its constant name, the capabilities become
 * three booleans, and a missing trial eligibility becomes a null day count.
 */
fun ChoosePackageParametersV2.toViewTypeArguments(): ChoosePackageV2ViewTypeArgument =
    ChoosePackageV2ViewTypeArgument(
        selectionType = selectionType.name,
        number = number,
        sms = capabilities.sms,
        mms = capabilities.mms,
        voice = capabilities.voice,
        numberGroupId = numberGroupId,
        trialDays = trialEligibility?.totalTrialDays,
        countryCode = countryInfo.countryCode,
        countryName = countryInfo.countryName,
        isIdVerificationRequired = isIdVerificationRequired,
    )

/**
 * Rebuilds the shared parameters. valueOf throws IllegalArgumentException if selectionType is not
 * the name of a PackageListType constant. The trial eligibility is recreated from its day count
 * alone.
 */
fun ChoosePackageV2ViewTypeArgument.toShared(): ChoosePackageParametersV2 =
    ChoosePackageParametersV2(
        selectionType = PackageListType.valueOf(selectionType),
        number = number,
        capabilities = CountryCapabilities(sms, mms, voice),
        numberGroupId = numberGroupId,
        trialEligibility = trialDays?.let { TrialEligibility2(it) },
        countryInfo = CountryInfo(countryCode, countryName),
        isIdVerificationRequired = isIdVerificationRequired,
    )

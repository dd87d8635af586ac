/*
 * Carries the registration type, email and secondary-registration flag between screens as a
 * Parcelable. writeToParcel stores each field in a fixed order, and the nested Creator reads them
 * back in that same order. The enum travels as its name and the flag travels as an int.
 */
package com.alleren.base.core.app.navigation.arguments

import android.os.Parcel
import android.os.Parcelable
import authentication.RegistrationType

data class EmailRegistrationViewTypeArgument(
    val registrationType: RegistrationType,
    val email: String,
    val isSecondaryRegistrationType: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel, or each read takes the wrong value from the
     * Parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(registrationType.name)
        dest.writeString(email)
        dest.writeInt((if (isSecondaryRegistrationType) 1 else 0))
    }

    class Creator : Parcelable.Creator<EmailRegistrationViewTypeArgument> {
        /**
         * valueOf rebuilds the enum from its stored name and throws if no RegistrationType
         * constant has that name. A null string fails at the !!, and any non-zero int becomes
         * true.
         */
        override fun createFromParcel(parcel: Parcel): EmailRegistrationViewTypeArgument {
            return EmailRegistrationViewTypeArgument(
                registrationType = RegistrationType.valueOf(parcel.readString()!!),
                email = parcel.readString()!!,
                isSecondaryRegistrationType = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EmailRegistrationViewTypeArgument?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailRegistrationViewTypeArgument> = Creator()
    }
}

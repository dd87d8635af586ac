/*
 * Wraps a single email address as a Parcelable for passing to a screen. writeToParcel stores just
 * the email string, and the nested Creator restores it from the same position.
 */
package com.alleren.base.core.app.navigation.arguments

import android.os.Parcel
import android.os.Parcelable

data class ResetPasswordViewTypeArgument(
    val email: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
    }

    class Creator : Parcelable.Creator<ResetPasswordViewTypeArgument> {
        /**
         * If the Parcel yields a null string, the !! throws instead of building an argument with a
         * missing email.
         */
        override fun createFromParcel(parcel: Parcel): ResetPasswordViewTypeArgument {
            return ResetPasswordViewTypeArgument(
                email = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ResetPasswordViewTypeArgument?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetPasswordViewTypeArgument> = Creator()
    }
}

/*
 * Carries one string through a Parcel, so the token survives being passed between screens.
 */
package com.alleren.base.core.app.navigation.arguments

import android.os.Parcel
import android.os.Parcelable

/**
 * Navigation argument of the change-password screen: the password-reset token from the link.
 */
data class ChangePasswordViewTypeArgument(
    val token: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangePasswordViewTypeArgument> {
            // Reads back the one string writeToParcel wrote. The !! throws if the parcel holds
            // null there, which a token written by this class never is.
            override fun createFromParcel(parcel: Parcel) = ChangePasswordViewTypeArgument(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ChangePasswordViewTypeArgument>(size)
        }
    }
}

/*
 * Passes an email address and a verification flow type between screens as a Parcelable.
 * writeToParcel stores the email and then the enum's name, and the nested Creator reads them back
 * in that order.
 */
package com.alleren.base.core.app.navigation.arguments

import android.os.Parcel
import android.os.Parcelable
import com.alleren.shared.registration.emailverification.EmailVerificationFlowType

data class EmailVerificationViewTypeArgument(
    val email: String,
    val flowType: EmailVerificationFlowType,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(flowType.name)
    }

    class Creator : Parcelable.Creator<EmailVerificationViewTypeArgument> {
        /**
         * Reads must follow the write order of email, then flow name. valueOf throws when the
         * stored name matches no EmailVerificationFlowType constant, and a null string fails at
         * !!.
         */
        override fun createFromParcel(parcel: Parcel): EmailVerificationViewTypeArgument {
            return EmailVerificationViewTypeArgument(
                email = parcel.readString()!!,
                flowType = EmailVerificationFlowType.valueOf(parcel.readString()!!),
            )

        }

        override fun newArray(size: Int): Array<EmailVerificationViewTypeArgument?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailVerificationViewTypeArgument> = Creator()
    }
}

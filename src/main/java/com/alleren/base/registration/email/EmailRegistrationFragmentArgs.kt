/*
 * Converts the screen's argument to and from a Bundle: toBundle stores it under KEY, and
 * fromBundle reads it back and fails loudly when it is missing or null.
 */
package com.alleren.base.registration.email

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.alleren.base.core.app.navigation.arguments.EmailRegistrationViewTypeArgument

/**
 * The email sign-up / log-in screen's one required argument, read from the destination's
 * arguments under "EmailRegistrationFragmentArgs".
 */
data class EmailRegistrationFragmentArgs(val argument: EmailRegistrationViewTypeArgument) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY, argument) }

    companion object {
        private const val KEY = "EmailRegistrationFragmentArgs"

        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailRegistrationFragmentArgs {
            // Sets the class loader so the Parcelable can be unmarshalled with a class from this
            // app.
            bundle.classLoader = EmailRegistrationFragmentArgs::class.java.classLoader
            // A missing key and a null value get different messages, and both throw
            // IllegalArgumentException, require included.
            require(bundle.containsKey(KEY)) {
                "Required argument \"$KEY\" is missing and does not have an android:defaultValue"
            }
            val argument = BundleCompat.getParcelable(bundle, KEY, EmailRegistrationViewTypeArgument::class.java)
                ?: throw IllegalArgumentException("Argument \"$KEY\" is marked as non-null but was passed a null value.")
            return EmailRegistrationFragmentArgs(argument)
        }
    }
}

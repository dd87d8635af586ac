/*
 * Reads the email verification screen's single required navigation argument out of a Bundle and
 * keeps it in a map, giving value equality, hashing and a string form over that one entry. The
 * constructor is private, so fromBundle builds every instance, and it throws on a missing key or a
 * null value, so instances built this way hold a non-null value.
 */
package app.verification;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alleren.base.core.app.navigation.arguments.EmailVerificationViewTypeArgument;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class EmailVerificationFragmentArgs implements NavArgs {

    /**
     * Keyed by the argument name; fromBundle puts at most one entry into it.
     */
    private final HashMap arguments = new HashMap();

    private EmailVerificationFragmentArgs() {
    }

    @NonNull
    public static EmailVerificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        EmailVerificationFragmentArgs emailVerificationFragmentArgs = new EmailVerificationFragmentArgs();
        // Set so the Bundle uses this app's class loader to rebuild a Parcelable or Serializable
        // value before get reads it.
        bundle.setClassLoader(EmailVerificationFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("EmailVerificationFragmentArgs")) {
            // Both tests check the class itself, so the result is the same for every call; the
            // else branch runs only if EmailVerificationViewTypeArgument implements neither
            // interface.
            if (Parcelable.class.isAssignableFrom(EmailVerificationViewTypeArgument.class) ||
                Serializable.class.isAssignableFrom(EmailVerificationViewTypeArgument.class)) {
                EmailVerificationViewTypeArgument value =
                    (EmailVerificationViewTypeArgument) bundle.get("EmailVerificationFragmentArgs");
                if (value == null) {
                    throw new IllegalArgumentException(
                        "Argument \"EmailVerificationFragmentArgs\" is marked as non-null but was passed a null value.");
                }
                emailVerificationFragmentArgs.arguments.put("EmailVerificationFragmentArgs", value);
            } else {
                throw new UnsupportedOperationException(
                    EmailVerificationViewTypeArgument.class.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException(
                "Required argument \"EmailVerificationFragmentArgs\" is missing and does not have an android:defaultValue");
        }
        return emailVerificationFragmentArgs;
    }

    public EmailVerificationViewTypeArgument getEmailVerificationFragmentArgs() {
        return (EmailVerificationViewTypeArgument) arguments.get("EmailVerificationFragmentArgs");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        EmailVerificationFragmentArgs that = (EmailVerificationFragmentArgs) object;
        // A key present on one side only means the two are not equal, before any values are
        // compared.
        if (arguments.containsKey("EmailVerificationFragmentArgs") !=
            that.arguments.containsKey("EmailVerificationFragmentArgs")) {
            return false;
        }
        // Null-safe value comparison in which two null values count as equal.
        return getEmailVerificationFragmentArgs() != null
               ? getEmailVerificationFragmentArgs().equals(that.getEmailVerificationFragmentArgs())
               : that.getEmailVerificationFragmentArgs() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and adds 31 times that plus the value's hash, or 0 for null; a value hashing
        // to 5 gives 31*1+5 = 36.
        result = 31 * result +
                 (getEmailVerificationFragmentArgs() != null ? getEmailVerificationFragmentArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EmailVerificationFragmentArgs{" + "EmailVerificationFragmentArgs=" +
               getEmailVerificationFragmentArgs() + "}";
    }
}

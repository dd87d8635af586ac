/*
 * Reads one required navigation argument from a Bundle into a private map and exposes it through a
 * single getter. The constructor is private, so fromBundle is the only way to get an instance. It
 * sets the class loader, requires the key to be present, rejects a null value, then stores the
 * value. equals, hashCode and toString all read that value through the getter, so two instances
 * are equal when their values are equal.
 */
package app.auth.forgotpassword2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alleren.base.core.app.navigation.arguments.ForgotPasswordViewTypeArgument;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ForgotPasswordFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by the string "ForgotPasswordFragmentArgs". fromBundle fills it with exactly
     * one entry.
     */
    private final HashMap arguments = new HashMap();
    private ForgotPasswordFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ForgotPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ForgotPasswordFragmentArgs __result = new ForgotPasswordFragmentArgs();
        // Gives the Bundle this class's loader, so it can rebuild the app's own argument type when
        // the value is read.
        bundle.setClassLoader(ForgotPasswordFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("ForgotPasswordFragmentArgs")) {
            // The branch depends only on the argument type, never on the Bundle's contents.
            if (Parcelable.class.isAssignableFrom(ForgotPasswordViewTypeArgument.class) || Serializable.class.isAssignableFrom(ForgotPasswordViewTypeArgument.class)) {
                ForgotPasswordViewTypeArgument anyForgotPasswordFragmentArgs;
                anyForgotPasswordFragmentArgs = (ForgotPasswordViewTypeArgument) bundle.get("ForgotPasswordFragmentArgs");
                // A key that is present but maps to null is rejected, just like a missing key.
                if (anyForgotPasswordFragmentArgs == null) {
                    throw new IllegalArgumentException("Argument \"ForgotPasswordFragmentArgs\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("ForgotPasswordFragmentArgs", anyForgotPasswordFragmentArgs);
            } else {
                throw new UnsupportedOperationException(ForgotPasswordViewTypeArgument.class.getName() +" must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"ForgotPasswordFragmentArgs\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public ForgotPasswordViewTypeArgument getForgotPasswordFragmentArgs() {
        return (ForgotPasswordViewTypeArgument) arguments.get("ForgotPasswordFragmentArgs");
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ForgotPasswordFragmentArgs that = (ForgotPasswordFragmentArgs) object;
        // Instances built by fromBundle always hold the key, so this check passes between them.
        if (arguments.containsKey("ForgotPasswordFragmentArgs") != that.arguments.containsKey("ForgotPasswordFragmentArgs")) {
            return false;
        }
        if (getForgotPasswordFragmentArgs() != null ? !getForgotPasswordFragmentArgs().equals(that.getForgotPasswordFragmentArgs()) : that.getForgotPasswordFragmentArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1, so a null value hashes to 31 and a value with hash 5 gives 36.
        result = 31 * result + (getForgotPasswordFragmentArgs() != null ? getForgotPasswordFragmentArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ForgotPasswordFragmentArgs{"
            + "ForgotPasswordFragmentArgs=" + getForgotPasswordFragmentArgs()
            + "}";
    }
}

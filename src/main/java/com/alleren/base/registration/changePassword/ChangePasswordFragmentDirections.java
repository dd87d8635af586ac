/*
 * Builds the request for navigating from the change-password screen to the email-verification
 * screen, carrying one required argument object. The static factory hands the argument to a
 * private constructor that rejects null and stores it in a private map. The Navigation library
 * reads getActionId for the graph action and getArguments for a new Bundle holding the argument,
 * while equals, hashCode and toString depend only on the argument and the action ID.
 */
package com.alleren.base.registration.changePassword;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.alleren.base.core.app.navigation.arguments.EmailVerificationViewTypeArgument;
import com.alleren.release.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ChangePasswordFragmentDirections {
  /**
   * Passing null throws IllegalArgumentException right away instead of producing a request without
   * its argument.
   */
  public static ActionChangePasswordFragmentToEmailVerificationFragment actionChangePasswordFragmentToEmailVerificationFragment(
      EmailVerificationViewTypeArgument emailVerificationFragmentArgs) {
    return new ActionChangePasswordFragmentToEmailVerificationFragment(emailVerificationFragmentArgs);
  }

  public static class ActionChangePasswordFragmentToEmailVerificationFragment implements NavDirections {
    /**
     * The constructor is the only writer, so the map holds exactly one entry keyed by the
     * argument's name.
     */
    private final HashMap arguments = new HashMap();

    private ActionChangePasswordFragmentToEmailVerificationFragment(
        EmailVerificationViewTypeArgument emailVerificationFragmentArgs) {
      if (emailVerificationFragmentArgs == null) {
        throw new IllegalArgumentException("Argument \"EmailVerificationFragmentArgs\" is marked as non-null but was passed a null value.");
      }
      // The same key is reused as the Bundle key in getArguments and as the lookup key in the
      // getter and equals.
      this.arguments.put("EmailVerificationFragmentArgs", emailVerificationFragmentArgs);
    }

    public EmailVerificationViewTypeArgument getEmailVerificationFragmentArgs() {
      return (EmailVerificationViewTypeArgument) arguments.get("EmailVerificationFragmentArgs");
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("EmailVerificationFragmentArgs")) {
        EmailVerificationViewTypeArgument emailVerificationFragmentArgs = (EmailVerificationViewTypeArgument) arguments.get("EmailVerificationFragmentArgs");
        // Checks the declared argument class rather than the instance; Parcelable takes priority,
        // then Serializable.
        if (Parcelable.class.isAssignableFrom(EmailVerificationViewTypeArgument.class) || emailVerificationFragmentArgs == null) {
          __result.putParcelable("EmailVerificationFragmentArgs", Parcelable.class.cast(emailVerificationFragmentArgs));
        } else if (Serializable.class.isAssignableFrom(EmailVerificationViewTypeArgument.class)) {
          __result.putSerializable("EmailVerificationFragmentArgs", Serializable.class.cast(emailVerificationFragmentArgs));
        } else {
          // Fails each time getArguments is called if the argument class is neither Parcelable nor
          // Serializable.
          throw new UnsupportedOperationException(EmailVerificationViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The navigation library uses this ID to find the action on the current destination.
      return R.id.action_changePasswordFragment_to_emailVerificationFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChangePasswordFragmentToEmailVerificationFragment that = (ActionChangePasswordFragmentToEmailVerificationFragment) object;
      if (arguments.containsKey("EmailVerificationFragmentArgs") != that.arguments.containsKey("EmailVerificationFragmentArgs")) {
        return false;
      }
      // Compares arguments with their own equals method and treats two null values as equal.
      if (getEmailVerificationFragmentArgs() != null ? !getEmailVerificationFragmentArgs().equals(that.getEmailVerificationFragmentArgs()) : that.getEmailVerificationFragmentArgs() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Same 31-multiplier fold as the action ID line below, so equal requests give equal hashes.
      result = 31 * result + (getEmailVerificationFragmentArgs() != null ? getEmailVerificationFragmentArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChangePasswordFragmentToEmailVerificationFragment(actionId=" + getActionId() + "){"
          + "EmailVerificationFragmentArgs=" + getEmailVerificationFragmentArgs()
          + "}";
    }
  }
}

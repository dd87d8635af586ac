/*
 * Builds the navigation actions that lead from the onboarding screen to the change-password and
 * email-registration screens. Each static factory wraps its one required argument in a
 * NavDirections object. The navigation library then reads getActionId for the destination and
 * getArguments for a Bundle that holds the argument under a fixed key. Both action classes keep
 * the argument in a private map that only their private constructors fill, so callers can get them
 * only through the two factory methods. equals, hashCode and toString all read through that same
 * map.
 */
package com.alleren.base.registration.onboarding;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.alleren.base.core.app.navigation.arguments.ChangePasswordViewTypeArgument;
import com.alleren.base.core.app.navigation.arguments.EmailRegistrationViewTypeArgument;
import com.alleren.release.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class OnboardingFragmentDirections {
  /**
   * Rejects a null argument through the action's constructor, which throws
   * IllegalArgumentException, so a returned action always carries its argument.
   */
  @NonNull
  public static ActionToChangePassword actionOnboardingFragmentToChangePasswordFragment(
      @NonNull ChangePasswordViewTypeArgument changePasswordArgs) {
    return new ActionToChangePassword(changePasswordArgs);
  }

  /**
   * Same contract as the change-password factory, for the email-registration destination.
   */
  @NonNull
  public static ActionToEmailRegistration actionOnboardingFragmentToEmailRegistrationFragment(
      @NonNull EmailRegistrationViewTypeArgument emailRegistrationArgs) {
    return new ActionToEmailRegistration(emailRegistrationArgs);
  }

  public static class ActionToChangePassword implements NavDirections {
    /**
     * Holds the single argument under the key the destination reads; the map is a raw HashMap,
     * hence the unchecked casts on read.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToChangePassword(
        @NonNull ChangePasswordViewTypeArgument changePasswordArgs) {
      if (changePasswordArgs == null) {
        throw new IllegalArgumentException("Argument \"ChangePasswordFragmentArgs\" is marked as non-null but was passed a null value.");
      }
      // This key string must match the one getArguments writes and the destination reads; a
      // mismatch would leave the destination without its argument.
      this.arguments.put("ChangePasswordFragmentArgs", changePasswordArgs);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("ChangePasswordFragmentArgs")) {
        ChangePasswordViewTypeArgument changePasswordArgs = (ChangePasswordViewTypeArgument) arguments.get("ChangePasswordFragmentArgs");
        // The branch is chosen from the declared argument type, not the runtime object: Parcelable
        // goes in with putParcelable, otherwise Serializable with putSerializable, otherwise
        // UnsupportedOperationException is thrown. A null value also takes the Parcelable branch,
        // where casting null succeeds, though the constructor keeps null out of the map.
        if (Parcelable.class.isAssignableFrom(ChangePasswordViewTypeArgument.class) || changePasswordArgs == null) {
          __outArguments.putParcelable("ChangePasswordFragmentArgs", Parcelable.class.cast(changePasswordArgs));
        } else if (Serializable.class.isAssignableFrom(ChangePasswordViewTypeArgument.class)) {
          __outArguments.putSerializable("ChangePasswordFragmentArgs", Serializable.class.cast(changePasswordArgs));
        } else {
          throw new UnsupportedOperationException(ChangePasswordViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ChangePasswordViewTypeArgument getChangePasswordArgs() {
      // Returns null only when the key is absent, which the constructor prevents for instances
      // made through the factory.
      return (ChangePasswordViewTypeArgument) arguments.get("ChangePasswordFragmentArgs");
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action from onboarding to change-password; equals and
      // hashCode also use it.
      return R.id.action_onboardingFragment_to_changePasswordFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToChangePassword that = (ActionToChangePassword) object;
      // Two actions are equal when both hold or both lack the key, their arguments are equal by
      // equals (or both null), and their action ids match.
      if (arguments.containsKey("ChangePasswordFragmentArgs") != that.arguments.containsKey("ChangePasswordFragmentArgs")) {
        return false;
      }
      if (getChangePasswordArgs() != null ? !getChangePasswordArgs().equals(that.getChangePasswordArgs()) : that.getChangePasswordArgs() != null) {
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
      // Starts from 1 and folds in the argument hash, then the action id: with argument hash h and
      // id a the result is 31*(31 + h) + a, so a null argument gives 961 + a.
      result = 31 * result + (getChangePasswordArgs() != null ? getChangePasswordArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOnboardingFragmentToChangePasswordFragment(actionId=" + getActionId() + "){"
          + "ChangePasswordFragmentArgs=" + getChangePasswordArgs()
          + "}";
    }
  }

  /**
   * Mirrors ActionToChangePassword member for member, keyed by EmailRegistrationFragmentArgs and
   * returning the email-registration action id.
   */
  public static class ActionToEmailRegistration implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToEmailRegistration(
        @NonNull EmailRegistrationViewTypeArgument emailRegistrationArgs) {
      if (emailRegistrationArgs == null) {
        throw new IllegalArgumentException("Argument \"EmailRegistrationFragmentArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("EmailRegistrationFragmentArgs", emailRegistrationArgs);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("EmailRegistrationFragmentArgs")) {
        EmailRegistrationViewTypeArgument emailRegistrationArgs = (EmailRegistrationViewTypeArgument) arguments.get("EmailRegistrationFragmentArgs");
        // Same type-based choice as the change-password action: Parcelable first, then
        // Serializable, else an exception when the Bundle is built rather than at construction.
        if (Parcelable.class.isAssignableFrom(EmailRegistrationViewTypeArgument.class) || emailRegistrationArgs == null) {
          __outArguments.putParcelable("EmailRegistrationFragmentArgs", Parcelable.class.cast(emailRegistrationArgs));
        } else if (Serializable.class.isAssignableFrom(EmailRegistrationViewTypeArgument.class)) {
          __outArguments.putSerializable("EmailRegistrationFragmentArgs", Serializable.class.cast(emailRegistrationArgs));
        } else {
          throw new UnsupportedOperationException(EmailRegistrationViewTypeArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public EmailRegistrationViewTypeArgument getEmailRegistrationArgs() {
      return (EmailRegistrationViewTypeArgument) arguments.get("EmailRegistrationFragmentArgs");
    }

    @Override
    public int getActionId() {
      return R.id.action_onboardingFragment_to_emailRegistrationFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToEmailRegistration that = (ActionToEmailRegistration) object;
      if (arguments.containsKey("EmailRegistrationFragmentArgs") != that.arguments.containsKey("EmailRegistrationFragmentArgs")) {
        return false;
      }
      if (getEmailRegistrationArgs() != null ? !getEmailRegistrationArgs().equals(that.getEmailRegistrationArgs()) : that.getEmailRegistrationArgs() != null) {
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
      result = 31 * result + (getEmailRegistrationArgs() != null ? getEmailRegistrationArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOnboardingFragmentToEmailRegistrationFragment(actionId=" + getActionId() + "){"
          + "EmailRegistrationFragmentArgs=" + getEmailRegistrationArgs()
          + "}";
    }
  }
}

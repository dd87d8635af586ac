/*
 * Builds NavDirections for the three actions out of the email registration screen. Each factory
 * method pairs an action id with the argument key the target screen reads, e.g.
 * EmailRegistrationFragmentArgs for the self action. The shared Action class holds these three
 * values and turns them into a one-entry Bundle on request.
 */
package com.alleren.base.registration.email;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.alleren.base.core.app.navigation.arguments.EmailRegistrationViewTypeArgument;
import com.alleren.base.core.app.navigation.arguments.EmailVerificationViewTypeArgument;
import com.alleren.base.core.app.navigation.arguments.ForgotPasswordViewTypeArgument;
import com.alleren.release.R;

/**
 * Navigation from the email sign-up / log-in screen: forgot password, the same screen in the other
 * mode, and email verification. Each action carries one argument under its fixed key.
 */
public abstract class EmailRegistrationFragmentDirections {
  @NonNull
  public static Action actionToForgotPasswordFragment(@NonNull ForgotPasswordViewTypeArgument forgotPasswordFragmentArgs) {
    return new Action(R.id.action_emailRegistrationFragment_to_forgotPasswordFragment, "ForgotPasswordFragmentArgs", forgotPasswordFragmentArgs);
  }

  @NonNull
  public static Action actionEmailRegistrationFragmentSelf(@NonNull EmailRegistrationViewTypeArgument emailRegistrationFragmentArgs) {
    return new Action(R.id.action_emailRegistrationFragment_self, "EmailRegistrationFragmentArgs", emailRegistrationFragmentArgs);
  }

  @NonNull
  public static Action actionEmailRegistrationFragmentToEmailVerificationFragment(@NonNull EmailVerificationViewTypeArgument emailVerificationFragmentArgs) {
    return new Action(R.id.action_emailRegistrationFragment_to_emailVerificationFragment, "EmailVerificationFragmentArgs", emailVerificationFragmentArgs);
  }

  public static class Action implements NavDirections {
    private final int actionId;
    private final String key;
    private final Parcelable argument;

    private Action(int actionId, String key, Parcelable argument) {
      // A null argument is rejected at construction, so getArguments, equals and hashCode can
      // assume argument is non-null.
      if (argument == null) {
        throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
      }
      this.actionId = actionId;
      this.key = key;
      this.argument = argument;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // Builds a new Bundle on each call with the single entry from key to argument.
      result.putParcelable(key, argument);
      return result;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) return true;
      if (object == null || getClass() != object.getClass()) return false;
      Action that = (Action) object;
      // The key is left out of equality because each factory method pairs one action id with one
      // key.
      return actionId == that.actionId && argument.equals(that.argument);
    }

    @Override
    public int hashCode() {
      // Mixes the argument's hash with the action id, e.g. an argument hash of 2 and an id of 5
      // give 31 * 2 + 5 = 67.
      return 31 * argument.hashCode() + actionId;
    }
  }
}

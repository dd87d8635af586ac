/*
 * Wraps the reset-password argument in a NavDirections whose action id is fixed and whose Bundle
 * holds the argument under ResetPasswordFragmentArgs, the key ResetPasswordFragment reads its
 * email from.
 */
package com.alleren.base.registration.forgotPassword;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.alleren.base.core.app.navigation.arguments.ResetPasswordViewTypeArgument;
import com.alleren.release.R;

/**
 * Navigation from the forgot-password screen to the reset-password (check your email) screen.
 */
public abstract class ForgotPasswordFragmentDirections {
  @NonNull
  public static ActionToResetPasswordFragment actionToResetPasswordFragment(
      @NonNull ResetPasswordViewTypeArgument resetPasswordFragmentArgs) {
    return new ActionToResetPasswordFragment(resetPasswordFragmentArgs);
  }

  public static class ActionToResetPasswordFragment implements NavDirections {
    private final ResetPasswordViewTypeArgument resetPasswordFragmentArgs;

    private ActionToResetPasswordFragment(ResetPasswordViewTypeArgument resetPasswordFragmentArgs) {
      // Null is rejected here, so the getter, equals and hashCode may dereference the field
      // freely.
      if (resetPasswordFragmentArgs == null) {
        throw new IllegalArgumentException("Argument \"ResetPasswordFragmentArgs\" is marked as non-null but was passed a null value.");
      }
      this.resetPasswordFragmentArgs = resetPasswordFragmentArgs;
    }

    @NonNull
    public ResetPasswordViewTypeArgument getResetPasswordFragmentArgs() {
      return resetPasswordFragmentArgs;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // The key must match what ResetPasswordFragment passes to BundleCompat.getParcelable, or
      // that screen finds nothing and fails on its !!.
      result.putParcelable("ResetPasswordFragmentArgs", resetPasswordFragmentArgs);
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_forgotPasswordFragment_to_resetPasswordFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) return true;
      if (object == null || getClass() != object.getClass()) return false;
      // The action id is constant for this class, so once the classes match, comparing the
      // argument alone is enough.
      return resetPasswordFragmentArgs.equals(((ActionToResetPasswordFragment) object).resetPasswordFragmentArgs);
    }

    @Override
    public int hashCode() {
      // Example: an argument hash of 10 gives 310 plus the action id.
      return 31 * resetPasswordFragmentArgs.hashCode() + getActionId();
    }
  }
}

/*
 * Supplies the two navigation actions out of the forgot-password screen. Each is an
 * ActionOnlyNavDirections that carries only a destination action id and no arguments.
 */
package com.alleren.base.landing.login;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ForgotPasswordFragmentDirections {
  /**
   * The private constructor leaves the class as a holder for its static methods only.
   */
  private ForgotPasswordFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionForgotPasswordFragmentToForgotPasswordSentFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgotPasswordFragment_to_forgotPasswordSentFragment);
  }

  @NonNull
  public static NavDirections actionForgotPasswordFragmentToLogInFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgotPasswordFragment_to_logInFragment);
  }
}

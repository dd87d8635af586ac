/*
 * Holds the only navigation action out of the forgot-password-sent screen, which returns to log-in
 * as an ActionOnlyNavDirections with no arguments.
 */
package com.alleren.base.landing.login;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ForgotPasswordSentFragmentDirections {
  private ForgotPasswordSentFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionForgotPasswordSentFragmentToLogInFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgotPasswordSentFragment_to_logInFragment);
  }
}

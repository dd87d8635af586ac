/*
 * Lists the three navigation actions that leave the log-in screen: to forgot password, to sign-up
 * and to the landing screen. Each method wraps a single action id in ActionOnlyNavDirections, so
 * none of them passes arguments to its destination.
 */
package com.alleren.base.landing.login;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class LogInFragmentDirections {
  private LogInFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLogInFragmentToForgotPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_logInFragment_to_forgotPasswordFragment);
  }

  @NonNull
  public static NavDirections actionLogInFragmentToSignUpFragment() {
    return new ActionOnlyNavDirections(R.id.action_logInFragment_to_signUpFragment);
  }

  @NonNull
  public static NavDirections actionLogInFragmentToLandingFragment() {
    return new ActionOnlyNavDirections(R.id.action_logInFragment_to_landingFragment);
  }
}

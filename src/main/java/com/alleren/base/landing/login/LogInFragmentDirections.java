package com.alleren.base.landing.login;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import navigation.ActionOnly;
import navigation.NavDirections;

/**
 * Navigation actions from the login screen to forgot password, sign up and landing; none carry
 * arguments.
 */
public class LogInFragmentDirections {
  private LogInFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLogInFragmentToForgotPasswordFragment() {
    return new ActionOnly(R.id.action_logInFragment_to_forgotPasswordFragment);
  }

  @NonNull
  public static NavDirections actionLogInFragmentToSignUpFragment() {
    return new ActionOnly(R.id.action_logInFragment_to_signUpFragment);
  }

  @NonNull
  public static NavDirections actionLogInFragmentToLandingFragment() {
    return new ActionOnly(R.id.action_logInFragment_to_landingFragment);
  }
}

package com.alleren.base.landing.login;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import navigation.ActionOnly;
import navigation.NavDirections;

/**
 * Single action back to the login screen, with no arguments.
 */
public class ForgotPasswordSentFragmentDirections {
  private ForgotPasswordSentFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionForgotPasswordSentFragmentToLogInFragment() {
    return new ActionOnly(R.id.action_forgotPasswordSentFragment_to_logInFragment);
  }
}

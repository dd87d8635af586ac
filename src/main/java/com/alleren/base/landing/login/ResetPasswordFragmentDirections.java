/*
 * Provides the navigation directions out of the reset-password screen, currently only the action
 * back to the landing screen.
 */
package com.alleren.base.landing.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alleren.release.R;

public class ResetPasswordFragmentDirections {
  /**
   * Private constructor: the class only holds static factory methods.
   */
  private ResetPasswordFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionResetPasswordFragmentToLandingFragment() {
    return new ActionOnlyNavDirections(R.id.action_resetPasswordFragment_to_landingFragment);
  }
}

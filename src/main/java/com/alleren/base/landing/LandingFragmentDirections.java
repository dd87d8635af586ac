/*
 * Static holder of navigation directions for the landing screen; each method wraps one action id
 * in an ActionOnlyNavDirections, which carries no arguments, leading to log-in, password reset or
 * sign-up.
 */
package com.alleren.base.landing;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alleren.release.R;

public class LandingFragmentDirections {
  /**
   * Private constructor: the class is only used through its static methods.
   */
  private LandingFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLandingFragmentToLogInFragment() {
    return new ActionOnlyNavDirections(R.id.action_landingFragment_to_logInFragment);
  }

  @NonNull
  public static NavDirections actionLandingFragmentToResetPasswordFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_landingFragment_to_resetPasswordFragment);
  }

  @NonNull
  public static NavDirections actionLandingFragmentToSignUpFragment() {
    return new ActionOnlyNavDirections(R.id.action_landingFragment_to_signUpFragment);
  }
}

/*
 * Supplies the navigation actions that leave the sign-up screen: each static method wraps one
 * action id in an ActionOnlyNavDirections, which carries no arguments.
 */
package com.alleren.base.landing.signup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alleren.release.R;

public class SignUpFragmentDirections {
    /**
     * The private constructor means the class is used only through its static methods.
     */
    private SignUpFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSignUpFragmentToLandingFragment() {
        return new ActionOnlyNavDirections(R.id.action_signUpFragment_to_landingFragment);
    }

    @NonNull
    public static NavDirections actionSignUpFragmentToLogInFragment() {
        return new ActionOnlyNavDirections(R.id.action_signUpFragment_to_logInFragment);
    }
}

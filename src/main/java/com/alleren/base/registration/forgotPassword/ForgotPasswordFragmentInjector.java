/*
 * Holds only a static setter that writes the assisted view model factory into the fragment's
 * field; the class is abstract and cannot be instantiated itself.
 */
package com.alleren.base.registration.forgotPassword;

import dagger.MembersInjector;

/**
 * Static setter the DI component uses to fill the fragment's view model factory.
 */
public abstract class ForgotPasswordFragmentInjector implements MembersInjector<ForgotPasswordFragment> {

  public static void injectFragment(ForgotPasswordFragment instance, ForgotPasswordViewModel.AssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

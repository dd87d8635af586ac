/*
 * Sets the change-password fragment's view-model factory field from outside the fragment, for
 * dependency injection.
 */
package com.alleren.base.registration.changePassword;

/**
 * Injects {@code com.alleren.base.registration.changePassword.ChangePasswordFragment}
 */
public abstract class ChangePasswordFragmentMembersInjector implements dagger.MembersInjector<ChangePasswordFragment> {

  /**
   * Assigns the field directly, so the field must be visible within this package.
   */
  public static void injectViewModelFactory(ChangePasswordFragment receiver, ChangePasswordViewModel.AssistedFactory factory) {
    receiver.viewModelFactory = factory;
  }
}

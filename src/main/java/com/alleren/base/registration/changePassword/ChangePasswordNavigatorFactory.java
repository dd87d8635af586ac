package com.alleren.base.registration.changePassword;

import app.changepassword.ChangePasswordPresenterFactory;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Assisted factory that hands creation over to the generated presenter factory.
 */
public final class ChangePasswordNavigatorFactory implements ChangePasswordViewModel.AssistedFactory {
  private final ChangePasswordPresenterFactory component;

  /**
   * Package-private so instances are normally built through the static create wrapper.
   */
  ChangePasswordNavigatorFactory(ChangePasswordPresenterFactory component) {
    this.component = component;
  }

  @Override
  public ChangePasswordViewModel create(String fragmentTag) {
    // The fragment tag is passed through unchanged to the presenter factory.
    return this.component.get(fragmentTag);
  }

  /**
   * Wraps a new instance through e_2.a and returns the result typed as i_2.
   */
  public static Provider<ChangePasswordViewModel.AssistedFactory> create(ChangePasswordPresenterFactory component) {
    return InstanceFactory.create(new ChangePasswordNavigatorFactory(component));
  }
}

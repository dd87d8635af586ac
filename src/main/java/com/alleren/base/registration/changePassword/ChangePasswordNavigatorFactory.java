package com.alleren.base.registration.changePassword;

import app.changepassword.ChangePasswordPresenterFactory;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Assisted factory that hands creation over to the generated presenter factory.
 */
public final class ChangePasswordNavigatorFactory implements ChangePasswordViewModel.AssistedFactory {
  private final ChangePasswordPresenterFactory presenterFactory;

  /**
   * Package-private so instances are normally built through the static create wrapper.
   */
  ChangePasswordNavigatorFactory(ChangePasswordPresenterFactory presenterFactory) {
    this.presenterFactory = presenterFactory;
  }

  @Override
  public ChangePasswordViewModel create(String token) {
    // The token is passed through unchanged to the presenter factory.
    return this.presenterFactory.get(token);
  }

  /**
   * Wraps a new instance in an InstanceFactory provider.
   */
  public static Provider<ChangePasswordViewModel.AssistedFactory> create(ChangePasswordPresenterFactory presenterFactory) {
    return InstanceFactory.create(new ChangePasswordNavigatorFactory(presenterFactory));
  }
}

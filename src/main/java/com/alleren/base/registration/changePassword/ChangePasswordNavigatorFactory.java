package com.alleren.base.registration.changePassword;

import app.changepassword.ChangePasswordPresenterFactory;

import sz.e_2;
import sz.i_2;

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
  public static i_2 create(ChangePasswordPresenterFactory component) {
    return e_2.a(new ChangePasswordNavigatorFactory(component));
  }
}

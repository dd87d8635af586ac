/*
 * Adapts ForgotPasswordPresenterFactory to the view model's AssistedFactory interface: create
 * forwards the email to createPresenter, and provideForgotPasswordPresenter wraps one such adapter
 * in an InstanceFactory, so every get returns that same object.
 */
package com.alleren.base.registration.forgotPassword;

import app.auth.forgotpassword2.ForgotPasswordPresenterFactory;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Assisted factory for the registration forgot-password view model: the e-mail comes from the
 * caller, everything else from the presenter factory's providers.
 */
public final class ForgotPasswordPresenterModule implements ForgotPasswordViewModel.AssistedFactory {
  private final ForgotPasswordPresenterFactory delegateFactory;

  /**
   * Package-private, so outside code obtains instances through provideForgotPasswordPresenter.
   */
  ForgotPasswordPresenterModule(ForgotPasswordPresenterFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ForgotPasswordViewModel create(String email) {
    return delegateFactory.createPresenter(email);
  }

  public static Provider<ForgotPasswordViewModel.AssistedFactory> provideForgotPasswordPresenter(ForgotPasswordPresenterFactory delegateFactory) {
    return InstanceFactory.create(new ForgotPasswordPresenterModule(delegateFactory));
  }
}

/*
 * Builds SignUpViewModel instances from providers of an analytics tracker, an SSO visibility use
 * case and a sign-up use case. Each get call asks all three providers for a value and passes them
 * to newInstance, so every call yields a new view model.
 */
package com.alleren.base.landing.signup;

import app.analytics4.AnalyticsTracker;

import com.alleren.base.landing.usecases.SSOVisibilityUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  /**
   * Supplies the AnalyticsTracker that newInstance receives as its analyticsTracker argument.
   */
  private final Provider<AnalyticsTracker> eventTrackerKtProvider;

  private final Provider<SSOVisibilityUseCase> ssoVisibilityUseCaseProvider;

  private final Provider<SignUpUseCase> signUpUseCaseProvider;

  /**
   * Private, so create is the only way to build a factory.
   */
  private SignUpViewModel_Factory(
      Provider<AnalyticsTracker> eventTrackerKtProvider,
      Provider<SSOVisibilityUseCase> ssoVisibilityUseCaseProvider,
      Provider<SignUpUseCase> signUpUseCaseProvider) {
    this.eventTrackerKtProvider = eventTrackerKtProvider;
    this.ssoVisibilityUseCaseProvider = ssoVisibilityUseCaseProvider;
    this.signUpUseCaseProvider = signUpUseCaseProvider;
  }

  @Override
  public SignUpViewModel get() {
    return newInstance(
        eventTrackerKtProvider.get(),
        ssoVisibilityUseCaseProvider.get(),
        signUpUseCaseProvider.get());
  }

  public static SignUpViewModel_Factory create(
      Provider<AnalyticsTracker> eventTrackerKtProvider,
      Provider<SSOVisibilityUseCase> ssoVisibilityUseCaseProvider,
      Provider<SignUpUseCase> signUpUseCaseProvider) {
    return new SignUpViewModel_Factory(
        eventTrackerKtProvider, ssoVisibilityUseCaseProvider, signUpUseCaseProvider);
  }

  /**
   * Builds the view model directly from dependencies already obtained, in the order its
   * constructor takes them.
   */
  public static SignUpViewModel newInstance(
      AnalyticsTracker analyticsTracker,
      SSOVisibilityUseCase ssoVisibilityUseCase,
      SignUpUseCase signUpUseCase) {
    return new SignUpViewModel(analyticsTracker, ssoVisibilityUseCase, signUpUseCase);
  }
}

/*
 * Dagger factory for SplashRoutingViewModel. It keeps providers for the account manager, the
 * onboarding progression use case and a DispatchersProvider, and get fetches one of each and
 * builds the view model through newInstance. The private constructor leaves create as the only
 * entry point.
 */
package com.alleren.base.landing;

import com.alleren.base.repository.AccountManager;

import app.analytics3.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onboarding.OnboardingProgressionUseCase;

public final class SplashRoutingViewModel_Factory implements Factory<SplashRoutingViewModel> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<OnboardingProgressionUseCase> onboardingProgressionUseCaseProvider;

  /**
   * Named without a Provider suffix because the injected type is itself called
   * DispatchersProvider; it still holds a Provider of that type.
   */
  private final Provider<DispatchersProvider> dispatchersProvider;

  private SplashRoutingViewModel_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<OnboardingProgressionUseCase> onboardingProgressionUseCaseProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.onboardingProgressionUseCaseProvider = onboardingProgressionUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Fetches all three dependencies on every call, so each call yields a new view model; argument
   * order follows the constructor.
   */
  @Override
  public SplashRoutingViewModel get() {
    return newInstance(accountManagerProvider.get(), onboardingProgressionUseCaseProvider.get(), dispatchersProvider.get());
  }

  public static SplashRoutingViewModel_Factory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<OnboardingProgressionUseCase> onboardingProgressionUseCaseProvider,
      Provider<DispatchersProvider> dispatchersProvider) {
    return new SplashRoutingViewModel_Factory(accountManagerProvider, onboardingProgressionUseCaseProvider, dispatchersProvider);
  }

  /**
   * Lets a caller holding the dependencies construct the view model directly, bypassing providers.
   */
  public static SplashRoutingViewModel newInstance(AccountManager accountManager,
      OnboardingProgressionUseCase onboardingProgressionUseCase,
      DispatchersProvider dispatchersProvider) {
    return new SplashRoutingViewModel(accountManager, onboardingProgressionUseCase, dispatchersProvider);
  }
}

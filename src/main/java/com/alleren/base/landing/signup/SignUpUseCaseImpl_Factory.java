/*
 * Builds SignUpUseCaseImpl instances from four providers: an account registration repository, the
 * app settings, a traffic identifier and an AuthFlow. create wraps the providers. Each get call
 * takes one value from every provider and passes them, in constructor order, to newInstance.
 */
package com.alleren.base.landing.signup;

import app.auth.AuthFlow;

import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AccountRegistrationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import assessment.TrafficIdentifier;

public final class SignUpUseCaseImpl_Factory implements Factory<SignUpUseCaseImpl> {
  private final Provider<AccountRegistrationRepository>
      accountRegistrationRepositoryProvider;

  private final Provider<AllerenSettings> allerenSettingsProvider;

  private final Provider<TrafficIdentifier> trafficIdentifierProvider;

  /**
   * Holds an AuthFlow provider despite its name; the value it gives is passed as the captcha
   * constructor argument.
   */
  private final Provider<AuthFlow> captchaProvider;

  /**
   * Private, so instances come only from create.
   */
  private SignUpUseCaseImpl_Factory(
      Provider<AccountRegistrationRepository>
          accountRegistrationRepositoryProvider,
      Provider<AllerenSettings> allerenSettingsProvider,
      Provider<TrafficIdentifier> trafficIdentifierProvider,
      Provider<AuthFlow> captchaProvider) {
    this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
    this.allerenSettingsProvider = allerenSettingsProvider;
    this.trafficIdentifierProvider = trafficIdentifierProvider;
    this.captchaProvider = captchaProvider;
  }

  @Override
  public SignUpUseCaseImpl get() {
    // Values are requested on each call, so every get builds a new use case from whatever the
    // providers return at that moment.
    return newInstance(
        accountRegistrationRepositoryProvider.get(),
        allerenSettingsProvider.get(),
        trafficIdentifierProvider.get(),
        captchaProvider.get());
  }

  public static SignUpUseCaseImpl_Factory create(
      Provider<AccountRegistrationRepository>
          accountRegistrationRepositoryProvider,
      Provider<AllerenSettings> allerenSettingsProvider,
      Provider<TrafficIdentifier> trafficIdentifierProvider,
      Provider<AuthFlow> captchaProvider) {
    return new SignUpUseCaseImpl_Factory(
        accountRegistrationRepositoryProvider,
        allerenSettingsProvider,
        trafficIdentifierProvider,
        captchaProvider);
  }

  public static SignUpUseCaseImpl newInstance(
      AccountRegistrationRepository accountRegistrationRepository,
      AllerenSettings allerenSettings,
      TrafficIdentifier trafficIdentifier,
      AuthFlow captcha) {
    // Lets a caller build the use case from values it already holds, bypassing the providers.
    return new SignUpUseCaseImpl(
        accountRegistrationRepository, allerenSettings, trafficIdentifier, captcha);
  }
}

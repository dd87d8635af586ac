/*
 * Builds AccountRegistrationRepository objects from twelve Dagger providers. create stores them in
 * a fixed positional order. Each get call pulls one value from every provider, casts it to the
 * type the constructor expects and passes all twelve to newInstance, which calls the constructor.
 * Because every provider is a raw Provider, putting two of them in the wrong order still compiles
 * but fails with ClassCastException the first time get runs. One of the dependencies is a
 * SocialRegistrationRepository, itself built by SocialRegistrationRepository_Factory in this
 * package.
 */
package com.alleren.base.repository.account;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.http.apis.AccountRegistrationService;
import com.alleren.base.repository.http.apis.AuthenticationService;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.token.ClockDriftValidator;
import com.alleren.base.repository.token.TokenInfoProvider;
import com.alleren.base.repository.token.TokenRepository;

import app.analytics3.DispatchersProvider;


import app.analytics4.AnalyticsTracker;

public final class AccountRegistrationRepository_Factory implements Factory {
  private final Provider accountManagerProvider;

  private final Provider accountRegistrationServiceProvider;

  private final Provider baseApiManagerProvider;

  private final Provider allerenSettingsProvider;

  private final Provider syncManagerProvider;

  /**
   * Supplies the SocialRegistrationRepository that the account repository receives as a
   * constructor argument.
   */
  private final Provider socialRegistrationRepositoryProvider;

  private final Provider tokenRepositoryProvider;

  private final Provider authenticationServiceProvider;

  private final Provider clockDriftValidatorProvider;

  /**
   * This field is itself a provider, and it must supply a TokenInfoProvider object, not another
   * provider.
   */
  private final Provider tokenInfoProvider;

  /**
   * Must supply an AnalyticsTracker, since get casts its value to that type even though the field
   * name says event tracker.
   */
  private final Provider eventTrackerKtProvider;

  /**
   * Last in the order here, after the tracker, which differs from
   * SocialRegistrationRepository_Factory, where dispatchers come before the tracker.
   */
  private final Provider dispatchersProvider;

  private AccountRegistrationRepository_Factory(Provider accountManagerProvider,
      Provider accountRegistrationServiceProvider,
      Provider baseApiManagerProvider, Provider allerenSettingsProvider,
      Provider syncManagerProvider,
      Provider socialRegistrationRepositoryProvider,
      Provider tokenRepositoryProvider, Provider authenticationServiceProvider,
      Provider clockDriftValidatorProvider, Provider tokenInfoProvider,
      Provider eventTrackerKtProvider, Provider dispatchersProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.accountRegistrationServiceProvider = accountRegistrationServiceProvider;
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.allerenSettingsProvider = allerenSettingsProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.socialRegistrationRepositoryProvider = socialRegistrationRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.clockDriftValidatorProvider = clockDriftValidatorProvider;
    this.tokenInfoProvider = tokenInfoProvider;
    this.eventTrackerKtProvider = eventTrackerKtProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * The twelve providers must be passed in exactly this order, with the tracker eleventh and
   * dispatchers twelfth. They are stored as given, and get casts them by position.
   */
  public static AccountRegistrationRepository_Factory create(
      Provider accountManagerProvider,
      Provider accountRegistrationServiceProvider,
      Provider baseApiManagerProvider, Provider allerenSettingsProvider,
      Provider syncManagerProvider,
      Provider socialRegistrationRepositoryProvider,
      Provider tokenRepositoryProvider, Provider authenticationServiceProvider,
      Provider clockDriftValidatorProvider, Provider tokenInfoProvider,
      Provider eventTrackerKtProvider, Provider dispatchersProvider) {
    return new AccountRegistrationRepository_Factory(accountManagerProvider, accountRegistrationServiceProvider, baseApiManagerProvider, allerenSettingsProvider, syncManagerProvider, socialRegistrationRepositoryProvider, tokenRepositoryProvider, authenticationServiceProvider, clockDriftValidatorProvider, tokenInfoProvider, eventTrackerKtProvider, dispatchersProvider);
  }

  /**
   * Takes already resolved dependencies in the same order as create's providers and calls the
   * constructor with them unchanged, so callers can build the repository without any providers.
   */
  public static AccountRegistrationRepository newInstance(AccountManager accountManager,
      AccountRegistrationService accountRegistrationService, BaseApiManager baseApiManager,
      AllerenSettings allerenSettings, SyncManager syncManager,
      SocialRegistrationRepository socialRegistrationRepository, TokenRepository tokenRepository,
      AuthenticationService authenticationService, ClockDriftValidator clockDriftValidator,
      TokenInfoProvider tokenInfo, AnalyticsTracker analyticsTracker,
      DispatchersProvider dispatchers) {
    return new AccountRegistrationRepository(accountManager, accountRegistrationService, baseApiManager, allerenSettings, syncManager, socialRegistrationRepository, tokenRepository, authenticationService, clockDriftValidator, tokenInfo, analyticsTracker, dispatchers);
  }

  /**
   * Calls each provider once, from left to right, on every invocation, so a provider that makes
   * new objects gives this repository its own instances. Each call returns a new
   * AccountRegistrationRepository.
   */
  @Override
  public AccountRegistrationRepository get() {
    return newInstance((AccountManager) accountManagerProvider.get(), (AccountRegistrationService) accountRegistrationServiceProvider.get(), (BaseApiManager) baseApiManagerProvider.get(), (AllerenSettings) allerenSettingsProvider.get(), (SyncManager) syncManagerProvider.get(), (SocialRegistrationRepository) socialRegistrationRepositoryProvider.get(), (TokenRepository) tokenRepositoryProvider.get(), (AuthenticationService) authenticationServiceProvider.get(), (ClockDriftValidator) clockDriftValidatorProvider.get(), (TokenInfoProvider) tokenInfoProvider.get(), (AnalyticsTracker) eventTrackerKtProvider.get(), (DispatchersProvider) dispatchersProvider.get());
  }
}

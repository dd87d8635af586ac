/*
 * Builds SocialRegistrationRepository objects from eight Dagger providers. create stores them by
 * position. Each get call pulls one value from every provider, casts it and passes the values to
 * newInstance, which calls the constructor. The raw Provider types mean a wrong ordering compiles
 * and only fails with ClassCastException inside get. The repository built here is itself a
 * dependency that AccountRegistrationRepository_Factory supplies to AccountRegistrationRepository.
 */
package com.alleren.base.repository.account;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.http.apis.AccountRegistrationService;
import com.alleren.base.repository.http.apis.BaseApiService;
import com.alleren.base.repository.token.TokenRepository;

import app.analytics3.DispatchersProvider;


import app.analytics4.AnalyticsTracker;

public final class SocialRegistrationRepository_Factory implements Factory {
  private final Provider accountRegistrationServiceProvider;

  private final Provider tokenRepositoryProvider;

  private final Provider baseApiServiceProvider;

  private final Provider accountManagerProvider;

  private final Provider allerenSettingsProvider;

  private final Provider syncManagerProvider;

  private final Provider dispatchersProvider;

  /**
   * Must supply an AnalyticsTracker, which get casts it to. It comes last, after dispatchers, in
   * both create and newInstance.
   */
  private final Provider eventTrackerKtProvider;

  private SocialRegistrationRepository_Factory(
      Provider accountRegistrationServiceProvider,
      Provider tokenRepositoryProvider, Provider baseApiServiceProvider,
      Provider accountManagerProvider, Provider allerenSettingsProvider,
      Provider syncManagerProvider, Provider dispatchersProvider,
      Provider eventTrackerKtProvider) {
    this.accountRegistrationServiceProvider = accountRegistrationServiceProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.baseApiServiceProvider = baseApiServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.allerenSettingsProvider = allerenSettingsProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.eventTrackerKtProvider = eventTrackerKtProvider;
  }

  /**
   * The order is registration service, token repository, base API service, account manager,
   * settings, sync manager, dispatchers, tracker, and each position must match what get casts it
   * to.
   */
  public static SocialRegistrationRepository_Factory create(
      Provider accountRegistrationServiceProvider,
      Provider tokenRepositoryProvider, Provider baseApiServiceProvider,
      Provider accountManagerProvider, Provider allerenSettingsProvider,
      Provider syncManagerProvider, Provider dispatchersProvider,
      Provider eventTrackerKtProvider) {
    return new SocialRegistrationRepository_Factory(accountRegistrationServiceProvider, tokenRepositoryProvider, baseApiServiceProvider, accountManagerProvider, allerenSettingsProvider, syncManagerProvider, dispatchersProvider, eventTrackerKtProvider);
  }

  public static SocialRegistrationRepository newInstance(
      AccountRegistrationService accountRegistrationService, TokenRepository tokenRepository,
      BaseApiService baseApiService, AccountManager accountManager, AllerenSettings allerenSettings,
      SyncManager syncManager, DispatchersProvider dispatchers, AnalyticsTracker analyticsTracker) {
    return new SocialRegistrationRepository(accountRegistrationService, tokenRepository, baseApiService, accountManager, allerenSettings, syncManager, dispatchers, analyticsTracker);
  }

  /**
   * Each call pulls all eight providers once, in argument order, and returns a new
   * SocialRegistrationRepository.
   */
  @Override
  public SocialRegistrationRepository get() {
    return newInstance((AccountRegistrationService) accountRegistrationServiceProvider.get(), (TokenRepository) tokenRepositoryProvider.get(), (BaseApiService) baseApiServiceProvider.get(), (AccountManager) accountManagerProvider.get(), (AllerenSettings) allerenSettingsProvider.get(), (SyncManager) syncManagerProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (AnalyticsTracker) eventTrackerKtProvider.get());
  }
}

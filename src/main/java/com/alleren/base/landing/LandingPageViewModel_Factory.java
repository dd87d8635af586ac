/*
 * Dagger factory for LandingPageViewModel. It stores providers for the settings wrapper, account
 * manager and sync manager, and get fetches one of each and passes them to newInstance, which
 * calls the view model's constructor. create is the only way to build the factory, since its
 * constructor is private.
 */
package com.alleren.base.landing;

import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LandingPageViewModel_Factory implements Factory<LandingPageViewModel> {
  private final Provider<AllerenSettings> allerenSettingsProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private LandingPageViewModel_Factory(
      Provider<AllerenSettings> allerenSettingsProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.allerenSettingsProvider = allerenSettingsProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  /**
   * Returns a new view model on every call; dependencies are fetched in constructor order:
   * settings, account manager, sync manager.
   */
  @Override
  public LandingPageViewModel get() {
    return newInstance(allerenSettingsProvider.get(), accountManagerProvider.get(), syncManagerProvider.get());
  }

  public static LandingPageViewModel_Factory create(
      Provider<AllerenSettings> allerenSettingsProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new LandingPageViewModel_Factory(allerenSettingsProvider, accountManagerProvider, syncManagerProvider);
  }

  /**
   * Separate from get so a caller already holding the three dependencies can build the view model
   * without providers.
   */
  public static LandingPageViewModel newInstance(AllerenSettings allerenSettings,
      AccountManager accountManager, SyncManager syncManager) {
    return new LandingPageViewModel(allerenSettings, accountManager, syncManager);
  }
}

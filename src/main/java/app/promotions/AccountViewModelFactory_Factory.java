/*
 * Dagger factory that builds a MarketingOptInViewModel from an account manager provider and a
 * settings repository provider. It casts each provided value when get runs.
 */
package app.promotions;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.settings.account.AccountSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountViewModelFactory_Factory implements Factory {

  private final Provider accountManagerProvider;
  private final Provider settingsProvider;

  private AccountViewModelFactory_Factory(
          Provider accountManagerProvider,
          Provider settingsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MarketingOptInViewModel get() {
    // Provider values are fetched fresh on each call, and a new view model is created every time.
    return newInstance(
            (AccountManager) accountManagerProvider.get(),
            (AccountSettingsRepository) settingsProvider.get());
  }

  public static AccountViewModelFactory_Factory create(
          Provider accountDBManagerProvider,
          Provider settingsRepositoryProvider) {
    return new AccountViewModelFactory_Factory(accountDBManagerProvider, settingsRepositoryProvider);
  }

  /**
   * Static entry for callers that already hold both dependencies.
   */
  public static MarketingOptInViewModel newInstance(
          AccountManager accountDBManager, AccountSettingsRepository settingsRepository) {
    return new MarketingOptInViewModel(accountDBManager, settingsRepository);
  }
}

package app.calls.home;

import android.content.Context;

import app.analytics4.AnalyticsTracker;
import app.analytics4.BrazeManager;
import app.battery.IgnoreBatteryOptimizationUseCase;
import app.billing4.BillingRepository;
import app.menu.BalanceBarFactory;
import app.notifications2.KeyValueStore;
import app.numberselector.PhoneNumberSearch;
import app.onboarding.OnboardingProgressionUseCase;
import app.purchase.IncompletePurchaseUseCase;

import com.alleren.base.core.app.CoroutineHost;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.home.HomeViewModel2;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import com.alleren.base.telephony.AllerenCallController;

import sz.d_2;
import sz.i_2;

/**
 * Factory for HomeViewModel2; it holds one provider per constructor argument and resolves none of
 * them until get().
 */
public final class HomeViewModelProvider implements d_2 {

  private final i_2 numberSettingsRepositoryProvider;
  private final i_2 accountManagerProvider;
  private final i_2 syncManagerProvider;
  private final i_2 telephonyServiceProvider;
  private final i_2 contextProvider;
  private final i_2 billingRepositoryProvider;
  private final i_2 brazeManagerProvider;
  private final i_2 appManagerProvider;
  private final i_2 balanceBarFactoryProvider;
  private final i_2 phoneNumberSearchProvider;
  private final i_2 analyticsTrackerProvider;
  private final i_2 allerenSettingsProvider;
  private final i_2 keyValueStoreProvider;
  private final i_2 onboardingProgressionUseCaseProvider;
  private final i_2 ignoreBatteryOptimizationUseCaseProvider;
  private final i_2 incompletePurchaseUseCaseProvider;
  /**
   * Parameter order must match newInstance and HomeViewModel2's constructor, because every
   * provider has the same type i_2 and a swap still compiles.
   */
  private HomeViewModelProvider(
          i_2 numberSettingsRepositoryProvider,
          i_2 accountManagerProvider,
          i_2 syncManagerProvider,
          i_2 telephonyServiceProvider,
          i_2 contextProvider,
          i_2 billingRepositoryProvider,
          i_2 brazeManagerProvider,
          i_2 appManagerProvider,
          i_2 balanceBarFactoryProvider,
          i_2 phoneNumberSearchProvider,
          i_2 analyticsTrackerProvider,
          i_2 allerenSettingsProvider,
          i_2 keyValueStoreProvider,
          i_2 onboardingProgressionUseCaseProvider,
          i_2 ignoreBatteryOptimizationUseCaseProvider,
          i_2 incompletePurchaseUseCaseProvider
  ) {
      this.numberSettingsRepositoryProvider = numberSettingsRepositoryProvider;
      this.accountManagerProvider = accountManagerProvider;
      this.syncManagerProvider = syncManagerProvider;
      this.telephonyServiceProvider = telephonyServiceProvider;
      this.contextProvider = contextProvider;
      this.billingRepositoryProvider = billingRepositoryProvider;
      this.brazeManagerProvider = brazeManagerProvider;
      this.appManagerProvider = appManagerProvider;
      this.balanceBarFactoryProvider = balanceBarFactoryProvider;
      this.phoneNumberSearchProvider = phoneNumberSearchProvider;
      this.analyticsTrackerProvider = analyticsTrackerProvider;
      this.allerenSettingsProvider = allerenSettingsProvider;
      this.keyValueStoreProvider = keyValueStoreProvider;
      this.onboardingProgressionUseCaseProvider = onboardingProgressionUseCaseProvider;
      this.ignoreBatteryOptimizationUseCaseProvider = ignoreBatteryOptimizationUseCaseProvider;
      this.incompletePurchaseUseCaseProvider = incompletePurchaseUseCaseProvider;
  }

  /**
   * All sixteen arguments share the type i_2, so a misordered call compiles and only fails at
   * get() with a ClassCastException, or is never caught when two casts happen to succeed.
   */
  public static HomeViewModelProvider create(

          i_2 numberSettingsRepositoryProvider,
          i_2 accountManagerProvider,
          i_2 syncManagerProvider,
          i_2 telephonyServiceProvider,
          i_2 contextProvider,
          i_2 billingRepositoryProvider,
          i_2 brazeManagerProvider,
          i_2 appManagerProvider,
          i_2 balanceBarFactoryProvider,
          i_2 phoneNumberSearchProvider,
          i_2 analyticsTrackerProvider,
          i_2 allerenSettingsProvider,
          i_2 keyValueStoreProvider,
          i_2 onboardingProgressionUseCaseProvider,
          i_2 ignoreBatteryOptimizationUseCaseProvider,
          i_2 incompletePurchaseUseCaseProvider
  ) {

    return new HomeViewModelProvider(
            numberSettingsRepositoryProvider,
            accountManagerProvider,
            syncManagerProvider,
            telephonyServiceProvider,
            contextProvider,
            billingRepositoryProvider,
            brazeManagerProvider,
            appManagerProvider,
            balanceBarFactoryProvider,
            phoneNumberSearchProvider,
            analyticsTrackerProvider,
            allerenSettingsProvider,
            keyValueStoreProvider,
            onboardingProgressionUseCaseProvider,
            ignoreBatteryOptimizationUseCaseProvider,
            incompletePurchaseUseCaseProvider
    );
  }

  /**
   * Static so callers that already hold the dependencies can build the view model without wrapping
   * them in providers.
   */
  public static HomeViewModel2 newInstance(
          NumberSettingsRepository numberSettingsRepository,
          AccountManager accountManager,
          SyncManager syncManager,
          AllerenCallController telephonyService,
          Context context,
          BillingRepository billingRepository,
          BrazeManager brazeManager,
          CoroutineHost coroutineHost,
          BalanceBarFactory balanceBarFactory,
          PhoneNumberSearch phoneNumberSearch,
          AnalyticsTracker analyticsTracker,
          AllerenSettings allerenSettings,
          KeyValueStore keyValueStore,
          OnboardingProgressionUseCase onboardingProgressionUseCase,
          IgnoreBatteryOptimizationUseCase ignoreBatteryOptimizationUseCase,
          IncompletePurchaseUseCase incompletePurchaseUseCase
  ) {
    return new HomeViewModel2(
            numberSettingsRepository,
            accountManager,
            syncManager,
            telephonyService,
            context,
            billingRepository,
            brazeManager,
            coroutineHost,
            balanceBarFactory,
            phoneNumberSearch,
            analyticsTracker,
            allerenSettings,
            keyValueStore,
            onboardingProgressionUseCase,
            ignoreBatteryOptimizationUseCase,
            incompletePurchaseUseCase

    );
  }

  /**
   * Each call resolves every provider again and returns a new HomeViewModel2; nothing is cached
   * here.
   */
  @Override
  public HomeViewModel2 get() {
    return newInstance(

            (NumberSettingsRepository)numberSettingsRepositoryProvider.get(),
            (AccountManager)accountManagerProvider.get(),
            (SyncManager)syncManagerProvider.get(),
            (AllerenCallController)telephonyServiceProvider.get(),
            (Context)contextProvider.get(),
            (BillingRepository)billingRepositoryProvider.get(),
            (BrazeManager)brazeManagerProvider.get(),
            (CoroutineHost)appManagerProvider.get(),
            (BalanceBarFactory) balanceBarFactoryProvider.get(),
            (PhoneNumberSearch)phoneNumberSearchProvider.get(),
            (AnalyticsTracker)analyticsTrackerProvider.get(),
            (AllerenSettings)allerenSettingsProvider.get(),
            (KeyValueStore)keyValueStoreProvider.get(),
            (OnboardingProgressionUseCase)onboardingProgressionUseCaseProvider.get(),
            (IgnoreBatteryOptimizationUseCase)ignoreBatteryOptimizationUseCaseProvider.get(),
            (IncompletePurchaseUseCase)incompletePurchaseUseCaseProvider.get()



    );
  }
}

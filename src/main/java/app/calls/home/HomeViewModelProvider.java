/*
 * Dependency-injection factory that builds a HomeViewModel2 from sixteen untyped providers. The
 * providers are stored by create, and nothing is resolved until get() runs. get() then calls each
 * provider, casts each result to the type the view model needs, and hands the results to
 * newInstance, which calls the HomeViewModel2 constructor. Because the fields, create, newInstance
 * and the cast list all rely on the same positional order, any dependency that is added or removed
 * must change all four places together.
 */
package app.calls.home;

import android.content.Context;

import app.analytics4.AnalyticsTracker;
import app.analytics4.BrazeManager;
import app.battery.IgnoreBatteryOptimizationUseCase;
import app.billing4.BillingRepository;
import app.menu.BalanceBarFactory;
import app.notifications2.KeyValueStore;
import app.numberselector.PhoneNumberSearch;
import onboarding.OnboardingProgressionUseCase;
import app.purchase.IncompletePurchaseUseCase;

import com.alleren.base.core.app.AppVersionChecker;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.home.HomeViewModel2;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import com.alleren.base.telephony.AllerenCallController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModelProvider implements Factory {

  private final Provider numberSettingsRepositoryProvider;
  private final Provider accountManagerProvider;
  private final Provider syncManagerProvider;
  /**
   * Held under a telephony-service name, but its result is cast to AllerenCallController in get().
   */
  private final Provider telephonyServiceProvider;
  private final Provider contextProvider;
  private final Provider billingRepositoryProvider;
  private final Provider brazeManagerProvider;
  /**
   * Despite its name, get() casts this provider's result to AppVersionChecker.
   */
  private final Provider appManagerProvider;
  private final Provider balanceBarFactoryProvider;
  private final Provider phoneNumberSearchProvider;
  private final Provider analyticsTrackerProvider;
  private final Provider allerenSettingsProvider;
  private final Provider keyValueStoreProvider;
  private final Provider onboardingProgressionUseCaseProvider;
  private final Provider ignoreBatteryOptimizationUseCaseProvider;
  private final Provider incompletePurchaseUseCaseProvider;
  /**
   * Parameter order must match newInstance and HomeViewModel2's constructor, because every
   * provider has the same type Provider and a swap still compiles.
   */
  private HomeViewModelProvider(
          Provider numberSettingsRepositoryProvider,
          Provider accountManagerProvider,
          Provider syncManagerProvider,
          Provider telephonyServiceProvider,
          Provider contextProvider,
          Provider billingRepositoryProvider,
          Provider brazeManagerProvider,
          Provider appManagerProvider,
          Provider balanceBarFactoryProvider,
          Provider phoneNumberSearchProvider,
          Provider analyticsTrackerProvider,
          Provider allerenSettingsProvider,
          Provider keyValueStoreProvider,
          Provider onboardingProgressionUseCaseProvider,
          Provider ignoreBatteryOptimizationUseCaseProvider,
          Provider incompletePurchaseUseCaseProvider
  ) {
      // Each provider is stored as given, with no null check and no get() call, so a bad provider
      // is only found when get() runs.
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
   * All sixteen arguments share the type Provider, so a misordered call compiles and only fails at
   * get() with a ClassCastException, or is never caught when two casts happen to succeed.
   */
  public static HomeViewModelProvider create(

          Provider numberSettingsRepositoryProvider,
          Provider accountManagerProvider,
          Provider syncManagerProvider,
          Provider telephonyServiceProvider,
          Provider contextProvider,
          Provider billingRepositoryProvider,
          Provider brazeManagerProvider,
          Provider appManagerProvider,
          Provider balanceBarFactoryProvider,
          Provider phoneNumberSearchProvider,
          Provider analyticsTrackerProvider,
          Provider allerenSettingsProvider,
          Provider keyValueStoreProvider,
          Provider onboardingProgressionUseCaseProvider,
          Provider ignoreBatteryOptimizationUseCaseProvider,
          Provider incompletePurchaseUseCaseProvider
  ) {

    // Only forwards its arguments to the private constructor, so any order mistake made here is
    // carried into the stored fields unchanged.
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
   * Builds the view model from dependencies the caller has already resolved, skipping the
   * providers and casts entirely, so it can be called on its own.
   */
  public static HomeViewModel2 newInstance(
          NumberSettingsRepository numberSettingsRepository,
          AccountManager accountManager,
          SyncManager syncManager,
          AllerenCallController telephonyService,
          Context context,
          BillingRepository billingRepository,
          BrazeManager brazeManager,
          AppVersionChecker appVersionChecker,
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
            appVersionChecker,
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
   * Each call resolves all sixteen providers again and builds a new HomeViewModel2; this factory
   * caches nothing.
   */
  @Override
  public HomeViewModel2 get() {
    // Java evaluates arguments left to right, so the providers are called in field order. A
    // provider that throws, or a cast that fails, stops the call before any later provider is
    // asked.
    return newInstance(

            (NumberSettingsRepository)numberSettingsRepositoryProvider.get(),
            (AccountManager)accountManagerProvider.get(),
            (SyncManager)syncManagerProvider.get(),
            (AllerenCallController)telephonyServiceProvider.get(),
            (Context)contextProvider.get(),
            (BillingRepository)billingRepositoryProvider.get(),
            (BrazeManager)brazeManagerProvider.get(),
            (AppVersionChecker)appManagerProvider.get(),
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

/*
 * Copies thirteen dependencies from javax.inject providers into the matching fields of an existing
 * AllerenApp. create() and the constructor only store the providers. The fields are written later,
 * when injectMembers is called on an app instance, and each such call draws one get() from every
 * provider. The public static inject methods each perform a single assignment, so a field can also
 * be set on its own without any provider. Because they write AllerenApp's fields directly from
 * another class, those fields cannot be private.
 */
package com.alleren.base;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;

import com.alleren.base.databaseTransaction.DaoSession;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;
import com.alleren.base.helpers.util.ShortcutUtil;
import com.alleren.base.helpers.util.SupportHelper;
import com.alleren.base.notifications.FCMHelper;
import com.alleren.base.services.V3UpgradeService;
import com.alleren.base.settings.AllerenSettings;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of AllerenApp from their providers; it never builds the app itself.
 */
public final class AllerenApp_MembersInjector implements MembersInjector<AllerenApp> {
  /**
   * Provides the _settings field, which is separate from the AllerenSettings provided by
   * settingsProvider.
   */
  private final Provider<SharedPreferences> _settingsProvider;

  /**
   * Each remaining provider feeds one AllerenApp field, named like the provider without its
   * Provider suffix (fCMHelperProvider feeds FCMHelper), and none is read outside injectMembers.
   */
  private final Provider<DaoSession> daosessionProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AllerenSettings> settingsProvider;

  private final Provider<ShortcutUtil> shortcutUtilProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<SupportHelper> supportHelperProvider;

  private final Provider<V3UpgradeService> v3UpgradeServiceProvider;

  private final Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<FCMHelper> fCMHelperProvider;

  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector creates no
   * dependencies; a failing provider shows up only when injectMembers runs.
   */
  public AllerenApp_MembersInjector(
      Provider<SharedPreferences> _settingsProvider,
      Provider<DaoSession> daosessionProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AllerenSettings> settingsProvider,
      Provider<ShortcutUtil> shortcutUtilProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<V3UpgradeService> v3UpgradeServiceProvider,
      Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<FCMHelper> fCMHelperProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider) {

    this._settingsProvider = _settingsProvider;
    this.daosessionProvider = daosessionProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
    this.shortcutUtilProvider = shortcutUtilProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.supportHelperProvider = supportHelperProvider;
    this.v3UpgradeServiceProvider = v3UpgradeServiceProvider;
    this.initialSyncStatusDBTransactionProvider = initialSyncStatusDBTransactionProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.fCMHelperProvider = fCMHelperProvider;
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor. All thirteen provider types
   * differ, including the two DispatchingAndroidInjector parameterizations, so passing a provider
   * in the wrong position fails to compile rather than filling the wrong field.
   */
  public static MembersInjector<AllerenApp> create(
      Provider<SharedPreferences> _settingsProvider,
      Provider<DaoSession> daosessionProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AllerenSettings> settingsProvider,
      Provider<ShortcutUtil> shortcutUtilProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SupportHelper> supportHelperProvider,
      Provider<V3UpgradeService> v3UpgradeServiceProvider,
      Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<FCMHelper> fCMHelperProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider) {
    return new AllerenApp_MembersInjector(
        _settingsProvider,
        daosessionProvider,
        accountManagerProvider,
        settingsProvider,
        shortcutUtilProvider,
        authenticationManagerProvider,
        supportHelperProvider,
        v3UpgradeServiceProvider,
        initialSyncStatusDBTransactionProvider,
        appExecutorsProvider,
        fCMHelperProvider,
        dispatchingServiceInjectorProvider,
        dispatchingActivityInjectorProvider);
  }

  @Override
  public void injectMembers(AllerenApp instance) {
    // Providers are called in declaration order and each result is assigned at once. If one
    // provider throws, the fields set before it keep their new values and the later ones keep
    // whatever they held. Whether repeated calls share an instance is decided by each provider's
    // binding, not here. No value is checked for null.
    inject_settings(instance, _settingsProvider.get());
    injectDaosession(instance, daosessionProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectShortcutUtil(instance, shortcutUtilProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectSupportHelper(instance, supportHelperProvider.get());
    injectV3UpgradeService(instance, v3UpgradeServiceProvider.get());
    injectInitialSyncStatusDBTransaction(instance, initialSyncStatusDBTransactionProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectFCMHelper(instance, fCMHelperProvider.get());
    injectDispatchingServiceInjector(instance, dispatchingServiceInjectorProvider.get());
    injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
  }

  /**
   * Each static injectX method writes one field with no checks and can be called outside
   * injectMembers.
   */
  public static void inject_settings(AllerenApp instance, SharedPreferences _settings) {
    instance._settings = _settings;
  }

  public static void injectDaosession(AllerenApp instance, DaoSession daosession) {
    instance.daosession = daosession;
  }

  public static void injectAccountManager(AllerenApp instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSettings(AllerenApp instance, AllerenSettings settings) {
    instance.settings = settings;
  }

  public static void injectShortcutUtil(AllerenApp instance, ShortcutUtil shortcutUtil) {
    instance.shortcutUtil = shortcutUtil;
  }

  public static void injectAuthenticationManager(AllerenApp instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectSupportHelper(AllerenApp instance, SupportHelper supportHelper) {
    instance.supportHelper = supportHelper;
  }

  public static void injectV3UpgradeService(AllerenApp instance, V3UpgradeService v3UpgradeService) {
    instance.v3UpgradeService = v3UpgradeService;
  }

  public static void injectInitialSyncStatusDBTransaction(AllerenApp instance,
      InitialSyncStatusDBTransaction initialSyncStatusDBTransaction) {
    instance.initialSyncStatusDBTransaction = initialSyncStatusDBTransaction;
  }

  public static void injectAppExecutors(AllerenApp instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * Inside this method the name FCMHelper refers to the parameter, not the type, because Java
   * resolves a variable before a type in expression context.
   */
  public static void injectFCMHelper(AllerenApp instance, FCMHelper FCMHelper) {
    instance.FCMHelper = FCMHelper;
  }

  public static void injectDispatchingServiceInjector(AllerenApp instance,
      DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }

  public static void injectDispatchingActivityInjector(AllerenApp instance,
      DispatchingAndroidInjector<Activity> dispatchingActivityInjector) {
    instance.dispatchingActivityInjector = dispatchingActivityInjector;
  }
}

/*
 * Dagger members injector for LandingPageActivity that sets five package-visible fields: the
 * dispatching injector, account manager, settings preferences, view-model factory and permission
 * helper. create and the constructor only store one provider per field. injectMembers then fetches
 * one object from each provider and passes it to the matching static setter, in the fixed order
 * the setters are declared. Each static setter can also be called on its own with an object
 * already in hand.
 */
package com.alleren.base.landing;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import app.permission.PermissionHelper;

import com.alleren.base.repository.AccountManager;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import dagger.internal.Provider;

public final class LandingPageActivity_MembersInjector implements MembersInjector<LandingPageActivity> {
  private final Provider<DispatchingAndroidInjector> androidInjectorProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SharedPreferences> settingsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  /**
   * Stores providers only; nothing is fetched until injectMembers runs, so building the injector
   * does no dependency work.
   */
  private LandingPageActivity_MembersInjector(Provider<DispatchingAndroidInjector> androidInjectorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  /**
   * Argument order must match the constructor; each provider has a different type parameter, so
   * swapping two would fail to compile rather than cross-wire fields.
   */
  public static MembersInjector<LandingPageActivity> create(
      Provider<DispatchingAndroidInjector> androidInjectorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    return new LandingPageActivity_MembersInjector(androidInjectorProvider, accountManagerProvider, settingsProvider, viewModelFactoryProvider, permissionHelperProvider);
  }

  /**
   * Calls get on every provider once per activity, so whether two activities share an object
   * depends on the provider, not on this class. androidInjector is set first and permissionHelper
   * last.
   */
  @Override
  public void injectMembers(LandingPageActivity instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
  }

  public static void injectAndroidInjector(LandingPageActivity instance, DispatchingAndroidInjector androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectAccountManager(LandingPageActivity instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Takes a plain SharedPreferences; which preferences file it holds is decided by whoever builds
   * the provider.
   */
  public static void injectSettings(LandingPageActivity instance,
        SharedPreferences settings) {
    instance.settings = settings;
  }

  public static void injectViewModelFactory(LandingPageActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPermissionHelper(LandingPageActivity instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}

/*
 * Sets the three @Inject fields of LandingPageActivity from providers supplied when the injector
 * is built. injectMembers calls get() once on each provider per activity and assigns the fragment
 * injector, account manager and shared preferences in that order. It does this through static
 * helpers, each of which can also set its single field on its own. The fields are written
 * directly, so they must stay non-private and in this package.
 */
package com.alleren.base.activities;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LandingPageActivity_MembersInjector implements MembersInjector<LandingPageActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SharedPreferences> settingsProvider;

  public LandingPageActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<LandingPageActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    return new LandingPageActivity_MembersInjector(
        fragmentInjectorProvider, accountManagerProvider, settingsProvider);
  }

  /**
   * Must run before the activity reads any of these fields; LandingPageActivity triggers it
   * through AndroidInjection.inject at the start of onCreate.
   */
  @Override
  public void injectMembers(LandingPageActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectFragmentInjector(
      LandingPageActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectAccountManager(
      LandingPageActivity instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSettings(
      LandingPageActivity instance,
      SharedPreferences settings) {
    instance.settings = settings;
  }
}

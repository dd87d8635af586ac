/*
 * Dagger factory for ShortcutUtil: it holds providers for AccountManager and SharedPreferences
 * and, on each get, takes one value from each and passes them to the constructor in that order, so
 * every call yields a new ShortcutUtil. The static create builds the factory from providers, while
 * newShortcutUtil builds the object straight from plain values.
 */
package com.alleren.base.helpers.util;

import android.content.SharedPreferences;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortcutUtil_Factory implements Factory<ShortcutUtil> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SharedPreferences> settingsProvider;

  public ShortcutUtil_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ShortcutUtil get() {
    return newShortcutUtil(accountManagerProvider.get(), settingsProvider.get());
  }

  public static ShortcutUtil_Factory create(Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    return new ShortcutUtil_Factory(accountManagerProvider, settingsProvider);
  }

  public static ShortcutUtil newShortcutUtil(AccountManager accountManager,
      SharedPreferences settings) {
    return new ShortcutUtil(accountManager, settings);
  }
}

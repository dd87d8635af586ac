/*
 * Implements Dagger's MembersInjector for NumberPhoneFragment. It holds providers for the account
 * manager and shared preferences, and injectMembers takes one instance from each and writes them
 * into the fragment's fields, account manager first, then settings.
 */
package com.alleren.base.fragments.number;

import android.content.SharedPreferences;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumberPhoneFragment_MembersInjector implements MembersInjector<NumberPhoneFragment> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SharedPreferences> settingsProvider;

  public NumberPhoneFragment_MembersInjector(
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<NumberPhoneFragment> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<SharedPreferences> settingsProvider) {
    return new NumberPhoneFragment_MembersInjector(accountManagerProvider, settingsProvider);
  }

  @Override
  public void injectMembers(NumberPhoneFragment instance) {
    // Each call fetches a fresh value from its provider; the static inject methods do the
    // single-field writes, which is why the target fields are not private.
    injectAccountManager(instance, accountManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectAccountManager(
      NumberPhoneFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSettings(NumberPhoneFragment instance, SharedPreferences settings) {
    instance.settings = settings;
  }
}

/*
 * Sets NumberSettingBalanceView.accountManager from a Provider of AccountManager. Each
 * injectMembers call asks the provider for a value, so whether views share one manager depends on
 * how that provider is bound.
 */
package com.alleren.base.components;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumberSettingBalanceView_MembersInjector implements MembersInjector<NumberSettingBalanceView> {
  private final Provider<AccountManager> accountManagerProvider;

  public NumberSettingBalanceView_MembersInjector(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<NumberSettingBalanceView> create(
      Provider<AccountManager> accountManagerProvider) {
    return new NumberSettingBalanceView_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(NumberSettingBalanceView instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * Static so the field can also be set from an AccountManager already in hand, without a
   * provider.
   */
  public static void injectAccountManager(
      NumberSettingBalanceView instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}

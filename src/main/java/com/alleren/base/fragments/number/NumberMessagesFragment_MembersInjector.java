/*
 * Supplies the fragment's AccountManager from a provider. create wraps the provider, and
 * injectMembers fetches one instance per call and writes it straight into the fragment's protected
 * field through injectAccountManager.
 */
package com.alleren.base.fragments.number;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumberMessagesFragment_MembersInjector implements MembersInjector<NumberMessagesFragment> {
  private final Provider<AccountManager> accountManagerProvider;

  public NumberMessagesFragment_MembersInjector(
      Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<NumberMessagesFragment> create(
      Provider<AccountManager> accountManagerProvider) {
    return new NumberMessagesFragment_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(NumberMessagesFragment instance) {
    // A new get is made on each injection, so whether instances are shared depends on the
    // provider's scope.
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(NumberMessagesFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}

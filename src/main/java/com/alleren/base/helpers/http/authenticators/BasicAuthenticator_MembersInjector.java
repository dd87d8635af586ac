/*
 * Dagger members injector for BasicAuthenticator, filling its accountManager field from a
 * provider; the static helper sets that field from an AccountManager the caller already holds.
 */
package com.alleren.base.helpers.http.authenticators;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicAuthenticator_MembersInjector implements MembersInjector<BasicAuthenticator> {
  private final Provider<AccountManager> accountManagerProvider;

  public BasicAuthenticator_MembersInjector(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<BasicAuthenticator> create(
      Provider<AccountManager> accountManagerProvider) {
    return new BasicAuthenticator_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(BasicAuthenticator instance) {
    // Calls get() on every injection, so instances share one AccountManager only if the provider's
    // binding is scoped.
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(
      BasicAuthenticator instance, AccountManager accountManager) {
    // Direct write to the protected field works because this class sits in the same package as
    // BasicAuthenticator.
    instance.accountManager = accountManager;
  }
}

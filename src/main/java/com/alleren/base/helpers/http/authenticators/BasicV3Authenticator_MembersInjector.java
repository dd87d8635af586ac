/*
 * Dagger members injector for BasicV3Authenticator: injectMembers takes an AccountManager from the
 * stored provider and writes it into the instance, and the static helper does the same write for a
 * caller-supplied value.
 */
package com.alleren.base.helpers.http.authenticators;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicV3Authenticator_MembersInjector implements MembersInjector<BasicV3Authenticator> {
  private final Provider<AccountManager> accountManagerProvider;

  public BasicV3Authenticator_MembersInjector(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<BasicV3Authenticator> create(
      Provider<AccountManager> accountManagerProvider) {
    return new BasicV3Authenticator_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(BasicV3Authenticator instance) {
    // Each call asks the provider again, so whether instances share an AccountManager follows the
    // provider's scope.
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(
      BasicV3Authenticator instance, AccountManager accountManager) {
    // The protected field is reachable here only because both classes share a package.
    instance.accountManager = accountManager;
  }
}

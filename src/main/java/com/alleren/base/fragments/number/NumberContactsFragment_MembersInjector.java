/*
 * Sets NumberContactsFragment's accountManager from a Provider, calling get() once on each
 * injectMembers call. injectAccountManager can also assign an already built instance directly.
 */
package com.alleren.base.fragments.number;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumberContactsFragment_MembersInjector implements MembersInjector<NumberContactsFragment> {
  private final Provider<AccountManager> accountManagerProvider;

  public NumberContactsFragment_MembersInjector(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<NumberContactsFragment> create(
      Provider<AccountManager> accountManagerProvider) {
    return new NumberContactsFragment_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(NumberContactsFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(NumberContactsFragment instance,
      AccountManager accountManager) {
    // Writes the protected field directly, which works because this class is in the fragment's
    // package.
    instance.accountManager = accountManager;
  }
}

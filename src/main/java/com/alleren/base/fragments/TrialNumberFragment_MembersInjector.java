/*
 * A Dagger members injector that sets TrialNumberFragment's accountManager from a Provider. It
 * fetches a value from the provider on each injectMembers call.
 */
package com.alleren.base.fragments;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrialNumberFragment_MembersInjector implements MembersInjector<TrialNumberFragment> {
  private final Provider<AccountManager> accountManagerProvider;

  public TrialNumberFragment_MembersInjector(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<TrialNumberFragment> create(
      Provider<AccountManager> accountManagerProvider) {
    return new TrialNumberFragment_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(TrialNumberFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(TrialNumberFragment instance, AccountManager accountManager) {
    // Writes the protected field directly, which works because this class is in the same package
    // as the fragment.
    instance.accountManager = accountManager;
  }
}

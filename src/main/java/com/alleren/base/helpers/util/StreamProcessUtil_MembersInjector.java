/*
 * Sets the accountManager field of a StreamProcessUtil. create wraps a Provider of AccountManager.
 * Each injectMembers call takes one instance from that provider and writes it through the static
 * injectAccountManager. That static method can also be called directly with an AccountManager
 * already in hand.
 */
package com.alleren.base.helpers.util;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamProcessUtil_MembersInjector implements MembersInjector<StreamProcessUtil> {
  private final Provider<AccountManager> accountManagerProvider;

  public StreamProcessUtil_MembersInjector(
      Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<StreamProcessUtil> create(
      Provider<AccountManager> accountManagerProvider) {
    return new StreamProcessUtil_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(StreamProcessUtil instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(StreamProcessUtil instance,
      AccountManager accountManager) {
    // A direct assignment works because the field is protected and this class is in the same
    // package.
    instance.accountManager = accountManager;
  }
}

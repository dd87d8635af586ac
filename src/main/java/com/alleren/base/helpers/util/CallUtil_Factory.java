/*
 * Dagger factory for CallUtil: get() pulls an AccountManager from the provider and builds a new
 * CallUtil on every call, since this factory itself caches nothing.
 */
package com.alleren.base.helpers.util;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallUtil_Factory implements Factory<CallUtil> {
  private final Provider<AccountManager> accountManagerProvider;

  public CallUtil_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public CallUtil get() {
    return newCallUtil(accountManagerProvider.get());
  }

  public static CallUtil_Factory create(Provider<AccountManager> accountManagerProvider) {
    return new CallUtil_Factory(accountManagerProvider);
  }

  /**
   * Lets callers build a CallUtil from an AccountManager without a provider.
   */
  public static CallUtil newCallUtil(AccountManager accountManager) {
    return new CallUtil(accountManager);
  }
}

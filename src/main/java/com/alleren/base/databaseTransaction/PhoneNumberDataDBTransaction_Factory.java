/*
 * Dagger factory that builds PhoneNumberDataDBTransaction instances from a DaoSession provider.
 */
package com.alleren.base.databaseTransaction;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneNumberDataDBTransaction_Factory implements Factory<PhoneNumberDataDBTransaction> {
  private final Provider<DaoSession> daoSessionProvider;

  public PhoneNumberDataDBTransaction_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public PhoneNumberDataDBTransaction get() {
    // Every get() asks the provider for a session and returns a new transaction object; no
    // instance is cached here.
    return newPhoneNumberDataDBTransaction(daoSessionProvider.get());
  }

  public static PhoneNumberDataDBTransaction_Factory create(Provider<DaoSession> daoSessionProvider) {
    return new PhoneNumberDataDBTransaction_Factory(daoSessionProvider);
  }

  public static PhoneNumberDataDBTransaction newPhoneNumberDataDBTransaction(DaoSession daoSession) {
    return new PhoneNumberDataDBTransaction(daoSession);
  }
}

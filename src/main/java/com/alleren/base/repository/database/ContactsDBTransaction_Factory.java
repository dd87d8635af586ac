/*
 * Dagger factory for ContactsDBTransaction that fetches a DaoSession from its provider on each
 * get() and passes it to newInstance, which builds a fresh transaction object every time.
 */
package com.alleren.base.repository.database;

import dagger.internal.Factory;
import dagger.internal.Provider;


public final class ContactsDBTransaction_Factory implements Factory {
  private final Provider daoSessionProvider;

  private ContactsDBTransaction_Factory(Provider daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ContactsDBTransaction get() {
    // The cast is needed because the Provider field is untyped.
    return newInstance((DaoSession) daoSessionProvider.get());
  }

  public static ContactsDBTransaction_Factory create(
      Provider daoSessionProvider) {
    return new ContactsDBTransaction_Factory(daoSessionProvider);
  }

  public static ContactsDBTransaction newInstance(DaoSession daoSession) {
    return new ContactsDBTransaction(daoSession);
  }
}

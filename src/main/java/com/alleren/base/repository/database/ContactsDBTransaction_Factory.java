package com.alleren.base.repository.database;

import sz.d_2;
import sz.i_2;

/**
 * Creates a new ContactsDBTransaction on every get from the provided DaoSession.
 */
public final class ContactsDBTransaction_Factory implements d_2 {
  private final i_2 daoSessionProvider;

  private ContactsDBTransaction_Factory(i_2 daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ContactsDBTransaction get() {
    // The cast fails with ClassCastException if the provider does not return a DaoSession.
    return newInstance((DaoSession) daoSessionProvider.get());
  }

  public static ContactsDBTransaction_Factory create(
      i_2 daoSessionProvider) {
    return new ContactsDBTransaction_Factory(daoSessionProvider);
  }

  public static ContactsDBTransaction newInstance(DaoSession daoSession) {
    return new ContactsDBTransaction(daoSession);
  }
}

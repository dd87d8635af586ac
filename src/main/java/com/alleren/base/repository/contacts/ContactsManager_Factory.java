/*
 * Dagger-style factory for ContactsManager that holds providers for the contacts and numbers
 * database transactions and for the special-contacts provider. Each get() resolves all three and
 * calls newInstance, so every call builds a new manager, and each new manager starts its own
 * executor, background cache load and EventBus registration.
 */
package com.alleren.base.repository.contacts;

import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactsManager_Factory implements Factory {
  private final Provider<ContactsDBTransaction> contactsDBTransactionProvider;

  private final Provider<NumbersDBTransaction> numbersDBTransactionProvider;

  private final Provider<SpecialContactsProvider> specialContactsProvider;

  private ContactsManager_Factory(
      Provider<ContactsDBTransaction> contactsDBTransactionProvider,
      Provider<NumbersDBTransaction> numbersDBTransactionProvider,
      Provider<SpecialContactsProvider> specialContactsProvider) {
    this.contactsDBTransactionProvider = contactsDBTransactionProvider;
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
    this.specialContactsProvider = specialContactsProvider;
  }

  public static ContactsManager_Factory create(
      Provider<ContactsDBTransaction> contactsDBTransactionProvider,
      Provider<NumbersDBTransaction> numbersDBTransactionProvider,
      Provider<SpecialContactsProvider> specialContactsProvider) {
    return new ContactsManager_Factory(contactsDBTransactionProvider, numbersDBTransactionProvider, specialContactsProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies; it triggers the same
   * constructor side effects as get().
   */
  public static ContactsManager newInstance(ContactsDBTransaction contactsDBTransaction,
      NumbersDBTransaction numbersDBTransaction,
      SpecialContactsProvider specialContactsProvider) {
    return new ContactsManager(contactsDBTransaction, numbersDBTransaction, specialContactsProvider);
  }

  @Override
  public ContactsManager get() {
    // Providers are queried on every call, in constructor order; any sharing of a single manager
    // depends on scoping outside this class.
    return newInstance(contactsDBTransactionProvider.get(), numbersDBTransactionProvider.get(), specialContactsProvider.get());
  }
}

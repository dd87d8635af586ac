/*
 * Creates a ContactsDBTransaction through DatabaseModule.createContactsTransaction, using a
 * DaoSession fetched again on each get(). A null result is refused.
 */
package app.di2;

import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContactsTransactionFactory implements Factory<ContactsDBTransaction> {
  private final DatabaseModule module;

  // This provider is raw; its value must be a DaoSession, or the cast in get() throws
  // ClassCastException.
  private final Provider daoSessionProvider;

  private ContactsTransactionFactory(DatabaseModule module,
      Provider daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ContactsDBTransaction get() {
    return provideContactsDbTransaction(module, (DaoSession) daoSessionProvider.get());
  }

  // This is the only way to obtain an instance, since the constructor is private.
  public static ContactsTransactionFactory create(DatabaseModule module,
      Provider daoSessionProvider) {
    return new ContactsTransactionFactory(module, daoSessionProvider);
  }

  public static ContactsDBTransaction provideContactsDbTransaction(DatabaseModule module,
      DaoSession session) {
    // A null transaction from the module becomes a NullPointerException here rather than a null
    // binding.
    return Preconditions.checkNotNullFromProvides(module.createContactsTransaction(session));
  }
}

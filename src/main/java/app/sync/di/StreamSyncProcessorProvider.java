/*
 * Factory that builds a StreamSyncProcessor from five providers. create stores the providers.
 * Every get call resolves each provider, casts the result and passes it to newInstance, which
 * calls the processor constructor. Because get builds a new processor each time, callers holding
 * different instances do not share the lock on processStreamSync.
 */
package app.sync.di;

import dagger.internal.Provider;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.ContactDetailRepository;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.events.EventRepository;


public final class StreamSyncProcessorProvider implements dagger.internal.Factory {
  private final Provider accountManagerProvider;

  private final Provider contactDetailRepositoryProvider;

  private final Provider eventRepositoryProvider;

  private final Provider contactsDbProvider;

  private final Provider numbersDbProvider;

  private StreamSyncProcessorProvider(Provider accountManagerProvider,
      Provider contactDetailRepositoryProvider,
      Provider eventRepositoryProvider, Provider contactsDbProvider,
      Provider numbersDbProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.contactDetailRepositoryProvider = contactDetailRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.contactsDbProvider = contactsDbProvider;
    this.numbersDbProvider = numbersDbProvider;
  }

  /**
   * The provider arguments are positional and untyped, so their order must match newInstance's
   * parameters. A mismatch shows up only as a ClassCastException in get.
   */
  public static StreamSyncProcessorProvider create(Provider accountManagerProvider,
      Provider contactDetailRepositoryProvider,
      Provider eventRepositoryProvider, Provider contactsDbProvider,
      Provider numbersDbProvider) {
    return new StreamSyncProcessorProvider(accountManagerProvider, contactDetailRepositoryProvider, eventRepositoryProvider, contactsDbProvider, numbersDbProvider);
  }

  /**
   * Lets code with already resolved dependencies build a processor without going through
   * providers.
   */
  public static StreamSyncProcessor newInstance(AccountManager accountManager,
      ContactDetailRepository contactDetailRepository, EventRepository eventRepository,
      ContactsDBTransaction contactsDBTransaction, NumbersDBTransaction numbersDBTransaction) {
    return new StreamSyncProcessor(accountManager, contactDetailRepository, eventRepository, contactsDBTransaction, numbersDBTransaction);
  }

  @Override
  public StreamSyncProcessor get() {
    return newInstance((AccountManager) accountManagerProvider.get(), (ContactDetailRepository) contactDetailRepositoryProvider.get(), (EventRepository) eventRepositoryProvider.get(), (ContactsDBTransaction) contactsDbProvider.get(), (NumbersDBTransaction) numbersDbProvider.get());
  }
}

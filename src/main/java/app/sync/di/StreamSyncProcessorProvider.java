package app.sync.di;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.ContactDetailRepository;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.events.EventRepository;

import sz.i_2;

/**
 * Builds a new StreamSyncProcessor from five providers on every get(). The providers must be
 * passed in constructor order, since each result is cast to the matching parameter type.
 */
public final class StreamSyncProcessorProvider implements sz.d_2 {
  private final i_2 accountManagerProvider;

  private final i_2 contactDetailRepositoryProvider;

  private final i_2 eventRepositoryProvider;

  private final i_2 contactsDbProvider;

  private final i_2 numbersDbProvider;

  private StreamSyncProcessorProvider(i_2 accountManagerProvider,
      i_2 contactDetailRepositoryProvider,
      i_2 eventRepositoryProvider, i_2 contactsDbProvider,
      i_2 numbersDbProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.contactDetailRepositoryProvider = contactDetailRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.contactsDbProvider = contactsDbProvider;
    this.numbersDbProvider = numbersDbProvider;
  }

  public static StreamSyncProcessorProvider create(i_2 accountManagerProvider,
      i_2 contactDetailRepositoryProvider,
      i_2 eventRepositoryProvider, i_2 contactsDbProvider,
      i_2 numbersDbProvider) {
    return new StreamSyncProcessorProvider(accountManagerProvider, contactDetailRepositoryProvider, eventRepositoryProvider, contactsDbProvider, numbersDbProvider);
  }

  /**
   * Direct constructor call for callers that already hold the dependencies.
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

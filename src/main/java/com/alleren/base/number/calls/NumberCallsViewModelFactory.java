package com.alleren.base.number.calls;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.settings.NumberSettingsRepository;

import app.analytics3.DispatchersProvider;
import javax.inject.Provider;

/**
 * Holds one provider for each view-model dependency and resolves them fresh on every get(), so
 * scoping is left to each provider.
 */
public final class NumberCallsViewModelFactory implements Provider {
  private final Provider eventRepositoryProvider;

  private final Provider daoSessionProvider;

  private final Provider numberSettingsRepositoryProvider;

  /**
   * Despite the name, this provider supplies the DispatchersProvider, as the cast in get() shows.
   */
  private final Provider numberFormatterProvider;

  private final Provider contactsManagerProvider;

  private final Provider blockedNumbersTransactionProvider;

  private NumberCallsViewModelFactory(
      Provider eventRepositoryProvider,
      Provider daoSessionProvider,
      Provider numberSettingsRepositoryProvider,
      Provider numberFormatterProvider,
      Provider contactsManagerProvider,
      Provider blockedNumbersTransactionProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.numberSettingsRepositoryProvider = numberSettingsRepositoryProvider;
    this.numberFormatterProvider = numberFormatterProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.blockedNumbersTransactionProvider = blockedNumbersTransactionProvider;
  }

  @Override
  public CallHistoryViewModel get() {
    // The casts depend on the order of arguments in create(); mixing up two providers fails only
    // at runtime, with a ClassCastException.
    return newInstance((EventRepository) eventRepositoryProvider.get(), (DaoSession) daoSessionProvider.get(), (NumberSettingsRepository) numberSettingsRepositoryProvider.get(), (DispatchersProvider) numberFormatterProvider.get(), (ContactsManager) contactsManagerProvider.get(), (BlockedNumbersDBTransaction) blockedNumbersTransactionProvider.get());
  }

  public static NumberCallsViewModelFactory create(
      Provider eventRepositoryProvider,
      Provider daoSessionProvider,
      Provider numberSettingsRepositoryProvider,
      Provider numberFormatterProvider,
      Provider contactsManagerProvider,
      Provider blockedNumbersTransactionProvider) {
    return new NumberCallsViewModelFactory(eventRepositoryProvider, daoSessionProvider, numberSettingsRepositoryProvider, numberFormatterProvider, contactsManagerProvider, blockedNumbersTransactionProvider);
  }

  /**
   * Builds a view model directly from dependencies that are already resolved, bypassing the
   * providers.
   */
  public static CallHistoryViewModel newInstance(EventRepository eventRepository, DaoSession sessionRepository, NumberSettingsRepository numberSettingsRepository, DispatchersProvider dispatchers, ContactsManager contactsManager, BlockedNumbersDBTransaction blockedNumbersDBTransaction) {
    return new CallHistoryViewModel(eventRepository, sessionRepository, numberSettingsRepository, dispatchers, contactsManager, blockedNumbersDBTransaction);
  }
}

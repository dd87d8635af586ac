/*
 * Builds CallHistoryViewModel instances from six raw javax.inject.Provider values. get() pulls a
 * value from each provider at call time, casts it to the dependency type and passes all six to
 * newInstance in a fixed order. The constructor is private, so factories come only from create.
 * Because the providers are untyped, a provider of the wrong type compiles and fails with
 * ClassCastException only when get() runs.
 */
package com.alleren.base.number.calls;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.settings.NumberSettingsRepository;

import app.analytics3.DispatchersProvider;
import javax.inject.Provider;

public final class NumberCallsViewModelFactory implements Provider {
  private final Provider eventRepositoryProvider;

  private final Provider daoSessionProvider;

  private final Provider numberSettingsRepositoryProvider;

  private final Provider dispatchersProvider;

  private final Provider contactsManagerProvider;

  private final Provider blockedNumbersTransactionProvider;

  /**
   * Kept private so create is the single entry point; it only stores the providers and calls none
   * of them.
   */
  private NumberCallsViewModelFactory(
      Provider eventRepositoryProvider,
      Provider daoSessionProvider,
      Provider numberSettingsRepositoryProvider,
      Provider dispatchersProvider,
      Provider contactsManagerProvider,
      Provider blockedNumbersTransactionProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.numberSettingsRepositoryProvider = numberSettingsRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.blockedNumbersTransactionProvider = blockedNumbersTransactionProvider;
  }

  /**
   * Each call constructs a new view model and asks every provider once.
   */
  @Override
  public CallHistoryViewModel get() {
    // Casts follow newInstance's parameter order, so swapping two providers passed to create fails
    // here at runtime rather than at compile time.
    return newInstance((EventRepository) eventRepositoryProvider.get(), (DaoSession) daoSessionProvider.get(), (NumberSettingsRepository) numberSettingsRepositoryProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (ContactsManager) contactsManagerProvider.get(), (BlockedNumbersDBTransaction) blockedNumbersTransactionProvider.get());
  }

  public static NumberCallsViewModelFactory create(
      Provider eventRepositoryProvider,
      Provider daoSessionProvider,
      Provider numberSettingsRepositoryProvider,
      Provider dispatchersProvider,
      Provider contactsManagerProvider,
      Provider blockedNumbersTransactionProvider) {
    return new NumberCallsViewModelFactory(eventRepositoryProvider, daoSessionProvider, numberSettingsRepositoryProvider, dispatchersProvider, contactsManagerProvider, blockedNumbersTransactionProvider);
  }

  /**
   * Static, so a view model can be built directly from concrete dependencies without any
   * providers.
   */
  public static CallHistoryViewModel newInstance(EventRepository eventRepository, DaoSession daoSession, NumberSettingsRepository numberSettingsRepository, DispatchersProvider dispatchers, ContactsManager contactsManager, BlockedNumbersDBTransaction blockedNumbersDBTransaction) {
    return new CallHistoryViewModel(eventRepository, daoSession, numberSettingsRepository, dispatchers, contactsManager, blockedNumbersDBTransaction);
  }
}

/*
 * Dagger factory that builds a ConversationViewModel from seven injected dependencies, among them
 * the database session, blocked-number storage and a key-value store. create stores one provider
 * per dependency. get asks each provider for a value, casts it and passes the seven values to
 * newInstance, which calls the constructor in the same order. A new view model is built on every
 * get call; whether its dependencies are shared is left to the providers.
 */
package app.conversations;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.settings.NumberSettingsRepository;

import app.analytics3.DispatchersProvider;

import app.notifications2.KeyValueStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NumberComposeViewModelFactory implements Factory {
  // Supplies the DaoSession. Like the other six fields it is a raw Provider, so its type is
  // checked only by the cast in get.
  private final Provider sessionProvider;

  private final Provider settingsRepositoryProvider;

  private final Provider eventRepositoryProvider;

  private final Provider blockedNumbersProvider;

  private final Provider dispatchersProvider;

  private final Provider contactsManagerProvider;

  private final Provider keyValueStoreProvider;

  private NumberComposeViewModelFactory(Provider sessionProvider,
      Provider settingsRepositoryProvider,
      Provider eventRepositoryProvider,
      Provider blockedNumbersProvider, Provider dispatchersProvider,
      Provider contactsManagerProvider, Provider keyValueStoreProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.blockedNumbersProvider = blockedNumbersProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  // The casts happen here, so a provider bound to the wrong type fails with ClassCastException on
  // the first get call, not when the factory is created.
  @Override
  public ConversationViewModel get() {
    return newInstance(((DaoSession) sessionProvider.get()), ((NumberSettingsRepository) settingsRepositoryProvider.get()), ((EventRepository) eventRepositoryProvider.get()), ((BlockedNumbersDBTransaction) blockedNumbersProvider.get()), ((DispatchersProvider) dispatchersProvider.get()), ((ContactsManager) contactsManagerProvider.get()), ((KeyValueStore) keyValueStoreProvider.get()));
  }

  // Providers are positional.
  public static NumberComposeViewModelFactory create(Provider sessionProvider,
      Provider settingsRepositoryProvider,
      Provider eventRepositoryProvider,
      Provider blockedNumbersProvider, Provider dispatchersProvider,
      Provider contactsManagerProvider, Provider keyValueStoreProvider) {
    return new NumberComposeViewModelFactory(sessionProvider, settingsRepositoryProvider, eventRepositoryProvider, blockedNumbersProvider, dispatchersProvider, contactsManagerProvider, keyValueStoreProvider);
  }

  // Lets callers build the view model from ready values without any providers.
  public static ConversationViewModel newInstance(DaoSession session,
      NumberSettingsRepository settingsRepository, EventRepository eventRepository,
      BlockedNumbersDBTransaction blockedNumbers, DispatchersProvider dispatchers,
      ContactsManager contactsManager, KeyValueStore keyValueStore) {
    return new ConversationViewModel(session, settingsRepository, eventRepository, blockedNumbers, dispatchers, contactsManager, keyValueStore);
  }
}

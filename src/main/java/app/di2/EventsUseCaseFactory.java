/*
 * Dagger factory for GetSenderAndReceptorInfoUseCase, built by
 * AppModule2.Providers.bindNumberMessagingShareUseCase from six dependencies: a
 * PhoneNumberRepository, an EventsDBTransaction, an AccountManager, a ContactsManager, a
 * SpecialContactsProvider and a DispatchersProvider. get() reads the six providers in that order,
 * casts each value, and passes them to the static provide method, which rejects a null result.
 */
package app.di2;

import app.analytics3.DispatchersProvider;
import app.inject.share.GetSenderAndReceptorInfoUseCase;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.PhoneNumberRepository;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.contacts.SpecialContactsProvider;
import com.alleren.base.repository.database.EventsDBTransaction;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EventsUseCaseFactory implements Factory {
    private final Provider repositoryProvider;
    private final Provider transactionProvider;
    private final Provider accountManagerProvider;
    private final Provider contactsManagerProvider;
    /**
     * A Provider whose value is cast to SpecialContactsProvider in get(); the field itself is not
     * that type.
     */
    private final Provider specialContactsProvider;
    /**
     * Read as the DispatchersProvider, the last argument of the binding.
     */
    private final Provider keyProvider;

    /**
     * All six parameters share the type Provider, so their order is checked only by the casts in get().
     * Keep it aligned with create() and with provideEventsUseCase.
     */
    private EventsUseCaseFactory(Provider repositoryProvider, Provider transactionProvider, Provider accountManagerProvider, Provider contactsManagerProvider, Provider specialContactsProvider, Provider keyProvider) {
        this.repositoryProvider = repositoryProvider;
        this.transactionProvider = transactionProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.contactsManagerProvider = contactsManagerProvider;
        this.specialContactsProvider = specialContactsProvider;
        this.keyProvider = keyProvider;
    }

    /**
     * Arguments must follow the constructor order and the casts in get(), since the raw Provider
     * types give no compile-time check.
     */
    public static EventsUseCaseFactory create(Provider repositoryProvider, Provider transactionProvider, Provider accountManagerProvider, Provider contactsManagerProvider, Provider specialContactsProvider, Provider keyProvider) {
        return new EventsUseCaseFactory(repositoryProvider, transactionProvider, accountManagerProvider, contactsManagerProvider, specialContactsProvider, keyProvider);
    }

    public static GetSenderAndReceptorInfoUseCase provideEventsUseCase(PhoneNumberRepository phoneNumberRepository, EventsDBTransaction eventsDBTransaction, AccountManager accountManager, ContactsManager contactsManager, SpecialContactsProvider specialContactsProvider, DispatchersProvider dispatchersProvider) {
        // checkNotNullFromProvides throws NullPointerException if the binding returns null;
        // otherwise its value is cast and returned.
        return (GetSenderAndReceptorInfoUseCase) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindNumberMessagingShareUseCase(phoneNumberRepository, eventsDBTransaction, accountManager, contactsManager, specialContactsProvider, dispatchersProvider));
    }

    @Override
    public GetSenderAndReceptorInfoUseCase get() {
        // Providers are read left to right, so any side effects of their get() calls happen in
        // this order, and a mismatched value fails at its own cast.
        return provideEventsUseCase((PhoneNumberRepository) repositoryProvider.get(), (EventsDBTransaction) transactionProvider.get(), (AccountManager) accountManagerProvider.get(), (ContactsManager) contactsManagerProvider.get(), (SpecialContactsProvider) specialContactsProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}

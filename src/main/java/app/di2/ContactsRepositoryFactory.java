/*
 * Supplies a CallSignalingApi to a Dagger graph by calling AppModule.createFeatureRepo with a
 * ContactsManager, a NumbersDBTransaction and an AccountManager. create stores the module and the
 * three providers. Each get() reads them once and forwards the cast values through the static
 * provideContactsRepository, which callers holding the dependencies can also use directly.
 */
package app.di2;

import app.audio.CallSignalingApi;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.NumbersDBTransaction;

public final class ContactsRepositoryFactory implements dagger.internal.Factory {

    /**
     * Module instance whose createFeatureRepo builds each result.
     */
    private final AppModule appModule;

    private final dagger.internal.Provider contactsManagerProvider;

    /**
     * Yields the NumbersDBTransaction, passed second to createFeatureRepo.
     */
    private final dagger.internal.Provider numbersDbTransactionProvider;

    private final dagger.internal.Provider accountManagerProvider;

    private ContactsRepositoryFactory(AppModule appModule,
                                      dagger.internal.Provider contactsManagerProvider,
                                      dagger.internal.Provider numbersDbTransactionProvider,
                                      dagger.internal.Provider accountManagerProvider) {
        this.appModule = appModule;
        this.contactsManagerProvider = contactsManagerProvider;
        this.numbersDbTransactionProvider = numbersDbTransactionProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static ContactsRepositoryFactory create(AppModule appModule,
                                                   dagger.internal.Provider contactsManagerProvider,
                                                   dagger.internal.Provider numbersDbTransactionProvider,
                                                   dagger.internal.Provider accountManagerProvider) {
        return new ContactsRepositoryFactory(appModule, contactsManagerProvider, numbersDbTransactionProvider, accountManagerProvider);
    }

    /**
     * Arguments go to createFeatureRepo unchanged and in the same order.
     */
    public static CallSignalingApi provideContactsRepository(AppModule instance,
                                                              ContactsManager contactsManager, NumbersDBTransaction numberDb,
                                                              AccountManager accountManager) {
        // A null from the module throws NullPointerException here rather than being returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createFeatureRepo(contactsManager, numberDb, accountManager));
    }

    @Override
    public CallSignalingApi get() {
        // A provider yielding the wrong type fails at its cast, and the module is not called.
        return provideContactsRepository(appModule, (ContactsManager) contactsManagerProvider.get(), (NumbersDBTransaction) numbersDbTransactionProvider.get(), (AccountManager) accountManagerProvider.get());
    }
}

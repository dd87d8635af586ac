/*
 * Supplies a SendMessageValidationUseCase to a Dagger graph through the static
 * AppModule2.Providers.bindContactsFilterUseCase, fed by an AccountManager, a
 * SpecialContactsProvider and AppOptions. No module instance is held; create stores only the three
 * providers.
 */
package app.di2;

import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.SpecialContactsProvider;
import app.conversation2.SendMessageValidationUseCase;

public final class SpecialContactsFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider accountManagerProvider;

    /**
     * Provider of the SpecialContactsProvider passed second.
     */
    private final dagger.internal.Provider specialContactsProviderProvider;

    /**
     * Provider of the AppOptions passed last.
     */
    private final dagger.internal.Provider appOptionsProvider;

    private SpecialContactsFactory(dagger.internal.Provider accountManagerProvider,
                                   dagger.internal.Provider specialContactsProviderProvider,
                                   dagger.internal.Provider appOptionsProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.specialContactsProviderProvider = specialContactsProviderProvider;
        this.appOptionsProvider = appOptionsProvider;
    }

    public static SpecialContactsFactory create(dagger.internal.Provider accountManagerProvider,
                                                dagger.internal.Provider specialContactsProviderProvider,
                                                dagger.internal.Provider appOptionsProvider) {
        return new SpecialContactsFactory(accountManagerProvider, specialContactsProviderProvider, appOptionsProvider);
    }

    /**
     * Static so the result can be built without a factory; a null from the binding method throws
     * NullPointerException.
     */
    public static SendMessageValidationUseCase provideSpecialContacts(AccountManager accountManager,
                                                                  SpecialContactsProvider specialContactsProvider, AppOptions appOptions) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindContactsFilterUseCase(accountManager, specialContactsProvider, appOptions));
    }

    @Override
    public SendMessageValidationUseCase get() {
        // Each provider is read once per call, in parameter order; a wrong type fails at its cast.
        return provideSpecialContacts((AccountManager) accountManagerProvider.get(), (SpecialContactsProvider) specialContactsProviderProvider.get(), (AppOptions) appOptionsProvider.get());
    }
}

/*
 * Supplies an AccountRegistrationRepository to a Dagger graph by passing twelve dependencies to
 * RepositoryModule.provideAccountRegistrationRepository. create stores the module and the twelve
 * providers. Each get() call then pulls one value from every provider, casts it and forwards it
 * through the static provideAccountRegistrationRepository, which callers already holding the
 * dependencies can also use directly. The only state is the final fields set at construction, so
 * one factory can be asked for values any number of times. Because the providers are raw, their
 * order at every step must match the module method's parameter order, or a cast fails at runtime.
 */
package app.di2;

import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AccountRegistrationRepository;
import com.alleren.base.repository.account.SocialRegistrationRepository;
import com.alleren.base.repository.http.apis.AccountRegistrationService;
import com.alleren.base.repository.http.apis.AuthenticationService;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.token.ClockDriftValidator;
import com.alleren.base.repository.token.TokenInfoProvider;
import com.alleren.base.repository.token.TokenRepository;
import app.analytics3.DispatchersProvider;
import app.analytics4.AnalyticsTracker;

public final class AccountRegistrationRepositoryFactory implements dagger.internal.Factory {

    /**
     * Module whose provideAccountRegistrationRepository builds each result; get() calls it on this
     * same instance every time.
     */
    private final RepositoryModule module;

    /**
     * The Provider fields are raw, so the type a provider yields is not checked here; a provider
     * holding the wrong type only fails at its cast in get().
     */
    private final dagger.internal.Provider accountManagerProvider;

    private final dagger.internal.Provider accountRegistrationServiceProvider;

    private final dagger.internal.Provider baseApiManagerProvider;

    private final dagger.internal.Provider settingsProvider;

    private final dagger.internal.Provider syncManagerProvider;

    private final dagger.internal.Provider socialRegistrationRepositoryProvider;

    private final dagger.internal.Provider tokenRepositoryProvider;

    private final dagger.internal.Provider authenticationServiceProvider;

    private final dagger.internal.Provider clockDriftValidatorProvider;

    private final dagger.internal.Provider tokenInfoProviderProvider;

    /**
     * Its value is cast to AnalyticsTracker in get() and passed eleventh to the module method.
     */
    private final dagger.internal.Provider sessionRepositoryProvider;

    /**
     * Cast to DispatchersProvider and passed last, matching the module method's final parameter.
     */
    private final dagger.internal.Provider dispatcherProvider;

    /**
     * Private so instances come only through create; every argument is stored as given, with no
     * null checks.
     */
    private AccountRegistrationRepositoryFactory(RepositoryModule module,
                                                 dagger.internal.Provider accountManagerProvider,
                                                 dagger.internal.Provider accountRegistrationServiceProvider,
                                                 dagger.internal.Provider baseApiManagerProvider,
                                                 dagger.internal.Provider settingsProvider,
                                                 dagger.internal.Provider syncManagerProvider,
                                                 dagger.internal.Provider socialRegistrationRepositoryProvider,
                                                 dagger.internal.Provider tokenRepositoryProvider,
                                                 dagger.internal.Provider authenticationServiceProvider,
                                                 dagger.internal.Provider clockDriftValidatorProvider,
                                                 dagger.internal.Provider tokenInfoProviderProvider,
                                                 dagger.internal.Provider sessionRepositoryProvider,
                                                 dagger.internal.Provider dispatcherProvider) {
        this.module = module;
        this.accountManagerProvider = accountManagerProvider;
        this.accountRegistrationServiceProvider = accountRegistrationServiceProvider;
        this.baseApiManagerProvider = baseApiManagerProvider;
        this.settingsProvider = settingsProvider;
        this.syncManagerProvider = syncManagerProvider;
        this.socialRegistrationRepositoryProvider = socialRegistrationRepositoryProvider;
        this.tokenRepositoryProvider = tokenRepositoryProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.clockDriftValidatorProvider = clockDriftValidatorProvider;
        this.tokenInfoProviderProvider = tokenInfoProviderProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Static entry point that only wraps its arguments; it calls no provider, so no dependency is
     * built until get() runs.
     */
    public static AccountRegistrationRepositoryFactory create(RepositoryModule module,
                                                              dagger.internal.Provider accountManagerProvider,
                                                              dagger.internal.Provider accountRegistrationServiceProvider,
                                                              dagger.internal.Provider baseApiManagerProvider,
                                                              dagger.internal.Provider settingsProvider,
                                                              dagger.internal.Provider syncManagerProvider,
                                                              dagger.internal.Provider socialRegistrationRepositoryProvider,
                                                              dagger.internal.Provider tokenRepositoryProvider,
                                                              dagger.internal.Provider authenticationServiceProvider,
                                                              dagger.internal.Provider clockDriftValidatorProvider,
                                                              dagger.internal.Provider tokenInfoProviderProvider,
                                                              dagger.internal.Provider sessionRepositoryProvider,
                                                              dagger.internal.Provider dispatcherProvider) {
        return new AccountRegistrationRepositoryFactory(module, accountManagerProvider,
                accountRegistrationServiceProvider, baseApiManagerProvider, settingsProvider,
                syncManagerProvider, socialRegistrationRepositoryProvider, tokenRepositoryProvider,
                authenticationServiceProvider, clockDriftValidatorProvider, tokenInfoProviderProvider,
                sessionRepositoryProvider, dispatcherProvider);
    }

    /**
     * Static so the same construction can run without a factory instance. Every result is passed
     * through dagger.internal.Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static AccountRegistrationRepository provideAccountRegistrationRepository(
            RepositoryModule instance, AccountManager accountManager,
            AccountRegistrationService accountRegistrationService, BaseApiManager baseApiManager,
            AllerenSettings settings, SyncManager syncManager,
            SocialRegistrationRepository socialRegistrationRepository,
            TokenRepository tokenRepository, AuthenticationService authenticationService,
            ClockDriftValidator clockDriftValidator, TokenInfoProvider tokenInfoProvider,
            AnalyticsTracker sessionRepository, DispatchersProvider dispatcherProvider) {
        // A null from the module method becomes a NullPointerException here instead of reaching
        // the caller. No two parameters share a type, so each argument has exactly one valid slot.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAccountRegistrationRepository(accountManager, accountRegistrationService, baseApiManager, settings, syncManager, socialRegistrationRepository, tokenRepository, authenticationService, clockDriftValidator, tokenInfoProvider, sessionRepository, dispatcherProvider));
    }

    @Override
    public AccountRegistrationRepository get() {
        // Each provider's get() is called once per call, left to right in parameter order. If any
        // cast throws ClassCastException, the module method is never reached. Whether repeated
        // calls share instances depends on the providers, not on this factory.
        return provideAccountRegistrationRepository(module, (AccountManager) accountManagerProvider.get(), (AccountRegistrationService) accountRegistrationServiceProvider.get(), (BaseApiManager) baseApiManagerProvider.get(), (AllerenSettings) settingsProvider.get(), (SyncManager) syncManagerProvider.get(), (SocialRegistrationRepository) socialRegistrationRepositoryProvider.get(), (TokenRepository) tokenRepositoryProvider.get(), (AuthenticationService) authenticationServiceProvider.get(), (ClockDriftValidator) clockDriftValidatorProvider.get(), (TokenInfoProvider) tokenInfoProviderProvider.get(), (AnalyticsTracker) sessionRepositoryProvider.get(), (DispatchersProvider) dispatcherProvider.get());
    }
}

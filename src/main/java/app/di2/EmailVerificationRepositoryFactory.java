/*
 * Supplies an EmailVerificationRepository to a Dagger graph by calling
 * RepositoryModule.provideEmailVerificationRepository with four inputs: an AuthenticationService,
 * a TokenRepository, a DispatchersProvider and an AccountRegistrationRepository. create stores the
 * module and the four providers. get() reads each provider once per call, casts the values and
 * forwards them through the static provideEmailVerificationRepository. The
 * AccountRegistrationRepository it consumes is the type AccountRegistrationRepositoryFactory
 * produces, so that factory can serve as its fourth provider.
 */
package app.di2;

import com.alleren.base.repository.account.AccountRegistrationRepository;
import com.alleren.base.repository.http.apis.AuthenticationService;
import com.alleren.base.repository.token.TokenRepository;
import com.alleren.shared.registration.emailverification.EmailVerificationRepository;
import app.analytics3.DispatchersProvider;

public final class EmailVerificationRepositoryFactory implements dagger.internal.Factory {

    /**
     * Module instance whose provideEmailVerificationRepository builds each result.
     */
    private final RepositoryModule module;

    /**
     * Raw provider: its value is checked only by the cast in get().
     */
    private final dagger.internal.Provider authenticationServiceProvider;

    private final dagger.internal.Provider tokenRepositoryProvider;

    private final dagger.internal.Provider dispatcherProvider;

    /**
     * Read last in get(), matching its position as the fourth module argument.
     */
    private final dagger.internal.Provider accountRegistrationRepositoryProvider;

    /**
     * Private so instances come only through create; the arguments are stored as given, without
     * null checks.
     */
    private EmailVerificationRepositoryFactory(RepositoryModule module,
                                               dagger.internal.Provider authenticationServiceProvider,
                                               dagger.internal.Provider tokenRepositoryProvider,
                                               dagger.internal.Provider dispatcherProvider,
                                               dagger.internal.Provider accountRegistrationRepositoryProvider) {
        this.module = module;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.tokenRepositoryProvider = tokenRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
    }

    /**
     * Calls no provider, so building the factory builds none of its dependencies.
     */
    public static EmailVerificationRepositoryFactory create(RepositoryModule module,
                                                            dagger.internal.Provider authenticationServiceProvider,
                                                            dagger.internal.Provider tokenRepositoryProvider,
                                                            dagger.internal.Provider dispatcherProvider,
                                                            dagger.internal.Provider accountRegistrationRepositoryProvider) {
        return new EmailVerificationRepositoryFactory(module, authenticationServiceProvider, tokenRepositoryProvider, dispatcherProvider, accountRegistrationRepositoryProvider);
    }

    /**
     * The arguments pass unchanged, in this order, to the module method, and the result goes
     * through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static EmailVerificationRepository provideEmailVerificationRepository(RepositoryModule instance,
                                                                                      AuthenticationService authenticationService, TokenRepository tokenRepository,
                                                                                      DispatchersProvider dispatchersProvider,
                                                                                      AccountRegistrationRepository accountRegistrationRepository) {
        // A null from the module throws NullPointerException here instead of reaching the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEmailVerificationRepository(authenticationService, tokenRepository, dispatchersProvider, accountRegistrationRepository));
    }

    @Override
    public EmailVerificationRepository get() {
        // Providers are read in parameter order. A wrong type fails at its cast with
        // ClassCastException before the module is reached.
        return provideEmailVerificationRepository(module, (AuthenticationService) authenticationServiceProvider.get(), (TokenRepository) tokenRepositoryProvider.get(), (DispatchersProvider) dispatcherProvider.get(), (AccountRegistrationRepository) accountRegistrationRepositoryProvider.get());
    }
}

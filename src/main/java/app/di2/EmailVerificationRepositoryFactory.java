package app.di2;

import com.alleren.base.repository.account.AccountRegistrationRepository;
import com.alleren.base.repository.http.apis.AuthenticationService;
import com.alleren.base.repository.token.TokenRepository;
import com.alleren.shared.registration.emailverification.EmailVerificationRepository;
import app.analytics3.DispatchersProvider;

/**
 * Builds an EmailVerificationRepository through
 * RepositoryModule.provideEmailVerificationRepository.
 */
public final class EmailVerificationRepositoryFactory implements sz.d_2 {

    private final RepositoryModule module;

    private final sz.i_2 authenticationServiceProvider;

    private final sz.i_2 tokenRepositoryProvider;

    private final sz.i_2 dispatcherProvider;

    /**
     * This provider must yield an AccountRegistrationRepository. It is the last dependency, both
     * here and in the module call.
     */
    private final sz.i_2 accountRegistrationRepositoryProvider;

    /**
     * Parameter order is authentication service, token repository, dispatchers, then registration
     * repository. All four have the same type, so a misordered call compiles.
     */
    private EmailVerificationRepositoryFactory(RepositoryModule module,
                                               sz.i_2 authenticationServiceProvider,
                                               sz.i_2 tokenRepositoryProvider,
                                               sz.i_2 dispatcherProvider,
                                               sz.i_2 accountRegistrationRepositoryProvider) {
        this.module = module;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.tokenRepositoryProvider = tokenRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
    }

    public static EmailVerificationRepositoryFactory create(RepositoryModule module,
                                                            sz.i_2 authenticationServiceProvider,
                                                            sz.i_2 tokenRepositoryProvider,
                                                            sz.i_2 dispatcherProvider,
                                                            sz.i_2 accountRegistrationRepositoryProvider) {
        return new EmailVerificationRepositoryFactory(module, authenticationServiceProvider, tokenRepositoryProvider, dispatcherProvider, accountRegistrationRepositoryProvider);
    }

    /**
     * The arguments pass unchanged, in this order, to the module method, and the result goes
     * through sz.h_2.f.
     */
    public static EmailVerificationRepository provideEmailVerificationRepository(RepositoryModule instance,
                                                                                      AuthenticationService authenticationService, TokenRepository tokenRepository,
                                                                                      DispatchersProvider dispatchersProvider,
                                                                                      AccountRegistrationRepository accountRegistrationRepository) {
        return sz.h_2.f(instance.provideEmailVerificationRepository(authenticationService, tokenRepository, dispatchersProvider, accountRegistrationRepository));
    }

    @Override
    public EmailVerificationRepository get() {
        // Casts run left to right. A wrongly wired authentication provider fails before the
        // registration repository is asked.
        return provideEmailVerificationRepository(module, (AuthenticationService) authenticationServiceProvider.get(), (TokenRepository) tokenRepositoryProvider.get(), (DispatchersProvider) dispatcherProvider.get(), (AccountRegistrationRepository) accountRegistrationRepositoryProvider.get());
    }
}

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

/**
 * Builds an AccountRegistrationRepository from twelve injected dependencies through
 * RepositoryModule.provideAccountRegistrationRepository.
 */
public final class AccountRegistrationRepositoryFactory implements sz.d_2 {

    private final RepositoryModule module;

    /**
     * All twelve providers share one declared type, so the compiler cannot catch two of them being
     * swapped. A swap only shows up as a ClassCastException when get() casts the results.
     */
    private final sz.i_2 accountManagerProvider;

    private final sz.i_2 accountRegistrationServiceProvider;

    private final sz.i_2 baseApiManagerProvider;

    private final sz.i_2 settingsProvider;

    private final sz.i_2 syncManagerProvider;

    private final sz.i_2 socialRegistrationRepositoryProvider;

    private final sz.i_2 tokenRepositoryProvider;

    private final sz.i_2 authenticationServiceProvider;

    private final sz.i_2 clockDriftValidatorProvider;

    private final sz.i_2 tokenInfoProviderProvider;

    /**
     * Despite its name, this provider must yield an AnalyticsTracker. get() casts its result to
     * that type.
     */
    private final sz.i_2 sessionRepositoryProvider;

    private final sz.i_2 dispatcherProvider;

    private AccountRegistrationRepositoryFactory(RepositoryModule module,
                                                 sz.i_2 accountManagerProvider,
                                                 sz.i_2 accountRegistrationServiceProvider,
                                                 sz.i_2 baseApiManagerProvider,
                                                 sz.i_2 settingsProvider,
                                                 sz.i_2 syncManagerProvider,
                                                 sz.i_2 socialRegistrationRepositoryProvider,
                                                 sz.i_2 tokenRepositoryProvider,
                                                 sz.i_2 authenticationServiceProvider,
                                                 sz.i_2 clockDriftValidatorProvider,
                                                 sz.i_2 tokenInfoProviderProvider,
                                                 sz.i_2 sessionRepositoryProvider,
                                                 sz.i_2 dispatcherProvider) {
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
     * Arguments must come in the same order as the constructor's parameters. Every provider has
     * the same type, so a misordered call still compiles.
     */
    public static AccountRegistrationRepositoryFactory create(RepositoryModule module,
                                                              sz.i_2 accountManagerProvider,
                                                              sz.i_2 accountRegistrationServiceProvider,
                                                              sz.i_2 baseApiManagerProvider,
                                                              sz.i_2 settingsProvider,
                                                              sz.i_2 syncManagerProvider,
                                                              sz.i_2 socialRegistrationRepositoryProvider,
                                                              sz.i_2 tokenRepositoryProvider,
                                                              sz.i_2 authenticationServiceProvider,
                                                              sz.i_2 clockDriftValidatorProvider,
                                                              sz.i_2 tokenInfoProviderProvider,
                                                              sz.i_2 sessionRepositoryProvider,
                                                              sz.i_2 dispatcherProvider) {
        return new AccountRegistrationRepositoryFactory(module, accountManagerProvider,
                accountRegistrationServiceProvider, baseApiManagerProvider, settingsProvider,
                syncManagerProvider, socialRegistrationRepositoryProvider, tokenRepositoryProvider,
                authenticationServiceProvider, clockDriftValidatorProvider, tokenInfoProviderProvider,
                sessionRepositoryProvider, dispatcherProvider);
    }

    /**
     * Static so the same construction can run without a factory instance. Every result is passed
     * through sz.h_2.f before it is returned.
     */
    public static AccountRegistrationRepository provideAccountRegistrationRepository(
            RepositoryModule instance, AccountManager accountManager,
            AccountRegistrationService accountRegistrationService, BaseApiManager baseApiManager,
            AllerenSettings settings, SyncManager syncManager,
            SocialRegistrationRepository socialRegistrationRepository,
            TokenRepository tokenRepository, AuthenticationService authenticationService,
            ClockDriftValidator clockDriftValidator, TokenInfoProvider tokenInfoProvider,
            AnalyticsTracker sessionRepository, DispatchersProvider dispatcherProvider) {
        return sz.h_2.f(instance.provideAccountRegistrationRepository(accountManager, accountRegistrationService, baseApiManager, settings, syncManager, socialRegistrationRepository, tokenRepository, authenticationService, clockDriftValidator, tokenInfoProvider, sessionRepository, dispatcherProvider));
    }

    @Override
    public AccountRegistrationRepository get() {
        // Each provider is asked once per call, in parameter order. The module method therefore
        // gets whatever each provider hands out at that moment.
        return provideAccountRegistrationRepository(module, (AccountManager) accountManagerProvider.get(), (AccountRegistrationService) accountRegistrationServiceProvider.get(), (BaseApiManager) baseApiManagerProvider.get(), (AllerenSettings) settingsProvider.get(), (SyncManager) syncManagerProvider.get(), (SocialRegistrationRepository) socialRegistrationRepositoryProvider.get(), (TokenRepository) tokenRepositoryProvider.get(), (AuthenticationService) authenticationServiceProvider.get(), (ClockDriftValidator) clockDriftValidatorProvider.get(), (TokenInfoProvider) tokenInfoProviderProvider.get(), (AnalyticsTracker) sessionRepositoryProvider.get(), (DispatchersProvider) dispatcherProvider.get());
    }
}

/*
 * Supplies a SignUpUseCase to a Dagger graph through the static
 * AppModule2.Providers.bindSignUpUseCase, fed by an AccountRegistrationRepository, the settings
 * object, a TrafficIdentifier and an AuthFlow. create stores the four providers. Each get() reads
 * them once and forwards the cast values through provideSignUpUseCase.
 */
package app.di2;

import com.alleren.base.landing.signup.SignUpUseCase;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AccountRegistrationRepository;
import assessment.TrafficIdentifier;
import app.auth.AuthFlow;

public final class SignUpUseCaseFactory implements dagger.internal.Factory {

    /**
     * Yields the AccountRegistrationRepository, the type AccountRegistrationRepositoryFactory
     * produces.
     */
    private final dagger.internal.Provider repositoryProvider;

    private final dagger.internal.Provider settingsProvider;

    /**
     * Yields the TrafficIdentifier passed third.
     */
    private final dagger.internal.Provider trafficIdentifierProvider;

    /**
     * Yields the AuthFlow passed last.
     */
    private final dagger.internal.Provider authFlowProvider;

    private SignUpUseCaseFactory(dagger.internal.Provider repositoryProvider,
                                 dagger.internal.Provider settingsProvider, dagger.internal.Provider trafficIdentifierProvider,
                                 dagger.internal.Provider authFlowProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.trafficIdentifierProvider = trafficIdentifierProvider;
        this.authFlowProvider = authFlowProvider;
    }

    public static SignUpUseCaseFactory create(dagger.internal.Provider repositoryProvider,
                                              dagger.internal.Provider settingsProvider, dagger.internal.Provider trafficIdentifierProvider,
                                              dagger.internal.Provider authFlowProvider) {
        return new SignUpUseCaseFactory(repositoryProvider, settingsProvider, trafficIdentifierProvider, authFlowProvider);
    }

    /**
     * Static so the result can be built without a factory; a null from the binding method throws
     * NullPointerException.
     */
    public static SignUpUseCase provideSignUpUseCase(AccountRegistrationRepository repository,
                                                        AllerenSettings settings, TrafficIdentifier trafficIdentifier,
                                                        AuthFlow authFlow) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindSignUpUseCase(repository, settings, trafficIdentifier, authFlow));
    }

    @Override
    public SignUpUseCase get() {
        // A provider yielding the wrong type fails at its cast before the binding method runs.
        return provideSignUpUseCase((AccountRegistrationRepository) repositoryProvider.get(), (AllerenSettings) settingsProvider.get(), (TrafficIdentifier) trafficIdentifierProvider.get(), (AuthFlow) authFlowProvider.get());
    }
}

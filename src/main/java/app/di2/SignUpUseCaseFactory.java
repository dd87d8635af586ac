package app.di2;

import com.alleren.base.landing.signup.SignUpUseCase;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AccountRegistrationRepository;
import assessment.TrafficIdentifier;
import app.auth.AuthFlow;

/**
 * Builds a SignUpUseCase from the registration repository, settings, a traffic identifier and an
 * AuthFlow.
 */
public final class SignUpUseCaseFactory implements sz.d_2 {

    /**
     * This provider must yield an AccountRegistrationRepository. get() casts its result to that
     * type.
     */
    private final sz.i_2 repositoryProvider;

    private final sz.i_2 settingsProvider;

    private final sz.i_2 trafficIdentifierProvider;

    private final sz.i_2 authFlowProvider;

    /**
     * All four providers have the same type. A swap compiles but fails at the casts in get().
     */
    private SignUpUseCaseFactory(sz.i_2 repositoryProvider,
                                 sz.i_2 settingsProvider, sz.i_2 trafficIdentifierProvider,
                                 sz.i_2 authFlowProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.trafficIdentifierProvider = trafficIdentifierProvider;
        this.authFlowProvider = authFlowProvider;
    }

    public static SignUpUseCaseFactory create(sz.i_2 repositoryProvider,
                                              sz.i_2 settingsProvider, sz.i_2 trafficIdentifierProvider,
                                              sz.i_2 authFlowProvider) {
        return new SignUpUseCaseFactory(repositoryProvider, settingsProvider, trafficIdentifierProvider, authFlowProvider);
    }

    /**
     * The argument order repository, settings, traffic identifier, auth flow is passed unchanged
     * to provideSignUpUseCase.
     */
    public static SignUpUseCase provideSignUpUseCase(AccountRegistrationRepository repository,
                                                        AllerenSettings settings, TrafficIdentifier trafficIdentifier,
                                                        AuthFlow authFlow) {
        return sz.h_2.f(AppModule2.Companion.provideSignUpUseCase(repository, settings, trafficIdentifier, authFlow));
    }

    @Override
    public SignUpUseCase get() {
        // All four providers are asked on every call, in parameter order.
        return provideSignUpUseCase((AccountRegistrationRepository) repositoryProvider.get(), (AllerenSettings) settingsProvider.get(), (TrafficIdentifier) trafficIdentifierProvider.get(), (AuthFlow) authFlowProvider.get());
    }
}

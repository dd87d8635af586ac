/*
 * Dagger factory that builds a VerifyEmailUseCase from the EmailVerificationRepository supplied by
 * repositoryProvider, via AppModule2.Providers.bindVerifyEmailUseCase.
 */
package app.di2;

import com.alleren.shared.registration.emailverification.EmailVerificationRepository;
import com.alleren.shared.registration.emailverification.VerifyEmailUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VerifyEmailUseCaseFactory
        implements Factory {
    private final Provider repositoryProvider;

    private VerifyEmailUseCaseFactory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static VerifyEmailUseCaseFactory create(Provider repositoryProvider) {
        return new VerifyEmailUseCaseFactory(repositoryProvider);
    }

    /**
     * The module result goes through Preconditions.checkNotNullFromProvides before being cast to VerifyEmailUseCase.
     */
    public static VerifyEmailUseCase provideVerifyEmailUseCase(EmailVerificationRepository emailVerificationRepository) {
        // A null binding result makes checkNotNullFromProvides throw NullPointerException.
        return (VerifyEmailUseCase) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindVerifyEmailUseCase(emailVerificationRepository));
    }

    @Override
    public VerifyEmailUseCase get() {
        // The repository is fetched on every call and the use case rebuilt through the binding;
        // the value must be an EmailVerificationRepository or the cast throws.
        return provideVerifyEmailUseCase((EmailVerificationRepository) repositoryProvider.get());
    }
}

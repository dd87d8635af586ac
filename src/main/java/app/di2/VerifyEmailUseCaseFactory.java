package app.di2;

import com.alleren.shared.registration.emailverification.EmailVerificationRepository;
import com.alleren.shared.registration.emailverification.VerifyEmailUseCase;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies VerifyEmailUseCase from an EmailVerificationRepository through AppModule2.instance.
 */
public final class VerifyEmailUseCaseFactory
        implements d_2 {
    private final i_2 repositoryProvider;

    private VerifyEmailUseCaseFactory(i_2 repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static VerifyEmailUseCaseFactory create(i_2 repositoryProvider) {
        return new VerifyEmailUseCaseFactory(repositoryProvider);
    }

    /**
     * The module result goes through h_2.f before being cast to VerifyEmailUseCase.
     */
    public static VerifyEmailUseCase provideVerifyEmailUseCase(EmailVerificationRepository emailVerificationRepository) {
        return (VerifyEmailUseCase) h_2.f(AppModule2.instance.provideVerifyEmailUseCase(emailVerificationRepository));
    }

    /**
     * repositoryProvider must yield an EmailVerificationRepository, or the cast throws
     * ClassCastException.
     */
    @Override
    public VerifyEmailUseCase get() {
        return provideVerifyEmailUseCase((EmailVerificationRepository) repositoryProvider.get());
    }
}

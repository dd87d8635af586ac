package app.di2;

import accountrecovery.PasswordResetTokenUseCase;
import com.alleren.base.repository.account.AccountRegistrationRepository;
import injection.DependencyProvider;
import injection.InstanceFactory;
import injection.ProvisionChecks;

/**
 * Builds a PasswordResetTokenUseCase from the registration repository on every get(); no caching
 * happens here.
 */
public final class AccountRegistrationFactory implements InstanceFactory {
    private final DependencyProvider<AccountRegistrationRepository> repositoryProvider;

    private AccountRegistrationFactory(DependencyProvider<AccountRegistrationRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AccountRegistrationFactory create(DependencyProvider<AccountRegistrationRepository> repositoryProvider) {
        return new AccountRegistrationFactory(repositoryProvider);
    }

    /**
     * The module result passes through checkNotNull, so a null return surfaces as a provisioning
     * failure.
     */
    public static PasswordResetTokenUseCase provideAccountRegistration(AccountRegistrationRepository repository) {
        return ProvisionChecks.checkNotNull(AppModule2.INSTANCE.provideAccountRegistrationUseCase(repository));
    }

    @Override
    public PasswordResetTokenUseCase get() {
        return provideAccountRegistration(repositoryProvider.get());
    }
}

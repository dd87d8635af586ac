/*
 * Supplies the PasswordResetTokenUseCase from an AccountRegistrationRepository, handing
 * construction to AppModule2.Providers.bindRegistrationUseCase. Each get() resolves the repository
 * provider afresh and runs the result through the static provide method.
 */
package app.di2;

import accountrecovery.PasswordResetTokenUseCase;
import com.alleren.base.repository.account.AccountRegistrationRepository;
import dagger.internal.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRegistrationFactory implements Factory {
    private final Provider<AccountRegistrationRepository> repositoryProvider;

    private AccountRegistrationFactory(Provider<AccountRegistrationRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AccountRegistrationFactory create(Provider<AccountRegistrationRepository> repositoryProvider) {
        return new AccountRegistrationFactory(repositoryProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if the binding method returns null, so
     * a null never leaves this factory; any other value is returned unchanged.
     */
    public static PasswordResetTokenUseCase provideAccountRegistration(AccountRegistrationRepository repository) {
        return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindRegistrationUseCase(repository));
    }

    @Override
    public PasswordResetTokenUseCase get() {
        return provideAccountRegistration(repositoryProvider.get());
    }
}

/*
 * Supplies a ChangePasswordUseCase. get() pulls an AccountRegistrationRepository from the held
 * provider and hands it to AppModule2.Providers.bindRegistrationStatusUseCase, which must not
 * return null.
 */
package app.di2;

import com.alleren.base.repository.account.AccountRegistrationRepository;

import accountrecovery.ChangePasswordUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountRegistrationHandlerFactory implements Factory<ChangePasswordUseCase> {
  // This provider is raw, so get() casts its value; a bound object that is not an
  // AccountRegistrationRepository fails there with ClassCastException.
  private final Provider repositoryProvider;

  private AccountRegistrationHandlerFactory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    return provideAccountRegistrationHandler((AccountRegistrationRepository) repositoryProvider.get());
  }

  public static AccountRegistrationHandlerFactory create(Provider repositoryProvider) {
    return new AccountRegistrationHandlerFactory(repositoryProvider);
  }

  public static ChangePasswordUseCase provideAccountRegistrationHandler(
      AccountRegistrationRepository repository) {
    // A null from bindRegistrationStatusUseCase ends in NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindRegistrationStatusUseCase(repository));
  }
}

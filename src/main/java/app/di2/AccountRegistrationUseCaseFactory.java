/*
 * Supplies a ForgotPasswordUseCase for Dagger. Each get() pulls an AccountRegistrationRepository
 * from the stored provider and passes it to the static provide method, which delegates to
 * AppModule2.Providers and rejects a null result.
 */
package app.di2;

import com.alleren.base.repository.account.AccountRegistrationRepository;

import forgotpassword.ForgotPasswordUseCase;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class AccountRegistrationUseCaseFactory
  implements Provider
{
  /**
   * Raw provider: get() casts its value to AccountRegistrationRepository, so binding any other
   * type fails with ClassCastException when get() runs.
   */
  private final Provider repositoryProvider;

  private AccountRegistrationUseCaseFactory(Provider paramFactory)
  {
    repositoryProvider = paramFactory;
  }

  public static AccountRegistrationUseCaseFactory create(Provider paramFactory)
  {
    return new AccountRegistrationUseCaseFactory(paramFactory);
  }

  public static ForgotPasswordUseCase provideAccountRegistrationUseCase(AccountRegistrationRepository paramAccountRegistrationRepository)
  {
    return (ForgotPasswordUseCase)Preconditions.checkNotNull(AppModule2.Providers.bindForgotPasswordUseCase(paramAccountRegistrationRepository));
  }

  @Override
  public ForgotPasswordUseCase get()
  {
    return provideAccountRegistrationUseCase((AccountRegistrationRepository)repositoryProvider.get());
  }
}

/*
 * Assembles a LogInUseCase from four dependencies: an AccountRegistrationRepository, an
 * AllerenSettings, a TrafficIdentifier and an AuthFlow. Each is resolved from its own raw provider
 * on every get(). The static provideLogInUseCase forwards them in that order to
 * AppModule2.Providers.bindLogInUseCase and throws NullPointerException on a null result.
 */
package app.di2;

import com.alleren.base.landing.login.LogInUseCase;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AccountRegistrationRepository;

import assessment.TrafficIdentifier;
import app.auth.AuthFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LogInUseCaseFactory implements Factory<LogInUseCase> {
  private final Provider accountRegistrationRepositoryProvider;

  private final Provider settingsProvider;

  // get() casts this provider's value to TrafficIdentifier, and it fills the third argument.
  private final Provider loginProvider;

  // get() casts this provider's value to AuthFlow, and it fills the fourth argument.
  private final Provider authProvider;

  private LogInUseCaseFactory(Provider accountRegistrationRepositoryProvider,
      Provider settingsProvider, Provider loginProvider,
      Provider authProvider) {
    this.accountRegistrationRepositoryProvider = accountRegistrationRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.loginProvider = loginProvider;
    this.authProvider = authProvider;
  }

  @Override
  public LogInUseCase get() {
    // The cast order must track provideLogInUseCase's parameters. With raw providers, a mismatch
    // shows up only as ClassCastException at this call.
    return provideLogInUseCase((AccountRegistrationRepository) accountRegistrationRepositoryProvider.get(), (AllerenSettings) settingsProvider.get(), (TrafficIdentifier) loginProvider.get(), (AuthFlow) authProvider.get());
  }

  // Providers must arrive in the same order in which the constructor stores them.
  public static LogInUseCaseFactory create(Provider accountRegistrationRepositoryProvider,
      Provider settingsProvider, Provider loginProvider,
      Provider authProvider) {
    return new LogInUseCaseFactory(accountRegistrationRepositoryProvider, settingsProvider, loginProvider, authProvider);
  }

  public static LogInUseCase provideLogInUseCase(
      AccountRegistrationRepository accountRegistrationRepository, AllerenSettings settings,
      TrafficIdentifier trafficIdentifier, AuthFlow authFlow) {
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindLogInUseCase(accountRegistrationRepository, settings, trafficIdentifier, authFlow));
  }
}

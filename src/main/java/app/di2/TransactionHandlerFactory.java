/*
 * Supplies OnboardingEligibility through the static
 * AppModule2.Providers.bindSubscriptionStatusUseCase. The factory keeps no module, only four raw
 * providers. get() resolves each provider once, casts the results and passes them by position, so
 * the provider order given to create must match the argument order: AccountOffersUseCase,
 * AssignedNumbersUseCase, AccountSubscriptionsUseCase, SuspendAction.
 */
package app.di2;

import app.coroutine.SuspendAction;

import account.AssignedNumbersUseCase;
import account.AccountSubscriptionsUseCase;
import account.AccountOffersUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import onboarding.OnboardingEligibility;

/**
 * Builds OnboardingEligibility from AccountOffersUseCase, its config, a logger and a suspend action.
 */
public final class TransactionHandlerFactory implements Factory {
  /**
   * Supplies the AccountOffersUseCase, passed as the first argument.
   */
  private final Provider serviceProvider;

  /**
   * Supplies the AssignedNumbersUseCase, passed as the second argument.
   */
  private final Provider configProvider;

  /**
   * Supplies the AccountSubscriptionsUseCase, passed as the third argument.
   */
  private final Provider loggerProvider;

  /**
   * Supplies the SuspendAction, passed last.
   */
  private final Provider actionProvider;

  private TransactionHandlerFactory(
      Provider serviceProvider,
      Provider configProvider,
      Provider loggerProvider,
      Provider actionProvider) {
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.actionProvider = actionProvider;
  }

  @Override
  public OnboardingEligibility get() {
    // Providers are queried left to right. Since all fields are raw, a provider wired into the
    // wrong position fails here with ClassCastException rather than at create.
    return provideTransactionHandler(
        (AccountOffersUseCase) serviceProvider.get(),
        (AssignedNumbersUseCase) configProvider.get(),
        (AccountSubscriptionsUseCase) loggerProvider.get(),
        (SuspendAction) actionProvider.get());
  }

  public static TransactionHandlerFactory create(
      Provider serviceProvider,
      Provider configProvider,
      Provider loggerProvider,
      Provider actionProvider) {
    return new TransactionHandlerFactory(
        serviceProvider, configProvider, loggerProvider, actionProvider);
  }

  public static OnboardingEligibility provideTransactionHandler(
      AccountOffersUseCase service,
      AssignedNumbersUseCase config,
      AccountSubscriptionsUseCase logger,
      SuspendAction action) {
    // Built through AppModule2.providers; the result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return (OnboardingEligibility) Preconditions.checkNotNullFromProvides(
        AppModule2.Providers.bindSubscriptionStatusUseCase(service, config, logger, action));
  }
}

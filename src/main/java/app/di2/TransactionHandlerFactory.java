package app.di2;

import app.coroutine.SuspendAction;

import app.core.CoreConfig;
import app.core.CoreLogger;
import app.core.CoreService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.transactions.TransactionHandler;

/**
 * Builds TransactionHandler from CoreService, its config, a logger and a suspend action.
 */
public final class TransactionHandlerFactory implements Factory {
  private final Provider serviceProvider;

  private final Provider configProvider;

  private final Provider loggerProvider;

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
  public TransactionHandler get() {
    // All four dependencies are resolved on each get(), in the order the static provider takes
    // them.
    return provideTransactionHandler(
        (CoreService) serviceProvider.get(),
        (CoreConfig) configProvider.get(),
        (CoreLogger) loggerProvider.get(),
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

  public static TransactionHandler provideTransactionHandler(
      CoreService service,
      CoreConfig config,
      CoreLogger logger,
      SuspendAction action) {
    // Built through AppModule2.providers; the result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return (TransactionHandler) Preconditions.checkNotNullFromProvides(
        AppModule2.providers.provideTransactionHandler(service, config, logger, action));
  }
}

package app.di2;

import app.coroutine.SuspendAction;

import app.core.CoreConfig;
import app.core.CoreLogger;
import app.core.CoreService;
import sz.d_2;
import sz.h_2;
import sz.i_2;
import app.transactions.TransactionHandler;

/**
 * Builds TransactionHandler from CoreService, its config, a logger and a suspend action.
 */
public final class TransactionHandlerFactory implements d_2 {
  private final i_2 serviceProvider;

  private final i_2 configProvider;

  private final i_2 loggerProvider;

  private final i_2 actionProvider;

  private TransactionHandlerFactory(
      i_2 serviceProvider,
      i_2 configProvider,
      i_2 loggerProvider,
      i_2 actionProvider) {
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
      i_2 serviceProvider,
      i_2 configProvider,
      i_2 loggerProvider,
      i_2 actionProvider) {
    return new TransactionHandlerFactory(
        serviceProvider, configProvider, loggerProvider, actionProvider);
  }

  public static TransactionHandler provideTransactionHandler(
      CoreService service,
      CoreConfig config,
      CoreLogger logger,
      SuspendAction action) {
    // Built through AppModule2.providers; the result passes through h_2.f before it is returned.
    return (TransactionHandler) h_2.f(
        AppModule2.providers.provideTransactionHandler(service, config, logger, action));
  }
}

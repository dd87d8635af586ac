/*
 * Dagger factory that builds an SmsSender from seven injected providers. get() resolves each
 * dependency at call time and passes them to newSender, so every call yields a separate sender
 * with its own queue and sending flag. create is the static entry point that captures the
 * providers, and newSender serves callers that already hold resolved dependencies.
 */
package app.sms;

import android.content.Context;

import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;

import app.analytics.EventListener;

import app.analytics3.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmsSenderProvider implements Factory<SmsSender> {
  private final Provider<FileRepository> repositoryProvider;

  private final Provider<AppExecutors> executorsProvider;

  private final Provider<BaseApiManager> apiManagerProvider;

  private final Provider<NumbersDBTransaction> numbersDbProvider;

  private final Provider<AppNotificationManager> notifierProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EventListener> eventBusProvider;

  private SmsSenderProvider(Provider<FileRepository> repositoryProvider,
      Provider<AppExecutors> executorsProvider,
      Provider<BaseApiManager> apiManagerProvider,
      Provider<NumbersDBTransaction> numbersDbProvider,
      Provider<AppNotificationManager> notifierProvider,
      Provider<Context> contextProvider,
      Provider<EventListener> eventBusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.executorsProvider = executorsProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.numbersDbProvider = numbersDbProvider;
    this.notifierProvider = notifierProvider;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public static SmsSenderProvider create(Provider<FileRepository> repositoryProvider,
      Provider<AppExecutors> executorsProvider,
      Provider<BaseApiManager> apiManagerProvider,
      Provider<NumbersDBTransaction> numbersDbProvider,
      Provider<AppNotificationManager> notifierProvider,
      Provider<Context> contextProvider,
      Provider<EventListener> eventBusProvider) {
    return new SmsSenderProvider(repositoryProvider, executorsProvider, apiManagerProvider, numbersDbProvider, notifierProvider, contextProvider, eventBusProvider);
  }

  /**
   * Builds a sender straight from resolved dependencies; get() delegates here after resolving
   * them.
   */
  public static SmsSender newSender(FileRepository repository, AppExecutors executors,
      BaseApiManager apiManager, NumbersDBTransaction numbersDb, AppNotificationManager notifier,
      Context context, EventListener eventBus) {
    return new SmsSender(repository, executors, apiManager, numbersDb, notifier, context, eventBus);
  }

  @Override
  public SmsSender get() {
    // Each provider is asked once per call, in constructor parameter order.
    return newSender(repositoryProvider.get(), executorsProvider.get(), apiManagerProvider.get(), numbersDbProvider.get(), notifierProvider.get(), contextProvider.get(), eventBusProvider.get());
  }
}

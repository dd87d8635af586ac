package app.sync.di;

import dagger.internal.Provider;

import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.platform.sync.SyncRepository;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.AccountIntegrationsDBTransaction;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.AutoReplyRulesDBTransaction;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.VerificationOptionsDBTransaction;
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.http.apis.BaseApiManager;

import app.analytics4.BrazeManager;

import app.reminders.SubscriptionReminderScheduler;


/**
 * Builds a SyncRepository from sixteen providers. The order and casts in get() are the only link
 * between each provider and its constructor slot. Several names do not match their types:
 * optionsProvider yields a SubscriptionReminderScheduler, jobServicesProvider a
 * NumberExpiryScheduler, and optionsProvider2 a BrazeManager. When adding or moving a dependency,
 * keep the field, create, newInstance and get() lists in the same order.
 */
public final class SyncCoordinatorProvider implements dagger.internal.Factory {
  private final Provider accountManagerProvider;

  private final Provider streamProcessorProvider;

  private final Provider appOptionsProvider;

  private final Provider optionsProvider;

  private final Provider eventRepositoryProvider;

  private final Provider blockedNumbersDbProvider;

  private final Provider autoReplyRulesDbProvider;

  private final Provider numbersDbProvider;

  private final Provider verificationOptionsDbProvider;

  private final Provider subscriptionsDbProvider;

  private final Provider integrationsDbProvider;

  private final Provider jobServicesProvider;

  private final Provider daoSessionProvider;

  private final Provider numbersNotifierProvider;

  private final Provider apiManagerProvider;

  private final Provider optionsProvider2;

  private SyncCoordinatorProvider(Provider accountManagerProvider,
      Provider streamProcessorProvider, Provider appOptionsProvider,
      Provider optionsProvider, Provider eventRepositoryProvider,
      Provider blockedNumbersDbProvider, Provider autoReplyRulesDbProvider,
      Provider numbersDbProvider, Provider verificationOptionsDbProvider,
      Provider subscriptionsDbProvider, Provider integrationsDbProvider,
      Provider jobServicesProvider, Provider daoSessionProvider,
      Provider numbersNotifierProvider, Provider apiManagerProvider,
      Provider optionsProvider2) {
    this.accountManagerProvider = accountManagerProvider;
    this.streamProcessorProvider = streamProcessorProvider;
    this.appOptionsProvider = appOptionsProvider;
    this.optionsProvider = optionsProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.blockedNumbersDbProvider = blockedNumbersDbProvider;
    this.autoReplyRulesDbProvider = autoReplyRulesDbProvider;
    this.numbersDbProvider = numbersDbProvider;
    this.verificationOptionsDbProvider = verificationOptionsDbProvider;
    this.subscriptionsDbProvider = subscriptionsDbProvider;
    this.integrationsDbProvider = integrationsDbProvider;
    this.jobServicesProvider = jobServicesProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.numbersNotifierProvider = numbersNotifierProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.optionsProvider2 = optionsProvider2;
  }

  public static SyncCoordinatorProvider create(Provider accountManagerProvider,
      Provider streamProcessorProvider, Provider appOptionsProvider,
      Provider optionsProvider, Provider eventRepositoryProvider,
      Provider blockedNumbersDbProvider, Provider autoReplyRulesDbProvider,
      Provider numbersDbProvider, Provider verificationOptionsDbProvider,
      Provider subscriptionsDbProvider, Provider integrationsDbProvider,
      Provider jobServicesProvider, Provider daoSessionProvider,
      Provider numbersNotifierProvider, Provider apiManagerProvider,
      Provider optionsProvider2) {
    return new SyncCoordinatorProvider(accountManagerProvider, streamProcessorProvider, appOptionsProvider, optionsProvider, eventRepositoryProvider, blockedNumbersDbProvider, autoReplyRulesDbProvider, numbersDbProvider, verificationOptionsDbProvider, subscriptionsDbProvider, integrationsDbProvider, jobServicesProvider, daoSessionProvider, numbersNotifierProvider, apiManagerProvider, optionsProvider2);
  }

  /**
   * Direct constructor call for callers holding resolved dependencies. The parameter order mirrors
   * the SyncRepository constructor.
   */
  public static SyncRepository newInstance(AccountManager accountManager,
      StreamSyncProcessor streamProcessor, AppOptions appOptions,
      SubscriptionReminderScheduler subscriptionReminderScheduler, EventRepository eventRepository,
      BlockedNumbersDBTransaction blockedNumbersDBTransaction,
      AutoReplyRulesDBTransaction autoReplyRulesDBTransaction,
      NumbersDBTransaction numbersDBTransaction,
      VerificationOptionsDBTransaction verificationOptionsDBTransaction,
      AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction,
      AccountIntegrationsDBTransaction accountIntegrationsDBTransaction,
      NumberExpiryScheduler jobServices, DaoSession daoSession,
      NumbersDBNotifier numbersDBNotifier, BaseApiManager apiManager,
      BrazeManager brazeManager) {
    return new SyncRepository(accountManager, streamProcessor, appOptions, subscriptionReminderScheduler, eventRepository, blockedNumbersDBTransaction, autoReplyRulesDBTransaction, numbersDBTransaction, verificationOptionsDBTransaction, accountSubscriptionsDbTransaction, accountIntegrationsDBTransaction, jobServices, daoSession, numbersDBNotifier, apiManager, brazeManager);
  }

  @Override
  public SyncRepository get() {
    return newInstance((AccountManager) accountManagerProvider.get(), (StreamSyncProcessor) streamProcessorProvider.get(), (AppOptions) appOptionsProvider.get(), (SubscriptionReminderScheduler) optionsProvider.get(), (EventRepository) eventRepositoryProvider.get(), (BlockedNumbersDBTransaction) blockedNumbersDbProvider.get(), (AutoReplyRulesDBTransaction) autoReplyRulesDbProvider.get(), (NumbersDBTransaction) numbersDbProvider.get(), (VerificationOptionsDBTransaction) verificationOptionsDbProvider.get(), (AccountSubscriptionsDbTransaction) subscriptionsDbProvider.get(), (AccountIntegrationsDBTransaction) integrationsDbProvider.get(), (NumberExpiryScheduler) jobServicesProvider.get(), (DaoSession) daoSessionProvider.get(), (NumbersDBNotifier) numbersNotifierProvider.get(), (BaseApiManager) apiManagerProvider.get(), (BrazeManager) optionsProvider2.get());
  }
}

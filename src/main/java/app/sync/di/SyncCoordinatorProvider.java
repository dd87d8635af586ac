package app.sync.di;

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

import sz.i_2;

/**
 * Builds a SyncRepository from sixteen providers. The order and casts in get() are the only link
 * between each provider and its constructor slot. Several names do not match their types:
 * optionsProvider yields a SubscriptionReminderScheduler, jobServicesProvider a
 * NumberExpiryScheduler, and optionsProvider2 a BrazeManager. When adding or moving a dependency,
 * keep the field, create, newInstance and get() lists in the same order.
 */
public final class SyncCoordinatorProvider implements sz.d_2 {
  private final i_2 accountManagerProvider;

  private final i_2 streamProcessorProvider;

  private final i_2 appOptionsProvider;

  private final i_2 optionsProvider;

  private final i_2 eventRepositoryProvider;

  private final i_2 blockedNumbersDbProvider;

  private final i_2 autoReplyRulesDbProvider;

  private final i_2 numbersDbProvider;

  private final i_2 verificationOptionsDbProvider;

  private final i_2 subscriptionsDbProvider;

  private final i_2 integrationsDbProvider;

  private final i_2 jobServicesProvider;

  private final i_2 daoSessionProvider;

  private final i_2 numbersNotifierProvider;

  private final i_2 apiManagerProvider;

  private final i_2 optionsProvider2;

  private SyncCoordinatorProvider(i_2 accountManagerProvider,
      i_2 streamProcessorProvider, i_2 appOptionsProvider,
      i_2 optionsProvider, i_2 eventRepositoryProvider,
      i_2 blockedNumbersDbProvider, i_2 autoReplyRulesDbProvider,
      i_2 numbersDbProvider, i_2 verificationOptionsDbProvider,
      i_2 subscriptionsDbProvider, i_2 integrationsDbProvider,
      i_2 jobServicesProvider, i_2 daoSessionProvider,
      i_2 numbersNotifierProvider, i_2 apiManagerProvider,
      i_2 optionsProvider2) {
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

  public static SyncCoordinatorProvider create(i_2 accountManagerProvider,
      i_2 streamProcessorProvider, i_2 appOptionsProvider,
      i_2 optionsProvider, i_2 eventRepositoryProvider,
      i_2 blockedNumbersDbProvider, i_2 autoReplyRulesDbProvider,
      i_2 numbersDbProvider, i_2 verificationOptionsDbProvider,
      i_2 subscriptionsDbProvider, i_2 integrationsDbProvider,
      i_2 jobServicesProvider, i_2 daoSessionProvider,
      i_2 numbersNotifierProvider, i_2 apiManagerProvider,
      i_2 optionsProvider2) {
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

/*
 * Dagger factory for SyncRepository, built like the other factories here but with sixteen slots.
 * create() stores the providers, get() reads and casts each one, and newInstance passes them to
 * the SyncRepository constructor. Each get() calls all sixteen providers again and builds a new
 * repository, so any sharing of a dependency between repositories depends on what its provider
 * returns. Slot order is the contract tying the four lists together.
 */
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
 * between each provider and its constructor slot. When adding or moving a dependency,
 * keep the field, create, newInstance and get() lists in the same order.
 */
public final class SyncRepositoryFactory implements dagger.internal.Factory {
  /**
   * Slot 1 of 16, cast to AccountManager in get().
   */
  private final Provider accountManagerProvider;

  /**
   * Slot 2, cast to StreamSyncProcessor.
   */
  private final Provider streamProcessorProvider;

  private final Provider appOptionsProvider;

  private final Provider subscriptionReminderSchedulerProvider;

  /**
   * Slot 5, cast to EventRepository.
   */
  private final Provider eventRepositoryProvider;

  private final Provider blockedNumbersDbProvider;

  private final Provider autoReplyRulesDbProvider;

  /**
   * Slot 8, cast to NumbersDBTransaction.
   */
  private final Provider numbersDbProvider;

  private final Provider verificationOptionsDbProvider;

  /**
   * Slot 10. Field names and types differ in wording here: this one feeds
   * AccountSubscriptionsDbTransaction, and the next feeds AccountIntegrationsDBTransaction.
   */
  private final Provider subscriptionsDbProvider;

  private final Provider integrationsDbProvider;

  /**
   * Slot 12, cast to NumberExpiryScheduler.
   */
  private final Provider numberExpirySchedulerProvider;

  private final Provider daoSessionProvider;

  /**
   * Slot 14, cast to NumbersDBNotifier. The next slot is cast to BaseApiManager.
   */
  private final Provider numbersNotifierProvider;

  private final Provider apiManagerProvider;

  /**
   * Slot 16, the last one, cast to BrazeManager.
   */
  private final Provider brazeManagerProvider;

  /**
   * Private, so the only way to build the factory is create().
   */
  private SyncRepositoryFactory(Provider accountManagerProvider,
      Provider streamProcessorProvider, Provider appOptionsProvider,
      Provider subscriptionReminderSchedulerProvider, Provider eventRepositoryProvider,
      Provider blockedNumbersDbProvider, Provider autoReplyRulesDbProvider,
      Provider numbersDbProvider, Provider verificationOptionsDbProvider,
      Provider subscriptionsDbProvider, Provider integrationsDbProvider,
      Provider numberExpirySchedulerProvider, Provider daoSessionProvider,
      Provider numbersNotifierProvider, Provider apiManagerProvider,
      Provider brazeManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.streamProcessorProvider = streamProcessorProvider;
    this.appOptionsProvider = appOptionsProvider;
    this.subscriptionReminderSchedulerProvider = subscriptionReminderSchedulerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.blockedNumbersDbProvider = blockedNumbersDbProvider;
    this.autoReplyRulesDbProvider = autoReplyRulesDbProvider;
    this.numbersDbProvider = numbersDbProvider;
    this.verificationOptionsDbProvider = verificationOptionsDbProvider;
    this.subscriptionsDbProvider = subscriptionsDbProvider;
    this.integrationsDbProvider = integrationsDbProvider;
    this.numberExpirySchedulerProvider = numberExpirySchedulerProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.numbersNotifierProvider = numbersNotifierProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.brazeManagerProvider = brazeManagerProvider;
  }

  /**
   * Forwards in the same slot order and performs no null checks. A null provider fails only when
   * get() first calls it.
   */
  public static SyncRepositoryFactory create(Provider accountManagerProvider,
      Provider streamProcessorProvider, Provider appOptionsProvider,
      Provider subscriptionReminderSchedulerProvider, Provider eventRepositoryProvider,
      Provider blockedNumbersDbProvider, Provider autoReplyRulesDbProvider,
      Provider numbersDbProvider, Provider verificationOptionsDbProvider,
      Provider subscriptionsDbProvider, Provider integrationsDbProvider,
      Provider numberExpirySchedulerProvider, Provider daoSessionProvider,
      Provider numbersNotifierProvider, Provider apiManagerProvider,
      Provider brazeManagerProvider) {
    return new SyncRepositoryFactory(accountManagerProvider, streamProcessorProvider, appOptionsProvider, subscriptionReminderSchedulerProvider, eventRepositoryProvider, blockedNumbersDbProvider, autoReplyRulesDbProvider, numbersDbProvider, verificationOptionsDbProvider, subscriptionsDbProvider, integrationsDbProvider, numberExpirySchedulerProvider, daoSessionProvider, numbersNotifierProvider, apiManagerProvider, brazeManagerProvider);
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
      NumberExpiryScheduler numberExpiryScheduler, DaoSession daoSession,
      NumbersDBNotifier numbersDBNotifier, BaseApiManager apiManager,
      BrazeManager brazeManager) {
    // Every parameter has a distinct type, so a misplaced argument in this call fails to build. In
    // get() a provider wired to the wrong slot still builds and is caught only by its cast at run
    // time.
    return new SyncRepository(accountManager, streamProcessor, appOptions, subscriptionReminderScheduler, eventRepository, blockedNumbersDBTransaction, autoReplyRulesDBTransaction, numbersDBTransaction, verificationOptionsDBTransaction, accountSubscriptionsDbTransaction, accountIntegrationsDBTransaction, numberExpiryScheduler, daoSession, numbersDBNotifier, apiManager, brazeManager);
  }

  @Override
  public SyncRepository get() {
    // The providers are called in slot order, left to right. If one throws, the later ones are not
    // called and no repository is built. A provider returning the wrong type fails here with
    // ClassCastException.
    return newInstance((AccountManager) accountManagerProvider.get(), (StreamSyncProcessor) streamProcessorProvider.get(), (AppOptions) appOptionsProvider.get(), (SubscriptionReminderScheduler) subscriptionReminderSchedulerProvider.get(), (EventRepository) eventRepositoryProvider.get(), (BlockedNumbersDBTransaction) blockedNumbersDbProvider.get(), (AutoReplyRulesDBTransaction) autoReplyRulesDbProvider.get(), (NumbersDBTransaction) numbersDbProvider.get(), (VerificationOptionsDBTransaction) verificationOptionsDbProvider.get(), (AccountSubscriptionsDbTransaction) subscriptionsDbProvider.get(), (AccountIntegrationsDBTransaction) integrationsDbProvider.get(), (NumberExpiryScheduler) numberExpirySchedulerProvider.get(), (DaoSession) daoSessionProvider.get(), (NumbersDBNotifier) numbersNotifierProvider.get(), (BaseApiManager) apiManagerProvider.get(), (BrazeManager) brazeManagerProvider.get());
  }
}

/*
 * Dagger members injector for InitialSyncService: it holds one Provider per @Inject field, and
 * injectMembers calls each provider's get() once and assigns the result directly to the service's
 * accountManager, initialSyncStatusDBTransaction and notificationGenerator fields.
 */
package com.alleren.base.services;

import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitialSyncService_MembersInjector implements MembersInjector<InitialSyncService> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider;

  private final Provider<NotificationGenerator> notificationGeneratorProvider;

  public InitialSyncService_MembersInjector(
      Provider<AccountManager> accountManagerProvider,
      Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider,
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.initialSyncStatusDBTransactionProvider = initialSyncStatusDBTransactionProvider;
    this.notificationGeneratorProvider = notificationGeneratorProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<InitialSyncService> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider,
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    return new InitialSyncService_MembersInjector(
        accountManagerProvider, initialSyncStatusDBTransactionProvider, notificationGeneratorProvider);
  }

  @Override
  public void injectMembers(InitialSyncService instance) {
    // Each call takes new values from the providers; whether these are shared instances depends on
    // how the providers are bound.
    injectAccountManager(instance, accountManagerProvider.get());
    injectInitialSyncStatusDBTransaction(instance, initialSyncStatusDBTransactionProvider.get());
    injectNotificationGenerator(instance, notificationGeneratorProvider.get());
  }

  /**
   * Direct field writes work because the fields are protected and this class is in the same
   * package as the service.
   */
  public static void injectAccountManager(InitialSyncService instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectInitialSyncStatusDBTransaction(InitialSyncService instance, InitialSyncStatusDBTransaction initialSyncStatusDBTransaction) {
    instance.initialSyncStatusDBTransaction = initialSyncStatusDBTransaction;
  }

  public static void injectNotificationGenerator(InitialSyncService instance, NotificationGenerator notificationGenerator) {
    instance.notificationGenerator = notificationGenerator;
  }
}

package com.alleren.base.repository;

import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.database.PhoneNumberDataDBTransaction;

import di.Provider;
import di.DependencyProvider;

/**
 * Builds a MessageRepository from a database transaction provider and a notification provider.
 */
public final class MessageRepository_Factory implements Provider {
  private final DependencyProvider phoneNumberDataDBTransactionProvider;

  private final DependencyProvider notificationGeneratorProvider;

  private MessageRepository_Factory(DependencyProvider phoneNumberDataDBTransactionProvider,
      DependencyProvider notificationGeneratorProvider) {
    this.phoneNumberDataDBTransactionProvider = phoneNumberDataDBTransactionProvider;
    this.notificationGeneratorProvider = notificationGeneratorProvider;
  }

  public static MessageRepository_Factory create(
      DependencyProvider phoneNumberDataDBTransactionProvider,
      DependencyProvider notificationGeneratorProvider) {
    return new MessageRepository_Factory(phoneNumberDataDBTransactionProvider, notificationGeneratorProvider);
  }

  /**
   * Constructs the repository from already-resolved dependencies, in the same argument order as
   * the constructor.
   */
  public static MessageRepository newInstance(
      PhoneNumberDataDBTransaction phoneNumberDataDBTransaction,
      AppNotificationManager notificationGenerator) {
    return new MessageRepository(phoneNumberDataDBTransaction, notificationGenerator);
  }

  @Override
  public MessageRepository get() {
    // The notificationGenerator provider must yield an AppNotificationManager, or this cast throws
    // at get() time.
    return newInstance((PhoneNumberDataDBTransaction) phoneNumberDataDBTransactionProvider.get(), (AppNotificationManager) notificationGeneratorProvider.get());
  }
}

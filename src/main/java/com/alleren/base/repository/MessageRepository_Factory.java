/*
 * Builds MessageRepository objects from two Dagger providers. create stores them, and get pulls a
 * PhoneNumberDataDBTransaction and an AppNotificationManager on every call and passes them to
 * newInstance for the constructor. The raw providers are cast inside get, so a type mismatch shows
 * up there as a ClassCastException.
 */
package com.alleren.base.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.database.PhoneNumberDataDBTransaction;


public final class MessageRepository_Factory implements Factory {
  private final Provider phoneNumberDataDBTransactionProvider;

  /**
   * Despite its name, this provider must supply an AppNotificationManager, because get casts its
   * value to that type.
   */
  private final Provider notificationGeneratorProvider;

  private MessageRepository_Factory(Provider phoneNumberDataDBTransactionProvider,
      Provider notificationGeneratorProvider) {
    this.phoneNumberDataDBTransactionProvider = phoneNumberDataDBTransactionProvider;
    this.notificationGeneratorProvider = notificationGeneratorProvider;
  }

  public static MessageRepository_Factory create(
      Provider phoneNumberDataDBTransactionProvider,
      Provider notificationGeneratorProvider) {
    return new MessageRepository_Factory(phoneNumberDataDBTransactionProvider, notificationGeneratorProvider);
  }

  public static MessageRepository newInstance(
      PhoneNumberDataDBTransaction phoneNumberDataDBTransaction,
      AppNotificationManager notificationGenerator) {
    return new MessageRepository(phoneNumberDataDBTransaction, notificationGenerator);
  }

  /**
   * Each call builds a fresh MessageRepository from whatever the two providers return at that
   * moment.
   */
  @Override
  public MessageRepository get() {
    return newInstance((PhoneNumberDataDBTransaction) phoneNumberDataDBTransactionProvider.get(), (AppNotificationManager) notificationGeneratorProvider.get());
  }
}

/*
 * Sets the notificationGenerator field of a SubscriptionReminderJobService: the constructor or
 * create keeps a Provider, and injectMembers takes one NotificationGenerator from it and passes it
 * to the static injectNotificationGenerator, which assigns the field directly.
 */
package com.alleren.base.services.jobServices;

import com.alleren.base.services.NotificationGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionReminderJobService_MembersInjector implements MembersInjector<SubscriptionReminderJobService> {
  private final Provider<NotificationGenerator> notificationGeneratorProvider;

  public SubscriptionReminderJobService_MembersInjector(
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    this.notificationGeneratorProvider = notificationGeneratorProvider;
  }

  public static MembersInjector<SubscriptionReminderJobService> create(
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    return new SubscriptionReminderJobService_MembersInjector(notificationGeneratorProvider);
  }

  @Override
  public void injectMembers(SubscriptionReminderJobService instance) {
    injectNotificationGenerator(instance, notificationGeneratorProvider.get());
  }

  public static void injectNotificationGenerator(SubscriptionReminderJobService instance,
      NotificationGenerator notificationGenerator) {
    // The assignment works because the field is protected and this class is in the same package.
    instance.notificationGenerator = notificationGenerator;
  }
}

/*
 * Sets the notificationGenerator field of an ExpiredNumberJobService: create or the constructor
 * keeps a Provider, and injectMembers takes one NotificationGenerator from it and passes it to the
 * static injectNotificationGenerator, which writes the field directly.
 */
package com.alleren.base.services.jobServices;

import com.alleren.base.services.NotificationGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpiredNumberJobService_MembersInjector implements MembersInjector<ExpiredNumberJobService> {
  private final Provider<NotificationGenerator> notificationGeneratorProvider;

  public ExpiredNumberJobService_MembersInjector(
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    this.notificationGeneratorProvider = notificationGeneratorProvider;
  }

  public static MembersInjector<ExpiredNumberJobService> create(
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    return new ExpiredNumberJobService_MembersInjector(notificationGeneratorProvider);
  }

  @Override
  public void injectMembers(ExpiredNumberJobService instance) {
    // Provider.get() runs on every injection, so whether services share one generator depends on
    // how the Provider is scoped.
    injectNotificationGenerator(instance, notificationGeneratorProvider.get());
  }

  public static void injectNotificationGenerator(ExpiredNumberJobService instance,
      NotificationGenerator notificationGenerator) {
    instance.notificationGenerator = notificationGenerator;
  }
}

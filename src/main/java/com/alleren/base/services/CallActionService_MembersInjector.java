/*
 * Sets the notificationGenerator field of a CallActionService from a Provider. injectMembers asks
 * the provider for a value on each call and hands it to the static injectNotificationGenerator.
 */
package com.alleren.base.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallActionService_MembersInjector implements MembersInjector<CallActionService> {
  private final Provider<NotificationGenerator> notificationGeneratorProvider;

  public CallActionService_MembersInjector(
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    this.notificationGeneratorProvider = notificationGeneratorProvider;
  }

  public static MembersInjector<CallActionService> create(
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    return new CallActionService_MembersInjector(notificationGeneratorProvider);
  }

  @Override
  public void injectMembers(CallActionService instance) {
    injectNotificationGenerator(instance, notificationGeneratorProvider.get());
  }

  public static void injectNotificationGenerator(CallActionService instance,
      NotificationGenerator notificationGenerator) {
    // Writes the field directly, so it must stay non-private in CallActionService.
    instance.notificationGenerator = notificationGenerator;
  }
}

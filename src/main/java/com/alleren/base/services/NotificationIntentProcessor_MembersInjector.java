/*
 * Sets the notificationGenerator field of a NotificationIntentProcessor from a provider.
 * injectMembers asks the provider for a value on every call and passes it to the static setter,
 * which writes the field directly. That field therefore has to stay accessible from this package.
 */
package com.alleren.base.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationIntentProcessor_MembersInjector
        implements MembersInjector<NotificationIntentProcessor> {
    private final Provider<NotificationGenerator> notificationGeneratorProvider;

    public NotificationIntentProcessor_MembersInjector(
            Provider<NotificationGenerator> notificationGeneratorProvider) {
        this.notificationGeneratorProvider = notificationGeneratorProvider;
    }

    public static MembersInjector<NotificationIntentProcessor> create(Provider<NotificationGenerator> notificationGeneratorProvider) {
        return new NotificationIntentProcessor_MembersInjector(notificationGeneratorProvider);
    }

    @Override
    public void injectMembers(NotificationIntentProcessor instance) {
        injectNotificationGenerator(instance, notificationGeneratorProvider.get());
    }

    public static void injectNotificationGenerator(NotificationIntentProcessor instance,
                                                   NotificationGenerator notificationGenerator) {
        instance.notificationGenerator = notificationGenerator;
    }

}

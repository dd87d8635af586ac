package com.alleren.base.core.platform.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new NotificationPoster on every get() from a context and NotificationManagerCompat.
 */
public final class NotificationBuilderFactory implements Factory<NotificationPoster> {
    private final Provider<Context> contextProvider;

    private final Provider<NotificationManagerCompat> compatProvider;

    private NotificationBuilderFactory(Provider<Context> contextProvider, Provider<NotificationManagerCompat> compatProvider) {
        this.contextProvider = contextProvider;
        this.compatProvider = compatProvider;
    }

    public static NotificationBuilderFactory create(Provider<Context> contextProvider, Provider<NotificationManagerCompat> compatProvider) {
        return new NotificationBuilderFactory(contextProvider, compatProvider);
    }

    public static NotificationPoster createNotificationHelper(Context context, NotificationManagerCompat manager) {
        return new NotificationPoster(context, manager);
    }

    @Override
    public NotificationPoster get() {
        // Both providers are resolved on each call, so every poster gets the instances bound at
        // that moment.
        return createNotificationHelper(contextProvider.get(), compatProvider.get());
    }
}

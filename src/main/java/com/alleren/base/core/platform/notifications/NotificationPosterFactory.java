/*
 * Supplies NotificationPoster instances to the dependency graph. create wraps the two providers,
 * and get resolves both and passes them to the static createNotificationPoster.
 */
package com.alleren.base.core.platform.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new NotificationPoster on every get() from a context and NotificationManagerCompat.
 */
public final class NotificationPosterFactory implements Factory<NotificationPoster> {
    /**
     * Read on every get and never cached here.
     */
    private final Provider<Context> contextProvider;

    private final Provider<NotificationManagerCompat> compatProvider;

    /**
     * Private, so create is the only way to obtain a factory.
     */
    private NotificationPosterFactory(Provider<Context> contextProvider, Provider<NotificationManagerCompat> compatProvider) {
        this.contextProvider = contextProvider;
        this.compatProvider = compatProvider;
    }

    public static NotificationPosterFactory create(Provider<Context> contextProvider, Provider<NotificationManagerCompat> compatProvider) {
        return new NotificationPosterFactory(contextProvider, compatProvider);
    }

    /**
     * Builds a poster straight from instances, without providers, for callers that already hold
     * them.
     */
    public static NotificationPoster createNotificationPoster(Context context, NotificationManagerCompat manager) {
        return new NotificationPoster(context, manager);
    }

    @Override
    public NotificationPoster get() {
        // Both providers are resolved on each call, so every poster gets the instances bound at
        // that moment.
        return createNotificationPoster(contextProvider.get(), compatProvider.get());
    }
}

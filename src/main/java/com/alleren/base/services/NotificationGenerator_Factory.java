/*
 * Supplies NotificationGenerator objects: create() always returns one shared factory, while get()
 * and the static helper each build a new generator on every call.
 */
package com.alleren.base.services;

import dagger.internal.Factory;

public final class NotificationGenerator_Factory implements Factory<NotificationGenerator> {
    private static final NotificationGenerator_Factory INSTANCE = new NotificationGenerator_Factory();

    @Override
    public NotificationGenerator get() {
        return new NotificationGenerator();
    }

    public static NotificationGenerator_Factory create() {
        return INSTANCE;
    }

    public static NotificationGenerator newNotificationGenerator() {
        return new NotificationGenerator();
    }
}

/*
 * Assigns an AppNotificationManager's AppExecutors dependency directly to its appExecutors field,
 * so that field must be reachable from this package.
 */
package com.alleren.base.core.platform.notifications;

import app.analytics3.AppExecutors;

import dagger.MembersInjector;

public abstract class NotificationDispatcherMembersInjector implements MembersInjector<AppNotificationManager> {
    public static void injectHandler(AppNotificationManager instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }
}

/*
 * Static setters that store a DispatchersProvider and an AppNotificationManager into a
 * SubscriptionReminderWorker's fields, each without checks, so null is stored as given and the
 * calls may come in any order.
 */
package app.reminders;

import app.analytics3.DispatchersProvider;

import com.alleren.base.core.platform.jobServices.SubscriptionReminderWorker;
import com.alleren.base.core.platform.notifications.AppNotificationManager;

import dagger.MembersInjector;

public abstract class SubscriptionReminderWorkerInjectors implements MembersInjector {
  public static void injectDispatchersProvider(SubscriptionReminderWorker instance,
      DispatchersProvider dispatchersProvider) {
    instance.dispatchersProvider = dispatchersProvider;
  }

  public static void injectNotifications(SubscriptionReminderWorker instance,
      AppNotificationManager notificationGenerator) {
    instance.notificationGenerator = notificationGenerator;
  }
}

/*
 * Static setters that each assign one dependency to a field of a NumberNotificationWorker: a
 * DispatchersProvider, an AppNotificationManager, a NumberExpiryScheduler and a
 * NumbersDBTransaction. Each overwrites its field directly with no checks, so the worker holds a
 * dependency only after the matching method has run, and the methods impose no order among
 * themselves.
 */
package app.reminders;

import app.analytics3.DispatchersProvider;

import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.core.platform.jobServices.NumberNotificationWorker;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.database.NumbersDBTransaction;

import dagger.MembersInjector;

public abstract class NumberNotificationWorkerInjectors implements MembersInjector {
  public static void injectDispatchersProvider(NumberNotificationWorker instance, DispatchersProvider dispatchersProvider) {
    instance.dispatchersProvider = dispatchersProvider;
  }

  public static void injectNotifications(NumberNotificationWorker instance,
      AppNotificationManager notificationGenerator) {
    instance.notificationGenerator = notificationGenerator;
  }

  public static void injectNumberStatusWorkManagement(NumberNotificationWorker instance,
      NumberExpiryScheduler numberStatusWorkManagement) {
    instance.numberStatusWorkManagement = numberStatusWorkManagement;
  }

  public static void injectNumbersDBTransaction(NumberNotificationWorker instance,
      NumbersDBTransaction numbersDBTransaction) {
    instance.numbersDBTransaction = numbersDBTransaction;
  }
}

/*
 * Static setters that each assign one dependency into a field of a PurchaseReminderWorker,
 * covering a billing lifecycle observer, billing repository, dispatchers, notification manager,
 * reminder scheduler and SharedPreferences. Each call overwrites its field with no checks, so a
 * null argument is stored as null, and the six methods can run in any order.
 */
package app.reminders;

import android.content.SharedPreferences;

import app.analytics3.DispatchersProvider;
import app.billing4.BillingRepository;

import com.alleren.base.core.app.BillingLifecycleObserver;
import com.alleren.base.core.platform.jobServices.PurchaseReminderWorker;
import com.alleren.base.core.platform.notifications.AppNotificationManager;

import dagger.MembersInjector;

public abstract class PurchaseReminderWorkerInjectors implements MembersInjector {
  public static void injectApplicationLifecycleListener(PurchaseReminderWorker instance,
      BillingLifecycleObserver applicationLifecycleListener) {
    instance.applicationLifecycleListener = applicationLifecycleListener;
  }

  public static void injectBilling(PurchaseReminderWorker instance, BillingRepository billingRepository) {
    instance.billingRepository = billingRepository;
  }

  public static void injectDispatchersProvider(PurchaseReminderWorker instance,
      DispatchersProvider dispatchersProvider) {
    instance.dispatchersProvider = dispatchersProvider;
  }

  public static void injectNotifications(PurchaseReminderWorker instance,
      AppNotificationManager notificationGenerator) {
    instance.notificationGenerator = notificationGenerator;
  }

  /**
   * PurchaseReminderScheduler is not imported, so it is a type in this same package.
   */
  public static void injectPurchaseReminderScheduler(PurchaseReminderWorker instance,
      PurchaseReminderScheduler purchaseReminderScheduler) {
    instance.purchaseReminderScheduler = purchaseReminderScheduler;
  }

  /**
   * Stores the SharedPreferences in the worker's settings field.
   */
  public static void injectPreferences(PurchaseReminderWorker instance, SharedPreferences settings) {
    instance.settings = settings;
  }
}

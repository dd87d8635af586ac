/*
 * Sets seven dependencies of a NotificationIntentProcessor, one field per static method, by
 * assigning straight to fields reachable from this package. The methods are independent and do no
 * null checks, so the caller decides their order and whether all are called. A field whose method
 * is never called keeps whatever value it already had.
 */
package com.alleren.base.core.platform.notifications;

import app.sms.SmsSender;

import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.telephony.AllerenCallController;

import dagger.MembersInjector;

public abstract class NotificationIntentProcessorMembersInjector implements MembersInjector<NotificationIntentProcessor> {
    public static void injectCallManager(NotificationIntentProcessor instance,
            ContactActions callManager) {
        // The ContactActions value is stored in the field named callManager.
        instance.callManager = callManager;
    }

    public static void injectEventRepository(NotificationIntentProcessor instance,
            EventRepository eventRepository) {
        instance.eventRepository = eventRepository;
    }

    public static void injectReplyHandler(NotificationIntentProcessor instance, SmsSender replyHandler) {
        // The SmsSender is stored in the field named replyHandler.
        instance.replyHandler = replyHandler;
    }

    public static void injectAppNotificationManager(NotificationIntentProcessor instance,
            AppNotificationManager appNotificationManager) {
        instance.appNotificationManager = appNotificationManager;
    }

    public static void injectCleanupScheduler(NotificationIntentProcessor instance,
            NumberExpiryScheduler cleanupScheduler) {
        // The NumberExpiryScheduler is stored in the field named cleanupScheduler.
        instance.cleanupScheduler = cleanupScheduler;
    }

    public static void injectNumberTransaction(NotificationIntentProcessor instance,
            NumbersDBTransaction numberTransaction) {
        instance.numberTransaction = numberTransaction;
    }

    public static void injectCallController(NotificationIntentProcessor instance,
            AllerenCallController callController) {
        instance.callController = callController;
    }
}

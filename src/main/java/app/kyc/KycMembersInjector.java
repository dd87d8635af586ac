package app.kyc;

import notifications.NotificationStore;

import pz.b_2;

public abstract class KycMembersInjector implements b_2 {

    /**
     * Field injection; it must run before the view uses its logger.
     */
    public static void injectLogger(ContactNumberView instance, NotificationStore logger) {
        instance.logger = logger;
    }
}

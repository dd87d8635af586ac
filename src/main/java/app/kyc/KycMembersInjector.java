/*
 * Injection helper that assigns the given NotificationStore to the supportManager field of a
 * PhoneVerificationBottomSheet.
 */
package app.kyc;

import helpdesk.NotificationStore;

import dagger.MembersInjector;

public abstract class KycMembersInjector implements MembersInjector {

    public static void injectLogger(PhoneVerificationBottomSheet instance, NotificationStore logger) {
        instance.supportManager = logger;
    }
}

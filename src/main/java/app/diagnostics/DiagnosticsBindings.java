/*
 * Members-injection helper that assigns a NotificationStore to the supportManager field of a
 * DiagnosticsBottomSheet.
 */
package app.diagnostics;

import dagger.MembersInjector;

import helpdesk.NotificationStore;

public abstract class DiagnosticsBindings implements MembersInjector {

    public static void bindListener(DiagnosticsBottomSheet sheet, NotificationStore notificationStore) {
        sheet.supportManager = notificationStore;
    }
}

/*
 * Holds one uuid string, which cannot change after construction.
 */
package com.alleren.base.diagnostics;

public class DiagnosticPushNotificationEvent {
    public final String uuid;

    public DiagnosticPushNotificationEvent(String uuid) {
        this.uuid = uuid;
    }
}

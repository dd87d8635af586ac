/*
 * Narrows the API 34 connection for API 35 and up: a successful endpoint change request is only
 * logged, without the delayed check and the legacy route fallback that the parent schedules.
 */
package cz.dorvezo.libsoftphone.telecom.compat;

import android.annotation.TargetApi;
import android.telecom.CallEndpoint;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.event.CallEvent;

@TargetApi(35)
public class ConnectionImplApi35 extends ConnectionImplApi34 {


    public ConnectionImplApi35(@NonNull CallEvent callEvent, boolean selfManaged) {
        super(callEvent, selfManaged);
    }

    @Override
    protected void onRequestCallEndpointChangeSuccess(@NonNull CallEndpoint callEndpoint) {
        // For api 35+ the success is trusted and no fallback check is scheduled.
        log().info("Call endpoint %s, request change success", callEndpoint);
    }
}

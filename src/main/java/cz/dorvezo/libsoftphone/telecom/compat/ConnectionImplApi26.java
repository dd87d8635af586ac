/*
 * Adds real audio route switching through setAudioRoute and an optional self-managed mode on top
 * of the API 23 connection. Hold state is tracked from onStateChanged, and route changes are
 * refused while holding. A request for the type already in use is also skipped. Connection audio
 * types are mapped to CallAudioState routes, and types without a route fall back to the earpiece.
 */
package cz.dorvezo.libsoftphone.telecom.compat;

import android.annotation.TargetApi;
import android.telecom.CallAudioState;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.telecom.ConnectionUtil;
import cz.dorvezo.libsoftphone.telecom.data.ConnectionAudioInfo;

/**
 * Connection implementation for versions api >= 26, where the audio route
 * can be set. While the connection is on hold, the audio type is not changed.
 */
@TargetApi(26)
class ConnectionImplApi26 extends ConnectionImplApi23 {
    /**
     * Set on STATE_HOLDING and cleared on STATE_ACTIVE. Other states leave it unchanged, so it
     * keeps its last value through them.
     */
    private boolean mIsOnHold;

    public ConnectionImplApi26(@NonNull CallEvent callEvent, boolean selfManaged) {
        super(callEvent);

        if (selfManaged) {
            // Applied only when requested. The properties are written as this single flag,
            // replacing any earlier properties.
            setConnectionProperties(PROPERTY_SELF_MANAGED);
        }
    }

    private int callAudioRouteTypeFrom(
            @NonNull ConnectionAudioInfo.ConnectionAudioType connectionAudioType
    ) {
        switch (connectionAudioType) {
            case EARPIECE:
                return CallAudioState.ROUTE_EARPIECE;
            case SPEAKER:
                return CallAudioState.ROUTE_SPEAKER;
            case BLUETOOTH:
                return CallAudioState.ROUTE_BLUETOOTH;
            case WIRED_HEADSET:
                return CallAudioState.ROUTE_WIRED_HEADSET;
            // STREAMING and UNKNOWN fall back to ROUTE_EARPIECE; for example,
            // setAudioType(STREAMING) requests the earpiece.
            default:
                return CallAudioState.ROUTE_EARPIECE;
        }
    }

    @Override
    public void onStateChanged(int state) {
        log().info("onStateChanged: %s", ConnectionUtil.formatConnectionState(state));
        if (state == STATE_HOLDING) {
            mIsOnHold = true;
        } else if (state == STATE_ACTIVE) {
            mIsOnHold = false;
        }
    }

    @Override
    public void setAudioType(@NonNull ConnectionAudioInfo.ConnectionAudioType connectionAudioType) {
        // Compares against getAudioType, which in the API 34 subclass is read from the current
        // call endpoint instead of the audio state.
        if (connectionAudioType == getAudioType()) {
            log().warning("Connection audio type is already set to: %s", connectionAudioType);
            return;
        }

        if (mIsOnHold) {
            log().warning("Connection cannot set audio type in hold state!");
            return;
        }

        log().info("Setting audio type to: %s", connectionAudioType);
        setAudioRoute(callAudioRouteTypeFrom(connectionAudioType));
    }
}

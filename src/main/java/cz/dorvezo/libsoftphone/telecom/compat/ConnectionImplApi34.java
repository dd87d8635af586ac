/*
 * Moves the connection's audio handling onto Telecom call endpoints for API 34 and up. The
 * endpoint callbacks keep a copy of the available endpoints. They push a ConnectionAudioInfo,
 * built from the current endpoint and that list, to the routing callback, replacing the parent's
 * audio-state path. setAudioType picks the first available endpoint of the requested type and asks
 * Telecom to switch to it, with results delivered on the main looper. After a reported success, a
 * delayed check falls back to the parent's route-based switching if the endpoint did not actually
 * change.
 */
package cz.dorvezo.libsoftphone.telecom.compat;

import android.annotation.TargetApi;
import android.os.OutcomeReceiver;
import android.telecom.CallAudioState;
import android.telecom.CallEndpoint;
import android.telecom.CallEndpointException;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.telecom.ConnectionUtil;
import cz.dorvezo.libsoftphone.telecom.data.ConnectionAudioInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Special {@link android.telecom.Connection} implementation for versions api >= 34
 * <p>
 * Uses the {@link android.telecom.CallEndpoint} for everything audio related.
 */
@TargetApi(34)
class ConnectionImplApi34 extends ConnectionImplApi26 {

    /**
     * Replaced wholesale on each onAvailableCallEndpointsChanged. It stays empty until the first
     * such callback, so setAudioType finds no endpoint before then.
     */
    @NonNull
    private final List<CallEndpoint> mAvailableEndpoints = new ArrayList<>();

    public ConnectionImplApi34(@NonNull CallEvent callEvent, boolean selfManaged) {
        super(callEvent, selfManaged);
    }

    @NonNull
    private ConnectionAudioInfo.ConnectionAudioType callAudioTypeFrom(@NonNull CallEndpoint callEndpoint) {
        // Unlike the audio-state mapping in the parent, STREAMING is recognised here; other
        // endpoint types give UNKNOWN.
        switch (callEndpoint.getEndpointType()) {
            case CallEndpoint.TYPE_EARPIECE:
                return ConnectionAudioInfo.ConnectionAudioType.EARPIECE;
            case CallEndpoint.TYPE_SPEAKER:
                return ConnectionAudioInfo.ConnectionAudioType.SPEAKER;
            case CallEndpoint.TYPE_BLUETOOTH:
                return ConnectionAudioInfo.ConnectionAudioType.BLUETOOTH;
            case CallEndpoint.TYPE_WIRED_HEADSET:
                return ConnectionAudioInfo.ConnectionAudioType.WIRED_HEADSET;
            case CallEndpoint.TYPE_STREAMING:
                return ConnectionAudioInfo.ConnectionAudioType.STREAMING;
            default:
                return ConnectionAudioInfo.ConnectionAudioType.UNKNOWN;
        }
    }

    private int callEndpointTypeFrom(
            @NonNull ConnectionAudioInfo.ConnectionAudioType connectionAudioType
    ) {
        switch (connectionAudioType) {
            case EARPIECE:
                return CallEndpoint.TYPE_EARPIECE;
            case SPEAKER:
                return CallEndpoint.TYPE_SPEAKER;
            case BLUETOOTH:
                return CallEndpoint.TYPE_BLUETOOTH;
            case WIRED_HEADSET:
                return CallEndpoint.TYPE_WIRED_HEADSET;
            case STREAMING:
                return CallEndpoint.TYPE_STREAMING;
            default:
                // UNKNOWN gets -1, so setAudioType then matches only an endpoint whose type equals
                // that value.
                return -1;
        }
    }

    /**
     * API used instead of {@link ConnectionImplApi23#onCallAudioStateChanged(CallAudioState)}.
     *
     * @param audioState of the call.
     */
    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
       // Not used in api 34+
    }

    @Override
    public @NonNull ConnectionAudioInfo.ConnectionAudioType getAudioType() {
        // Null when Telecom has not reported a current endpoint yet, which gives UNKNOWN.
        final CallEndpoint callEndpoint = getCurrentCallEndpoint();
        if (callEndpoint != null) {
            return callAudioTypeFrom(callEndpoint);
        }
        return ConnectionAudioInfo.ConnectionAudioType.UNKNOWN;
    }

    /**
     * Broadcasted whenever the call endpoints list ({@link #mAvailableEndpoints}) has been changed.
     * @param availableEndpoints List of available call endpoints.
     */
    @Override
    public void onAvailableCallEndpointsChanged(@NonNull List<CallEndpoint> availableEndpoints) {
        log().warning("onAvailableCallEndpointsChanged : %s", ConnectionUtil.formatCallEndpoints(availableEndpoints));
        // Cleared before adding, so the list mirrors exactly the latest framework list.
        mAvailableEndpoints.clear();
        mAvailableEndpoints.addAll(availableEndpoints);
        notifyAudioRoutingChanged();
    }

    /**
     * Broadcasted whenever the connection call endpoint has been changed.
     *
     * @param callEndpoint to which the call endpoint changed.
     */
    @Override
    public void onCallEndpointChanged(@NonNull CallEndpoint callEndpoint) {
        log().warning("onCallEndpointChanged : %s", callEndpoint);
        // Both endpoint callbacks feed the same notification, so each notification carries the
        // current type and the available set together.
        notifyAudioRoutingChanged();
    }

    protected void onRequestCallEndpointChangeFailure(@NonNull CallEndpoint callEndpoint, @NonNull CallEndpointException exception) {
        log().error("Call endpoint %s, request change failed: %s", callEndpoint, exception);
    }

    protected void onRequestCallEndpointChangeSuccess(@NonNull CallEndpoint callEndpoint) {
        // Workaround for implementations where the requestCallEndpointChange
        // reports success but the endpoint does not change.
        post(() -> {
            // Runs 500 ms later on the main looper. If the current endpoint still differs, it
            // falls back to ConnectionImplApi26.setAudioType, which itself skips when the type
            // already matches or the call is on hold. For example: request SPEAKER, success is
            // reported, but the endpoint is still the earpiece after 500 ms, so
            // setAudioRoute(ROUTE_SPEAKER) is called.
            final CallEndpoint currentEndpoint = getCurrentCallEndpoint();
            if (!Objects.equals(currentEndpoint, callEndpoint)) {
                log().warning("Call endpoint change was ignored %s, try fallback to legacy api", callEndpoint);
                // try to use old api for switching the audio type
                super.setAudioType(callAudioTypeFrom(callEndpoint));
            }
        }, 500); // check again after a short delay

        // Logged right away; the delayed check above runs after this line.
        log().info("Call endpoint %s, request change success", callEndpoint);
    }

    @Override
    public void setAudioType(@NonNull ConnectionAudioInfo.ConnectionAudioType connectionAudioType) {
        if (connectionAudioType == getAudioType()) {
            log().warning("Connection audio type is already set to: %s", connectionAudioType);
            return;
        }

        final int callEndpointType = callEndpointTypeFrom(connectionAudioType);
        // findFirst takes the first matching endpoint in the framework's order, for example the
        // first of two Bluetooth headsets.
        final Optional<CallEndpoint> endpoint = mAvailableEndpoints.stream()
                .filter(e -> e.getEndpointType() == callEndpointType)
                .findFirst();

        if (endpoint.isEmpty()) {
            log().warning("Can't find any available call audio endpoint for connection audio type: %s, available: %s",
                    connectionAudioType, ConnectionUtil.formatCallEndpoints(mAvailableEndpoints));
            return;
        }

        log().info("Setting audio type to: %s", connectionAudioType);

        // this::post acts as the Executor, so onResult and onError run on the main looper through
        // the connection's Handler.
        requestCallEndpointChange(endpoint.get(), this::post, new OutcomeReceiver<Void, CallEndpointException>() {
            @Override
            public void onResult(Void result) {
                onRequestCallEndpointChangeSuccess(endpoint.get());
            }

            @Override
            public void onError(@NonNull CallEndpointException error) {
                onRequestCallEndpointChangeFailure(endpoint.get(), error);
            }
        });
    }

    private void notifyAudioRoutingChanged() {
        // notify audio routing if needed for api >= 34
        if (mAudioRoutingCallback == null) {
            return;
        }

        // Collecting into a Set collapses endpoints of the same type; for example, two Bluetooth
        // devices appear as one BLUETOOTH entry. An empty endpoint list gives an empty set.
        final ConnectionAudioInfo audioInfo =
                new ConnectionAudioInfo(getAudioType(), mAvailableEndpoints.stream()
                        .map(this::callAudioTypeFrom)
                        .collect(Collectors.toSet()));

        mAudioRoutingCallback.onConnectionAudioRoutingChanged(audioInfo);
    }
}

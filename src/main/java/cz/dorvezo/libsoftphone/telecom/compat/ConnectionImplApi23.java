package cz.dorvezo.libsoftphone.telecom.compat;

import android.annotation.TargetApi;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telecom.CallAudioState;
import android.telecom.Conferenceable;
import android.telecom.StatusHints;
import android.telecom.TelecomManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.R;
import cz.dorvezo.libsoftphone.event.CallEvent;
import cz.dorvezo.libsoftphone.event.RemoteUser;
import cz.dorvezo.libsoftphone.telecom.ConnectionAudioRouting;
import cz.dorvezo.libsoftphone.telecom.ConnectionUtil;
import cz.dorvezo.libsoftphone.telecom.NativeConferenceable;
import cz.dorvezo.libsoftphone.telecom.data.ConnectionAudioInfo;
import cz.dorvezo.libsoftphone.telecom.data.DisconnectCauseNative;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Most general implementation for versions api >= 23
 */
@TargetApi(23)
class ConnectionImplApi23 extends ConnectionCompat.ConnectionApi {

    /**
     * Bound to the main looper, so anything passed to post() runs later on the main thread instead
     * of inside the calling method.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until setAudioRoutingCallback is called; while it is null, audio state changes are
     * logged but not translated or reported.
     */
    protected ConnectionAudioRouting.Callback mAudioRoutingCallback;
    /**
     * Holds the event last passed to setCallEvent. It is assigned at the end of that method, and
     * the constructor calls that method first, so the field is set once construction finishes.
     */
    @NonNull protected CallEvent mCallEvent;

    public ConnectionImplApi23(@NonNull CallEvent callEvent) {
        log().info("Creating connection for event: %s", callEvent);
        // Runs before capabilities are set, so caller name, address and status hints come from the
        // first event.
        setCallEvent(callEvent);

        // Covers hold support, mute, and separating from or being dropped from a conference. The
        // separate CAPABILITY_HOLD bit is toggled later by setHoldSupported.
        final int connectionCapabilities = CAPABILITY_SUPPORT_HOLD
                | CAPABILITY_MUTE
                | CAPABILITY_SEPARATE_FROM_CONFERENCE
                | CAPABILITY_DISCONNECT_FROM_CONFERENCE;
        setConnectionCapabilities(connectionCapabilities);
    }

    @NonNull
    private ConnectionAudioInfo.ConnectionAudioType callAudioTypeFrom(@NonNull CallAudioState audioState) {
        // Only the four listed routes are mapped. ROUTE_STREAMING and any other value yield
        // UNKNOWN, even though availableCallAudioTypesFrom can report STREAMING as available.
        switch (audioState.getRoute()) {
            case CallAudioState.ROUTE_EARPIECE:
                return ConnectionAudioInfo.ConnectionAudioType.EARPIECE;
            case CallAudioState.ROUTE_SPEAKER:
                return ConnectionAudioInfo.ConnectionAudioType.SPEAKER;
            case CallAudioState.ROUTE_BLUETOOTH:
                return ConnectionAudioInfo.ConnectionAudioType.BLUETOOTH;
            case CallAudioState.ROUTE_WIRED_HEADSET:
                return ConnectionAudioInfo.ConnectionAudioType.WIRED_HEADSET;
            default:
                return ConnectionAudioInfo.ConnectionAudioType.UNKNOWN;
        }
    }

    @NonNull
    private Set<ConnectionAudioInfo.ConnectionAudioType> availableCallAudioTypesFrom(@NonNull CallAudioState audioState) {
        // Each route is a separate bit and is tested independently. For example, a mask of
        // ROUTE_EARPIECE | ROUTE_SPEAKER yields {EARPIECE, SPEAKER}, and a mask with none of these
        // bits yields an empty set.
        final int supportedRouteMask = audioState.getSupportedRouteMask();

        Set<ConnectionAudioInfo.ConnectionAudioType> audioTypes = new HashSet<>();

        if ((supportedRouteMask & CallAudioState.ROUTE_EARPIECE) == CallAudioState.ROUTE_EARPIECE) {
            audioTypes.add(ConnectionAudioInfo.ConnectionAudioType.EARPIECE);
        }

        if ((supportedRouteMask & CallAudioState.ROUTE_SPEAKER) == CallAudioState.ROUTE_SPEAKER) {
            audioTypes.add(ConnectionAudioInfo.ConnectionAudioType.SPEAKER);
        }

        if ((supportedRouteMask & CallAudioState.ROUTE_BLUETOOTH) == CallAudioState.ROUTE_BLUETOOTH) {
            audioTypes.add(ConnectionAudioInfo.ConnectionAudioType.BLUETOOTH);
        }

        if ((supportedRouteMask & CallAudioState.ROUTE_WIRED_HEADSET) == CallAudioState.ROUTE_WIRED_HEADSET) {
            audioTypes.add(ConnectionAudioInfo.ConnectionAudioType.WIRED_HEADSET);
        }

        if ((supportedRouteMask & CallAudioState.ROUTE_STREAMING) == CallAudioState.ROUTE_STREAMING) {
            audioTypes.add(ConnectionAudioInfo.ConnectionAudioType.STREAMING);
        }

        return audioTypes;
    }

    @Override
    protected void close() {
        log().info("onDestroy");
        // Releases the Telecom connection through destroy; no local state is reset here.
        destroy();
    }

    @Override
    protected void disconnect(@NonNull DisconnectCauseNative disconnect) {
        log().info("disconnect %s", disconnect.toCause());
        // The converted cause is both logged and reported to Telecom, which moves the connection
        // to the disconnected state.
        setDisconnected(disconnect.toCause());
    }

    @Override
    public @NonNull ConnectionAudioInfo.ConnectionAudioType getAudioType() {
        // Telecom may not have reported an audio state yet; in that case the type is UNKNOWN.
        final CallAudioState callAudioState = getCallAudioState();
        if (callAudioState != null) {
            return callAudioTypeFrom(callAudioState);
        }
        return ConnectionAudioInfo.ConnectionAudioType.UNKNOWN;
    }

    @Override
    public @NonNull CallEvent getCallEvent() {
        return mCallEvent;
    }

    @Override
    public void onAnswer(int videoState) {
        log().info("onAnswer: %s", ConnectionUtil.formatVideoProfileState(videoState));
        // Answers through AndroidUtil.handler and does not first show the incoming call UI, unlike
        // the no-argument overload.
        AndroidUtil.handler.post(this::native_onAnswer);
    }

    @Override
    public void onAnswer() {
        log().info("onAnswer");

        // show the UI before answering
        native_onShowIncomingCallUi();
        // Posted, so the answer runs on the main looper after the UI call above, which is made
        // synchronously.
        post(this::native_onAnswer);
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState state) {
        log().info("onCallAudioStateChanged %s", state);
        if (mAudioRoutingCallback == null) {
            return;
        }

        // A null state yields ConnectionAudioInfo.unknown(). Otherwise the current route and the
        // supported routes are read from the same state object.
        ConnectionAudioInfo audioInfo = state != null
                ? new ConnectionAudioInfo(
                        callAudioTypeFrom(state),
                        availableCallAudioTypesFrom(state)
        )
                : ConnectionAudioInfo.unknown();

        mAudioRoutingCallback.onConnectionAudioRoutingChanged(audioInfo);
    }

    @Override
    public void onDisconnect() {
        log().info("onDisconnect");
        post(this::native_onDisconnect);
    }

    @Override
    public void onHold() {
        log().info("onHold");
        post(this::native_onHold);
    }

    @Override
    public void onPlayDtmfTone(char c) {
        log().info("onPlayDtmfTone %s", c);
        // The tone starts immediately on the calling thread and keeps playing until onStopDtmfTone
        // calls dtmfOff.
        Instance.Audio.dtmfOn(c);
    }

    @Override
    public void onReject() {
        log().info("onReject");
        post(this::native_onReject);
    }

    @Override
    public void onSeparate() {
        log().info("onSeparate %s", mCallEvent);
        // Splits this call's event out of its conference; the false argument is passed through
        // unchanged.
        Instance.Calls.Conferences.split(mCallEvent, false);
    }

    @Override
    public void onShowIncomingCallUi() {
        log().info("onShowIncomingCallUi");
        post(this::native_onShowIncomingCallUi);
    }


    @Override
    public void onSilence() {
        log().info("onSilence %s", mCallEvent);
        // Silencing is handled by ignoring the incoming call event directly rather than through a
        // posted native_* call.
        Instance.Calls.ignoreIncoming(mCallEvent);
    }

    @Override
    public void onStopDtmfTone() {
        log().info("onStopDtmfTone");
        Instance.Audio.dtmfOff();
    }

    @Override
    public void onUnhold() {
        log().info("onUnhold");
        post(this::native_onUnhold);
    }

    /**
     * Both overloads enqueue on the main-looper Handler. The delayed one lets subclasses schedule
     * follow-up checks, and the API 34 subclass also uses this::post as an Executor.
     */
    protected void post(@NonNull Runnable runnable) {
        mHandler.post(runnable);
    }

    protected void post(@NonNull Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void setAudioRoutingCallback(@Nullable ConnectionAudioRouting.Callback callback) {
        mAudioRoutingCallback = callback;
    }

    @Override
    public void setAudioType(@NonNull ConnectionAudioInfo.ConnectionAudioType connectionAudioType) {
        // Routing cannot be requested at this level. ConnectionImplApi26 overrides this method
        // with setAudioRoute.
        log().info("Ignoring set audio type as is unsupported for api 23: %s", connectionAudioType);
    }

    @Override
    protected void setCallEvent(@NonNull CallEvent callEvent) {
        log().info("Setting call event: %s", callEvent);

        // Without a remote user, the previously set name and address stay as they were.
        final RemoteUser remoteUser = callEvent.getRemoteUser();
        if (remoteUser != null) {
            setCallerDisplayName(remoteUser.getDisplayName(), TelecomManager.PRESENTATION_ALLOWED);

            final String uri = remoteUser.getTransportUri();
            // A null transport URI is parsed from an empty string, so setAddress still receives a
            // Uri object instead of null.
            setAddress(Uri.parse(uri != null ? uri : ""), TelecomManager.PRESENTATION_ALLOWED);
        }

        // The status hints carry the account hint as the label and the call icon, with no extras.
        // They are replaced on every call to this method.
        setStatusHints(new StatusHints(
                callEvent.getAccountHint(),
                Icon.createWithResource(
                        AndroidUtil.getContext(),
                        R.drawable.ic_call_24px
                ),
                null));

        mCallEvent = callEvent;
    }

    @Override
    public void setConferenceables(@NonNull NativeConferenceable[] nativeConferenceables) {
        // Converts each wrapper to its Telecom Conferenceable, keeping the order, and hands the
        // list to the framework overload. An empty array leaves the connection with no
        // conferenceables.
        List<Conferenceable> list = new ArrayList<>();
        for (NativeConferenceable nativeConferenceable: nativeConferenceables) {
            list.add(nativeConferenceable.toConferenceable());
        }
        setConferenceables(list);
    }

    @Override
    protected void setEstablished() {
        log().info("setEstablished %s", mCallEvent);

        // Goes active immediately, while switching the audio mode to VoIP is posted so it runs
        // afterwards on the main looper.
        setActive();
        post(() -> {
            setAudioModeIsVoip(true);
        });
    }

    @Override
    protected void setHoldSupported(boolean supported) {
        log().info("notifyHoldSupported %s", supported);

        // Only the CAPABILITY_HOLD bit changes; every other bit, including those set in the
        // constructor, is kept. For example, supported=false clears just that one bit.
        final int capabilities = getConnectionCapabilities();
        if (supported) {
            setConnectionCapabilities(capabilities | CAPABILITY_HOLD);
        } else {
            setConnectionCapabilities(capabilities & ~CAPABILITY_HOLD);
        }
    }

    @Override
    protected void setIncomingRinging() {
        log().info("etIncomingRinging %s", mCallEvent);
        setRinging();
    }

    @Override
    protected void setIncomingTrying() {
        log().info("setIncomingTrying %s", mCallEvent);
        // The trying phase of an incoming call is reported as initializing, which comes before
        // ringing.
        setInitializing();
    }

    @Override
    protected void setOnHold(boolean value) {
        log().info("setOnHold %s, %s", value, mCallEvent);
        // Leaving hold reports the connection as active again.
        if (value) {
            setOnHold();
        } else {
            setActive();
        }
    }

    @Override
    protected void setOutgoingRinging() {
        log().info("setOutgoingRinging %s", mCallEvent);
        // An outgoing call that is ringing the far end is still reported as dialing.
        setDialing();
    }

    @Override
    protected void setOutgoingTrying() {
        log().info("setOutgoingTrying %s", mCallEvent);
        // This is the same dialing state used by setOutgoingRinging, so Telecom sees no change
        // between trying and ringing.
        setDialing();
    }

    @Override
    public @NonNull Conferenceable toConferenceable() {
        // The connection itself is the conferenceable, so it can appear in the conferenceable
        // lists of other connections.
        return this;
    }
}

/*
 * Runs the app's voice calling on top of the Twilio Voice SDK through one shared instance. It
 * fetches a capability token over HTTP, pairs it with a Firebase Cloud Messaging token to register
 * for incoming calls, and places outgoing calls from numbers stored in the default
 * SharedPreferences. Incoming invites arrive as local broadcasts; the receiver checks them,
 * decodes the caller's From field, stores the numbers and opens CallActivity, which later accepts
 * or rejects. The current call and any pending invite are shared fields, mostly guarded by
 * activeCallLock, and lifecycle results go to the two listeners and to EventBus events. The usual
 * order is setListeners, then startListening, and setupNumbers before connect.
 */
package com.alleren.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.alleren.base.activities.calls.CallActivity;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.diagnostics.DiagnosticsItem;
import com.alleren.base.diagnostics.DiagnosticsListener;
import com.alleren.base.eventBus.db.CallEndEvent;
import com.alleren.base.eventBus.db.PhoneInitializationEvent;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.util.ConnectivityUtil;
import com.alleren.base.interfaces.PhoneTokenHandler;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.models.server.Token;
import com.alleren.base.services.CallActionService;
import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.CallInvite;
import com.twilio.voice.CallState;
import com.twilio.voice.RegistrationException;
import com.twilio.voice.RegistrationListener;
import com.twilio.voice.Voice;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the audio focus listener so the instance itself can be passed to the pre-Android-O
 * requestAudioFocus and abandonAudioFocus calls below.
 */
public class AllerenPhone implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = AllerenPhone.class.getName();
    /**
     * Created lazily by getInstance and replaced by resetDevice; all three static accessors are
     * synchronized on the class, so they never race each other.
     */
    private static AllerenPhone instance;

    /**
     * Intent extra key under which the CallInvite parcelable travels between the broadcast
     * receiver, the handleIncomingIntent methods, rejectConnectionFromService and
     * getIncomingCallType(Intent).
     */
    public static final String INCOMING_CALL_INVITE = "INCOMING_CALL_INVITE";
    public static final String INCOMING_CALL_NOTIFICATION_ID = "INCOMING_CALL_NOTIFICATION_ID";

    /**
     * Delimiter inside the URI-decoded From field of an invite. Its presence marks a NUMBER call,
     * and splitting on it yields the called number and the caller, in that order.
     */
    private final String numberSeperator = "00110101100";
    /**
     * Delimiter used by getDecodedPins after any "client:" prefix is removed from the decoded
     * value.
     */
    private final String pinSeperators = "_alleren_";
    /**
     * Guards activeCall, and incomingCall inside the call callbacks, so SDK callbacks and UI
     * actions see a consistent call state.
     */
    private final Object activeCallLock = new Object();
    /**
     * Serializes reads and writes of the three on-call preference keys, so getNumber and
     * getOtherNumber never read halfway through a setupNumbers write.
     */
    private final Object setupNumbersLock = new Object();

    /**
     * Built once per instance and passed to every Voice.register call, so each registration result
     * updates this instance's flag and listener.
     */
    private RegistrationListener registrationListener = registrationListener();

    /**
     * Last token received. A failed request, or a body that parses to null, leaves the earlier
     * value here, and that value is what the completion handler receives.
     */
    private String capabilityToken;
    /**
     * Set when Voice.call returns a call or when onConnected fires. Cleared only by onDisconnected
     * or onConnectFailure for that same call object.
     */
    private Call activeCall;
    /**
     * Pending invite set by handleIncomingIntent. It is cleared on accept, on reject, on a
     * CANCELED broadcast, or when a disconnect or failure arrives for its SID.
     */
    private CallInvite incomingCall;

    private BasicConnectionListener basicConnectionListener;
    private BasicDeviceListener basicDeviceListener;

    /**
     * Applied to the AudioManager by updateAudioRoute, both when it changes and again on every
     * onConnected.
     */
    private boolean speakerEnabled;
    private boolean diagnosticsRunning;
    private DiagnosticsListener diagnosticsListener;

    /**
     * Wall-clock milliseconds of the last onConnected. It is reset to 0 after each disconnect or
     * connect failure, so 0 means no connected call.
     */
    private long connectionStartTimestamp = 0;

    /**
     * Call lifecycle callbacks. The callSid is null for failures reported before any Call object
     * exists, such as missing permission, an ongoing phone call or no token.
     */
    public interface BasicConnectionListener {
        void onConnectionConnecting(String callSid);
        void onConnectionConnected(String callSid);
        void onConnectionDisconnecting(String callSid);
        void onConnectionDisconnected(String callSid, Exception twilioException);
        void onIncomingConnectionDisconnected(String callSid);
        void onConnectionFailed(String callSid, Exception twilioException);
        void onConnectionFailedConnecting(String callSid, Exception twilioException);
    }

    /**
     * Reports the outcome of Voice.register. The stop callback currently always receives null
     * rather than the registration error.
     */
    public interface BasicDeviceListener {
        void onDeviceStartedListening();
        void onDeviceStoppedListening(Exception twilioException);
    }

    private AllerenPhone() {

    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static synchronized AllerenPhone getInstance() {
        if (instance == null){
            instance = new AllerenPhone();
        }
        return instance;
    }

    /**
     * Installs a fresh instance with no token, call, invite or receiver. The previous object is
     * not stopped here, so a caller that wants its call and receiver gone calls stopListening on
     * it first.
     */
    public static synchronized AllerenPhone resetDevice() {
        instance = new AllerenPhone();
        return instance;
    }

    /**
     * Returns null when no instance has been created yet; it never creates one.
     */
    public static synchronized AllerenPhone getExistingInstance() {
        return instance;
    }

    /**
     * Only hangs up the active call; listeners, the receiver and ringing are left as they are.
     */
    public void release(){
        disconnect();
    }

    /**
     * Either listener may be null. Every callback site checks for null before calling, so passing
     * null simply silences those events.
     */
    public void setListeners(BasicConnectionListener basicConnectionListener, BasicDeviceListener basicDeviceListener){
        this.basicConnectionListener = basicConnectionListener;
        this.basicDeviceListener = basicDeviceListener;
    }

    /**
     * Throws and immediately catches an exception so LoggingHelper.logException gets a throwable
     * with a stack trace. It runs when an invite's From field lacks the separator or does not
     * split into exactly two parts.
     */
    private void postHackFailureToCrittercism() {
        try {
            throw new Exception("The hack to encode a twilio number in the 'From'-field does not work anymore.");
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    // ==================== token request setup ====================
    private void fetchCapabilityToken(final PhoneTokenHandler completeHandler){
        // While offline, the fetch is retried every 30 seconds on a new Timer thread until
        // connectivity returns. completeHandler is not called until a request is actually sent.
        if (!ConnectivityUtil.hasInternetConnectivity()){
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    fetchCapabilityToken(completeHandler);
                    Log.d(TAG, "No network trying to fetch Capability token in 30 seconds.");
                }
            }, 30000);
            return;
        }

        // On success the JSON body is parsed into a Token, and the cached token is overwritten
        // only when parsing gives an object.
        HTTPHelper.SuccessHandler  success = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse response) {
                Token tokenObject = JSON.parseObject(response.readBody(), Token.class);
                if (tokenObject != null) {
                    capabilityToken = tokenObject.getToken();
                }
                LoggingHelper.leaveBreadcrumb("token is refreshed");
            }
        };

        // On error only a failed initialization event is posted; the cached token keeps its
        // previous value.
        HTTPHelper.ErrorHandler failure = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse response) {
                EventBus.getDefault().post(new PhoneInitializationEvent(false));
                LoggingHelper.leaveBreadcrumb("Failed to get token");
            }
        };

        // When the request finishes, completeHandler gets whatever capabilityToken holds: a new
        // token after a parsed success, otherwise the earlier one, or null if none was ever
        // fetched.
        HTTPHelper.FinishHandler over = (resp, httpResponse) -> {
            completeHandler.onComplete(capabilityToken);
        };

        String tokenURL = AllerenApp.getTokenApi() + "/tokens/twilio/fcm";

        AsyncRestHelper rest = new AsyncRestHelper(AllerenApp.getContext());
        // The token is requested with POST and the stored user credentials; all three handlers are
        // attached before execute.
        rest.from(tokenURL)
                .withMethod(HTTPHelper.Method.POST)
                .withCredentials()
                .onSuccess(success)
                .onError(failure)
                .onFinish(over)
                .execute();
    }

    /**
     * Returns the cached token without starting a request, so it is null until some fetch has
     * succeeded.
     */
    public String diagnosticFetchCapabilityToken(){
        return capabilityToken;
    }

    // ==================== speaker ====================
    public DiagnosticsListener getDiagnosticsListener() {
        return diagnosticsListener;
    }

    public void setDiagnosticsListener(DiagnosticsListener diagnosticsListener) {
        this.diagnosticsListener = diagnosticsListener;
    }

    public boolean isDiagnosticsRunning() {
        return diagnosticsRunning;
    }

    public void setDiagnosticsRunning(boolean diagnosticsRunning) {
        this.diagnosticsRunning = diagnosticsRunning;
    }

    /**
     * The AudioManager is touched only when the value actually changes, so repeating the current
     * setting does nothing.
     */
    public void setSpeakerEnabled(boolean enable){
        if (enable != speakerEnabled){
            speakerEnabled = enable;
            updateAudioRoute();
        }
    }

    /**
     * Pairs the speakerphone state with communication mode. onDisconnected puts the mode back to
     * MODE_NORMAL.
     */
    private void updateAudioRoute(){
        AudioManager audioManager = (AudioManager) AllerenApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(speakerEnabled);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    // ==================== connectivity ====================

    private boolean isReceiverRegistered = false;
    /**
     * Non-null exactly while registered with LocalBroadcastManager, which stops startListening
     * retries from registering a second receiver.
     */
    private CallBroadcastReceiver callBroadcastReceiver;

    public static final String ACTION_INCOMING_CALL = "ACTION_INCOMING_CALL";

    /**
     * Registers the local receiver once, then chains token fetch, FCM token lookup and
     * Voice.register. Each step runs in the previous step's callback.
     */
    public void startListening() {
        // Returns silently when the user is not authorized: no receiver, no registration and no
        // listener callback.
        if (!AllerenApp.isAuthorized()) return;

        if (callBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_INCOMING_CALL);

            callBroadcastReceiver = new CallBroadcastReceiver();
            LocalBroadcastManager.getInstance(AllerenApp.getContext()).registerReceiver(callBroadcastReceiver, intentFilter);
        }

        // The FCM token is taken from the app's dedicated Firebase app instance, not the default
        // one, and is requested only after the capability token fetch has completed.
        fetchCapabilityToken(capability -> FirebaseInstanceId.getInstance(AllerenApp.instance.getTwilioFirebaseApp()).getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed FCM token lookup only logs. There is no retry and no listener callback,
                // so isListening stays at its previous value.
                if (!task.isSuccessful() || task.getResult() == null) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                String fcmToken = task.getResult().getToken();

                // With no capability token, the whole startListening is retried after 30 seconds
                // on the main looper. The receiver is not registered twice because it is already
                // non-null.
                if (capability == null) {
                    // retry once a capability token can be fetched
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        startListening();
                    }, 30000);
                    return;
                }

                // The registration result arrives asynchronously in registrationListener, which
                // sets isListening and notifies the device listener.
                Voice.register(AllerenApp.getContext(), capability, Voice.RegistrationChannel.FCM, fcmToken, registrationListener);
            }
        }));
    }

    /**
     * Unregisters the local receiver if one was registered. It then hangs up any active
     * call and drops both listeners, so later callbacks reach no UI.
     */
    public void stopListening(){
        if (callBroadcastReceiver != null){
            LocalBroadcastManager.getInstance(AllerenApp.getContext()).unregisterReceiver(callBroadcastReceiver);
            callBroadcastReceiver = null;
        }
        // Cleared here even if registration never completed, so isListening reads false after
        // stopping.
        isReceiverRegistered = false;
        release();
        setListeners(null, null);
    }

    /**
     * Builds the Twilio registration callback; the flag it sets is the one isListening reports.
     */
    private RegistrationListener registrationListener() {
        return new RegistrationListener() {
            @Override
            public void onRegistered(@NonNull String accessToken, @NonNull String fcmToken) {
                Log.d(TAG, "Successfully registered FCM");
                // Set only by a successful Twilio registration, not by the local receiver
                // registration, despite the field's name.
                isReceiverRegistered = true;
                // The success event is posted before the device listener is told, so EventBus
                // subscribers see the phone as ready first.
                EventBus.getDefault().post(new PhoneInitializationEvent(true));

                if (basicDeviceListener != null){
                    basicDeviceListener.onDeviceStartedListening();
                }
            }

            @Override
            public void onError(@NonNull RegistrationException error, @NonNull String accessToken, @NonNull String fcmToken) {
                String message = String.format(
                        "Registration Error: %d, %s",
                        error.getErrorCode(),
                        error.getMessage());
                Log.e(TAG, message);
                error.printStackTrace();
                // A failed registration leaves the local receiver registered, but isListening()
                // now reports false. The next stopListening still unregisters that receiver.
                isReceiverRegistered = false;

                if (basicDeviceListener != null){
                    basicDeviceListener.onDeviceStoppedListening(null);
                }
            }
        };
    }
    // ==================== Connections ====================
    private Call.Listener callListener(){
        // Builds a fresh listener for each outgoing or accepted call. Its callbacks match the
        // event to activeCall by identity or to incomingCall by SID before clearing state.
        return new Call.Listener() {

            @Override
            public void onDisconnected(Call call , CallException twilioException) {
                // Holding the lock keeps connect, acceptConnection and disconnect from swapping
                // activeCall while this event is matched and cleared.
                synchronized (activeCallLock) {
                    String currentSid = call.getSid();
                    Log.d(TAG, "Disconnected " + currentSid);

                    AudioManager audioManager = (AudioManager) AllerenApp.getContext().getSystemService(Context.AUDIO_SERVICE);
                    // The audio mode is restored for every disconnect, including one for a call
                    // that matches neither tracked field.
                    audioManager.setMode(AudioManager.MODE_NORMAL);

                    if (twilioException != null) {
                        LoggingHelper.logTwilioCallException(twilioException);
                    }

                    // Compares object identity, so a late disconnect from an older call does not
                    // clear a newer activeCall.
                    if (activeCall != null && call == activeCall) {
                        // only handle the event if this call is the active one
                        activeCall = null;
                        if (basicConnectionListener != null) {
                            basicConnectionListener.onConnectionDisconnected(currentSid, twilioException);
                        }
                    } else if (incomingCall != null && call != null && currentSid != null && currentSid.equals(incomingCall.getCallSid())) {
                        incomingCall = null;
                        if (basicConnectionListener != null) {
                            basicConnectionListener.onConnectionDisconnected(currentSid, twilioException);
                        }
                    }
                }

                // Focus release, the end event and the timestamp reset happen on every disconnect,
                // outside the lock, whether or not a tracked call matched.
                releaseAudioFocus();
                EventBus.getDefault().post(new CallEndEvent());
                connectionStartTimestamp = 0;
            }

            @Override
            public void onConnectFailure(Call call, CallException e) {
                // The SDK may report a failure without a call object, so the log falls back to the
                // exception's explanation or an empty string.
                if (call != null) {
                    Log.d(TAG, "Connect Failure " + call.getSid());
                } else {
                    Log.d(TAG, "Connect Failure " + ((e != null) ? e.getExplanation() : ""));
                }

                if (e != null) {
                    LoggingHelper.logTwilioCallException(e);
                }

                synchronized (activeCallLock) {
                    // The SID stays null when there is no call, which keeps the invite branch
                    // below from matching.
                    String currentSid = (call != null) ? call.getSid() : null;

                    if (activeCall != null && call == activeCall) {
                        // only handle the event if this call is the active one
                        activeCall = null;
                        if (basicConnectionListener != null) {
                            basicConnectionListener.onConnectionFailed(currentSid, e);
                        }
                    } else if (incomingCall != null && currentSid != null && currentSid.equals(incomingCall.getCallSid())) {
                        incomingCall = null;
                        if (basicConnectionListener != null) {
                            basicConnectionListener.onConnectionFailed(currentSid, e);
                        }
                    }
                }

                releaseAudioFocus();
                EventBus.getDefault().post(new CallEndEvent());
                connectionStartTimestamp = 0;
            }

            @Override
            public void onConnected(Call call) {
                Log.d(TAG, "Connected");
                synchronized (activeCallLock) {
                    // For an accepted invite this is where activeCall first points to the call,
                    // because acceptConnection leaves it null.
                    activeCall = call;

                    // Stamped inside the lock, so getCallStartTimestamp never shows a time for a
                    // call that is not yet activeCall.
                    connectionStartTimestamp = System.currentTimeMillis();

                    // The route is reapplied so a speaker choice made before the call connected
                    // takes effect, and then focus is requested for voice communication.
                    updateAudioRoute();
                    requestAudioFocus();

                    if (basicConnectionListener != null) {
                        basicConnectionListener.onConnectionConnected(activeCall.getSid());
                    }

                    // Start the call action service while the call is active
                    CallActionService.startCallActionService();
                }
            }
        };
    }

    /**
     * Checks preconditions in order: microphone permission, no ongoing phone call, stored numbers,
     * then connectivity. Only after that does it fetch a token, end any existing call and place
     * the call.
     */
    public void connect(){
        if (!checkAudioPermissions()) {
            return;
        }

        if (isOnAPSTNCall()){
            if (basicConnectionListener != null){
                basicConnectionListener.onConnectionFailedConnecting(null,  new Exception("Already on a PSTN call"));
            }
            return;
        }

        // Both values come from SharedPreferences written by setupNumbers, so that must run before
        // connect.
        final PhoneNumber storedNumber = getNumber();
        final String storedOtherNumber = getOtherNumber();

        LoggingHelper.leaveBreadcrumb("AllerenPhone - Connect()");

        if (storedNumber == null || storedNumber.getNumber() == null || storedOtherNumber == null){
            Log.d(TAG, "number null");
            if (basicConnectionListener != null){
                basicConnectionListener.onConnectionFailedConnecting(null,  new Exception("Couldn't create new connection"));
            }
            return;
        }

        // Offline is the one failed precondition that returns without notifying the connection
        // listener.
        if (!ConnectivityUtil.hasInternetConnectivity()){
            return;
        }

        fetchCapabilityToken(new PhoneTokenHandler() {
            @Override
            public void onComplete(String token) {
                if (token == null) {
                    if (basicConnectionListener != null){
                        basicConnectionListener.onConnectionFailedConnecting(null,  new Exception("Couldn't create new connection"));
                    }
                    // A missing token is reported as a failure and also ends any existing call,
                    // just as a successful fetch does before dialing.
                    disconnect();
                    return;
                }

                // disconnect any existing connections
                disconnect();

                synchronized (activeCallLock) {
                    // The numbers are read again inside the lock because setupNumbers may have
                    // changed them while the token request was running.
                    final PhoneNumber fromNumber = getNumber();
                    final String to = getOtherNumber();

                    // only execute if number and otherNumber are not empty
                    if (fromNumber != null && fromNumber.getNumber() != null && !TextUtils.isEmpty(to)) {

                        // The two parameters are sent with the outgoing call under the keys number
                        // and otherNumber; for example number=our line, otherNumber=the party to
                        // dial.
                        HashMap<String, String> params = new HashMap<String, String>() {
                            {
                                put("number", fromNumber.getNumber());
                                put("otherNumber", to);
                            }
                        };

                        // Voice.call returns the Call object at once; connection progress then
                        // arrives through callListener.
                        activeCall = Voice.call(AllerenApp.getContext(), token, params, callListener());
                    }

                    // The result is reported as connecting with the SID when activeCall is set,
                    // and as a failed connection otherwise.
                    if (activeCall == null) {
                        if (basicConnectionListener != null){
                            basicConnectionListener.onConnectionFailedConnecting(null, new Exception("Couldn't create new connection"));
                        }
                    } else {
                        if (basicConnectionListener != null){
                            basicConnectionListener.onConnectionConnecting(activeCall.getSid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Places a test call using AllerenPhoneClosure7's parameters. It skips the PSTN check, the
     * stored-number check and the connectivity check that connect() performs.
     */
    public void connectDiagnosticsCall() throws RuntimeException {
        // Logs the same breadcrumb text as connect, so the two calls look alike in the breadcrumb
        // trail.
        LoggingHelper.leaveBreadcrumb("AllerenPhone - Connect()");

        if (!checkAudioPermissions()) {
            return;
        }

        fetchCapabilityToken(new PhoneTokenHandler() {
            @Override
            public void onComplete(String token) {
                if (token == null) {
                    if (basicConnectionListener != null){
                        basicConnectionListener.onConnectionFailedConnecting(null,  new Exception("Couldn't create new connection"));
                    }
                    disconnect();
                    return;
                }

                // disconnect any existing connections
                disconnect();

                synchronized (activeCallLock) {
                    // Dials with parameters from AllerenPhoneClosure7 instead of the stored
                    // numbers, but still reports through the same listener and lifecycle as
                    // connect.
                    activeCall = Voice.call(AllerenApp.getContext(), token, new AllerenPhoneClosure7(AllerenPhone.this), callListener());

                    if (activeCall == null) {
                        if (basicConnectionListener != null){
                            basicConnectionListener.onConnectionFailedConnecting(null, new Exception("Couldn't create new connection"));
                        }
                    } else {
                        if (basicConnectionListener != null){
                            basicConnectionListener.onConnectionConnecting(activeCall.getSid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports true only for an off-hook phone call and shows a toast when it does. Without phone
     * access, or while the phone only rings, it returns false.
     */
    protected boolean isOnAPSTNCall(){
        // check if already on a phone call
        if (PermissionHelper.hasPhoneAccess(AllerenApp.getContext())){
            TelephonyManager mTelephonyManager = (TelephonyManager) AllerenApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (mTelephonyManager != null && mTelephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                Toast.makeText(AllerenApp.getContext(), R.string.errorAlreadyInACall, Toast.LENGTH_LONG).show();
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing unless an invite is pending. Within the lock it ends an existing call, checks
     * the microphone, then accepts with a new call listener.
     */
    public void acceptConnection(){
        Log.d(TAG, "ACCEPT CONNECTION");

        if (incomingCall != null) {
            synchronized (activeCallLock) {
                // disconnect any existing connections
                if (activeCall != null) {
                    Log.d(TAG, "DISCONNECTING CURRENT CONNECTION");
                    disconnect();
                }

                // Left null on purpose; onConnected sets it to the accepted call.
                activeCall = null;

                // If the permission check fails, incomingCall stays set, so the invite can still
                // be rejected or accepted later.
                if (!checkAudioPermissions()) {
                    return;
                }

                incomingCall.accept(AllerenApp.getContext(), callListener());

                // Start the call action service while the call is active
                CallActionService.startCallActionService();

                // Cleared right after accepting, so this call's later events are matched through
                // activeCall after onConnected, not by SID.
                incomingCall = null;
            }
        }
    }

    /**
     * Focus is released even when no invite is pending, which undoes the request made by
     * startRinging.
     */
    public void rejectConnection(){
        Log.d(TAG, "REJECT CONNECTION");

        releaseAudioFocus();

        if (incomingCall != null){
            incomingCall.reject(AllerenApp.getContext());
            incomingCall = null;
        }
    }

    /**
     * Rejects the invite carried by the intent, not incomingCall, which stays untouched. Without
     * microphone permission nothing is rejected and no end event is posted.
     */
    public void rejectConnectionFromService(Intent intent){
        if (!checkAudioPermissions()) {
            return;
        }

        CallInvite ci = intent.getParcelableExtra(AllerenPhone.INCOMING_CALL_INVITE);

        if (ci != null){
            ci.reject(AllerenApp.getContext());
        }

        EventBus.getDefault().post(new CallEndEvent());
    }

    /**
     * A no-op when no call is active, so digits typed before the call exists are dropped.
     */
    public void sendDigits(String digit){
        synchronized (activeCallLock) {
            if (activeCall != null) {
                activeCall.sendDigits(digit);
            }
        }
    }

    /**
     * Posts a CallEndEvent on every call, even with no active call. activeCall is not cleared
     * here; onDisconnected clears it once the SDK reports the hangup.
     */
    public void disconnect(){
        Log.d(TAG, "DISCONNECT TWILIO PHONE");
        synchronized (activeCallLock) {
            boolean hasActiveCall = (activeCall != null);

            EventBus.getDefault().post(new CallEndEvent());

            if (hasActiveCall){
                activeCall.disconnect();
                if (basicConnectionListener != null){
                    basicConnectionListener.onConnectionDisconnecting(activeCall.getSid());
                }
            }
        }
    }

    /**
     * On success the invite becomes the pending incomingCall. Unauthorized users and a second
     * concurrent invite are rejected, and the extra is removed first so the same intent is not
     * handled twice.
     */
    public boolean handleIncomingIntent(Intent intent, Boolean override){
        CallInvite cInv = intent.getParcelableExtra(INCOMING_CALL_INVITE);

        if (!checkAudioPermissions()) {
            return false;
        }

        if (!AllerenApp.isAuthorized()){
            Log.i(TAG, "Not Logged In");
            cInv.reject(AllerenApp.getContext());
            return false;
        }

        intent.removeExtra(INCOMING_CALL_INVITE);

        if (incomingCall != null){
            Log.i(TAG, "A pending connection already exists");
            cInv.reject(AllerenApp.getContext());
            return false;
        }

        // If we get here we got a good call so lets set the incoming call variable
        incomingCall = cInv;

        return true;
    }

    /**
     * Screens an invite before the call screen opens: permission, authorization, busy state, then
     * the From field. It adds the extras the screen needs but does not set incomingCall.
     */
    public boolean handleIncomingIntentFromService(Intent intent){
        CallInvite cInv = intent.getParcelableExtra(INCOMING_CALL_INVITE);

        if (!checkAudioPermissions()) {
            return false;
        }

        if (!AllerenApp.isAuthorized()){
            cInv.reject(AllerenApp.getContext());
            return false;
        }

        synchronized (activeCallLock){
            // The invite is rejected while any call is active or pending, so only one call is
            // handled at a time.
            if (activeCall != null || incomingCall != null){
                cInv.reject(AllerenApp.getContext());
                return false;
            }
        }

        IncomingCallTypes callType = getIncomingCallType(cInv.getFrom());
        if (callType == null) {
            postHackFailureToCrittercism();
            return false;
        }

        switch (callType) {
            case NUMBER: {
                // Both parts stay URI-encoded and are decoded separately below. For example, a
                // From value of A + separator + B gives our number A and caller B.
                String[] princessTreatments = getDecodedNumbers(cInv.getFrom());
                if (princessTreatments.length != 2) {
                    postHackFailureToCrittercism();
                    return false;
                }

                final String toNumber = Uri.decode(princessTreatments[0]);
                final String fromNumber = Uri.decode(princessTreatments[1]);

                // The called number is stored as onCallNumber and the caller as onCallOtherNumber,
                // so getNumber later returns our own line.
                setupNumbers(toNumber, fromNumber, AllerenPhone.IncomingCallTypes.NUMBER);

                // With no active number matching the called number the invite is refused, although
                // the preferences above have already been overwritten.
                PhoneNumber pn = NumbersDBTransaction.findActive(toNumber);
                if (pn == null) {
                    return false;
                }

                // The resolved PhoneNumber is put in as a serializable or parcelable extra, and
                // the caller goes in as a plain string.
                intent.putExtra("XTRAS_NUMBER", pn);
                intent.putExtra("XTRAS_OTHER_NUMBER", fromNumber);
                break;
            }
            case ALLEREN2ALLEREN:
            default:
                break;
        }

        // Every accepted path adds the call SID, which the call screen can compare against later
        // events.
        intent.putExtra("XTRAS_SID", cInv.getCallSid());
        return true;
    }

    // ==================== setup callings ====================

    public void setupNumbers(String from, String to, IncomingCallTypes callType){
        // Writes all three keys in one editor. apply writes to disk asynchronously but updates the
        // in-memory values at once, so getNumber sees them straight away. The type is stored as
        // its ordinal.
        synchronized (setupNumbersLock) {
            SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(AllerenApp.getContext());

            SharedPreferences.Editor edit = pm.edit();
            edit.putString("onCallNumber", from);
            edit.putString("onCallOtherNumber", to);
            edit.putInt("onCallCallType", callType.ordinal());
            edit.apply();
        }
    }

    // ==================== connection information ====================

    public boolean isListening(){
        // Follows the Twilio registration result, not the local receiver registration.
        return isReceiverRegistered;
    }

    public boolean hasConnection(){
        synchronized (activeCallLock) {
            return activeCall != null;
        }
    }

    /**
     * Read without the lock, so it can briefly lag a change made on another thread.
     */
    public boolean hasPendingConnection() {
        return incomingCall != null;
    }

    /**
     * True only once the SDK reports the call as CONNECTED; a ringing or connecting call returns
     * false.
     */
    public boolean isConnected(){
        synchronized (activeCallLock) {
            return (activeCall != null && activeCall.getState() == CallState.CONNECTED);
        }
    }

    public long getCallStartTimestamp(){
        return connectionStartTimestamp;
    }

    public String getCurrentCallSid(){
        synchronized (activeCallLock) {
            return activeCall != null ? activeCall.getSid() : null;
        }
    }

    /**
     * Looks up the active PhoneNumber for the stored onCallNumber, so the result depends on that
     * number still being active in the database.
     */
    public PhoneNumber getNumber() {
        synchronized (setupNumbersLock) {
            SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(AllerenApp.getContext());
            return NumbersDBTransaction.findActive(pm.getString("onCallNumber", null));
        }
    }

    public String getOtherNumber() {
        synchronized (setupNumbersLock) {
            SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(AllerenApp.getContext());
            return pm.getString("onCallOtherNumber", null);
        }
    }

    /**
     * Missing data defaults to ordinal 0, which is NUMBER. Reordering the enum would change the
     * meaning of stored values.
     */
    public IncomingCallTypes getCallType() {
        synchronized (setupNumbersLock) {
            SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(AllerenApp.getContext());
            return IncomingCallTypes.values()[pm.getInt("onCallCallType",  0)];
        }
    }

    // ==================== Decoder ====================
    public enum IncomingCallTypes {
        /**
         * Ordinals are persisted by setupNumbers, so the order of these constants has to stay as
         * it is.
         */
        NUMBER, @Deprecated ALLEREN2ALLEREN, DISCONNECTED
    }

    /**
     * Returns null when the intent carries no invite, and otherwise classifies the invite's From
     * field.
     */
    public IncomingCallTypes getIncomingCallType(Intent intent) {
        CallInvite cInv = intent.getParcelableExtra(AllerenPhone.INCOMING_CALL_INVITE);
        if (cInv == null) {
            return null;
        }

        return getIncomingCallType(cInv.getFrom());
    }

    /**
     * Returns NUMBER only when the decoded From contains the separator, otherwise null. Without
     * microphone permission it returns null and also notifies the listener and hangs up through
     * checkAudioPermissions.
     */
    public IncomingCallTypes getIncomingCallType(String from) {
        if (!checkAudioPermissions()) {
            return null;
        }

        String from1 = Uri.decode(from);
        Log.d(TAG, "HACK : " + from1);
        if (from1.contains(numberSeperator)) {
            return IncomingCallTypes.NUMBER;
        }
        return null;
    }

    /**
     * If the separator is missing the array has a single element, and String.split drops trailing
     * empty parts, so callers check for exactly two elements.
     */
    public String[] getDecodedNumbers(String from) {
        from = Uri.decode(from);
        return from.split(numberSeperator);
    }

    /**
     * Removes every "client:" occurrence, not only a prefix, before splitting on the pin
     * separator.
     */
    public String[] getDecodedPins(String from) {
        from = Uri.decode(from);
        from = from.replace("client:", "");
        return from.split(pinSeperators);
    }

    // ==================== Ringing ====================
    private MediaPlayer mp;
    /**
     * Held only so stopVibrating can cancel the pattern started by startVibrating.
     */
    private Vibrator vibrator;

    /**
     * Requests audio focus, then loops a ringtone on the ring stream. The bundled sound is used
     * unless a usable custom ringtone is given.
     */
    public void startRinging(String customRingtone) {
        requestAudioFocus();
        Uri ringtoneURI;
        Log.e(TAG, "START RINGING " + customRingtone);

        // Default ringtone from the incoming raw app resource. It is replaced only by a custom
        // value that is a content: or android.resource: URI, or an existing file path.
        ringtoneURI = Uri.parse("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.incoming);
        try {
            if (customRingtone != null) {
                // Accepts content or resource URIs anywhere in the string, or a path to an
                // existing file; any other value keeps the default.
                if (customRingtone.contains("content://") || customRingtone.contains("android.resource://") || new File(customRingtone).exists()) {
                    ringtoneURI = Uri.parse(customRingtone);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error loading custome ringer");
            LoggingHelper.logException(e);
        }

        // A player that is already ringing is kept as is, so a second call neither stacks players
        // nor switches to a different ringtone.
        if (mp == null) {
            mp = new MediaPlayer();
            try {
                mp.setDataSource(AllerenApp.getContext(), ringtoneURI);
                mp.setAudioStreamType(AudioManager.STREAM_RING);
                mp.setLooping(true);
                mp.setVolume(100, 100);
                mp.prepare();
                mp.start();
            } catch (Exception e) {
                Log.e(TAG, "Error Ringing. " + e.getMessage());
                if (mp != null) {
                    try {
                        mp.stop();
                        mp.release();
                    } catch (IllegalStateException execption) {
                        LoggingHelper.logException(execption);
                    } finally {
                        mp = null;
                    }
                }
            }
        }
    }

    /**
     * Stops vibration as well. It is safe to call repeatedly, because a null player returns early
     * after vibration is cancelled.
     */
    public void stopRinging() {
        stopVibrating();

        try {
            if (mp == null) return;

            mp.stop();
            mp.release();
            mp = null;
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    public void startVibrating() {
        // The timings are 0 ms delay, 1200 on, 1825 off, 1200 on. Repeat index 2 restarts at the
        // 1825 off entry, so after the first buzz it cycles 1825 off, 1200 on until cancelled.
        long[] mVibratePattern = new long[]{0, 1200, 1825, 1200};
        vibrator = (Vibrator) AllerenApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(mVibratePattern, 2);
    }

    private void stopVibrating() {
        if (vibrator != null) vibrator.cancel();
        vibrator = null;
    }

    // ==================== Audio Focus Helpers ====================

    AudioFocusRequest mFocusRequest;
    /**
     * Kept in fields so releaseAudioFocus can abandon exactly the request made here on Android O
     * and later.
     */
    AudioAttributes mPlaybackAttributes;

    /**
     * On O and later it builds a voice-communication focus request, stores it and ignores the
     * result. Earlier versions request focus on the music stream with this object as listener and
     * log a denial.
     */
    public void requestAudioFocus() {
        final AudioManager am = (AudioManager) AllerenApp.getContext().getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPlaybackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            mFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(mPlaybackAttributes)
                            .setAcceptsDelayedFocusGain(false)
                            .build();
            am.requestAudioFocus(mFocusRequest);
        } else {
            int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG, "AUDIO FOCUS - REQUEST DENIED");
            }
        }
    }

    /**
     * Stops Bluetooth SCO first. On O and later it abandons focus only if a request was stored,
     * and on older versions it always calls abandonAudioFocus.
     */
    public void releaseAudioFocus() {
        final AudioManager am = (AudioManager) AllerenApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        am.stopBluetoothSco();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest != null ) {
                int res = am.abandonAudioFocusRequest(mFocusRequest);
                Log.d("audio release", Integer.valueOf(res).toString());
            }
        } else {
            int result = am.abandonAudioFocus(this);

            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e(TAG, "AUDIO FOCUS ABANDON - REQUEST DENIED");
            }
        }
    }

    // ==================== Permissions helpers ====================

    private boolean checkAudioPermissions() {
        // Handle recording audio permissions
        if (!PermissionHelper.hasMicrophoneAccess(AllerenApp.getContext())) {
            // Without microphone access it reports a failed connection, hangs up any active call
            // and returns false. These side effects happen even when only classifying an invite.
            if (basicConnectionListener != null){
                basicConnectionListener.onConnectionFailedConnecting(null,  new Exception("Missing Permissions"));
            }
            disconnect();
            return false;
        }

        return true;
    }

    // ==================== Unimplemented stuff ====================
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are only logged; the call and ringtone keep playing.
        Log.e(TAG, "AUDIO FOCUS CHANGED - " + focusChange);
    }

    @Override
    protected void finalize() {
        // Hangs up any active call if the instance is garbage-collected, for example after
        // resetDevice drops the last reference to it.
        Log.d(TAG, "Finalizing phone. ---------- ---------- ---------- ---------- ----------");
        release();
    }

    /**
     * Handles incoming-call broadcasts. In diagnostics mode it answers the test call itself;
     * otherwise it screens the invite and opens the call screen or handles a cancellation.
     */
    private class CallBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_INCOMING_CALL.equals(intent.getAction())) {
                // Diagnostics calls use their own listener, not callListener, so activeCall,
                // incomingCall and the normal connection listener are not touched.
                if (isDiagnosticsRunning()) {
                    if (diagnosticsListener != null) {
                        diagnosticsListener.onDiagnosticsCallReceived();

                        CallInvite cInv = intent.getParcelableExtra(AllerenPhone.INCOMING_CALL_INVITE);

                        // A local holder lets the anonymous listener change a flag, since a
                        // captured local variable cannot be reassigned. It records whether
                        // onConnected fired.
                        class DiagListenerStatus {
                            boolean  didConnect = false;
                        }

                        DiagListenerStatus status = new DiagListenerStatus();

                        cInv.accept(context, new Call.Listener() {
                            @Override
                            public void onConnectFailure(Call call, CallException e) {
                                if (e != null) {
                                    LoggingHelper.logTwilioCallException(e);
                                }

                                if (diagnosticsListener != null) {
                                    diagnosticsListener.onDiagnosticsCompleted(
                                            DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR);
                                }
                            }

                            @Override
                            public void onConnected(Call call) {
                                status.didConnect = true;

                                if (diagnosticsListener != null) {
                                    diagnosticsListener.onDiagnosticsCompleted(
                                            DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS);
                                }

                                // The test call is hung up as soon as it connects; success has
                                // already been reported.
                                call.disconnect();
                            }

                            @Override
                            public void onDisconnected(Call call, CallException e) {
                                if (e != null) {
                                    LoggingHelper.logTwilioCallException(e);
                                }

                                if (diagnosticsListener != null) {
                                    // An error is reported on disconnect only if the call never
                                    // connected, so a successful test is not reported twice.
                                    if (!status.didConnect) {
                                        diagnosticsListener.onDiagnosticsCompleted(
                                                DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Normal path: a PENDING invite is screened and shown, and a CANCELED one ends
                    // the matching pending invite.
                    CallInvite ci = intent.getExtras().getParcelable(AllerenPhone.INCOMING_CALL_INVITE);

                    if (ci.getState() == CallInvite.State.PENDING) { // normal incoming call
                        if (handleIncomingIntentFromService(intent)) {
                            getIncomingCallType(intent);

                            Intent toCall = new Intent(AllerenApp.getContext(), CallActivity.class);
                            toCall.putExtras(intent.getExtras());
                            // The new-task flag is needed because the activity is started from the
                            // application context, not from an activity.
                            toCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AllerenApp.getContext().startActivity(toCall);
                        }
                    } else if (ci.getState() == CallInvite.State.CANCELED) { // this is called if the user cancels the call
                        // The listener is told only when the cancelled SID matches the pending
                        // invite, so a cancel for another call is not shown as this one ending.
                        if (incomingCall != null && incomingCall.getCallSid() != null && ci != null && incomingCall.getCallSid().equals(ci.getCallSid())) {
                            if (basicConnectionListener != null) {
                                basicConnectionListener.onIncomingConnectionDisconnected(ci.getCallSid());
                            }
                        }
                        // Cleared on every cancel broadcast, even when the SIDs differ.
                        incomingCall = null;
                    }
                }
            }
        }
    }
}

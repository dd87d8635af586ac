/*
 * Connects the app's VoIP contract to the softphone SDK reached through Instance. It sets the SDK
 * up, listens for its registration, call, hold, audio-route and network events, and turns them
 * into CallAction values on callStateFlow, VoipRegistrationState values on registrationStateFlow
 * and output destinations on audioDestinationLive. An outgoing call waits in pendingOutgoingCall
 * and is posted only after registration succeeds and the caller ID matches; the registration
 * callbacks either post it or fail it. Incoming calls come as queued pushes and then through
 * onNewCall, and activeCall holds the one call being tracked. Call fields shared by SDK callbacks
 * and coroutines are read and written under callLock.
 */
package com.alleren.base.telephony

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.analytics.CallConnected
import app.analytics.CallDisconnected
import app.analytics.CallReceived
import app.analytics.CallRejectedByClient
import app.analytics.EventListener
import app.audio.ActiveAudioOutputDestination
import app.audio.AudioRoute2
import app.audio.CallFailedException
import app.audio.CallHangupOrRejectException
import app.audio.CallInfo
import app.audio.CallMode
import app.audio.CallNotificationReceiver
import app.audio.CallSignalingApi
import app.audio.DiagnosticCallController
import app.audio.MicrophonePermissionException
import app.audio.MissedCallException
import app.audio.OutgoingCall
import app.audio.RegistrationState2
import app.audio.SipRegistrationService
import app.audio.VoipClient
import app.audio.eventIdString
import app.alerts.CacheSizeProvider
import app.analytics3.DispatchersProvider
import app.events.ResetEvent
import app.logging.CrashReporting
import app.network.NetworkStatusChecker
import app.audio.RingerInfo
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.alleren.base.core.AllerenApp
import com.alleren.base.settings.support.diagnostics.DiagnosticListener
import com.alleren.base.settings.support.diagnostics.DiagnosticResult
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Xml
import cz.dorvezo.commons.util.CollectionUtil
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.libsoftphone.Preferences
import cz.dorvezo.libsoftphone.SDK
import cz.dorvezo.libsoftphone.data.AudioRoute
import cz.dorvezo.libsoftphone.data.Call
import cz.dorvezo.libsoftphone.data.DialAction
import cz.dorvezo.libsoftphone.data.RegistrationState
import cz.dorvezo.libsoftphone.event.CallEvent
import cz.dorvezo.libsoftphone.event.StreamParty
import cz.dorvezo.libsoftphone.network.Network
import cz.dorvezo.libsoftphone.support.Listeners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * Creating an instance runs initSdk from the init block, so the constructor itself loads or reuses
 * the SDK, registers this object for the SDK's listener callbacks and requests the Firebase push
 * token.
 */
class DorvezoVoipClient(
    internal val context: Context,
    internal val appCallHooks: CallSignalingApi,
    private val callNotifications: CallNotificationReceiver,
    private val registrationService: SipRegistrationService,
    internal val dispatchers: DispatchersProvider,
    private val analyticsUseCase: EventListener,
    internal val networkChecker: NetworkStatusChecker,
) : VoipClient,
    Listeners.OnRegistrationErrorMessage, Listeners.OnRegistrationStateChanged,
    Listeners.OnAudioRouteChanged, Listeners.OnCallHoldStateChanged, Listeners.OnNewCall,
    Listeners.OnCallStateChanged, Listeners.OnNetworkChangeDetected {

    /**
     * Coroutines launched here run on the main dispatcher from the provider. The SupervisorJob
     * keeps one failed child, such as a throwing handleCallState, from cancelling the scope and
     * its other coroutines.
     */
    private val scope = CoroutineScope(dispatchers.main() + SupervisorJob())

    /**
     * Guarded by synchronizing on the list itself: enqueuePush appends under that lock and
     * handlePendingPushes drains and clears it under the same lock.
     */
    private val pendingPushes = mutableListOf<RemoteMessage>()

    /**
     * Only onAudioRouteChanged writes this. It uses setValue, which LiveData allows only on the
     * main thread.
     */
    @JvmField
    val audioDestinationLive = MutableLiveData<ActiveAudioOutputDestination>()

    /**
     * Monitor for activeCall, callState, callInfo, pendingOutgoingCall, ringingHandled and
     * pendingTimedOutIncomingCall. SDK work such as close, hangup or post is mostly done after the
     * lock is released, working on a snapshot taken inside it.
     */
    private val callLock = Any()

    /**
     * Starts idle. Every call phase the UI sees (incoming, answering, dialing, connected, failed
     * or missed) is written here. As a StateFlow it keeps only the latest value.
     */
    internal val callStateFlow = MutableStateFlow<CallAction>(CallAction.CallStateIdle)
    /**
     * Starts as Loading. performRegistration resets it to Loading; the registration callbacks and
     * registerOrUnregisterIfNeeded move it to Registered or Failed.
     */
    private val registrationStateFlow = MutableStateFlow<VoipRegistrationState>(VoipRegistrationState.Loading)

    /**
     * Each reject reason is built on its first use and reused after that.
     */
    private val unregisteredReason by lazy { createUnregisteredRejectReason() }
    private val permissionReason by lazy { createPermissionRejectReason() }
    private val busyReason by lazy { createBusyRejectReason() }
    private val noSipAccountReason by lazy { createNoSipAccountRejectReason() }

    // Ringtones per callee number, filled while handling incoming pushes
    internal val ringtoneUris = ConcurrentHashMap<String, Uri>()

    /**
     * Starts diagnostic calls for runDiagnosticCall and receives incoming calls that
     * getIncomingCallType classifies as diagnostic; those calls never go through the normal
     * incoming path.
     */
    private var diagnosticsHelper = DiagnosticCallController(context, registrationService)

    /**
     * Set by placeOutgoingCall and cleared when the call is posted, fails, times out, is hung up
     * or registration fails. A non-null value means a call is waiting for registration.
     */
    private var pendingOutgoingCall: OutgoingCall? = null
    /**
     * The single tracked call. While it is set, onNewCall rejects other non-diagnostic calls as
     * busy. handleCallState clears it on a terminal state, and unregister clears it as well.
     */
    private var activeCall: CallEvent? = null
    /**
     * Last non-terminal SDK state of activeCall. hasConnection and hasPendingConnection read it,
     * and it is reset to null whenever activeCall is detached.
     */
    private var callState: Call.State? = null
    /**
     * True once onNewCallArrived has fired for the current incoming call, so that repeated
     * IncomingRinging events do not announce the call again.
     */
    private var ringingHandled = false
    private var callInfo: CallInfo? = null
    /**
     * An incoming call whose timeout rejection was put off because the registration state was
     * None. It is rejected once the Registered callback arrives.
     */
    private var pendingTimedOutIncomingCall: CallEvent? = null

    /**
     * currentRoute is the last route the SDK reported. desiredRoute is the route requested through
     * setDesiredAudioRoute, applied again on Trying, Ringing and Established.
     */
    private var currentRoute: AudioRoute? = null
    private var desiredRoute = AudioRoute.Unselected

    /**
     * registerJob keeps registerOrUnregisterIfNeeded from running twice at once. timeoutJob is the
     * call-setup timer started by startCallSetupTimeout.
     */
    private var registerJob: Job? = null
    private var timeoutJob: Job? = null

    /**
     * The owner must assign these before any call flow starts, or Kotlin throws
     * UninitializedPropertyAccessException when one is invoked. handleIncomingCall invokes
     * onNewCallArrived, prepareOutgoingCall invokes onOutgoingCallInitiating, and makePendingCall
     * invokes onOutgoingCallInitiated.
     */
    override lateinit var onUnregistered: () -> Unit
    override lateinit var onOutgoingCallInitiating: () -> Unit
    override lateinit var onOutgoingCallInitiated: () -> Unit
    override lateinit var onNewCallArrived: (toNumber: String, fromNumber: String) -> Unit

    /**
     * initSdk sets this to true. handlePendingPushes runs initSdk again when it finds the flag
     * false.
     */
    private var running: Boolean = false

    /**
     * Observer given to Instance.setObserver; the SDK asks it for the ringtone of an incoming
     * call. It returns null when the app asks to suppress ringing. Otherwise it picks the URI
     * stored for the X-CalleeNumber header value. Example: the header is "200" and ringtoneUris
     * has "200", so that URI is used; a missing header or missing entry falls back to
     * CacheSizeProvider.defaultRingtoneUri.
     */
    private val listeners = object : Listeners() {
        override fun getRingtone(call: CallEvent): Any? {
            if(AllerenApp.shouldSuppressRingtone()) return null

            val calleeNumber = Instance.Calls.findSipHeader(call, "X-CalleeNumber")?.value
            val ringtoneUri = calleeNumber?.let { ringtoneUris[it] } ?: CacheSizeProvider.defaultRingtoneUri
            Log.d(TAG, "Inside the getRingtone: $calleeNumber")

            return RingtoneManager.getRingtone(context, ringtoneUri)
        }
    }

    init {
        Log.d(TAG, "acroclient init ${hashCode()}")
        initSdk()
    }

    /**
     * Taken under callLock because getCallInfo is read from coroutines and SDK callbacks while the
     * UI side replaces the value.
     */
    fun setCallInfo(callInfo: CallInfo) {
        synchronized(callLock) {
            this.callInfo = callInfo
        }
    }

    /**
     * Maps the app's route enum onto the SDK's route; null or any other value becomes Unselected.
     * The result is stored as desiredRoute, so the call-state handlers apply it again later.
     * onAudioRouteChanged also calls this to adopt the route the SDK switched to.
     */
    fun setDesiredAudioRoute(audioRoute: AudioRoute2?) {
        Log.d(TAG, "DorvezoClient setDesiredAudioRoute $audioRoute")
        desiredRoute = when (audioRoute) {
            AudioRoute2.BLUETOOTH -> AudioRoute.BluetoothSCO
            AudioRoute2.WIRED_HEADSET -> AudioRoute.Headset
            AudioRoute2.PHONE_SPEAKER -> AudioRoute.Speaker
            AudioRoute2.PHONE -> AudioRoute.Receiver
            else -> AudioRoute.Unselected
        }
        Instance.Audio.setCallAudioRoute(desiredRoute)
    }

    /**
     * Order matters here. The call info is stored before the state is emitted so the emitted value
     * carries it. The 30-second timer starts before the connector coroutine so that it covers the
     * whole setup. Finally OutgoingCallConnector is launched as the coroutine body on scope.
     */
    override fun prepareOutgoingCall(callInfo: CallInfo) {
        setCallInfo(callInfo)
        callStateFlow.value = CallAction.CallStateIncoming(getCallInfo())
        startCallSetupTimeout()
        onOutgoingCallInitiating()
        scope.launch(block = OutgoingCallConnector(callInfo, this))
    }

    /**
     * Any staged outgoing call is dropped. A diagnostic call is refused while a non-closed call is
     * tracked. Otherwise the controller's call becomes activeCall, so ordinary incoming calls are
     * rejected as busy while it runs.
     */
    override fun runDiagnosticCall(timeout: Long, statusListener: DiagnosticListener) {
        synchronized(callLock) {
            pendingOutgoingCall = null
            if (isInActiveCall()) {
                statusListener.onStatusChanged(DiagnosticResult.DiagnosticLevel.LEVEL_ERROR, "A call is in progress")
                return
            }
            activeCall = diagnosticsHelper.connect(timeout, statusListener)
        }
    }

    /**
     * Unlike hangUpCall, this ends the call without first emitting a failed state.
     */
    override fun disconnect(){
        hangup("disconnect")
    }

    /**
     * Only the first character of digit is sent, and the tone stays on until stopDtmf. An empty
     * string makes the index lookup throw.
     */
    override fun sendDtmfDigit(digit: String) {
        synchronized(callLock) {
            if (!isInActiveCall()) {
                Log.d(TAG, "dorvezo client not sending digit, not in active call")
                return
            }
            Instance.Audio.dtmfOn(digit.toCharArray()[0], true)
            Log.d(TAG, "dorvezo client begin sending digit: $digit, dtmfdigits")
        }
    }

    fun getCallInfo(): CallInfo? {
        return synchronized(callLock) { callInfo }
    }

    /**
     * Locks on this object, not on callLock. It always forces a re-registration without an account
     * name.
     */
    @Synchronized
    fun resetRegistration() {
        registrationService.register(true, null)
    }

    fun getCallStateFlow(): StateFlow<CallAction> {
        return callStateFlow
    }

    override fun stopDtmf() {
        Instance.Audio.dtmfOff()
    }

    /**
     * Returns the tracked call's event id, or an empty string when no call is tracked.
     */
    override fun getActiveCallSid(): String {
        return synchronized(callLock) {
            activeCall?.eventIdString().orEmpty()
        }
    }

    fun getRegistrationStateFlow(): StateFlow<VoipRegistrationState>{
        return registrationStateFlow
    }

    /**
     * Shared by onNewCall and the IncomingRinging branch. The call is adopted only if none is
     * tracked. If either SIP number header is null or empty, it returns with ringingHandled still
     * false, so a later IncomingRinging event can try again. Example: X-CalleeNumber "200" and
     * X-CallerNumber "300" lead to onNewCallArrived("200", "300") and ringingHandled becomes true.
     */
    private fun handleIncomingCall(call: CallEvent) {
        analyticsUseCase.onEvent(CallReceived(call.eventIdString()))
        callStateFlow.value = CallAction.CallStateIncoming(getCallInfo())
        synchronized(callLock) {
            if (activeCall == null) {
                activeCall = call
            }
        }
        val toNumber = Instance.Calls.findSipHeader(call, "X-CalleeNumber")?.value
        val fromNumber = Instance.Calls.findSipHeader(call, "X-CallerNumber")?.value

        if (toNumber.isNullOrEmpty() || fromNumber.isNullOrEmpty()) {
            Log.d(TAG, "Returning from handleIncomingCall as no call info available yet, toNumber: $toNumber, fromNumber: $fromNumber")
            return
        }
        synchronized(callLock) {
            ringingHandled = true
        }
        Log.d(TAG, "Call info available on handleIncomingCall, toNumber: $toNumber, fromNumber: $fromNumber")
        onNewCallArrived(toNumber, fromNumber)
    }

    /**
     * Marks callInfo DISCONNECTED and clears the staged outgoing call under the lock, then asks
     * the SDK to hang up outside it. activeCall stays set here; it is cleared when handleCallState
     * receives the terminal state.
     */
    private fun hangup(reason: String) {
        CrashReporting.log(TAG, "hangup: $reason")
        cancelTimeout()
        EventBus.getDefault().post(ResetEvent())
        val call: CallEvent?
        synchronized(callLock) {
            callInfo = callInfo?.copy(callTypes = CallMode.DISCONNECTED)
            ringingHandled = false
            pendingOutgoingCall = null
            call = activeCall
        }
        if (call != null) {
            Instance.Calls.hangup(call, reason)
            resetAudioRoute()
        }
    }

    /**
     * Emits a hangup failure first, so observers see the end of the call before the SDK reports
     * termination.
     */
    override fun hangUpCall() {
        callStateFlow.value = CallAction.CallStateFailed(CallHangupOrRejectException())
        hangup("DorvezoClient hanging up call...")
    }

    /**
     * True only when the recorded state is Established; a tracked call that is still ringing gives
     * false.
     */
    override fun hasConnection(): Boolean {
        synchronized(callLock) {
            val call = activeCall
            Log.d(TAG, "hasConnection ${call != null}")
            return callState == Call.State.Established
        }
    }

    /**
     * True for the four setup states, incoming or outgoing; null, established and terminal states
     * give false.
     */
    override fun hasPendingConnection(): Boolean {
        val state: Call.State?
        synchronized(callLock) {
            state = callState
        }
        Log.d(TAG, "hasPendingConnection call state is: $state")
        return when (state) {
            Call.State.IncomingTrying, Call.State.IncomingRinging,
            Call.State.Ringing, Call.State.Trying,
            -> true

            else -> false
        }
    }

    override fun isRegistered(): Boolean {
        return registrationService.isRegistered()
    }

    /**
     * Answering is emitted at once. The SDK is asked to answer with voice-only media only when
     * RingerInfo reports the required permissions and a call is tracked.
     */
    override fun acceptConnection() {
        CrashReporting.log(TAG, "acceptConnection: answering incoming call")
        callStateFlow.value = CallAction.CallStateAnswering(getCallInfo())
        synchronized(callLock) {
            if (RingerInfo.hasRequiredPermissions(context)) {
                if (activeCall == null) {
                    Log.d(TAG, "No Call to answer")
                    return
                }

                Log.d(TAG, "Answering incoming call")

                Instance.Calls.answerIncoming(activeCall!!, Call.DesiredMedia.voiceOnly())
            }
        }
    }

    /**
     * A null call gives DISCONNECTED. A sender equal to the fixed number gives DIAGNOSTIC.
     * Otherwise the X-IsDiagnostic header decides only by being present: a header with the value
     * "false" still gives DIAGNOSTIC, and no header gives PHONE.
     */
    private fun getIncomingCallType(call: CallEvent?): CallMode {
        Log.d(TAG, "diagcall getIncomingCallType $call")
        return if (call != null) {
            val sender = call.sender
            if (sender == "15550100000") {
                Log.d(TAG, "diagcall getIncomingCallType sender is diagnostic")
                CallMode.DIAGNOSTIC
            } else {
                val isDiagnostic = Instance.Calls.findSipHeader(call, "X-IsDiagnostic")?.value
                Log.d(TAG, "diagcall getIncomingCallType $call $isDiagnostic, sender: $sender")
                if (isDiagnostic != null) CallMode.DIAGNOSTIC else CallMode.PHONE
            }
        } else {
            Log.d(TAG, "diagcall getIncomingCallType call is null")
            CallMode.DISCONNECTED
        }
    }

    /**
     * Only the remote side's hold state counts; a local hold is not checked.
     */
    private fun isCallOnHold(call: CallEvent): Boolean {
        val callHoldState = Instance.Calls.isHeld(call)
        return callHoldState.remote == Call.HoldState.Held
    }

    /**
     * A tracked call the SDK has already closed does not count as active.
     */
    override fun isInActiveCall(): Boolean =
        synchronized(callLock) {
            Log.d(TAG, "isInActiveCall ${activeCall != null && activeCall?.isClosed != true}")
            activeCall != null && activeCall?.isClosed != true
        }

    /**
     * desiredRoute and currentRoute are reset at once. The route change is fed through the scope
     * so that the LiveData update happens in a main-dispatcher coroutine.
     */
    private fun resetAudioRoute() {
        Log.d(TAG, "resetRoute acromig acroaudio beginning mRoute: $currentRoute")
        desiredRoute = AudioRoute.Unselected
        currentRoute = null
        // Feeds Unselected through onAudioRouteChanged so that audioDestinationLive shows the
        // default phone output again.
        scope.launch { onAudioRouteChanged(desiredRoute) }
    }

    /**
     * Under the lock it detaches the tracked call along with its state and route. Outside the lock
     * it closes that call, emits a failed state and resets the SDK route. Unregistration runs in
     * every case, either blocking or asynchronous.
     */
    override fun unregister(synchronous: Boolean) {
        Log.d(TAG, "DorvezoClient VOIPClient unregister(), forceSynchronousUnregister: $synchronous acroaudio")
        val call: CallEvent?
        synchronized(callLock) {
            ringingHandled = false
            pendingOutgoingCall = null
            call = activeCall
            if (call != null) {
                activeCall = null
                callState = null
                currentRoute = null
            }
        }
        if (call != null) {
            Instance.Calls.close(call)
            callStateFlow.value = CallAction.CallStateFailed()
            Instance.Audio.setCallAudioRoute(AudioRoute.Unselected)
        }
        if (synchronous) {
            CrashReporting.log(TAG, "forceSynchronousUnregister")
            registrationService.synchronousUnregister()
        } else {
            CrashReporting.log(TAG, "Unregister")
            registrationService.unregister()
        }
    }

    /**
     * If the timeout hit while registration is None, the call is kept in
     * pendingTimedOutIncomingCall and rejected after the next Registered event. When registration
     * is anything else, the call is rejected now with the unregistered reason. A non-timeout
     * reject with state None rejects nothing. Only a timeout goes on to emit a missed-call state,
     * with the active number looked up on the io dispatcher.
     */
    override fun rejectCall(timeout: Boolean) {
        CrashReporting.log(TAG, "rejectCall: isTimeout=$timeout, registrationState=${registrationService.getRegistrationState()}")
        cancelTimeout()
        scope.launch {
            callStateFlow.value = CallAction.CallStateFailed(CallHangupOrRejectException())
            if (timeout && registrationService.getRegistrationState() == RegistrationState2.None) {
                synchronized(callLock) {
                    pendingTimedOutIncomingCall = activeCall
                }
            } else if (registrationService.getRegistrationState() != RegistrationState2.None) {
                val call: CallEvent?
                synchronized(callLock) {
                    call = activeCall
                }
                rejectIncomingHere(call, unregisteredReason)
            }
            EventBus.getDefault().post(ResetEvent())
            if (!timeout) return@launch
            val activeNumber = withContext(dispatchers.io(), ActiveNumberLookup(this@DorvezoVoipClient))
            val toNumber = getCallInfo()?.otherNumber
            callStateFlow.value = CallAction.CallStateFailed(MissedCallException(activeNumber, toNumber))
        }
    }

    /**
     * Events for other calls are ignored. When the remote side resumes, the current SDK state is
     * fed back through onCallStateChanged, which applies the route again and refreshes the
     * notification when the call is Established.
     */
    override fun onCallHoldStateChanged(call: CallEvent, state: Call.HoldStates) {
        val currentCall: CallEvent?
        synchronized(callLock){
            currentCall = activeCall
        }

        if (currentCall == null || call != currentCall) return

        if (isCallOnHold(currentCall)){
            Log.d(TAG, "onCallHoldStateChanged on hold")
        } else {
            val callState =  Instance.Calls.getState(currentCall)
            onCallStateChanged(currentCall, callState)
        }
    }

    /**
     * handleCallState suspends for io lookups, so each event runs in its own coroutine on the
     * main-dispatcher scope.
     */
    override fun onCallStateChanged(call: CallEvent, state: Call.State) {
        scope.launch { handleCallState(call, state) }
    }

    /**
     * Only logs a snapshot of the call fields; no state changes on a network switch.
     */
    override fun onNetworkChangeDetected(network: Network) {
        val call: CallEvent?
        val callState: Call.State?
        val pending: CallEvent?
        synchronized(callLock) {
            call = activeCall
            callState = this.callState
            pending = pendingTimedOutIncomingCall
        }
        Log.d(TAG, "AC onNetworkChangeDetected: $network, mCall: $call, mCallState: $callState, pendingTimedOutIncomingCall: $pending")
    }

    /**
     * Diagnostic calls go to the diagnostics controller and are never tracked. For other calls the
     * check and claim of activeCall happen in one locked step, so two calls arriving together
     * cannot both be adopted. The loser is rejected as busy. If permissions are missing, the claim
     * is released and a permission failure is emitted.
     */
    override fun onNewCall(call: CallEvent) {
        CrashReporting.log(TAG, "onNewCall: eventId=${call.eventId}")
        val senderNumber = call.sender
        val senderAliLabel = call.accountName
        val remoteUser = call.remoteUser
        Log.d(TAG, "onNewCall diagcall sender: $senderNumber $senderAliLabel remoteUser: remoteUser displayname: ${remoteUser?.displayName}")
        if (getIncomingCallType(call) == CallMode.DIAGNOSTIC) {
            diagnosticsHelper.handleDiagnosticFlow(call)
        } else {
            val acceptable: Boolean
            synchronized(callLock) {
                if (activeCall == null) {
                    activeCall = call
                    acceptable = true
                } else {
                    acceptable = false
                }
            }
            if (!acceptable) {
                rejectIncomingHere(call, busyReason)
            } else if (!RingerInfo.hasRequiredPermissions(context)) {
                synchronized(callLock) {
                    activeCall = null
                }
                callStateFlow.value = CallAction.CallStateFailed(MicrophonePermissionException(granted = true))
            } else {
                val sender = call.sender
                val accountName = call.accountName
                val remoteUser2 = call.remoteUser
                Log.d(TAG, "onNewCall sender: $sender $accountName remoteUser: remoteUser displayname: ${remoteUser2?.displayName}")
                handleIncomingCall(call)
            }
        }
    }

    /**
     * Besides marking registration failed with the SDK's message, it fails any staged outgoing
     * call, because that call can no longer be posted.
     */
    override fun onRegistrationErrorMessage(acc: String?, msg: String) {
        CrashReporting.log(TAG, "onRegistrationErrorMessage $msg")
        registrationStateFlow.value = VoipRegistrationState.Failed(Exception(msg))
        synchronized(callLock) {
            if (pendingOutgoingCall != null) {
                callStateFlow.value = CallAction.CallStateFailed(CallFailedException(msg))
                pendingOutgoingCall = null
            }
        }
        registrationService.onRegistrationFailed()
    }

    /**
     * Unauthorized, Error and unlisted states fail the staged outgoing call. Registering only
     * notifies the service. Unregistering and PushHandshake change nothing.
     */
    override fun onRegistrationStateChanged(acc: String?, state: RegistrationState) {
        CrashReporting.log(TAG, "onRegistrationStateChanged: $acc $state")
        when (state) {
            RegistrationState.Unauthorized, RegistrationState.Error -> {
                Log.d(TAG, "Unauthorized or Error for account (of ${Instance.Registration.getAccountCount()} ) ${Instance.Registration.getAccount(0)}")
                synchronized(callLock) {
                    if (pendingOutgoingCall != null) {
                        callStateFlow.value = CallAction.CallStateFailed(CallFailedException("Registration failed, cancel pending"))
                    }
                    pendingOutgoingCall = null
                }
                registrationService.onRegistrationFailed()
            }

            // Order matters: the account is saved and Registered emitted first, then a call whose
            // timeout was deferred is rejected, and only then is the staged outgoing call posted.
            // makePendingCall checks registration and caller ID again.
            RegistrationState.Registered -> {
                registrationService.saveRegistration(acc)
                registrationStateFlow.value = VoipRegistrationState.Registered
                val (pending, isSameAsActive) = takePendingTimedOutIncomingCall()
                if (pending != null) {
                    Log.d(TAG, "mCall same as pendingTimedOutIncomingCall: $isSameAsActive")
                    rejectIncomingHere(pending, noSipAccountReason)
                }
                val hasPending: Boolean
                synchronized(callLock) { hasPending = pendingOutgoingCall != null }
                if (hasPending) {
                    makePendingCall()
                }
            }

            RegistrationState.Registering -> {
                registrationService.markRegistrationOngoing()
            }

            RegistrationState.Unregistering, RegistrationState.PushHandshake -> {
                // no-op
            }

            else -> {
                synchronized(callLock) {
                    if (pendingOutgoingCall != null) {
                        callStateFlow.value = CallAction.CallStateFailed(CallFailedException("Registration failed, cancel pending"))
                    }
                    pendingOutgoingCall = null
                }
            }
        }
    }

    /**
     * When the SDK reports a route other than desiredRoute while desiredRoute is available, the
     * reported route becomes the new desired route. Example: desired Speaker is available but
     * Receiver is reported, so desiredRoute becomes Receiver. Unselected is shown as the phone
     * output with the last flag set, and Bluetooth SCO is given the name "bluetooth".
     */
    override fun onAudioRouteChanged(newRoute: AudioRoute?) {
        Log.d(TAG, "onAudioRouteChanged, acroaudio was: ${currentRoute}, setting to: $newRoute, desired route is $desiredRoute")
        currentRoute = newRoute
        if (newRoute != desiredRoute) {
            for (audioRoute in Instance.Audio.getAvailableCallAudioRoutes()) {
                if (audioRoute == desiredRoute) {
                    Log.d(TAG, "acroaudio onAudioRouteChanged to $newRoute but $desiredRoute was desired and available BIG BAD, doing a hack now...")
                    val actualRoute = when (newRoute!!) {
                        AudioRoute.Receiver -> AudioRoute2.PHONE
                        AudioRoute.Speaker -> AudioRoute2.PHONE_SPEAKER
                        AudioRoute.BluetoothSCO -> AudioRoute2.BLUETOOTH
                        AudioRoute.Headset -> AudioRoute2.WIRED_HEADSET
                        else -> {
                            Log.d(TAG, "This shouldn't happen: $newRoute")
                            CrashReporting.reportIssue("This shouldn't happen: $newRoute")
                            null
                        }
                    }
                    setDesiredAudioRoute(actualRoute)
                }
            }
        }
        val info = when (newRoute) {
            null -> TODO()
            AudioRoute.Receiver -> ActiveAudioOutputDestination(AudioRoute2.PHONE, null, false, false)
            AudioRoute.Speaker -> ActiveAudioOutputDestination(AudioRoute2.PHONE_SPEAKER, null, false, false)
            AudioRoute.BluetoothSCO -> ActiveAudioOutputDestination(AudioRoute2.BLUETOOTH, "bluetooth", false, false)
            AudioRoute.Headset -> ActiveAudioOutputDestination(AudioRoute2.WIRED_HEADSET, null, false, false)
            AudioRoute.Unselected -> ActiveAudioOutputDestination(AudioRoute2.PHONE, null, false, true)
            AudioRoute.BluetoothA2DP -> TODO()
        }
        audioDestinationLive.setValue(info)
    }

    /**
     * The library load, provisioning, observer and idle notification happen only when
     * Instance.preferences is null. The listener registration, failure callback, preferences,
     * initial route push and token request run on every call. An already-registered listener is
     * caught, so calling this again does not throw.
     */
    private fun initSdk() {
        if (Instance.preferences == null) {
            Instance.loadLibrary(AllerenApp.getContext())
            val provisioning: Xml? =
                if (CollectionUtil.contains(SDK.features, SDK.Feature.Provisioning)) {
                    Xml.parse(AndroidUtil.getAsset("dorvezo_provisioning.xml"))
                } else null
            Instance.init(AllerenApp.getContext(), provisioning!!, null as Preferences.Factory?)
            Instance.preferences.trafficLogging.set(false)
            Instance.setObserver(listeners)
            Instance.Notifications.update(callNotifications.idleNotification("SDKForegroundServiceRepository"))
        } else {
            Log.d(TAG, "DorvezoClient sdk already initialized")
        }
        running = true
        try {
            Log.d(TAG, "DORVEZO REGISTERING")
            listeners.register(this@DorvezoVoipClient)
        } catch (e: Listeners.AlreadyRegisteredException) {
            Log.d(TAG, "Listeners.AlreadyRegisteredException")
        }
        registrationService.setFailureCallback {
            runFailPendingCall()
        }
        // These three preferences are applied again on every initSdk run, not only the first.
        Instance.preferences.callIntegrationMode.set("bestEffort")
        Instance.preferences.incomingCallsMode.set("push")
        Instance.preferences.proximitySensorLock.set(false)
        for (audioRoute in Instance.Audio.getAvailableCallAudioRoutes()) {
            Log.d(TAG, "sdk initialize available audio route: $audioRoute")
        }
        onAudioRouteChanged(Instance.Audio.getCallAudioRoute())
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            onPushTokenComplete(task)
        }
    }

    /**
     * Called by the registration service on failure. It cancels the timer and fails the staged
     * outgoing call; with nothing staged it does nothing.
     */
    private fun runFailPendingCall() {
        synchronized(callLock) {
            if (pendingOutgoingCall != null) {
                cancelTimeout()
                callStateFlow.value = CallAction.CallStateFailed(CallFailedException("SIP registration failed"))
                pendingOutgoingCall = null
            }
        }
    }

    /**
     * Failed token requests and empty tokens are dropped without retry.
     */
    private fun onPushTokenComplete(result: Task<String>) {
        if (!result.isSuccessful) return
        val token = result.result!!
        if (token.isNotEmpty()) {
            onPushToken(token)
        }
    }

    /**
     * The token reaches applyRegistrationId through AndroidUtil.handler rather than being applied
     * directly.
     */
    override fun onPushToken(token: String) {
        AndroidUtil.handler.post { applyRegistrationId(token) }
    }

    /**
     * Pushes can arrive before the SDK is ready. Each one is queued under the list lock, then
     * AndroidUtil.rendezvous is asked to run rendezvousPushes.
     */
    override fun enqueuePush(data: RemoteMessage) {
        synchronized(pendingPushes) {
            Log.d(TAG, "Push notification queing for handling $data")
            pendingPushes.add(data)
        }
        AndroidUtil.rendezvous { rendezvousPushes() }
    }
    private fun rendezvousPushes() {
        Log.d("acrobgcall", "acroclient doing rendezvous...")
        handlePendingPushes()
    }

    /**
     * Initializes the SDK first if needed. Each push's data map becomes a "pushMessage" XML and is
     * handed to its own PushMessageHandler coroutine, along with its priority and calleeNumber. A
     * push that throws during conversion is recorded and skipped, and the queue is cleared after
     * the loop. The lock is held only while launching, because launch returns at once.
     */
    private fun handlePendingPushes() {
        Log.d("acrobgcall", "acroclient hacky start(), isRunning: $running")
        if (!running) {
            initSdk()
        }
        Log.d(TAG, "acroclient handlePushes is running")
        synchronized(pendingPushes) {
            for (push in pendingPushes) {
                try {
                    val xml: Xml = Xml.toXml("pushMessage", push.data)
                    val isHighPriority = push.priority == RemoteMessage.PRIORITY_HIGH
                    val calleeNumber = push.data["calleeNumber"]
                    scope.launch(block = PushMessageHandler(calleeNumber, this@DorvezoVoipClient, xml, isHighPriority))
                } catch (e: Throwable) {
                    CrashReporting.recordException(e)
                }
            }
            pendingPushes.clear()
        }
    }

    private fun applyRegistrationId(regId: String) {
        Instance.Notifications.Push.setRegistrationId(regId)
    }

    /**
     * Also called before any hangup or reject, so the timer cannot fail a call that has already
     * ended.
     */
    private fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    /**
     * Replaces any earlier timer. After 30000 ms it fails the call only if an outgoing call is
     * still staged and no call is active. Example: makePendingCall posts after 5 seconds and
     * showDialing cancels the timer, so nothing fires.
     */
    private fun startCallSetupTimeout() {
        timeoutJob?.cancel()
        timeoutJob = scope.launch {
            delay(30000)
            val hasPending: Boolean
            synchronized(callLock) { hasPending = pendingOutgoingCall != null }
            if (hasPending && !isInActiveCall()) {
                CrashReporting.log(TAG, "call setup timed out, ending pending call")
                callStateFlow.value = CallAction.CallStateFailed(CallFailedException("Call setup timed out"))
                synchronized(callLock) { pendingOutgoingCall = null }
            }
        }
    }

    /**
     * Parses the URI from the app's ringtone settings on the io dispatcher; a null setting gives
     * the default ringtone.
     */
    internal suspend fun getRingtoneUri(number: String?): Uri =
        withContext(dispatchers.io()) {
            appCallHooks.getRingtoneSettings(number).ringtoneUri?.let { Uri.parse(it) }
                ?: CacheSizeProvider.defaultRingtoneUri
        }

    /**
     * Events for a call other than activeCall only get that call closed, if it is still open. A
     * terminal state detaches and closes the tracked call, then emits missed or failed. Any other
     * state is recorded in callState and handled per state.
     */
    private suspend fun handleCallState(call: CallEvent, state: Call.State) {
        CrashReporting.log(TAG, "DorvezoClient onCallStateChanged $state")
        val isActive = synchronized(callLock) { call == activeCall }
        if (!isActive) {
            if (state != Call.State.Terminated) {
                val currentCall = activeCall
                Log.d(TAG, "onCallStateChanged: UNKNOWN call=$call (current=$currentCall), state=$state, closing...")
                CrashReporting.recordException(Exception("Dorvezo Close Mystery Call"))
            }
            if (!call.isClosed) {
                synchronized(callLock) { ringingHandled = false }
                Instance.Calls.close(call)
            }
            Log.d(TAG, "acroaudio onCallStateChanged state ${state.label} COOL MYSTERY")
            return
        }

        // This step resets the route, clears ringingHandled, activeCall and callState under the
        // lock, and closes the call outside it. It posts ResetEvent and restores the idle
        // notification.
        if (state.isTerminal || state == Call.State.Terminated) {
            analyticsUseCase.onEvent(CallDisconnected(call.eventIdString()))
            Log.d(TAG, "acroaudio onCallStateChanged state ${state.label} is terminal, closing call...")
            CrashReporting.recordException(Exception("Dorvezo Call Terminal close"))
            resetAudioRoute()
            val toClose: CallEvent?
            synchronized(callLock) {
                ringingHandled = false
                toClose = activeCall
                activeCall = null
                callState = null
            }
            if (toClose != null) Instance.Calls.close(toClose)
            EventBus.getDefault().post(ResetEvent())
            when (state) {
                // A missed incoming call looks up the active number on the io dispatcher and
                // reports both numbers in MissedCallException.
                Call.State.IncomingMissed -> {
                    val activeNumber = withContext(dispatchers.io()) {
                        appCallHooks.findActiveNumber(getCallInfo()?.number)
                    }
                    val toNumber = getCallInfo()?.otherNumber
                    callStateFlow.value = CallAction.CallStateFailed(MissedCallException(activeNumber, toNumber))
                    Instance.Notifications.update(callNotifications.idleNotification("SDKForegroundServiceRepository"))
                }
                else -> {
                    // A timed-out call reports Missed from rejectCall, before or after the engine's
                    // rejection arrives here; the rejection does not replace it.
                    if (callStateFlow.value !is CallAction.Missed) callStateFlow.value = CallAction.CallStateFailed()
                    Instance.Notifications.update(callNotifications.idleNotification("SDKForegroundServiceRepository"))
                }
            }
            return
        }

        // Recorded only for non-terminal states; hasConnection and hasPendingConnection depend on
        // it.
        synchronized(callLock) {
            val prev = callState
            val thread = Thread.currentThread().name
            Log.d(TAG, "mCallState: $prev → $state [$thread]")
            callState = state
        }

        when (state) {
            // Fetches the call details off the main thread and then starts the call screen
            // activity with them.
            Call.State.IncomingAnswered -> {
                val callDetails = withContext(dispatchers.io()) {
                    appCallHooks.fetchCallDetails(getCallInfo())
                }
                val intent = callNotifications.callScreenIntent(true, callDetails)
                context.startActivity(intent)
            }
            // The desired route is applied once media is up. Connected is emitted unless an
            // Ongoing state is already shown, and the ongoing-call notification is built from the
            // fetched details. The route reads after that are only logged.
            Call.State.Established -> {
                analyticsUseCase.onEvent(CallConnected(call.eventIdString()))
                Log.d(TAG, "onCallStateChanged acroaudio Call.State.Established")
                Instance.Audio.setCallAudioRoute(desiredRoute)
                if (callStateFlow.value !is CallAction.Ongoing) {
                    callStateFlow.value = CallAction.CallStateConnected(getCallInfo())
                }
                val toNumber = getCallInfo()?.otherNumber
                val callDetails = withContext(dispatchers.io()) {
                    appCallHooks.fetchCallDetails(getCallInfo())
                }
                Instance.Notifications.update(callNotifications.ongoingCallNotification(toNumber, "SDKForegroundServiceRepository", callDetails))
                val routes = Instance.Audio.getAvailableCallAudioRoutes()
                for (audioRoute in routes) {
                    Log.d(TAG, "acromig acroaudio Call.State.Established available audio route: $audioRoute")
                }
                val currentRoute = Instance.Audio.getCallAudioRoute()
                val hardwareAudioRoute = Instance.Audio.getCurrentHardwareAudioRoute()
                Log.d(TAG, "acromig acroaudio Call.State.Established current audio route: $currentRoute current hardware audio route: $hardwareAudioRoute")
            }
            // Ringing and Trying both apply the desired route early, so the call starts on the
            // chosen output.
            Call.State.Ringing -> {
                Log.d(TAG, "onCallStateChanged acroaudio Call.State.Ringing")
                Instance.Audio.setCallAudioRoute(desiredRoute)
            }
            Call.State.Trying -> {
                Log.d(TAG, "onCallStateChanged acroaudio Call.State.Trying")
                Instance.Audio.setCallAudioRoute(desiredRoute)
            }
            // A test-and-set under the lock lets only the first ringing event continue. If a
            // number header is still null, the flag is reset so a later ringing event tries again.
            Call.State.IncomingRinging -> {
                val first = synchronized(callLock) {
                    if (ringingHandled) false else {
                        ringingHandled = true
                        true
                    }
                }
                if (first) {
                    val toNumber = Instance.Calls.findSipHeader(call, "X-CalleeNumber")?.value
                    val fromNumber = Instance.Calls.findSipHeader(call, "X-CallerNumber")?.value
                    Log.d(TAG, "onCallStateChanged Call.State.IncomingRinging, toNumber: $toNumber, fromNumber: $fromNumber")
                    if (toNumber == null || fromNumber == null) {
                        synchronized(callLock) { ringingHandled = false }
                    } else {
                        handleIncomingCall(call)
                    }
                }
            }
            else -> {
                Log.d(TAG, "onCallStateChanged else block, state: ${state.label} isFailed: ${state.isFailed}")
            }
        }
    }

    /**
     * Not registered: it registers with the staged caller number and returns, and the Registered
     * callback comes back here. A caller ID that differs from the staged fromNumber triggers
     * re-registration in the same way. Otherwise the call is built, made the tracked call and
     * posted. A non-zero result code detaches it and reports failure; zero shows dialing.
     */
    private fun makePendingCall() {
        val fromNumber: String?
        synchronized(callLock) { fromNumber = pendingOutgoingCall?.fromNumber }

        if (!registrationService.isRegistered()) {
            performRegistration(false, fromNumber)
            return
        }

        val pending: OutgoingCall? = synchronized(callLock) { pendingOutgoingCall }
        if (pending == null) return

        if (!TextUtils.equals(registrationService.getUserCallerId(), pending.fromNumber)) {
            Log.d(TAG, "makeCall: Caller ID mismatch (expected ${pending.fromNumber}, got ${registrationService.getUserCallerId()}), re-registering...")
            performRegistration(false, pending.fromNumber)
            return
        }

        CrashReporting.log(TAG, "makeCall: pendingOutgoingCall present, posting to SDK")
        val newCall: CallEvent
        synchronized(callLock) {
            // Built under the lock so that claiming activeCall and clearing pendingOutgoingCall
            // happen together.
            newCall = CallEvent(StreamParty(pending.toNumber).match(registrationService.getAccountId()).toRemoteUser())
            newCall.setAttribute("accountName", pending.fromNumber)
            newCall.transients.put("dialAction", DialAction.VOICE_CALL.id)
            activeCall = newCall
            pendingOutgoingCall = null
        }
        Log.d(TAG, "makeCall posting event to Dorvezo, callSID=${newCall.eventIdString()}")
        val result = Instance.Events.post(newCall)
        if (result != 0) {
            callStateFlow.value = CallAction.CallStateFailed(CallFailedException("Call Failed - Response Code: $result"))
            Toast.makeText(context, "Call failed: $result", Toast.LENGTH_SHORT).show()
            synchronized(callLock) { activeCall = null }
        } else {
            showDialing()
            onOutgoingCallInitiated()
        }
    }

    /**
     * Stages the call and closes any previously tracked call. If registration is missing, it
     * registers. If the caller ID differs, it asks the service to update it, and the staged call
     * is then posted only from the Registered branch of onRegistrationStateChanged. A refused
     * update fails the call and clears the staged call.
     */
    internal fun placeOutgoingCall(fromNumber: String, toNumber: String) {
        CrashReporting.log(TAG, "DorvezoClient callNumber")
        val oldCall: CallEvent?
        synchronized(callLock) {
            oldCall = activeCall
            ringingHandled = false
            pendingOutgoingCall = OutgoingCall(fromNumber, toNumber)
            Log.d(TAG, "pendingOutgoingCall set: $fromNumber → $toNumber")
        }
        if (oldCall != null) {
            Instance.Calls.close(oldCall)
        }
        if (!registrationService.isRegistered()) {
            performRegistration(false, fromNumber)
            return
        }
        val currentCallerId = registrationService.getUserCallerId()
        if (!TextUtils.equals(currentCallerId, fromNumber)) {
            val accepted = registrationService.updateCallerId(fromNumber)
            if (!accepted) {
                callStateFlow.value = CallAction.CallStateFailed(CallFailedException("Call Failed - callId set failed"))
                synchronized(callLock) { pendingOutgoingCall = null }
            }
            return
        }
        makePendingCall()
    }

    /**
     * Cancels the setup timer first, so a call that is already dialing cannot be failed by it.
     */
    fun showDialing() {
        cancelTimeout()
        callStateFlow.value = CallAction.CallStateDialing(getCallInfo())
    }

    /**
     * Only the unregistered reason uses the User type; the busy, permission and no-account reasons
     * use Generic.
     */
    private fun createUnregisteredRejectReason(): Call.RejectReason =
        Call.RejectReason("User is unregistered", Call.RejectReason.Type.User)

    private fun createBusyRejectReason(): Call.RejectReason =
        Call.RejectReason("Another call is in progress", Call.RejectReason.Type.Generic)

    private fun createPermissionRejectReason(): Call.RejectReason =
        Call.RejectReason("Permissions hasn't been granted or user is not logged in", Call.RejectReason.Type.Generic)

    private fun createNoSipAccountRejectReason(): Call.RejectReason =
        Call.RejectReason("Incoming call that couldn't be rejected since there was no saved sip account", Call.RejectReason.Type.Generic)

    /**
     * Takes and clears the deferred timed-out call. If it is also activeCall, the tracked call and
     * its state are detached. The Boolean is whether the two were equal: with both null the result
     * is (null, true), and callers act only on a non-null first value.
     */
    private fun takePendingTimedOutIncomingCall(): Pair<CallEvent?, Boolean> {
        synchronized(callLock) {
            val pending = pendingTimedOutIncomingCall
            val mIsSame = activeCall == pending
            if (pending != null) {
                Log.d(TAG, "pendingTimedOutIncomingCall mCallState: $callState, rejecting...")
                pendingTimedOutIncomingCall = null
                if (mIsSame) {
                    activeCall = null
                    callState = null
                }
            }
            return pending to mIsSame
        }
    }

    /**
     * A null call is ignored; otherwise the analytics event is recorded before the SDK rejects the
     * call.
     */
    private fun rejectIncomingHere(call: CallEvent?, reason: Call.RejectReason) {
        call?.let {
            analyticsUseCase.onEvent(CallRejectedByClient(it.eventIdString()))
            Instance.Calls.rejectIncomingHere(it, reason)
        }
    }

    /**
     * Does nothing when the user is not logged in. Otherwise registration is reset to Loading
     * before the service is asked to register.
     */
    private fun performRegistration(isReRegister: Boolean, accountName: String?) {
        if (!AllerenApp.isLoggedIn()) return
        Log.d(TAG, "performRegistration")
        registrationStateFlow.value =  VoipRegistrationState.Loading
        CrashReporting.log(TAG, "performRegistration _registrationState ${registrationStateFlow.value }")
        registrationService.register(isReRegister, accountName)
    }

    override fun registerVoip(isReRegister: Boolean) {
        performRegistration(isReRegister, null)
    }

    /**
     * Locks on this object. An active registerJob makes later calls return at once. With no active
     * numbers while registered, it unregisters. With numbers while unregistered, or when a
     * re-register is requested, it registers. Example: no numbers and not registered lands in the
     * last branch and still emits Registered.
     */
    @Synchronized
    fun registerOrUnregisterIfNeeded(isReRegister: Boolean) {
        if(registerJob != null && registerJob?.isActive == true) return
        registerJob =  scope.launch {
            val hasNumbers = withContext(dispatchers.io(), ActiveNumbersCheck(this@DorvezoVoipClient))
            if (!hasNumbers && isRegistered()) {
                Log.d(TAG, "no active numbers and voip client is registered, unregistering...")
                unregister(false)
            } else if (hasNumbers && (!isRegistered() || isReRegister)) {
                Log.d(TAG, "has active numbers and voip client is not registered, registering...")
                registerVoip(isReRegister)
            } else {
                Log.d(TAG, "registerOrUnregisterIfNeeded not changing registration, has active numbers: $hasNumbers, is registered: ${isRegistered()} ")
                registrationStateFlow.value = VoipRegistrationState.Registered
            }
        }
    }

    override fun setMuted(isMuted: Boolean) {
        Instance.Audio.setMuted(isMuted)
    }

    /**
     * Rejects the tracked call under callLock with the permission reason. With no tracked call
     * nothing happens, and activeCall is not cleared here.
     */
    fun rejectWithPermissionReason() {
        synchronized(callLock) {
            rejectIncomingHere(activeCall, permissionReason)
        }
    }

    companion object{
        private const val TAG = "DorvezoClient"
    }
}

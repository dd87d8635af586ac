package com.alleren.base.telephony

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.audio.AudioRoute2
import app.audio.CallDirection
import app.audio.CallFailureException
import app.audio.CallInfo
import app.audio.CallIntentHandler
import app.audio.CallMode
import app.audio.CallNotificationReceiver
import app.audio.CallScreenInfo
import app.audio.CallSignalingApi
import app.audio.CallStartResult
import audio.CallControl
import app.audio.MissedCallException
import app.audio.RingtonePlayer
import app.alerts.CacheSizeProvider
import com.google.firebase.messaging.RemoteMessage
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.notifications.AppNotificationManager
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.settings.support.diagnostics.DiagnosticListener
import config.FeatureFlags
import cz.dorvezo.libsoftphone.telecom.TelecomUtil
import app.events.PhoneNumberChangeEvent
import app.events.PhoneNumbersChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics4.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.PermissionHelper
import app.analytics3.DispatchersProvider

/**
 * Coordinates VoIP calls between the VoIP client, call audio handling, ringtone playback
 * and call notifications.
 *
 * ## Call State
 *
 * - [isRinging] - Incoming call is ringing, can be answered or rejected
 * - [hasPendingConnection] - Call in progress but not yet connected
 * - [hasConnection] - Call is connected
 * - [isInActiveCall] - Either ringing OR the VoIP client reports an active call
 *
 * @param context Android context for accessing system services
 * @param callAudioHandler Manages audio focus, routes, and ringtone focus
 * @param voipClient Wrapper around the VoIP client for call operations
 * @param ringTonePlayer Plays ringtones and notification sounds
 * @param notificationGenerator Shows call related notifications
 * @param callNotifications Manages call-related notifications (incoming call, call screen intents)
 * @param appCallHooks Fetches caller names and call screen details from the app backend
 * @param dispatchers Coroutine dispatchers for background work
 * @param contactsManager Manages contact lookup and storage
 */
open class AllerenCallController(
    private val context: Context,
    private val callAudioHandler: CallAudioHandler,
    private val voipClient: DorvezoVoipClient,
    private val ringTonePlayer: RingtonePlayer,
    private val notificationGenerator: AppNotificationManager,
    private val callNotifications: CallNotificationReceiver,
    private val appCallHooks: CallSignalingApi,
    private val dispatchers: DispatchersProvider,
    private val contactsManager: ContactsManager,
) : CallControl {
    companion object {
        @JvmStatic
        fun isSupported(): Boolean {
            // Calls require API 26 (Android O) or higher and the feature flag to be on.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && FeatureFlags.callSupportEnabled
        }
    }

    // Guarded by [lock]
    private var ringing = false
    // state flow used to monitor call state changes
    val callStateFlow = voipClient.getCallStateFlow()
    private val registrationStateFlow = voipClient.getRegistrationStateFlow()

    /**
     * SupervisorJob keeps one failed coroutine (say a failed detail fetch) from cancelling the
     * others in this scope.
     */
    private val scope = CoroutineScope(dispatchers.main() + SupervisorJob())
    private val lock = Any()
    private val handler = Handler(Looper.getMainLooper())

    private val rejectRunnable = Runnable { rejectOnTimeout() }

    init {
        registerCallListener()

        // Register call-active check to prevent ringer focus loss mid-call
        callAudioHandler.setCallActiveCheck {
            isInActiveCall()
        }

        scope.launch {
            voipClient.getCallStateFlow().collect(CallStateCollector(this@AllerenCallController))
        }
        voipClient.onUnregistered = { onUnregistered() }
        voipClient.onNewCallArrived = { remoteNumber, number -> onIncomingCall(remoteNumber, number) }
        voipClient.onOutgoingCallInitiating = { onOutgoingCallInitiating() }
        voipClient.onOutgoingCallInitiated = { onOutgoingCallInitiated() }

        // The controller may be built again while an earlier instance is still registered; the
        // check avoids a duplicate-registration error from EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /*
     * Cleanup after a call ends or fails.
     *
     * Stops ringtone playback, cancels the timeout callback and resets the ringing state.
     * Ringer audio focus is released as well.
     *
     * @param cause Exception that triggered cleanup (null for normal disconnects)
     */
    private fun cleanUp(cause: Exception?) {
        Log.d("AllerenPhone", "acroaudio cleanUp $cause")
        // remove disconnect callback
        handler.removeCallbacks(rejectRunnable)
        // stop ringing
        setRinging(false)
        ringTonePlayer.stopRinging()
        callAudioHandler.releaseRingerFocus()

        // Only play beeping sound if there was a problem that wasn't just a missed call
        if (cause != null && cause !is MissedCallException) {
            Log.d("AllerenPhone", "acroaudio ringTonePlayer.playErrorSound() problem???")
            ringTonePlayer.playErrorSound()
        }
    }

    /*
     * Cleanup for a failed call.
     *
     * @param cause Exception that caused the cleanup
     */
    private fun onCleanUpFailed(cause: Exception?) {
        cleanUp(cause)
    }

    // A missed call (given up by the caller or timed out) ends like any other call, and its
    // incoming-call notification goes, before it is reported with caller details
    private fun onMissedCall(cause: MissedCallException) {
        cleanUp(cause)
        callNotifications.cancelNotification()
        handleMissedCall(cause)
    }

    /** Reports a missed call when both the number and the contact name are known. */
    private fun handleMissedCall(e: MissedCallException) {
        // Both fields are needed for the notification, so a missed call lacking either one shows
        // nothing.
        if(e.phoneNumber != null && e.contactName != null) {
            scope.launch {
                // The notification is built off the main thread, while the launch itself stays on
                // the main-scope dispatcher.
                withContext(Dispatchers.IO) {
                    notificationGenerator.showMissedCallNotification(e.phoneNumber, e.contactName)
                }
            }
        }
    }

    // Starts vibrating alongside the ringtone
    private fun startVibrating() {
        ringTonePlayer.startVibrating()
    }

    fun resetRegistration() {
        voipClient.resetRegistration()
    }

    fun stopRinging() {
        Log.d("AllerenPhone", "stopRinging: clearing isRinging (was ${isRinging()})")
        setRinging(false)
        ringTonePlayer.stopRinging()
        callAudioHandler.releaseRingerFocus()
    }

    open fun stopDtmf() {
        voipClient.stopDtmf()
    }


    fun updateAudioOutputDestination(outputType: AudioRoute2) {
        Log.d("AllerenPhone", "acromig acroaudio AllerenPhone updateAudioOutputDestination $outputType")
        voipClient.setDesiredAudioRoute(outputType)
    }

    suspend fun fetchCallDetails(): CallScreenInfo = withContext(dispatchers.io()) {
        appCallHooks.fetchCallScreenInfo(voipClient.getCallInfo())
    }

    /**
     * Starts a new outgoing call.
     *
     * Stores the call information and hands it to [voipClient] to prepare the outgoing call.
     *
     * @param callInfo Call metadata including phone number and caller name
     */
    open fun connect(callInfo: CallInfo) {
        ErrorLogger.info("AllerenPhone", "AllerenPhone connect: initiating outgoing call")
        Log.d("AllerenPhone", "AllerenPhone connect() $callInfo")
        voipClient.setCallInfo(callInfo)
        voipClient.prepareOutgoingCall(callInfo)
    }

    open fun requestDiagnostics(contactId: Long, diagnosticsListener: DiagnosticListener) {
        voipClient.runDiagnosticCall(contactId, diagnosticsListener)
    }

    open fun disconnect() {
        Log.d("AllerenPhone", "acroaudio disconnect")
        // ensure auto-disconnect won't occur
        handler.removeCallbacks(rejectRunnable)
        voipClient.disconnect()
    }

    val audioDestinationLive get() = voipClient.audioDestinationLive

    val callAudioLive get() = callAudioHandler.outputDevices

    fun getCallInfo(): CallInfo? = voipClient.getCallInfo()


    fun getCallType() : CallMode {
        // Maps by ordinal, so CallMode must keep its constants in the same order as the callTypes
        // enum; a missing callInfo or callTypes falls back to the first constant.
        return CallMode.values()[voipClient.getCallInfo()?.callTypes?.ordinal ?: 0]
    }

    open fun getCurrentNumber() = voipClient.getActiveCallSid()

    fun getRegistrationStateFlow() = registrationStateFlow

    /**
     * Routes incoming push messages to the VoIP client.
     *
     * @param message Firebase Cloud Message containing VoIP signaling data
     */
    open fun handleMessage(message: RemoteMessage) {
        Log.d("acromig", "AllerenPhone handleMessage ${message}")
        this@AllerenCallController.voipClient.enqueuePush(message)
    }


    private suspend fun handleNewCall(remoteNumber: String, localNumber: String) {
        val displayName = withContext(dispatchers.io()) {
            appCallHooks.fetchDisplayName(localNumber)
        }
        // The name fetch suspends, so the call may have been rejected, timed out or hung up
        // meanwhile; without this check a cleared call would start ringing and schedule a fresh
        // timeout.
        if (!voipClient.isInActiveCall()) {
            Log.d("AllerenPhone", "handleNewCall: aborted \u2014 call was cleared during name fetch")
            return
        }
        voipClient.setCallInfo(
            CallInfo(
                remoteNumber, localNumber, CallMode.PHONE,
                displayName, CallDirection.INCOMING
            )
        )
        ErrorLogger.info("AllerenPhone", "handleNewCall: callInfo set, proceeding")
        when (checkProceedStatus()) {
            CallStartResult.NO_MIC_PERMISSION ->
                ErrorLogger.report(CallFailureException(
                    CallStartResult.NO_MIC_PERMISSION,
                    "AC handleIncomingCall not able to proceed"
                ))

            CallStartResult.NOT_LOGGED_IN ->
                ErrorLogger.report(CallFailureException(
                    CallStartResult.NOT_LOGGED_IN,
                    "AC handleIncomingCall not able to proceed"
                ))
            CallStartResult.YES -> {
                Log.d("DorvezoClient", "AC handleIncomingCall isAbleToProceed is ${CallStartResult.YES}")
                if (!isSupported()) {
                    callAudioHandler.refreshOutputDestination()
                }
                // The flag is set before startRinging launches its fetch; setting it afterwards
                // would make the isRinging check there abort and no ringtone would play.
                setRinging(true)
                startRinging(remoteNumber)
                // reject the call if it is still unanswered after 30 seconds
                handler.postDelayed(rejectRunnable, 30000L)
                voipClient.showDialing()

                // Android 10+ (API 29+): show the incoming call notification instead of starting the call screen
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    showIncomingNotification()
                } else {
                    startCallScreen()
                }
            }
            CallStartResult.NUMBER_OR_OTHERNUMBER_WAS_NULL -> Unit
        }
    }

    private fun registerCallListener() {
        callNotifications.registerReceiver()
        callNotifications.setListener(object : CallIntentHandler {
            override fun onCallStarted(intent: Intent) {
                callNotifications.cancelNotification()
                if(isInActiveCall() && getCallType() == CallMode.PHONE) {
                    startCallScreen()
                }
            }

            override fun onCallEnded(intent: Intent) {
                callNotifications.cancelNotification()
                rejectCall(false)
            }

            override fun onCallMuted(intent: Intent) {
                callNotifications.cancelNotification()
                startCallScreen(true)
            }

            override fun onCallHeld(intent: Intent) {
                if (hasPendingConnection()) {
                    val isAbleToProceed = checkProceedStatus()
                    // A held pending call that lost mic permission or login is rejected with the
                    // permission reason instead of opening the call screen.
                    if (isAbleToProceed != CallStartResult.YES) {
                        releaseCall()
                        return
                    }
                    startCallScreen()
                }
            }

            override fun onDoNotDisturbChanged(isActive: Boolean) {
                Log.d("AllerenPhone", "Dnd enabled: $isActive")
                // Ringing is only toggled while the call state is Active; with the flag on and the
                // phone ringing the ringtone stops, and every other case starts ringing again.
                if(callStateFlow.value is CallAction.Active) {
                    if (isActive && isRinging()) {
                        stopRinging()
                    } else {
                        startRinging(getCallInfo()?.number)
                    }
                }
            }

            override fun onCallRejected(intent: Intent) {
                callNotifications.cancelNotification()
                disconnect()
            }
        })
    }



    private fun checkProceedStatus(): CallStartResult {
        val isAbleToProceed = when {
            !PermissionHelper.isRecordAudioGranted(context) -> CallStartResult.NO_MIC_PERMISSION
            !AllerenApp.isLoggedIn() -> CallStartResult.NOT_LOGGED_IN
            else -> CallStartResult.YES
        }
        Log.d("DorvezoClient", "AC isAbleToProceed is $isAbleToProceed")
        return isAbleToProceed
    }

    private fun isRinging(): Boolean {
        synchronized(lock) {
            return ringing
        }
    }

    private fun releaseCall() {
        stopRinging()
        voipClient.rejectWithPermissionReason()
    }

    private fun onUnregistered() {
        Log.d("AllerenPhone", "acroaudio AllerenPhone onAudioFocusReleaseRequested")

    }

    /**
     * Handles a newly arrived incoming call.
     *
     * @param remoteNumber The number the call is for
     * @param number The number the call comes from
     */
    private fun onIncomingCall(remoteNumber: String, number: String) {
        scope.launch {
            handleNewCall(remoteNumber, number)
        }
    }

    private fun onOutgoingCallInitiating() {
        startCallScreen()
    }

    private fun rejectOnTimeout() {
        Log.d("AllerenPhone", "rejectRunnable: timeout fired, isRinging: ${isRinging()}, isInActiveCall: ${isInActiveCall()}")
        // The timeout can fire after the call was answered if some path did not cancel it; a call
        // that is active but no longer ringing is left alone, while a still-ringing call or one
        // the client no longer reports is rejected.
        if (isInActiveCall() && !isRinging()) {
            return
        }
        Log.d("AllerenPhone", "rejectRunnable: rejecting timed-out call")
        rejectCall(true)
    }

    private fun onOutgoingCallInitiated() {
        Log.d("acromig", "AllerenPhone onOutgoingCallInitiated")
        callAudioHandler.refreshOutputDestination()
    }

    private fun playRingtoneInternal(uri: String, shouldVibrate: Boolean) {
        // Neither ringtone nor vibration starts when ringing is disabled in the app or Do Not
        // Disturb is on.
        if (AllerenApp.isRingtoneEnabled() && !callNotifications.isDoNotDisturbActive) {
            // The ringtone plays only once ringer focus is granted; vibration below does not wait
            // for focus.
            callAudioHandler.requestRingerFocus {
                playRingtoneUri(uri)
            }
            if (shouldVibrate) {
                @Suppress("DEPRECATION")
                startVibrating()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun playRingtoneUri(uri: String) {
        ringTonePlayer.startRinging(uri)
    }

    private fun setRinging(ringOn: Boolean) {
        synchronized(lock) {
            ringing = ringOn
        }
    }

    fun startCallScreenWithExtras(extras: Bundle?) {
        scope.launch {
            // only start in case we are in call and it is not Voicemail
            if(isInActiveCall() && getCallType() == CallMode.PHONE) {
                // Extras passed by the caller are reused and extended; a null gets a fresh Bundle.
                val bundle = extras ?: Bundle()
                // The call screen details are fetched before the activity starts, so the screen
                // opens with them already in its extras.
                bundle.putParcelable("XTRAS_CALL_SCREEN_INFO", withContext(dispatchers.io()) {
                    appCallHooks.fetchCallScreenInfo(getCallInfo())
                })
                context.startActivity(
                    Intent(context, CallActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .replaceExtras(bundle)
                )
            }
        }
    }

    open fun acceptCall() {
        ErrorLogger.info("AllerenPhone", "AllerenPhone acceptConnection")

        handler.removeCallbacks(rejectRunnable)

        // The timeout is cancelled first so it cannot reject a call that is being answered.
        stopRinging()
        callNotifications.cancelNotification()
        voipClient.acceptConnection()
    }

    open fun updatePushToken(deviceToken: String) {
        voipClient.onPushToken(deviceToken)
    }

    fun registerPhoneAccount() {
        try {
            val acctComponentName = ComponentName(context, AllerenConnectionService::class.java)
            TelecomUtil.registerCallingAccount(context, acctComponentName, true)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    open fun sendDtmfDigit(dtmf: String) {
        voipClient.sendDtmfDigit(dtmf)
    }

    private suspend fun showIncomingNotification() {
        Log.d("AllerenPhone", "Incoming Call, showing notification")
        // A call that already connected needs no incoming notification.
        if (hasConnection()) {
            return
        }

        // Missing numbers become empty strings, so the contact lookup still runs instead of
        // failing on null.
        val forNumber = getCallInfo()?.otherNumber ?: ""
        val number = getCallInfo()?.number ?: ""
        // When the stored other number belongs to the account, the call is looked up by the
        // opposite side so the notification shows the caller rather than the user's own line.
        val remoteNumber = if (contactsManager.isAccountOwnedNumber(forNumber)) number else forNumber
        val incomingContact = withContext(dispatchers.io()) {
            contactsManager.findContact(remoteNumber)
        }
        val callScreenInfo = fetchCallDetails()
        callNotifications.showIncomingCall(incomingContact, callScreenInfo)
    }

    private fun startRinging(number: String?) {
        Log.d("AllerenPhone", "startRinging forNumber=$number")
        scope.launch {
            val ringtoneSettings = withContext(dispatchers.io()) {
                appCallHooks.getRingtoneSettings(number)
            }
            // Ringtone settings load off the main thread, so a stop, accept or reject can land
            // before they return; this check keeps a ringtone from starting after ringing was
            // already cleared.
            if (!isRinging()) {
                Log.d("AllerenPhone", "startRinging: aborted \u2014 stopRinging() was called during fetch")
                return@launch
            }
            // A null ringtone URI means the default ringtone with vibration; a custom URI can
            // still be skipped by the contact's settings, and then ringing is cleared so the call
            // is not treated as ringing.
            when (val uri = ringtoneSettings.ringtoneUri) {
                null -> {
                    Log.d("AllerenPhone", "startRinging: ringing with default ringtone")
                    playRingtoneInternal(CacheSizeProvider.defaultRingtoneUri.toString(), true)
                }
                else -> {
                    if (!ringtoneSettings.shouldSkipRinging) {
                        Log.d("AllerenPhone", "startRinging: ringing with custom ringtone")
                        playRingtoneInternal(uri, ringtoneSettings.shouldVibrate)
                    } else {
                        setRinging(false)
                        ErrorLogger.report(Exception("Number or Phone is null. Cannot ring phone"))
                    }
                }
            }
        }
    }

    private fun startCallScreen(needFullscreen: Boolean = false) {
        scope.launch {
            Log.d("AllerenPhone", "Incoming call, starting CallActivity")
            val callInfo = withContext(dispatchers.io()) {
                appCallHooks.fetchCallScreenInfo(getCallInfo())
            }
            val intent = callNotifications.createCallScreenIntent(needFullscreen, callInfo)
            context.startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneNumberUpdatedEvent(givenEvent: PhoneNumberChangeEvent?) {
        Log.d("AllerenPhone", "onPhoneNumberUpdatedEvent")
        voipClient.registerOrUnregisterIfNeeded(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneNumbersUpdatedEvent(givenEvent: PhoneNumbersChangeEvent?) {
        Log.d("AllerenPhone", "onPhoneNumbersUpdatedEvent")
        voipClient.registerOrUnregisterIfNeeded(false)
    }

    /*
     * Asks the audio handler to refresh the available audio outputs.
     */
    fun refreshAudioOutputs() {
        callAudioHandler.refreshAudioOutputs()
    }

    /*
     * Logs telephony state changes; no action is taken.
     */
    fun logTelephonyState(state: Int) {
        Log.d("AllerenPhone", "Processing telephony state: $state")
    }

    /*
     * Processes volume button events.
     *
     * If in call: delegate to the audio handler
     * If not in call: stop ringtone and consume the event
     *
     * @return true if event was consumed, false otherwise
     */
    fun processVolumeKey(keyCode: Int): Boolean {
        Log.d("AllerenPhone", "acroaudio processVolumeButtonEvent")
        // Outside a call the key press only silences ringing and is always reported as consumed.
        return if (isInActiveCall()) {
            // if we are in a call, pass event to the audio manager
            callAudioHandler.processVolumeButtonEvent(keyCode)
        } else {
            // if we are not in a call, cancel the ringing
            stopRinging()
            true
        }
    }

    open fun hangupCall() {
        Log.d("AllerenPhone", "acroaudio hangupCall")
        // ensure auto-disconnect won't occur
        handler.removeCallbacks(rejectRunnable)
        voipClient.hangUpCall()
    }

    @Suppress("unused")
    open fun hasConnection(): Boolean {
        return voipClient.hasConnection().also {
            Log.d("acromig", "AllerenPhone hasConnection $it")
        }
    }

    override fun unregister(force: Boolean) {
        ErrorLogger.info("AllerenPhone", "AllerenPhone unregister: force=$force")
        Log.d("AllerenPhone", "acroaudio unregister")
        // An active or ringing call is hung up before unregistering so it is not left running
        // without registration.
        hangupIfActive()
        handler.removeCallbacks(rejectRunnable)
        voipClient.unregister(force)
    }

    @Suppress("unused")
    open fun hasPendingConnection(): Boolean {
        return voipClient.hasPendingConnection().also {
            Log.d("acromig", "AllerenPhone hasPendingConnection $it")
        }
    }

    @Suppress("unused")
    override fun rejectCall(isTimeout: Boolean) {
        ErrorLogger.info("AllerenPhone", "AllerenPhone rejectCall: isTimeout=$isTimeout")
        Log.d("AllerenPhone", "acroaudio rejectCall")
        handler.removeCallbacks(rejectRunnable)
        stopRinging()
        callNotifications.cancelNotification()
        callAudioHandler.onCallRejected()
        voipClient.rejectCall(isTimeout)
    }

    @Suppress("unused")
    open fun isInActiveCall(): Boolean {
        // Ringing counts as active even before the VoIP client reports a call, so volume keys, the
        // ringer-focus check and hang-up treat a ringing call as a live one.
        return voipClient.isInActiveCall() || isRinging()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun isRegistered(): Boolean {
        return voipClient.isRegistered()
    }

    // Wrapper for toggling mute and unmute
    @Suppress("MemberVisibilityCanBePrivate")
    open fun setMicMuted(shouldMute: Boolean) {
        voipClient.setMuted(shouldMute)
    }

    @Synchronized
    @Suppress("MemberVisibilityCanBePrivate")
    open fun registerOrUnregisterIfNeeded(isReRegister: Boolean) {
        voipClient.registerOrUnregisterIfNeeded(isReRegister)
    }

    private fun hangupIfActive() {
        if (isRinging() || isInActiveCall()) {
            hangupCall()
        }
    }

    private class CallStateCollector(private val controller: AllerenCallController) : FlowCollector<CallAction> {
        override suspend fun emit(value: CallAction) {
            // Only Failure, Terminated and Missed are acted on; other states pass through
            // unchanged.
            if (value is CallAction.Failure) {
                controller.onCleanUpFailed(value.cause)
            } else if (value is CallAction.Terminated) {
                controller.cleanUp(null)
            } else if (value is CallAction.Missed) {
                controller.onMissedCall(value.cause)
            }
        }
    }
}

/*
 * Connects a call controller to an in-call screen by collecting the controller's call actions and
 * turning them into CallState events, while audio device and route changes are merged into one
 * CallUiState. Screen actions come in through handleEvent and are passed to the controller, and
 * accept, hang up and reject also send an analytics event first. Screen info for a call is cached
 * in saved, so the active-number and contact lookups run once and later states reuse the result.
 * start must be called before anything is observed, and it does nothing once the call-event job
 * exists.
 */
package com.alleren.base.telephony

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.analytics.CallAccepted
import app.analytics.CallHungUp
import app.analytics.CallRejected
import app.analytics.EventListener
import app.analytics3.DispatchersProvider
import app.audio.ActiveAudioOutputDestination
import app.audio.AudioRoute2 as AudioOutputType
import app.audio.CallDirection
import app.audio.CallHangupOrRejectException
import app.audio.CallInfo
import app.audio.CallScreenInfo
import app.audio.CallUiState
import app.audio.InternetNotAvailableException
import app.audio.MissedCallException
import app.audio.MicrophonePermissionException
import app.audio.buildCallScreenInfo
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.sharedData.SharedData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

open class CallViewModel(
    private val phone: AllerenCallController,
    private val sharedData: SharedData,
    private val numbersDBTransaction: NumbersDBTransaction,
    private val dispatchers: DispatchersProvider,
    private val contactsManager: ContactsManager,
    private val analyticsUseCase: EventListener,
) : ViewModel() {
    /**
     * Starts as null and holds the latest CallState posted by the call-event collector; an Idle
     * action posts nothing, so the previous state stays visible.
     */
    private val _eventsLive = MutableLiveData<CallState?>()
    open val eventsLive: LiveData<CallState?> get() = _eventsLive
    /**
     * Every change goes through updateState, which sets value directly, so updates must happen on
     * the main thread.
     */
    private val _uiStateLive = MutableLiveData(CallUiState())
    open val uiStateLive: LiveData<CallUiState> get() = _uiStateLive
    /**
     * Set by setCurrentCall or by the first resolveCall; once it is non-null, resolveCall returns
     * it whatever CallInfo is passed, and setCurrentCall(null) is the only shown way to clear it.
     */
    private var saved: CallScreenInfo? = null
    private var job: Job? = null
    open val phoneNumber: PhoneNumber? get() = SharedData.getInstance().number

    open fun start() {
        // launch returns at once and job is assigned in observeCallEvents, so a second start finds
        // job set and skips creating duplicate collectors.
        if (job != null) return

        observeCallEvents()
        observeAudioDevices()
        observeAudioRoute()
    }

    /**
     * Each branch returns Unit, so the when only dispatches and has no useful result.
     */
    open fun handleEvent(event: InCallUiEvent) = when (event) {
        InCallUiEvent.ToggleMute -> toggleMute()
        is InCallUiEvent.SetKeypadShowing -> setKeypadShowing(event.showing)
        is InCallUiEvent.DialpadDigitEntered -> appendDigit(event.digit)
        is InCallUiEvent.SetAudioOutput -> selectRoute(event.outputType)
        InCallUiEvent.AcceptCall -> acceptCall()
        InCallUiEvent.RejectCall -> rejectCall()
        InCallUiEvent.HangUpCall -> hangUpCall()
    }

    /**
     * Even a null call replaces the cache; for a non-null call the contact load runs on the io
     * dispatcher without being awaited, so this returns before the load ends.
     */
    open fun setCurrentCall(call: CallScreenInfo?) {
        saved = call
        call ?: return
        viewModelScope.launch {
            withContext(dispatchers.io()) {
                call.loadCallContact()
            }
        }
    }

    private fun observeCallEvents() {
        job = viewModelScope.launch {
            // Actions are handled one after another, so the first resolveCall, which does the io
            // lookups, delays handling of the actions queued after it.
            phone.callStateFlow.collect(object : kotlinx.coroutines.flow.FlowCollector<CallAction> {
                override suspend fun emit(value: CallAction) {
                    handleCallAction(value)?.let { _eventsLive.postValue(it) }
                }
            })
        }
    }

    private fun observeAudioDevices() {
        viewModelScope.launch {
            phone.callAudioLive.asFlow().collectLatest { audioInfo ->
                updateState { current ->
                    var connected = current.bluetoothConnected
                    var name = current.bluetoothDeviceName
                    // With no Bluetooth device reported, both fields keep their old values; a
                    // device that reports disconnected sets connected to false but keeps the last
                    // known name.
                    audioInfo.bluetoothDevice?.let { device ->
                        connected = device.isConnected
                        name = if (device.isConnected) device.name.orEmpty() else name
                    }
                    current.copy(
                        bluetoothConnected = connected,
                        bluetoothDeviceName = name,
                        wiredHeadsetConnected = audioInfo.isWiredConnected,
                    )
                }
            }
        }
    }

    private fun observeAudioRoute() {
        viewModelScope.launch {
            // PHONE turns proximity on and speaker off, PHONE_SPEAKER turns speaker on and
            // proximity off, and any other route turns both off.
            phone.audioDestinationLive.asFlow().collectLatest { route ->
                updateState { current ->
                    current.copy(
                        activeAudioDestination = route,
                        speakerEnabled = route.audioOutputType == AudioOutputType.PHONE_SPEAKER,
                        isProximityOn = route.audioOutputType == AudioOutputType.PHONE,
                    )
                }
            }
        }
    }

    private fun setKeypadShowing(showing: Boolean) = updateState { it.copy(isKeypadShowing = showing) }

    // The screen info is built once per call and reused for later call states.
    private suspend fun resolveCall(info: CallInfo?): CallScreenInfo = saved ?: run {
        // Runs on the io dispatcher because it does a database lookup and builds contact-based
        // screen info.
        val screenInfo = withContext(dispatchers.io()) {
            loadActiveNumber(info?.number)
            info.buildCallScreenInfo(contactsManager)
        }
        saved = screenInfo
        saved!!
    }

    private fun loadActiveNumber(number: String?) {
        // A null number is looked up as an empty string; when no active number is found,
        // sharedData is left unchanged.
        numbersDBTransaction.findActiveNumber(number.orEmpty())?.let { sharedData.setNumber(it) }
    }

    private suspend fun handleCallAction(action: CallAction): CallState? =
        when (action) {
            is CallAction.Outgoing -> onCallOutgoing(action.callInfo)
            is CallAction.Incoming -> onCallInitiatedIncoming(action.callInfo)
            is CallAction.Answer -> onCallAnswering(action.callInfo)
            is CallAction.Ongoing -> onCallOngoing(action.callInfo, action.callTimeOnSystemClock)
            is CallAction.CallStateFailed -> onCallStateFailed(action.error)
            // Returning null here means nothing is posted to eventsLive.
            CallAction.Idle -> null
        }

    /**
     * Only an OUTGOING direction resolves and caches screen info; a null info or any other
     * direction gives CallFlowInitiating and leaves the cache alone.
     */
    private suspend fun onCallOutgoing(info: CallInfo?): CallState = when (info?.direction) {
        CallDirection.OUTGOING -> CallState.CallInitiatedOrInitiatingOutgoing(resolveCall(info))

        else -> CallState.CallFlowInitiating
    }

    private suspend fun onCallInitiatedIncoming(info: CallInfo?): CallState {
        // The cache is filled before the direction is checked, so an Incoming action whose
        // direction is not INCOMING still caches the info and is shown as outgoing.
        val state = resolveCall(info)
        return when (info?.direction) {
            CallDirection.INCOMING -> CallState.CallInitiatedIncoming(state)
            else -> CallState.CallInitiatedOrInitiatingOutgoing(state)
        }
    }

    private suspend fun onCallAnswering(info: CallInfo?): CallState =
        CallState.CallAnswering(resolveCall(info))

    private suspend fun onCallOngoing(info: CallInfo?, callTimeOnSystemClock: Long): CallState =
        CallState.CallOngoing(resolveCall(info), callTimeOnSystemClock)

    /**
     * The listed exceptions and a null error close the screen quietly; any other exception becomes
     * CallFailure carrying that error.
     */
    private fun onCallStateFailed(error: Exception?): CallState =
        when (error) {
            is CallHangupOrRejectException, is MissedCallException, is InternetNotAvailableException, is MicrophonePermissionException -> CallState.Closing
            null -> CallState.Closing
            else -> CallState.CallFailure(error)
        }

    private fun selectRoute(route: AudioOutputType) {
        // The UI state changes before the controller is told, and a device name is attached only
        // for BLUETOOTH, taken from the last connected device.
        updateState { current ->
            val destination = ActiveAudioOutputDestination(
                audioOutputType = route,
                name = if (route == AudioOutputType.BLUETOOTH) current.bluetoothDeviceName else null,
                explicitlySelected = true,
            )
            current.copy(
                speakerEnabled = route == AudioOutputType.PHONE_SPEAKER,
                activeAudioDestination = destination,
                isProximityOn = route == AudioOutputType.PHONE,
            )
        }
        phone.updateAudioOutputDestination(route)
    }

    private fun toggleMute() {
        // A null state or isMute false gives true, so the first toggle mutes.
        val muted = _uiStateLive.value?.isMute != true
        phone.setMicMuted(muted)
        updateState { it.copy(isMute = muted) }
    }

    private fun appendDigit(digit: String) {
        phone.sendDtmfDigit(digit)
        // Sending a tone is followed by stopping it before the typed digit is shown.
        phone.stopDtmf()
        // Digits are appended in order, so typing 1, 2 and 3 shows "123".
        updateState { current ->
            current.copy(keypadText = current.keypadText + digit)
        }
    }

    private fun acceptCall() {
        // The number is read from the controller before the call is accepted and is recorded with
        // the analytics event.
        analyticsUseCase.onEvent(CallAccepted(phone.getCurrentNumber()))
        phone.acceptCall()
    }

    private fun hangUpCall() {
        analyticsUseCase.onEvent(CallHungUp(phone.getCurrentNumber()))
        phone.hangupCall()
    }

    private fun rejectCall() {
        analyticsUseCase.onEvent(CallRejected(phone.getCurrentNumber()))
        phone.rejectCall(false)
    }

    private fun updateState(transform: (CallUiState) -> CallUiState) {
        // Falls back to a fresh CallUiState so a transform always gets a non-null state.
        val current = _uiStateLive.value ?: CallUiState()
        _uiStateLive.value = transform(current)
    }
}

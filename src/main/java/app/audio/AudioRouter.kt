/*
 * Decides which audio output a call should use and publishes the choice through
 * destinationLiveData. routeAudio runs at construction and picks Bluetooth, then wired headset,
 * then earpiece from the availability provider's current status. onConnectedStatusChanged compares
 * each new device status with the last one stored and switches on plug and unplug events.
 * onReceive reacts to Bluetooth SCO audio disconnecting. Every switch goes through
 * setActiveDestination, which keeps the activeAudioOutputDestination field and the LiveData in
 * step, and applyConnectionRoute passes the current choice to a telecom Connection.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.telecom.CallAudioState
import android.telecom.Connection
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.viewutil.registerNotExported
import app.audiooutput.AudioDevicesStatus
import app.audiooutput.AudioOutputAvailabilityProvider

/**
 * Extends BroadcastReceiver so it can take SCO audio state updates in onReceive. Its init block
 * reads device status during construction.
 */
class AudioRouter constructor(
    private val context: Context,
    private val audioOutputAvailabilityProvider: AudioOutputAvailabilityProvider,
) : BroadcastReceiver() {
    private val scoFilter: IntentFilter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Assigned by the init block's routeAudio call, which sets it in every branch, so later reads
     * never meet an uninitialised lateinit.
     */
    private lateinit var activeAudioOutputDestination: ActiveAudioOutputDestination
    /**
     * Status that onConnectedStatusChanged compares against. It stays null when the provider had
     * no value at init, and then any connected wired or Bluetooth device in the first status
     * counts as a change.
     */
    private var lastConnectedStatus: AudioDevicesStatus? = null
    companion object {
        /**
         * Passed to Connection.setAudioRoute for the speaker destination.
         */
        const val SPEAKER_AUDIO_ROUTE = CallAudioState.ROUTE_SPEAKER
    }
    /**
     * Observers get each destination posted here. Because postValue is used, value changes later
     * on the main thread, and several posts before that delivers only the last one.
     */
    val destinationLiveData = MutableLiveData<ActiveAudioOutputDestination>()

    init {
        routeAudio()
    }

    /**
     * Chooses a route from scratch, ignoring any earlier choice. Bluetooth plus wired connected
     * gives BLUETOOTH with the device name, wired alone gives WIRED_HEADSET, and neither, or no
     * status at all, gives PHONE. initialDeviceStatus is passed through as the fourth argument.
     */
    fun routeAudio(
        initialDeviceStatus: Boolean = false,
    ) {
        // Refreshes the provider before reading devicesStatus; the speakerphone state is read only
        // for the log.
        audioOutputAvailabilityProvider.updateDevicesStatus()
        val devicesStatus = audioOutputAvailabilityProvider.devicesStatus
        val isBluetoothConnected = devicesStatus.value?.bluetoothDevice?.isConnected
        val isWiredConnected = devicesStatus.value?.isWiredConnected
        val isSpeakerOn = audioManager.isSpeakerphoneOn
        Log.d(
            "AudioRouteracromig",
            "AudioRouteracromig acroaudio AudioRouter init " +
                "${devicesStatus.value} " +
                " isWiredConnected: $isWiredConnected" +
                "  isSpeakerOn: $isSpeakerOn",
        )
        // Stores the status used for this choice, so the next onConnectedStatusChanged compares
        // against it.
        lastConnectedStatus = devicesStatus.value
        if (isBluetoothConnected ?: false) {
            val bluetoothDeviceName = devicesStatus.value?.bluetoothDevice?.name
            setActiveDestination(
                ActiveAudioOutputDestination(
                    AudioRoute2.BLUETOOTH,
                    name = bluetoothDeviceName,
                    explicitlySelected = false,
                    initialDeviceStatus,
                ),
            )
        } else if (isWiredConnected ?: false) {
            setActiveDestination(
                ActiveAudioOutputDestination(AudioRoute2.WIRED_HEADSET, null, false, initialDeviceStatus),
            )
        } else {
            setActiveDestination(ActiveAudioOutputDestination(AudioRoute2.PHONE, null, false, initialDeviceStatus))
        }
    }

    fun startListening() {
        audioOutputAvailabilityProvider.startListening()
        registerNotExported(context, scoFilter)
    }

    /**
     * Only logs when connection is null. Otherwise it maps the current destination to the matching
     * CallAudioState route, sending PHONE to the earpiece.
     */
    fun applyConnectionRoute(connection: Connection?) {
        Log.d("AudioRouteracromig", "routeAudioToSelectedOutput (ConnectionService), mode: ${audioManager.mode}")
        if (connection == null) {
            Log.d("AudioRouteracromig", "Connection for ConnectionService is null")
            return
        }
        val activeAudioDestination = activeAudioOutputDestination
        when (activeAudioDestination.audioOutputType) {
            AudioRoute2.WIRED_HEADSET -> {
                connection.setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET)
            }
            AudioRoute2.BLUETOOTH -> {
                connection.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH)
            }
            AudioRoute2.PHONE_SPEAKER -> {
                connection.setAudioRoute(SPEAKER_AUDIO_ROUTE)
            }
            AudioRoute2.PHONE -> {
                connection.setAudioRoute(CallAudioState.ROUTE_EARPIECE)
            }
        }
    }

    /**
     * The field is stored before posting, so reads of activeAudioOutputDestination see the new
     * value at once even though observers get it later.
     */
    fun setActiveDestination(activeAudioOutputDestination: ActiveAudioOutputDestination) {
        Log.d("AudioRouteracromig", "AudioRouteracromig setOutputDestination to: $activeAudioOutputDestination")
        this.activeAudioOutputDestination = activeAudioOutputDestination
        destinationLiveData.postValue(activeAudioOutputDestination)
    }

    /**
     * Switches destination on the first change found, and a wired change takes precedence over a
     * Bluetooth change in the same status. The new status is stored at the end whichever branch
     * ran.
     */
    fun onConnectedStatusChanged(
        connectedStatus: AudioDevicesStatus,
    ) {
        // With no earlier Bluetooth device, a connected device now counts as a change. With an
        // earlier device, a new status without a device counts as not connected.
        val didBluetoothChange = if (lastConnectedStatus?.bluetoothDevice != null) {
            val isOldConnected = lastConnectedStatus?.bluetoothDevice!!.isConnected
            val isNewConnected = connectedStatus.bluetoothDevice
            ((isNewConnected?.isConnected ?: false) != isOldConnected).also {
                Log.d("AudioRouteracromig", "AudioRouteracromig didBluetoothChange is connected status changed: $it")
            }
        } else {
            connectedStatus.bluetoothDevice?.isConnected ?: false
        }

        // With a last status, a change means the wired flag differs: last false and new true gives
        // true, while true and true gives false. With no last status, the new flag itself counts,
        // and only then does the log run.
        val didWiredChange = lastConnectedStatus?.isWiredConnected?.equals(connectedStatus.isWiredConnected)?.not()
            ?: connectedStatus.isWiredConnected.also {
                Log.d("AudioRouteracromig", "AudioRouteracromig didWiredChange $it")
            }

        Log.d(
            "AudioRouteracromig",
            "AudioRouteracromig updatedDevicesConnectedStatus to: $connectedStatus " +
                " didWiredChanged: $didWiredChange didBluetoothChange: $didBluetoothChange",
        )

        when {
            didWiredChange -> {
                // A headset already present in the first status is treated as automatic, with
                // explicitlySelected false. A plug-in after a known status is marked
                // explicitlySelected true, which onReceive uses to keep it when SCO audio drops.
                if (connectedStatus.isWiredConnected) {
                    if (lastConnectedStatus == null) {
                        setActiveDestination(
                            ActiveAudioOutputDestination(
                                AudioRoute2.WIRED_HEADSET,
                                name = null,
                                explicitlySelected = false,
                            ),
                        )
                    } else {
                        setActiveDestination(
                            ActiveAudioOutputDestination(
                                AudioRoute2.WIRED_HEADSET,
                                name = null,
                                explicitlySelected = true,
                            ),
                        )
                    }
                } else {
                    // Unplugging moves to PHONE only if the headset was active. Otherwise the
                    // current destination is posted again unchanged so observers refresh.
                    val activeDestination = activeAudioOutputDestination
                    if (activeDestination.audioOutputType != AudioRoute2.WIRED_HEADSET) {
                        Log.d("AudioRouteracromig", "WIRED_HEADSET disconnected but wasn't active audio destination.")
                        destinationLiveData.postValue(this.activeAudioOutputDestination)
                    } else {
                        Log.d("AudioRouteracromig", "WIRED_HEADSET disconnected, setting active audio destination to PHONE.")
                        setActiveDestination(
                            ActiveAudioOutputDestination(
                                AudioRoute2.PHONE,
                                name = null,
                                explicitlySelected = false,
                            ),
                        )
                    }
                }
            }
            // A Bluetooth connect switches to BLUETOOTH only from PHONE_SPEAKER or PHONE, and an
            // active wired headset is kept.
            didBluetoothChange -> {
                // A new status without a Bluetooth device counts as not connected.
                if (connectedStatus.bluetoothDevice?.isConnected ?: false) {
                    when (activeAudioOutputDestination.audioOutputType) {
                        AudioRoute2.WIRED_HEADSET -> {
                            // if bluetooth and wired, keep wired as prio
                            Log.d("AudioRouteracromig", "updatedDevicesConnectedStatus BLUETOOTH connected but WIRED_HEADSET is active, not changing destination.")
                        }
                        AudioRoute2.BLUETOOTH -> {
                            Log.d("AudioRouteracromig", "updatedDevicesConnectedStatus BLUETOOTH connected but BLUETOOTH is active, not changing destination.")
                            // publish the device name if the current destination has none
                            if (destinationLiveData.value?.name.isNullOrEmpty()) {
                                // Only the LiveData gets the named destination;
                                // activeAudioOutputDestination keeps its earlier name. The check
                                // reads the LiveData's value, which may not yet show a destination
                                // posted moments earlier.
                                destinationLiveData.postValue(
                                    ActiveAudioOutputDestination(
                                        AudioRoute2.BLUETOOTH,
                                        name = connectedStatus.bluetoothDevice.name,
                                        explicitlySelected = false,
                                    ),
                                )
                            }
                        }
                        AudioRoute2.PHONE_SPEAKER -> {
                            Log.d("AudioRouteracromig", "updatedDevicesConnectedStatus BLUETOOTH connected, PHONE_SPEAKER is active, changing destination to BLUETOOTH.")
                            setActiveDestination(
                                ActiveAudioOutputDestination(
                                    AudioRoute2.BLUETOOTH,
                                    name = connectedStatus.bluetoothDevice.name,
                                    explicitlySelected = false,
                                ),
                            )
                        }
                        AudioRoute2.PHONE -> {
                            Log.d("AudioRouteracromig", "updatedDevicesConnectedStatus BLUETOOTH connected, PHONE is active, changing destination to BLUETOOTH.")
                            setActiveDestination(
                                ActiveAudioOutputDestination(
                                    AudioRoute2.BLUETOOTH,
                                    name = connectedStatus.bluetoothDevice.name,
                                    explicitlySelected = false,
                                ),
                            )
                        }
                    }
                } else {
                    // On disconnect, BLUETOOTH or PHONE becomes PHONE with explicitlySelected
                    // false. An active wired headset is posted again, and an active speaker only
                    // logs and stays.
                    when (activeAudioOutputDestination.audioOutputType) {
                        AudioRoute2.WIRED_HEADSET -> {
                            Log.d("AudioRouteracromig", "BLUETOOTH disconnected but WIRED_HEADSET is active audio destination.")
                            // if Bluetooth is removed but wired is active
                            // set the activeDestination again
                            destinationLiveData.postValue(activeAudioOutputDestination)
                        }
                        AudioRoute2.PHONE_SPEAKER -> {
                            Log.d("AudioRouteracromig", "BLUETOOTH disconnected, SPEAKER is active audio destination.")
                        }
                        AudioRoute2.BLUETOOTH,
                        AudioRoute2.PHONE,
                        -> {
                            Log.d("AudioRouteracromig", "BLUETOOTH disconnected, active audio destination to PHONE.")
                            setActiveDestination(
                                ActiveAudioOutputDestination(
                                    AudioRoute2.PHONE,
                                    name = null,
                                    explicitlySelected = false,
                                ),
                            )
                        }
                    }
                }
            }
        }
        lastConnectedStatus = connectedStatus
    }

    /**
     * Acts only on SCO disconnects; other actions and SCO states are ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED) {
            val state: Int? = intent.extras?.getInt(AudioManager.EXTRA_SCO_AUDIO_STATE)
            if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                // an explicitly selected non-bluetooth destination is kept
                if (activeAudioOutputDestination.explicitlySelected && activeAudioOutputDestination.audioOutputType != AudioRoute2.BLUETOOTH) {
                    return
                }
                // Otherwise falls back to WIRED_HEADSET if AudioManager reports a wired headset,
                // else to PHONE, even when the active destination was not Bluetooth.
                if (audioManager.isWiredHeadsetOn) {
                    setActiveDestination(
                        ActiveAudioOutputDestination(
                            AudioRoute2.WIRED_HEADSET,
                            name = null,
                            explicitlySelected = false,
                        ),
                    )
                } else {
                    setActiveDestination(
                        ActiveAudioOutputDestination(
                            AudioRoute2.PHONE,
                            name = null,
                            explicitlySelected = false,
                        ),
                    )
                }
            }
        }
    }
}

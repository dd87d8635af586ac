/*
 * Immutable snapshot of in-call screen state; every field has a default, so CallUiState() is a
 * blank state and changes are made through copy().
 */
package app.audio

data class CallUiState(
    val isMute: Boolean = false,
    val isKeypadShowing: Boolean = false,
    val keypadText: String = "",
    val speakerEnabled: Boolean = false,
    val bluetoothConnected: Boolean = false,
    val bluetoothDeviceName: String = "",
    val wiredHeadsetConnected: Boolean = false,
    val activeAudioDestination: ActiveAudioOutputDestination? = null,
    val isProximityOn: Boolean = false
)

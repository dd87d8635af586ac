package app.audiooutput

/** A Bluetooth headset as the call audio sees it. */
data class BluetoothDeviceStatus(
    val name: String?,
    val isConnected: Boolean,
)

/** Which call audio devices are connected besides the phone's own earpiece and speaker. */
data class AudioDevicesStatus(
    val bluetoothDevice: BluetoothDeviceStatus?,
    val isWiredConnected: Boolean,
)

package app.audiooutput

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Publishes which call audio devices (Bluetooth SCO headset, wired headset) are connected, read
 * from the AudioManager's output devices; after [startListening] it updates on every device change.
 */
class AudioOutputAvailabilityProvider(private val context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val _devicesStatus = MutableLiveData<AudioDevicesStatus>()
    val devicesStatus: LiveData<AudioDevicesStatus> get() = _devicesStatus
    private var listening = false

    private val callback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = updateDevicesStatus()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = updateDevicesStatus()
    }

    /** Reads the connected devices now; the value is set at once on the main thread, else posted. */
    fun updateDevicesStatus() {
        val outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        val bluetooth = outputs.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
        val wired = outputs.any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                it.type == AudioDeviceInfo.TYPE_USB_HEADSET
        }
        val status = AudioDevicesStatus(
            bluetoothDevice = bluetooth?.let { BluetoothDeviceStatus(it.productName?.toString(), true) }
                ?: _devicesStatus.value?.bluetoothDevice?.copy(isConnected = false),
            isWiredConnected = wired,
        )
        if (Looper.myLooper() == Looper.getMainLooper()) _devicesStatus.value = status else _devicesStatus.postValue(status)
    }

    fun startListening() {
        if (listening) return
        listening = true
        audioManager.registerAudioDeviceCallback(callback, Handler(Looper.getMainLooper()))
        updateDevicesStatus()
    }

    fun stopListening() {
        if (!listening) return
        listening = false
        audioManager.unregisterAudioDeviceCallback(callback)
    }
}

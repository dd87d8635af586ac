/*
 * Newest route table: the previous tier's table plus LE broadcast devices under BluetoothSCO.
 * Discovery through the communication-device list is inherited.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothWatchDetector;

import java.util.Collections;
import java.util.List;
import java.util.Map;



public class AudioDevicesProviderApi33Impl extends AudioDevicesProviderApi31Impl {
	public AudioDevicesProviderApi33Impl(@NonNull AudioManager audioManager, @NonNull BluetoothWatchDetector bluetoothWatchDetector) {
		super(audioManager, bluetoothWatchDetector);
	}

	@NonNull
	@Override
	public Map<AudioRoute, List<Integer>> getSupportedAudioDevices() {
		// BluetoothSCO now spans five types: hearing aid, classic SCO, LE headset, LE speaker and
		// LE broadcast. Any of them resolves to BluetoothSCO.
		return SixPairMapFactory.createMap(
				AudioRoute.Receiver, List.of(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
				AudioRoute.Speaker, List.of(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE),
				AudioRoute.BluetoothSCO, FiveItemListFactory.listOf(AudioDeviceInfo.TYPE_HEARING_AID, AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER, AudioDeviceInfo.TYPE_BLE_BROADCAST),
				AudioRoute.BluetoothA2DP, List.of(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP),
				AudioRoute.Headset, List.of(
						AudioDeviceInfo.TYPE_WIRED_HEADSET,
						AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
						AudioDeviceInfo.TYPE_USB_HEADSET),
				AudioRoute.Unselected, Collections.emptyList()
		);
	}
}

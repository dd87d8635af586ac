/*
 * Extends the previous table by treating hearing aids as the BluetoothSCO route, alongside classic
 * SCO headsets. Every other route keeps its earlier device types, and device discovery is
 * inherited.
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



public class AudioDevicesProviderApi28Impl extends AudioDevicesProviderApi26Impl {
	public AudioDevicesProviderApi28Impl(@NonNull final AudioManager audioManager, @NonNull final BluetoothWatchDetector bluetoothWatchDetector) {
		super(audioManager, bluetoothWatchDetector);
	}

	@NonNull
	@Override
	public Map<AudioRoute, List<Integer>> getSupportedAudioDevices() {
		// Hearing aids are listed under BluetoothSCO. As a result, resolveAudioRoute maps a
		// TYPE_HEARING_AID device to BluetoothSCO, and the inherited filter keeps it in the
		// available list instead of dropping it.
		return SixPairMapFactory.createMap(
				AudioRoute.Receiver, List.of(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
				AudioRoute.Speaker, List.of(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER),
				AudioRoute.BluetoothSCO, List.of(AudioDeviceInfo.TYPE_HEARING_AID, AudioDeviceInfo.TYPE_BLUETOOTH_SCO),
				AudioRoute.BluetoothA2DP, List.of(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP),
				AudioRoute.Headset, List.of(
						AudioDeviceInfo.TYPE_WIRED_HEADSET,
						AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
						AudioDeviceInfo.TYPE_USB_HEADSET),
				AudioRoute.Unselected, Collections.emptyList()
		);
	}
}

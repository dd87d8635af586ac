/*
 * Adds the safe built-in speaker type to the Speaker route. The other routes match the previous
 * tier, and filtering is inherited unchanged.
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



public class AudioDevicesProviderApi30Impl extends AudioDevicesProviderApi28Impl {
	public AudioDevicesProviderApi30Impl(@NonNull final AudioManager audioManager, @NonNull final BluetoothWatchDetector bluetoothWatchDetector) {
		super(audioManager, bluetoothWatchDetector);
	}

	@NonNull
	@Override
	public Map<AudioRoute, List<Integer>> getSupportedAudioDevices() {
		// With two types under Speaker, a handset that reports both may list two available
		// devices, and both of them resolve to Speaker.
		return SixPairMapFactory.createMap(
				AudioRoute.Receiver, List.of(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
				AudioRoute.Speaker, List.of(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE),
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

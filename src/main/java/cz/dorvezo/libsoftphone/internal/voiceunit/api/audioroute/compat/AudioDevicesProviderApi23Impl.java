/*
 * Device provider that names, per route, the built-in, Bluetooth and wired device type codes. It
 * filters the system device list down to those types and drops anything the BluetoothWatchDetector
 * flags as a watch. Later API tiers mostly override only the route table and keep this filtering.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.data.AudioRoute;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothWatchDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;



public class AudioDevicesProviderApi23Impl extends AudioDevicesProviderApi21Impl {

	@NonNull
	protected final AudioManager mAudioManager;
	@NonNull
	protected final BluetoothWatchDetector mBluetoothWatchDetector;

	public AudioDevicesProviderApi23Impl(@NonNull final AudioManager audioManager, @NonNull final BluetoothWatchDetector bluetoothWatchDetector) {
		mAudioManager = audioManager;
		mBluetoothWatchDetector = bluetoothWatchDetector;
	}

	@NonNull
	@Override
	public List<AudioDeviceInfo> getAvailableAudioDevices() {
		// Every route's type list is flattened into one lookup list, so a device passes if any
		// route claims its type. Unselected adds nothing.
		List<Integer> supportedDeviceTypes = new ArrayList<>();
		List<AudioDeviceInfo> availableDevices = new ArrayList<>();
		for (List<Integer> ids : getSupportedAudioDevices().values()) {
			supportedDeviceTypes.addAll(ids);
		}
		// GET_DEVICES_ALL returns input and output devices together, so one physical device with a
		// listed type may show up once per direction.
		for (AudioDeviceInfo deviceInfo : mAudioManager.getDevices(AudioManager.GET_DEVICES_ALL)) {
			if (supportedDeviceTypes.contains(deviceInfo.getType()) && !mBluetoothWatchDetector.isBluetoothWatch(deviceInfo)) {
				availableDevices.add(deviceInfo);
			}
		}
		return availableDevices;
	}

	@Override
	public @NonNull Map<AudioRoute, List<Integer>> getSupportedAudioDevices() {
		// Wired headset and wired headphones both map to Headset. Classic SCO and A2DP stay
		// separate routes.
		return SixPairMapFactory.createMap(
				AudioRoute.Receiver, List.of(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
				AudioRoute.Speaker, List.of(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER),
				AudioRoute.BluetoothSCO, List.of(AudioDeviceInfo.TYPE_BLUETOOTH_SCO),
				AudioRoute.BluetoothA2DP, List.of(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP),
				AudioRoute.Headset, List.of(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES),
				AudioRoute.Unselected, Collections.emptyList()
		);
	}

}

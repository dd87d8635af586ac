/*
 * Switches device discovery to the communication-device list that AudioManager offers from this
 * API level. It also widens BluetoothSCO to include the Bluetooth LE headset and LE speaker types.
 * The same type filter and watch exclusion as the older tiers are applied to the new list.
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
import java.util.stream.Collectors;



public class AudioDevicesProviderApi31Impl  extends AudioDevicesProviderApi30Impl {
	public AudioDevicesProviderApi31Impl(@NonNull AudioManager audioManager, @NonNull BluetoothWatchDetector bluetoothWatchDetector) {
		super(audioManager, bluetoothWatchDetector);
	}

	@NonNull
	@Override
	public List<AudioDeviceInfo> getAvailableAudioDevices() {
		// Same flattening as the parent: one list of every type code from every route. It is
		// searched with contains for each device.
		final List<Integer> supportedDeviceTypes = getSupportedAudioDevices().values().stream().flatMap(List::stream).collect(Collectors.toList());

		// getAvailableCommunicationDevices lists only the devices that can be passed to
		// setCommunicationDevice, rather than every input and output device as in the parent.
		return mAudioManager.getAvailableCommunicationDevices().stream()
				.filter(deviceInfo -> supportedDeviceTypes.contains(deviceInfo.getType()) && !mBluetoothWatchDetector.isBluetoothWatch(deviceInfo))
				.collect(Collectors.toList());
	}

	@NonNull
	@Override
	public Map<AudioRoute, List<Integer>> getSupportedAudioDevices() {
		// The BluetoothSCO list now holds four types. LE headset and LE speaker devices resolve to
		// BluetoothSCO instead of being filtered out and resolving to Unselected.
		return SixPairMapFactory.createMap(
				AudioRoute.Receiver, List.of(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
				AudioRoute.Speaker, List.of(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE),
				AudioRoute.BluetoothSCO, FourItemListFactory.listOf(AudioDeviceInfo.TYPE_HEARING_AID, AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER),
				AudioRoute.BluetoothA2DP, List.of(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP),
				AudioRoute.Headset, List.of(
						AudioDeviceInfo.TYPE_WIRED_HEADSET,
						AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
						AudioDeviceInfo.TYPE_USB_HEADSET),
				AudioRoute.Unselected, Collections.emptyList()
		);
	}
}

/*
 * Picks implementations by the running SDK level: the device provider tier, the route manager, the
 * Bluetooth watch detector, and a connection-service route manager. The provider factory takes a
 * watch detector, so the detector has to be built first.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioDevicesProvider;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.AudioRouteManagerApi;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothAPIOwner;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothWatchDetector;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.compat.BluetoothWatchDetectorApi23Impl;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.compat.BluetoothWatchDetectorApi31Impl;

public interface AudioManagerApiFactoryCompat  {

	@NonNull
	static AudioDevicesProvider createAudioDeviceProvider(@NonNull final AudioManager audioManager, @NonNull final BluetoothWatchDetector bluetoothWatchDetector) {
		// Checks run from the newest level down, so the first match is the most specific table.
		// For example, SDK 29 fails the 33, 31 and 30 checks and gets the 28 tier.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return new AudioDevicesProviderApi33Impl(audioManager, bluetoothWatchDetector);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return new AudioDevicesProviderApi31Impl(audioManager, bluetoothWatchDetector);
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return new AudioDevicesProviderApi30Impl(audioManager, bluetoothWatchDetector);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return new AudioDevicesProviderApi28Impl(audioManager, bluetoothWatchDetector);
		}
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return new AudioDevicesProviderApi26Impl(audioManager, bluetoothWatchDetector);
		}
		else  {
			return new AudioDevicesProviderApi23Impl(audioManager, bluetoothWatchDetector);
		}

	}

	@NonNull
	static AudioRouteManagerApi createAudioRouteManager(@NonNull final AudioManager audioManager, @NonNull final AudioDevicesProvider audioDevicesProvider, @NonNull final BluetoothAPIOwner bleAPIOwner) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return new AudioRouteManagerApi31Impl(audioManager, audioDevicesProvider);
		} else {
			return new AudioRouteManagerApi23Impl(audioManager, audioDevicesProvider, bleAPIOwner);
		}
	}
	@NonNull
	static BluetoothWatchDetector createBluetoothWatchDetector(@NonNull final AudioManager audioManager, @NonNull final BluetoothAPIOwner bleAPIOwner) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return new BluetoothWatchDetectorApi31Impl(audioManager);
		} else {
			return new BluetoothWatchDetectorApi23Impl(bleAPIOwner);
		}
	}

	@NonNull
	static AudioRouteManagerApi createConnectionServiceAudioRouteManager(@NonNull final AudioManager audioManager) {
		return new AudioRouteManagerConnectionServiceApi28Impl(audioManager);
	}
}

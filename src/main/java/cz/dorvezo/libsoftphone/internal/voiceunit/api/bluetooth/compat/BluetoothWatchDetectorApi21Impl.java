package cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.compat;

import android.media.AudioDeviceInfo;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothAPI;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothAPIOwner;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothWatchDetector;

/**
 * A minimal implementation for API levels without per-device product names;
 * it delegates the detection to the current Bluetooth API.
 */
public class BluetoothWatchDetectorApi21Impl implements BluetoothWatchDetector
{
	@NonNull
	private final BluetoothAPIOwner mBluetoothAPIOwner;

	public BluetoothWatchDetectorApi21Impl(
		@NonNull BluetoothAPIOwner bluetoothAPIOwner) {
		mBluetoothAPIOwner = bluetoothAPIOwner;
	}

	/**
	 * Returns {@code false} on API levels where Bluetooth Watch is not supported.
	 */
	@Override
	public boolean isBluetoothWatch(@NonNull AudioDeviceInfo device)
	{
		// No product name is read at this level, so no single device is ever classified as a
		// watch.
		return false;
	}

	/**
	 * Returns whether the current Bluetooth API reports that only a Bluetooth Watch
	 * is connected; {@code false} if there is no Bluetooth API.
	 */
	@Override
	public boolean hasOnlyBluetoothWatch() {
		// The owner may have no Bluetooth API yet, so a null result is possible and is treated as
		// "no watch-only state".
		BluetoothAPI bluetoothAPI = mBluetoothAPIOwner.getBluetoothAPI();
		if (bluetoothAPI != null) {
			return bluetoothAPI.hasOnlyBluetoothWatch();
		}
		return false;
	}
}

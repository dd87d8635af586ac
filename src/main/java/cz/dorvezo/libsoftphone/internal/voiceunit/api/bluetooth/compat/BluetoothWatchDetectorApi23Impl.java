package cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.compat;

import android.annotation.TargetApi;
import android.media.AudioDeviceInfo;

import androidx.annotation.NonNull;

import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothAPIOwner;

import java.util.Locale;

/**
 * A Bluetooth Watch detector supported on API levels >= 23.
 */
@TargetApi(23)
public class BluetoothWatchDetectorApi23Impl extends BluetoothWatchDetectorApi21Impl
{
	/**
	 * Watch-only detection for the whole device is inherited and still goes through the owner's
	 * Bluetooth API.
	 */
	public BluetoothWatchDetectorApi23Impl(@NonNull BluetoothAPIOwner bluetoothAPIOwner) {
		super(bluetoothAPIOwner);
	}

	/**
	 * Returns {@code true} iff the provided device is a Bluetooth Watch.
	 *
	 * <p>
	 * The match is based on the product name of the provided AudioDeviceInfo.
	 * It is checked case-insensitively whether the name contains "watch".
	 * </p>
	 */
	@Override
	public boolean isBluetoothWatch(@NonNull AudioDeviceInfo device) {
		// Locale.ROOT keeps the lowercasing independent of the user's locale, so "WATCH" still
		// matches "watch" in every locale.
		String deviceName = device.getProductName().toString().toLowerCase(Locale.ROOT);
		return deviceName.contains("watch");
	}
}

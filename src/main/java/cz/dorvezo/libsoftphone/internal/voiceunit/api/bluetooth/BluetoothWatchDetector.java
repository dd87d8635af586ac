package cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth;

import android.media.AudioDeviceInfo;

import androidx.annotation.NonNull;

/**
 * Internal interface used to detect whether the connected device is a bluetooth watch device.
 */
public interface BluetoothWatchDetector
{

	/**
	 * Gets whether there's only a bluetooth watch connected.
	 *
	 * @return true when there's only a bluetooth watch connected,
	 * false otherwise.
	 */
	boolean hasOnlyBluetoothWatch();

	/**
	 * Gets whether the given {@link AudioDeviceInfo} is a
	 * bluetooth watch.
	 *
	 * @return true when the given device is detected as a bluetooth watch,
	 * false otherwise.
	 */
	boolean isBluetoothWatch(@NonNull AudioDeviceInfo device);

}

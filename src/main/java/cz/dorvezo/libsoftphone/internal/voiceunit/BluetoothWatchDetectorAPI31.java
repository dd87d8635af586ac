package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Bluetooth watch detection implementation using the audio manager communication devices API.
 * <p>This class uses {@link AudioManager#getAvailableCommunicationDevices()} to detect
 * available Bluetooth devices and determine if only Bluetooth watch devices are connected.
 *
 * <p>The implementation filters Bluetooth SCO devices from the available communication devices
 * and checks if all of them are watches based on the product name.
 */
public class BluetoothWatchDetectorAPI31 implements BluetoothWatchDetector {
	private static final Log LOG = VoiceUnitManager.LOG.scopedFor(BluetoothWatchDetectorAPI31.class);
	private final AudioManager mAudioManager;

	/**
	 * Constructor for BluetoothWatchDetection using the audio manager API.
	 *
	 * @param audioManager the AudioManager instance to use for device queries
	 */
	public BluetoothWatchDetectorAPI31(AudioManager audioManager) {
		mAudioManager = audioManager;
	}

	@Override
	public boolean hasOnlyBluetoothWatch() {
		/* Only Bluetooth SCO devices are considered */
		List<AudioDeviceInfo> availibleDevices = mAudioManager.getAvailableCommunicationDevices().stream()
				.filter(device -> device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
				.collect(Collectors.toList());

		// With no SCO devices there is no watch, so the result is false rather than a vacuous
		// true.
		long totalDevices = availibleDevices.size();
		if (totalDevices == 0)
			return false;

		long audioWatchCount = availibleDevices.stream()
				.filter(this::isBluetoothWatch)
				.count();

		boolean res = audioWatchCount == totalDevices;
		LOG.info("Device has only Bluetooth watch status: %b", res);
		return res;
	}

	/**
	 * Checks if the given AudioDeviceInfo is a Bluetooth watch based on its product name.
	 *
	 * @param device the AudioDeviceInfo to check
	 * @return true if the device is identified as a Bluetooth watch, false otherwise
	 */
	public boolean isBluetoothWatch(@NonNull AudioDeviceInfo device) {
		// A product name containing "watch" in any case matches, for example "Galaxy Watch".
		// Lowercasing uses Locale.ROOT so the result does not depend on the user locale.
		return device.getProductName().toString().toLowerCase(Locale.ROOT).contains("watch");
	}
}

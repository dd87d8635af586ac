package cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.compat;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.bluetooth.BluetoothWatchDetector;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * A detector for Bluetooth Watch on API 31+, which inspects the available communication
 * devices on top of the match based on {@link AudioDeviceInfo#getProductName()}.
 */
public final class BluetoothWatchDetectorApi31Impl implements BluetoothWatchDetector
{
	private static final Log LOG = VoiceUnitLog.createLog(BluetoothWatchDetectorApi31Impl.class);

	private final AudioManager mAudioManager;

	public BluetoothWatchDetectorApi31Impl(@NonNull AudioManager audioManager) {
		mAudioManager = audioManager;
	}

	/**
	 * Returns whether all available Bluetooth SCO communication devices are Bluetooth Watches;
	 * {@code false} if there is no such device.
	 *
	 * @implNote
	 * This implementation detects Bluetooth Watch option availability based on the
	 * communication devices available for {@link AudioManager}.
	 */
	@Override
	public boolean hasOnlyBluetoothWatch() {
		// Only SCO devices are counted, so non-Bluetooth and other Bluetooth device types cannot
		// make the result false.
		List<AudioDeviceInfo> availableCommunicationDevices =
			mAudioManager.getAvailableCommunicationDevices().stream()
				.filter(d -> d.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
				.collect(Collectors.toList());

		// no available SCO device
		if (availableCommunicationDevices.size() == 0) {
			return false;
		}

		// The result is true only when every SCO device matches by name, e.g. 2 watches out of 2
		// gives true and 1 of 2 gives false.
		boolean hasOnlyBluetoothWatch = availableCommunicationDevices.stream()
			.filter(this::isBluetoothWatch)
			.count() == availableCommunicationDevices.size();
		LOG.info("Device has only Bluetooth watch status: %b", hasOnlyBluetoothWatch);
		return hasOnlyBluetoothWatch;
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
		// Locale.ROOT keeps the case folding the same in every locale; the match is a plain
		// substring test.
		String deviceName = device.getProductName().toString().toLowerCase(Locale.ROOT);
		return deviceName.contains("watch");
	}
}

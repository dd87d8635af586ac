package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.telecom.CallAudioState;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.telecom.ConnectionService;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Bluetooth watch detection implementation using the ConnectionService API.
 * <p>
 * This class uses the call audio state of the ConnectionService to obtain the supported
 * Bluetooth devices and checks whether all of them are watches. It falls back
 * to another {@link BluetoothWatchDetector} when the BLUETOOTH_CONNECT permission
 * is not granted.
 *
 * <p>The implementation checks for BLUETOOTH_CONNECT permissions and uses either:
 * <ul>
 *   <li>ConnectionService API when the permission is granted</li>
 *   <li>The fallback detector otherwise</li>
 * </ul>
 */
public class BluetoothWatchDetectorConnectionService implements BluetoothWatchDetector {
	private static final Log LOG = VoiceUnitManager.LOG.scopedFor(BluetoothWatchDetectorConnectionService.class);
	private final BluetoothWatchDetector mFallback;

	/**
	 * Constructor with fallback detector.
	 *
	 * @param fallback the fallback detector to use when the BLUETOOTH_CONNECT permission is not granted
	 */
	public BluetoothWatchDetectorConnectionService(BluetoothWatchDetector fallback) {
		mFallback = fallback;
	}

	/**
	 * Retrieves supported Bluetooth devices from the ConnectionService.
	 *
	 * @return a collection of supported Bluetooth devices, or null if ConnectionService or its call audio state is not available
	 */
	private static Collection<BluetoothDevice> getBluetoothDevices() {
		ConnectionService service = ConnectionService.getInstance();
		if (service == null)
			return null;

		CallAudioState callAudioState = service.getCallAudioState();
		if (callAudioState == null)
			return null;

		// Null entries are dropped before the device-class check, which would otherwise fail on
		// them.
		return callAudioState.getSupportedBluetoothDevices().stream()
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * Checks if a BluetoothDevice is a watch based on its device class.
	 */
	@SuppressLint("InlinedApi")
	private boolean isBluetoothWatch(@NonNull BluetoothDevice input) {
		// Requires BLUETOOTH_CONNECT, which hasOnlyBluetoothWatch checks before calling this.
		int devClass = input.getBluetoothClass().getDeviceClass();
		return devClass == BluetoothClass.Device.WEARABLE_WRIST_WATCH;
	}

	@Override
	public boolean hasOnlyBluetoothWatch() {
		// Reading device classes requires BLUETOOTH_CONNECT; without it the fallback detector
		// decides.
		if (AndroidUtil.checkPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
			Collection<BluetoothDevice> bluetoothDevices = getBluetoothDevices();
			if (bluetoothDevices == null) {
				LOG.info("Could not check Bluetooth watch state");
				return false;
			}
			// allMatch on an empty collection is true, so no supported devices is reported as
			// false first.
			return !bluetoothDevices.isEmpty() && bluetoothDevices.stream().allMatch(this::isBluetoothWatch);
		} else if (mFallback != null)
			return mFallback.hasOnlyBluetoothWatch();
		// Returns false when permission is missing and there is no fallback.
		return false;
	}
}

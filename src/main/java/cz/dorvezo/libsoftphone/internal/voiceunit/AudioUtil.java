/*
 * Three independent formatters turn platform constants into log text: device types and focus
 * changes map to their constant names without the prefix, and an AudioDeviceInfo becomes its
 * product name with type and id. Unlisted values fall back to a prefixed number, so no input
 * fails.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/** Readable names of audio devices, device types and focus changes, for the voice unit's log. */
public final class AudioUtil {
	private AudioUtil() {
	}

	/**
	 * The case labels are compile-time int constants copied into this class, so the switch runs on
	 * any API level, even for types the platform added later, such as the BLE ones.
	 */
	public static String formatDeviceInfoType(int type) {
		switch (type) {
			case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE: return "BUILTIN_EARPIECE";
			case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: return "BUILTIN_SPEAKER";
			case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE: return "BUILTIN_SPEAKER_SAFE";
			case AudioDeviceInfo.TYPE_BUILTIN_MIC: return "BUILTIN_MIC";
			case AudioDeviceInfo.TYPE_WIRED_HEADSET: return "WIRED_HEADSET";
			case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: return "WIRED_HEADPHONES";
			case AudioDeviceInfo.TYPE_USB_HEADSET: return "USB_HEADSET";
			case AudioDeviceInfo.TYPE_USB_DEVICE: return "USB_DEVICE";
			case AudioDeviceInfo.TYPE_BLUETOOTH_SCO: return "BLUETOOTH_SCO";
			case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP: return "BLUETOOTH_A2DP";
			case AudioDeviceInfo.TYPE_HEARING_AID: return "HEARING_AID";
			case AudioDeviceInfo.TYPE_BLE_HEADSET: return "BLE_HEADSET";
			case AudioDeviceInfo.TYPE_BLE_SPEAKER: return "BLE_SPEAKER";
			case AudioDeviceInfo.TYPE_TELEPHONY: return "TELEPHONY";
			// An unlisted type such as 99 prints as "TYPE_99".
			default: return "TYPE_" + type;
		}
	}

	public static String formatAudioDeviceProductName(AudioDeviceInfo device) {
		if (device == null) return "null";
		// Gives, for example, "Headset (BLUETOOTH_SCO, id 7)"; the product name is concatenated as
		// returned.
		return device.getProductName() + " (" + formatDeviceInfoType(device.getType()) + ", id " + device.getId() + ")";
	}

	public static String formatFocusChange(int focusChange) {
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN: return "GAIN";
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: return "GAIN_TRANSIENT";
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE: return "GAIN_TRANSIENT_EXCLUSIVE";
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: return "GAIN_TRANSIENT_MAY_DUCK";
			case AudioManager.AUDIOFOCUS_LOSS: return "LOSS";
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: return "LOSS_TRANSIENT";
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: return "LOSS_TRANSIENT_CAN_DUCK";
			// Unlisted codes, AUDIOFOCUS_NONE among them, print as "FOCUS_" followed by the
			// number.
			default: return "FOCUS_" + focusChange;
		}
	}
}

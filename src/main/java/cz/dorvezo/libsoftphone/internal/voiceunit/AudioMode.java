package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;

import cz.dorvezo.ali.APIUtil;
import cz.dorvezo.ali.JNI;

@JNI
@SuppressWarnings("unused")
public enum AudioMode {
	Invalid(AudioManager.MODE_INVALID),
	Current(AudioManager.MODE_CURRENT),
	Normal(AudioManager.MODE_NORMAL),
	Ringtone(AudioManager.MODE_RINGTONE),
	InCall(AudioManager.MODE_IN_CALL),
	InCommunication(AudioManager.MODE_IN_COMMUNICATION),
	/**
	 * Fallback ints keep each mode's value distinct on platforms where the constant does not
	 * exist.
	 */
	CallScreening(APIUtil.ifAPIOrElse(30, () -> AudioManager.MODE_CALL_SCREENING, 4)),
	CallRedirect(APIUtil.ifAPIOrElse(33, () -> AudioManager.MODE_CALL_REDIRECT, 5)),
	CommunicationRedirect(APIUtil.ifAPIOrElse(33, () -> AudioManager.MODE_COMMUNICATION_REDIRECT, 6)),
	/**
	 * Number of modes, one past the highest mode value.
	 */
	NumModes(6 + 1);

	private final int mValue;

	AudioMode(int audioManagerMode) {
		mValue = audioManagerMode;
	}

	public static AudioMode fromValue(int value) {
		for (AudioMode mode : values()) {
			if (mode.mValue == value) {
				return mode;
			}
		}
		// Unknown platform values map to Invalid instead of null.
		return Invalid;
	}

	public int toAudioManagerConstant() {
		return mValue;
	}
}

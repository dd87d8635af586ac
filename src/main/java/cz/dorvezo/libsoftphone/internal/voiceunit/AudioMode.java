/*
 * Mirrors the AudioManager mode constants as an enum passed across JNI, with fromValue mapping a
 * value from AudioManager.getMode back to a constant and toAudioManagerConstant giving the integer
 * for AudioManager.setMode.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;
import android.os.Build;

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
	CallScreening(APIUtil.ifAPIOrElse(Build.VERSION_CODES.R, () -> AudioManager.MODE_CALL_SCREENING,
			AudioManager.MODE_CALL_SCREENING)),
	CallRedirect(APIUtil.ifAPIOrElse(Build.VERSION_CODES.TIRAMISU, () -> AudioManager.MODE_CALL_REDIRECT,
			AudioManager.MODE_CALL_REDIRECT)),
	CommunicationRedirect(APIUtil.ifAPIOrElse(Build.VERSION_CODES.TIRAMISU, () -> AudioManager.MODE_COMMUNICATION_REDIRECT,
			AudioManager.MODE_COMMUNICATION_REDIRECT)),
	/**
	 * Number of modes, one past the highest mode value.
	 */
	NumModes(AudioManager.MODE_COMMUNICATION_REDIRECT + 1);

	private final int mValue;

	AudioMode(int audioManagerMode) {
		mValue = audioManagerMode;
	}

	/**
	 * Linear scan; unmatched values return Invalid rather than null. NumModes is also scanned, so
	 * the value MODE_COMMUNICATION_REDIRECT + 1 maps to NumModes.
	 */
	public static AudioMode fromValue(int value) {
		for (AudioMode mode : values()) {
			if (mode.mValue == value) {
				return mode;
			}
		}
		return Invalid;
	}

	public int toAudioManagerConstant() {
		return mValue;
	}
}

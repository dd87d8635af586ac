/*
 * Wraps the AudioManager audio-focus constants, both gains and losses, in an enum so focus
 * requests can be built from a typed value and converted back to the platform integer. Each
 * constant keeps its platform integer in a final field, set by the constructor. The None entry
 * passes AUDIOFOCUS_NONE as both the supplier result and the fallback, so either branch yields the
 * same constant. fromAudioFocusGainConstant is the reverse lookup, and the IntDef annotation
 * limits, for lint only, which integers the field, constructor and getter may carry.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.IntDef;

import cz.dorvezo.ali.APIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p> Keep this enum in sync with all relevant AudioManager constants:
 * <ul>
 * <li> {@link AudioManager#AUDIOFOCUS_NONE}
 * <li> {@link AudioManager#AUDIOFOCUS_GAIN}
 * <li> {@link AudioManager#AUDIOFOCUS_GAIN_TRANSIENT}
 * <li> {@link AudioManager#AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK}
 * <li> {@link AudioManager#AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE}
 * <li> {@link AudioManager#AUDIOFOCUS_LOSS}
 * <li> {@link AudioManager#AUDIOFOCUS_LOSS_TRANSIENT}
 * <li> {@link AudioManager#AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK}
 * </ul>
 * <p>
 */
public enum AudioFocusGain {
	/**
	 * @see AudioManager#AUDIOFOCUS_NONE
	 */
	@AudioFocusGainConstant
	None(
			APIUtil.<Integer>ifAPIOrElse(Build.VERSION_CODES.O, () -> AudioManager.AUDIOFOCUS_NONE, AudioManager.AUDIOFOCUS_NONE)),
	/**
	 * @see AudioManager#AUDIOFOCUS_GAIN
	 */
	@AudioFocusGainConstant
	Gain(AudioManager.AUDIOFOCUS_GAIN),
	/**
	 * @see AudioManager#AUDIOFOCUS_GAIN_TRANSIENT
	 */
	@AudioFocusGainConstant
	GainTransient(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT),
	/**
	 * @see AudioManager#AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
	 */
	@AudioFocusGainConstant
	GainTransientMayDuck(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK),
	/**
	 * @see AudioManager#AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
	 */
	@AudioFocusGainConstant
	GainTransientExclusive(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE),
	/**
	 * @see AudioManager#AUDIOFOCUS_LOSS
	 */
	@AudioFocusGainConstant
	Loss(AudioManager.AUDIOFOCUS_LOSS),
	/**
	 * @see AudioManager#AUDIOFOCUS_LOSS_TRANSIENT
	 */
	@AudioFocusGainConstant
	LossTransient(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT),
	/**
	 * @see AudioManager#AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
	 */
	@AudioFocusGainConstant
	LossTransientCanDuck(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);

	/**
	 * Platform integer for this constant, for example AUDIOFOCUS_GAIN_TRANSIENT for GainTransient;
	 * AudioFocusManager passes it to AudioManager.requestAudioFocus or to the AudioFocusRequest
	 * builder.
	 */
	private final @AudioFocusGainConstant
	int mAudioFocusGainConstant;

	AudioFocusGain(@AudioFocusGainConstant int audioFocusGainConstant) {
		mAudioFocusGainConstant = audioFocusGainConstant;
	}

	/**
	 * Linear scan over all eight constants; the first whose stored integer equals the argument is
	 * returned, and an unmatched integer gives null rather than None.
	 */
	public static AudioFocusGain fromAudioFocusGainConstant(int constant) {
		for (AudioFocusGain gain : values()) {
			if (gain.mAudioFocusGainConstant == constant) {
				return gain;
			}
		}
		return null;
	}

	@AudioFocusGainConstant
	public int toAudioFocusGainConstant() {
		return mAudioFocusGainConstant;
	}

	/**
	 * Source-retained, so it exists only for lint checks on int parameters and returns; it must
	 * list the same constants as the enum entries to stay consistent.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({
			AudioManager.AUDIOFOCUS_NONE,
			AudioManager.AUDIOFOCUS_GAIN,
			AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
			AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
			AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE,
			AudioManager.AUDIOFOCUS_LOSS,
			AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
			AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
	})
	@SuppressLint("InlinedApi")
	public @interface AudioFocusGainConstant {
	}
}

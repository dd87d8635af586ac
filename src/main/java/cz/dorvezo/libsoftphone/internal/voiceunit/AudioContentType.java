/*
 * Maps the Android AudioAttributes content-type integers to a Java enum and back, so focus
 * requests can carry a typed value and turn it into the platform constant when building
 * attributes. Each constant stores its platform integer, and the reverse lookup scans every
 * constant for a match.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Keep this enum in sync with {@link AudioAttributes#CONTENT_TYPE_MOVIE},
 * {@link AudioAttributes#CONTENT_TYPE_MUSIC}, etc.
 */
public enum AudioContentType {
	/**
	 * @see AudioAttributes#CONTENT_TYPE_UNKNOWN
	 */
	@AudioContentTypeConstant
	Unknown(AudioAttributes.CONTENT_TYPE_UNKNOWN),
	/**
	 * @see AudioAttributes#CONTENT_TYPE_SPEECH
	 */
	@AudioContentTypeConstant
	Speech(AudioAttributes.CONTENT_TYPE_SPEECH),
	/**
	 * @see AudioAttributes#CONTENT_TYPE_MUSIC
	 */
	@AudioContentTypeConstant
	Music(AudioAttributes.CONTENT_TYPE_MUSIC),
	/**
	 * @see AudioAttributes#CONTENT_TYPE_MOVIE
	 */
	@AudioContentTypeConstant
	Movie(AudioAttributes.CONTENT_TYPE_MOVIE),
	/**
	 * @see AudioAttributes#CONTENT_TYPE_SONIFICATION
	 */
	@AudioContentTypeConstant
	Sonification(AudioAttributes.CONTENT_TYPE_SONIFICATION);

	/**
	 * Platform content-type integer for this constant, set once by the constructor and returned
	 * unchanged by toAudioContentTypeConstant.
	 */
	private final @AudioContentTypeConstant int mAudioContentTypeConstant;

	AudioContentType(@AudioContentTypeConstant int audioContentTypeConstant) {
		mAudioContentTypeConstant = audioContentTypeConstant;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose stored integer
	 * equals the argument; any integer outside the five listed gives null, so callers must handle
	 * null.
	 */
	public static AudioContentType fromAudioContentTypeConstant(int constant) {
		for (AudioContentType type : values()) {
			if (type.mAudioContentTypeConstant == constant) {
				return type;
			}
		}
		return null;
	}

	@AudioContentTypeConstant
	public int toAudioContentTypeConstant() {
		return mAudioContentTypeConstant;
	}

	/**
	 * Source-retained IntDef used only for lint checks, listing the same five platform constants
	 * that the enum wraps; it has no effect at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({
			AudioAttributes.CONTENT_TYPE_UNKNOWN,
			AudioAttributes.CONTENT_TYPE_SPEECH,
			AudioAttributes.CONTENT_TYPE_MUSIC,
			AudioAttributes.CONTENT_TYPE_MOVIE,
			AudioAttributes.CONTENT_TYPE_SONIFICATION
	})
	@SuppressLint("InlinedApi")
	public @interface AudioContentTypeConstant {
	}
}

/*
 * Requests and releases Android audio focus for native code, deriving stream type, focus gain,
 * usage and content type from the bridge Mode. On API 26 and later an Api26 helper builds an
 * AudioFocusRequest and keeps it so the same object can be abandoned later; below that, Api21 uses
 * the stream-based AudioManager calls keyed by the listener. One FocusChangeListener receives
 * every system focus change, updates mAudioFocusGranted and forwards gains and losses to native
 * code. When a ConnectionService instance exists, no request is made and success is returned.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.BridgeController.Mode;
import cz.dorvezo.libsoftphone.telecom.ConnectionService;

class AudioFocusManager extends VoiceUnitManager {
	private static final Log LOG = VoiceUnitLog.createLog(AudioFocusManager.class);
	/**
	 * Chosen once per instance by SDK level; Api26 overrides only requestAudioFocus and
	 * abandonAudioFocus and reuses Api21's gain and delayed-gain mappings.
	 */
	private final Api21 API = Build.VERSION.SDK_INT >= 26 ? new Api26() : new Api21();
	/**
	 * The same listener object is given to every request; the pre-26 abandon call identifies the
	 * focus holder by this listener, so it must remain this single instance.
	 */
	private final FocusChangeListener mFocusChangeListener = new FocusChangeListener();
	private final AudioManager mAudioManager =
			(AudioManager) AndroidUtil.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	private boolean mAudioFocusGranted;

	@JNI
	public AudioFocusManager() {
	}

	/**
	 * Runs from the listener on AUDIOFOCUS_GAIN, which is how a delayed or temporarily lost focus
	 * becomes granted after requestAudioFocus has already returned.
	 */
	private void onAudioFocusGranted() {
		LOG.info("AudioFocus: Audio focus GRANTED");
		mAudioFocusGranted = true;
		native_onAudioFocusGranted();
	}

	private void onAudioFocusLost() {
		LOG.info("AudioFocus: Audio focus LOST");
		mAudioFocusGranted = false;
		native_onAudioFocusLost();
	}

	/**
	 * Clears the flag before releasing, so hasAudioFocus reports false even when no request is
	 * currently held.
	 */
	@JNI
	void abandonAudioFocus() {
		mAudioFocusGranted = false;
		API.abandonAudioFocus();
	}

	@JNI
	boolean doRequestAudioFocus(Mode mode) {
		// With a ConnectionService the method returns true without touching mAudioFocusGranted, so
		// hasAudioFocus can still report false afterwards.
		if (ConnectionService.hasInstance()) {
			LOG.info("AudioFocus: Not requesting audio focus for mode %s, because we have ConnectionService", mode.name());
			return true;
		}

		// The assignment inside the condition stores the request result in the flag, so
		// hasAudioFocus matches what this call returned until the listener changes it.
		if (!(mAudioFocusGranted = API.requestAudioFocus(mode))) {
			LOG.warning("AudioFocus: Failed to request audio focus for mode %s", mode.name());
		} else {
			LOG.info("AudioFocus: Audio focus granted for mode %s", mode.name());
		}

		return mAudioFocusGranted;
	}

	@JNI
	boolean hasAudioFocus() {
		return mAudioFocusGranted;
	}

	@JNI
	protected native void native_onAudioFocusGranted();

	@JNI
	protected native void native_onAudioFocusLost();

	@TargetApi(21)
	private class Api21 {

		public void abandonAudioFocus() {
			mAudioManager.abandonAudioFocus(mFocusChangeListener);
		}

		/**
		 * Only Call and Ringtone accept delayed focus; Api26 applies this value, while the pre-26
		 * stream request ignores it.
		 */
		boolean acceptsDelayedFocusGain(Mode mode) {
			switch (mode) {
				case Call:
				case Ringtone:
					return true;
			}

			return false;
		}

		/**
		 * DTMF asks for a transient gain that lets others duck; any mode not listed returns null,
		 * which makes requestAudioFocus return false.
		 */
		AudioFocusGain getFocusGainForMode(Mode mode) {
			switch (mode) {
				case DTMF:
					return AudioFocusGain.GainTransientMayDuck;
				case Call:
				case Playback:
				case Record:
				case Ringtone:
					return AudioFocusGain.GainTransient;
			}

			return null;
		}

		/**
		 * Call maps to VoiceCall, Ringtone to Ring, Record and Playback to Music, DTMF to DTMF;
		 * other modes return null and the request is refused.
		 */
		AudioStreamType getStreamType(Mode mode) {
			switch (mode) {
				case Call:
					return AudioStreamType.VoiceCall;
				case Ringtone:
					return AudioStreamType.Ring;
				case Record:
				case Playback:
					return AudioStreamType.Music;
				case DTMF:
					return AudioStreamType.DTMF;
			}

			return null;
		}

		/**
		 * Stream type is checked before focus gain; if either is null, false is returned without
		 * calling AudioManager.
		 */
		public boolean requestAudioFocus(Mode mode) {
			AudioStreamType streamType = getStreamType(mode);
			if (streamType == null) {
				LOG.debug("Not requesting focus for mode %s, failed to determine AudioStreamType", mode.name());
				return false;
			}

			AudioFocusGain focusGain = getFocusGainForMode(mode);
			if (focusGain == null) {
				LOG.debug("Not requesting focus for mode %s, failed to determine AudioFocusGain", mode.name());
				return false;
			}

			LOG.info("Requesting audio focus for mode %s, stream type: %s, focus gain: %s",
					mode.name(), streamType.name(), focusGain.name());

			// Only AUDIOFOCUS_REQUEST_GRANTED counts as success; any other result returns false.
			return mAudioManager.requestAudioFocus(
					mFocusChangeListener,
					streamType.toAudioStreamTypeConstant(),
					focusGain.toAudioFocusGainConstant()
			) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
	}

	@TargetApi(26)
	private class Api26 extends Api21 {

		/**
		 * Last request built; abandonAudioFocusRequest needs this same object. It is null before
		 * the first request and after an abandon.
		 */
		@Nullable
		AudioFocusRequest mCurrentRequest;

		@Override
		public void abandonAudioFocus() {
			// The null check makes abandoning without a prior request a no-op, and clearing the
			// field afterwards makes a repeated abandon harmless.
			if (mCurrentRequest != null)
				mAudioManager.abandonAudioFocusRequest(mCurrentRequest);

			mCurrentRequest = null;
		}

		AudioContentType getContentTypeForMode(@NonNull Mode mode) {
			switch (mode) {
				case Call:
				case Record:
					return AudioContentType.Speech;
				case DTMF:
					return AudioContentType.Sonification;
				case Ringtone:
				case Playback:
					return AudioContentType.Music;
			}

			// Falls back to Unknown instead of null, which is why no null check follows in
			// requestAudioFocus.
			return AudioContentType.Unknown;
		}

		/**
		 * Call uses VoiceCommunication, DTMF VoiceCommunicationSignalling, Record and Playback
		 * Media, Ringtone NotificationRingtone; unlisted modes get null and the request is
		 * refused.
		 */
		AudioUsageMode getUsageForMode(@NonNull Mode mode) {
			switch (mode) {
				case Call:
					return AudioUsageMode.VoiceCommunication;
				case DTMF:
					return AudioUsageMode.VoiceCommunicationSignalling;
				case Record:
				case Playback:
					return AudioUsageMode.Media;
				case Ringtone:
					return AudioUsageMode.NotificationRingtone;
			}

			return null;
		}

		@Override
		public boolean requestAudioFocus(Mode mode) {
			AudioFocusGain focusGain = getFocusGainForMode(mode);
			AudioUsageMode audioUsage = getUsageForMode(mode);

			if (focusGain == null) {
				LOG.debug("Not requesting focus for mode %s, failed to determine AudioFocusGain", mode.name());
				return false;
			}

			if (audioUsage == null) {
				LOG.debug("Not requesting focus for mode %s, failed to determine AudioUsageMode", mode.name());
				return false;
			}

			// Example: DTMF gives GainTransientMayDuck, VoiceCommunicationSignalling usage,
			// Sonification content and no delayed gain.
			AudioContentType contentType = getContentTypeForMode(mode);
			boolean delayedFocusGain = acceptsDelayedFocusGain(mode);

			AudioAttributes.Builder attributes = new AudioAttributes.Builder();
			attributes.setUsage(audioUsage.toAudioUsageModeConstant());
			attributes.setContentType(contentType.toAudioContentTypeConstant());

			AudioFocusRequest.Builder req = new AudioFocusRequest.Builder(focusGain.toAudioFocusGainConstant());
			req.setAudioAttributes(attributes.build());
			req.setOnAudioFocusChangeListener(mFocusChangeListener);
			req.setAcceptsDelayedFocusGain(delayedFocusGain);

			// Stored before requesting, so a later abandon releases this request even if it was
			// denied or delayed.
			mCurrentRequest = req.build();
			LOG.info("Requesting audio focus for mode %s, focus gain: %s, usage: %s, content type: %s, accept delayed focus gain: %b",
					mode.name(),
					focusGain.name(),
					audioUsage.name(),
					contentType.name(),
					delayedFocusGain
			);

			// A delayed result, possible only for Call and Ringtone, is not GRANTED, so false is
			// returned and a later AUDIOFOCUS_GAIN reaches onAudioFocusGranted through the
			// listener.
			int res = mAudioManager.requestAudioFocus(mCurrentRequest);
			return res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
	}

	private class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

		@Override
		public void onAudioFocusChange(int focusChange) {
			LOG.info("AudioFocus: Focus change: %s", AudioUtil.formatFocusChange(focusChange));
			// LOSS and LOSS_TRANSIENT both clear the flag and notify native code.
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_GAIN:
					onAudioFocusGranted();
					break;
				case AudioManager.AUDIOFOCUS_LOSS:
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					onAudioFocusLost();
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					// Ducking keeps the focus
					break;
				// Other values, such as the transient gain variants, are only logged and leave
				// mAudioFocusGranted unchanged.
				default:
					LOG.info("AudioFocus: Unhandled focus change value: " + AudioUtil.formatFocusChange(focusChange));
					break;
			}
		}
	}
}

/*
 * Switches the Android audio mode for native code and reports the outcome through the
 * onModeSwitchSuccess and onModeSwitchFailed native callbacks. setMode checks the target against
 * the acceptable list, finishes early if the current mode is already acceptable, arms an observer
 * that waits up to 250 ms for an acceptable mode, and then sets the mode itself unless the current
 * mode is InCall or a ConnectionService exists. A timed-out InCommunication attempt is retried
 * once in enforced mode, which bypasses those two guards. onCreate creates the observer, so it
 * must run before setMode or onPause.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audiomode.AudioModeObserverApiBase;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audiomode.compat.AudioModeObserverApi21Impl;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audiomode.compat.AudioModeObserverApi31Impl;
import cz.dorvezo.libsoftphone.telecom.ConnectionService;
import cz.dorvezo.libsoftphone.telecom.TelecomUtil;

import java.util.Arrays;
import java.util.List;

public class AudioModeManager extends VoiceUnitManager {
	private static final Log LOG = VoiceUnitLog.createLog(AudioModeManager.class);

	/**
	 * Time we allow the mode switch to occur before timeout.
	 */
	private static final long MODE_SWITCH_TIMEOUT_MILLIS = 250;

	private final AudioManager mAudioManager = AndroidUtil.getSystemService(AudioManager.class);

	private AudioModeObserverApiBase mObserver;

	@JNI
	public AudioModeManager() {
	}

	/**
	 * Only called from the timeout callback; enforce=true makes that retry fail rather than retry
	 * again.
	 */
	private void forceSetMode(AudioMode audioMode, List<AudioMode> acceptableModes) {
		setMode(audioMode, acceptableModes, true);
	}

	/**
	 * Leaving InCall happens only on an enforced attempt.
	 */
	private boolean isModeSwitchForbidden(AudioMode mode) {
		return mode == AudioMode.InCall;
	}

	private void reportFailure(AudioMode currentMode, AudioMode targetMode) {
		LOG.warning("Mode switch failed, current mode: %s, desired mode: %s", currentMode, targetMode);
		onModeSwitchFailed();
	}

	private void reportSuccess(AudioMode oldMode, AudioMode newMode) {
		LOG.info("Mode switch successful, old mode: %s, new mode: %s", oldMode, newMode);
		onModeSwitchSuccess();
	}

	@SuppressLint("WrongConstant")
	private void setAudioManagerMode(AudioMode mode) {
		LOG.info("Switching audio mode to %s", mode);
		mAudioManager.setMode(mode.toAudioManagerConstant());
	}

	/**
	 * Only InCommunication gets the single enforced retry after a timeout.
	 */
	private boolean shouldEnforceTargetMode(AudioMode mode) {
		return mode == AudioMode.InCommunication;
	}

	@JNI
	protected AudioMode getMode() {
		return AudioMode.fromValue(mAudioManager.getMode());
	}

	@Override
	public void onCreate() {
		LOG.debug("Initializing AudioModeManager");

		final boolean shouldStrictlyUseTelecom = ConnectionService.hasInstance();

		// API 31 and later use the Api31 observer; older levels use the Api21 one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			mObserver = new AudioModeObserverApi31Impl(mAudioManager);
		} else {
			mObserver = new AudioModeObserverApi21Impl(mAudioManager);
		}


		LOG.info("Using %s (connection service use: %b)",
				mObserver.getClass().getSimpleName(),
				shouldStrictlyUseTelecom
		);
	}

	@Override
	public void onPause() {
		LOG.debug("Pausing AudioModeManager");
		mObserver.tearDown();
	}

	@JNI
	protected void setMode(AudioMode mode, AudioMode[] acceptableModes) {
		final List<AudioMode> accepted = Arrays.asList(acceptableModes);
		// If the target is missing from the list, only a log call runs; neither native callback
		// fires.
		if (!accepted.contains(mode)) {
			LOG.fail("Requested mode %s is not in the list of acceptable modes: %s",
					mode,
					AudioModeUtil.formatAudioModeList(accepted)
			);
			return;
		}

		setMode(mode, accepted, false);
	}

	private void setMode(AudioMode targetMode, List<AudioMode> acceptableModes, boolean enforce) {
		final String acceptableModesAsString = AudioModeUtil.formatAudioModeList(acceptableModes);

		LOG.info("Mode switch requested, target mode: %s (enforce: %b), acceptable modes: %s",
				targetMode,
				enforce,
				acceptableModesAsString
		);

		final AudioMode oldMode = getMode();

		// Example: current InCommunication with acceptable [InCommunication, InCall] reports
		// success without changing mode. The post delivers the callback after setMode returns, and
		// the log shows the target as both old and new mode.
		if (acceptableModes.contains(oldMode)) {
			// Already in an acceptable mode, report success asynchronously
			AndroidUtil.handler.post(() -> reportSuccess(targetMode, targetMode));
			return;
		} else if (targetMode == AudioMode.Normal && TelecomUtil.hasExternalCall()) {
			LOG.info("Not switching audio mode to normal, because external call was detected...");
			return;
		}

		// Armed before the mode is changed, so a switch caused by setAudioManagerMode below is not
		// missed; the guards below return after this point, so their outcome comes from this
		// listener or its timeout.
		mObserver.waitForModeSwitch(MODE_SWITCH_TIMEOUT_MILLIS, new AudioModeObserverApiBase.Listener() {
			@Override
			public boolean onAudioModeSwitchDetected(AudioMode mode) {
				LOG.info("Audio mode switch detected, new mode: %s, target mode: %s, acceptable modes: %s",
						mode,
						targetMode,
						acceptableModesAsString
				);
				// Returns true only after reporting success; a non-acceptable mode returns false.
				if (acceptableModes.contains(mode)) {
					reportSuccess(oldMode, mode);
					return true;
				}
				return false;
			}

			@Override
			public void onAudioModeSwitchTimeout() {
				// Re-reads the mode at timeout, so an acceptable mode reached without a detected
				// switch still counts as success.
				AudioMode currentMode = getMode();
				LOG.info("Audio mode switch timeout, current mode: %s, target mode: %s, acceptable modes: %s",
						currentMode,
						targetMode,
						acceptableModesAsString
				);

				if (acceptableModes.contains(currentMode)) {
					reportSuccess(oldMode, targetMode);
					return;
				}

				// Example: a first, non-enforced InCommunication attempt that times out calls
				// forceSetMode; that enforced attempt, on timeout, reaches reportFailure instead.
				if (!enforce && shouldEnforceTargetMode(targetMode)) {
					forceSetMode(targetMode, acceptableModes);
					return;
				}
				reportFailure(currentMode, targetMode);
			}
		});

		// In InCall a non-enforced attempt leaves the mode alone, and the armed observer decides
		// the outcome.
		if (isModeSwitchForbidden(oldMode)) {
			if (!enforce) {
				LOG.warning("Audio mode switch is forbidden. Will not change mode.");
				return;
			}

			LOG.warning("Audio mode switch is forbidden, forcing audio mode switch.");
		}


		// With a ConnectionService the mode is left to Telecom unless enforced, again relying on
		// the armed observer to report.
		if (ConnectionService.hasInstance()) {
			if (!enforce) {
				LOG.info("Audio mode switch is Telecom API responsibility. Will not change mode.");
				return;
			}
			LOG.warning("Telecom API failed to switch audio mode, forcing audio mode switch.");
		}

		setAudioManagerMode(targetMode);
	}

	@JNI
	private native void onModeSwitchFailed();

	@JNI
	private native void onModeSwitchSuccess();
}

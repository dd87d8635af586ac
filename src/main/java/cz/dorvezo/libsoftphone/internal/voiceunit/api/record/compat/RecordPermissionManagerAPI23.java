/*
 * Decides whether audio recording may start. It checks the RECORD_AUDIO permission, then starts
 * the RECORD_AUDIO app op. If the op is refused, a 100 ms polling observer keeps retrying it and
 * reports Granted to the caller's callback once it succeeds. mAppOpRunning records a started op so
 * it is finished at most once, either from onPause or from recordingStopped. The privileged
 * RecordAudioContext lives from the first permitted call until recordingStopped.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.record.compat;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.process.PrivilegedManager;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.record.RecordAudioAppOpObserver;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.record.RecordAudioContext;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.record.RecordPermissionInterrogator;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.voiceunit.DefaultVoiceUnitLifecycle;
import cz.dorvezo.libsoftphone.permission.AppOpsManagerUtil;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.libsoftphone.permission.PermissionCallback;

import java.time.Duration;

import java.util.Objects;

public final class RecordPermissionManagerAPI23
	implements
		DefaultVoiceUnitLifecycle,
		RecordPermissionInterrogator
{
	private static final Log LOG = VoiceUnitLog.createLog(RecordPermissionManagerAPI23.class);

	/* Context started with the privileged manager while recording is allowed. */
	private RecordAudioContext mRecordAudioContext;

	/**
	 * Observer of app op for recording audio.
	 */
	private final RecordAudioAppOpObserver mRecordAudioAppOpObserver;

	/* App Op manager for recording audio. */
	private final AppOpsManager mAppOpsManager;

	/* Context for app ops. */
	private final Context mContext;

	/* Flag whether the app op is held. */
	private boolean mAppOpRunning = false;

	private final RecordPermissionInterrogator.PermissionRequestCallback
		mPermissionRequestCallback;

	/**
	 * @param context
	 *     used for the app op calls
	 * @param appOpsManager
	 *     used to obtain a permission mode for OPSTR_RECORD_AUDIO
	 * @param permissionRequestCallback
	 *     {@link PermissionRequestCallback} used to request the record permission
	 */
	public RecordPermissionManagerAPI23(
		Context context,
		AppOpsManager appOpsManager,
		RecordPermissionInterrogator.PermissionRequestCallback permissionRequestCallback) {
		Objects.requireNonNull(context, "context must not be null");
		Objects.requireNonNull(appOpsManager, "appOpsManager must not be null");
		Objects.requireNonNull(permissionRequestCallback, "permissionRequestCallback must not be null");

		mContext = context;
		mAppOpsManager = appOpsManager;
		mPermissionRequestCallback = permissionRequestCallback;
		mRecordAudioAppOpObserver = new RecordAudioAppOpObserver(context, appOpsManager,
			Duration.ofMillis(100)
		);
	}

	private void finishAppOp() {
		// Finishing is skipped unless a startOp returned Allowed, so onPause followed by
		// recordingStopped finishes the op only once.
		if (!mAppOpRunning) {
			return;
		}

		LOG.info("finishAppOp: finishing AppOp");
		AppOpsManagerUtil.finishOp(mContext, mAppOpsManager,
			AppOpsManager.OPSTR_RECORD_AUDIO
		);
		mAppOpRunning = false;
	}

	private boolean grantedPermission() {
		return Permission.check(Manifest.permission.RECORD_AUDIO);
	}

	@Override
	public boolean canRecordAudio(PermissionCallback permissionCallback) {
		final boolean mRecordPermissionAllowed = grantedPermission();
		LOG.info("requestRecordPermission: grantedPermission=" + mRecordPermissionAllowed);
		// Without the permission, neither the privileged context nor the app op is touched; the
		// outcome reaches permissionCallback through the request callback.
		if (!mRecordPermissionAllowed) {
			LOG.warning("requestRecordPermission: requesting permission");
			mPermissionRequestCallback.invokePermissionRequestCallback(Manifest.permission.RECORD_AUDIO,
				permissionCallback
			);
			return false;
		}

		// The context is reused across repeated calls and only released by recordingStopped, so
		// calling again does not start another one.
		if (mRecordAudioContext == null) {
			mRecordAudioContext = PrivilegedManager.getInstance().start(RecordAudioContext::new).get();
		}

		// Any mode other than Allowed, including errors that the no-throw variant reports as a
		// mode, falls through to the observer branch.
		AppOpsManagerUtil.OpMode recordModeSTR = AppOpsManagerUtil.startOpNoThrow(mContext, mAppOpsManager,
			AppOpsManager.OPSTR_RECORD_AUDIO,
			"RecordPermissionManagerAPI23"
		);
		LOG.info("requestRecordPermission: OPSTR_RECORD_AUDIO=" + recordModeSTR);
		if (recordModeSTR == AppOpsManagerUtil.OpMode.Allowed) {
			mAppOpRunning = true;
			LOG.info("requestRecordPermission: returning granted");
			return true;
		} else {
			LOG.warning("requestRecordPermission: starting AppOp observer");
			// Per RecordAudioAppOpObserver, this supplier runs only after a poll finds the op mode
			// Allowed; returning FALSE ends the polling and TRUE keeps it going.
			mRecordAudioAppOpObserver.start(() -> {
				// The op is actually started here, because a check reporting Allowed does not by
				// itself mean startOp will succeed.
				AppOpsManagerUtil.OpMode recordModeSTROberving = AppOpsManagerUtil.startOpNoThrow(mContext, mAppOpsManager,
					AppOpsManager.OPSTR_RECORD_AUDIO,
					"RecordPermissionManagerAPI23-AppOpObserver"
				);
				LOG.info("requestRecordPermission: OPSTR_RECORD_AUDIO=" + recordModeSTROberving + " (observer)");
				if (recordModeSTROberving == AppOpsManagerUtil.OpMode.Allowed) {
					mAppOpRunning = true;
					LOG.info("requestRecordPermission: gained AppOp, stopping observer");
					// This is the only path that reports a grant when the op was not available at
					// the first attempt.
					permissionCallback.onResult(Permission.Status.Granted);
					return Boolean.FALSE;
				} else {
					LOG.info("requestRecordPermission: did not gain AppOp, not stopping observer");
				}
				return Boolean.TRUE;
			});
		}
		// False while the observer is pending; a later grant is delivered only through
		// permissionCallback.
		return false;
	}

	@Override
	public void onPause() {
		// release the App Op when going to the background
		finishAppOp();
	}

	@Override
	public void onStop() {
		/*
		 * Stop polling for record audio App Op when becoming not visible.
		 */
		LOG.info("onStop: stopping AppOp observer");
		// Polling ends here, but a started op is left alone; onPause and recordingStopped release
		// that.
		mRecordAudioAppOpObserver.stop();
	}

	/**
	 * Informs that recording has stopped; releases the App Op and the recording context.
	 */
	@Override
	public void recordingStopped() {
		// The app op is finished before the privileged context is stopped and cleared, so the next
		// canRecordAudio starts a fresh context.
		finishAppOp();
		if (mRecordAudioContext != null) {
			PrivilegedManager.getInstance().stop(mRecordAudioContext);
			mRecordAudioContext = null;
		}
	}
}

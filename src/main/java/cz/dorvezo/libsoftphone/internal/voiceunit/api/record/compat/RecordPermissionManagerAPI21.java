/*
 * Decides whether audio recording may start by checking the RECORD_AUDIO permission. When the
 * permission is missing, it asks the injected request callback to request it, and the caller
 * learns the outcome through the PermissionCallback passed along. Nothing is held while recording,
 * so recordingStopped has nothing to release.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.record.compat;

import android.Manifest;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.record.RecordPermissionInterrogator;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.libsoftphone.permission.PermissionCallback;

import java.util.Objects;

public final class RecordPermissionManagerAPI21
	implements RecordPermissionInterrogator
{
	private static final Log LOG = VoiceUnitLog.createLog(RecordPermissionManagerAPI21.class);

	private final RecordPermissionInterrogator.PermissionRequestCallback
		mPermissionRequestCallback;

	/**
	 * @param permissionRequestCallback
	 *     {@link PermissionRequestCallback} used to request the record permission
	 */
	public RecordPermissionManagerAPI21(
		PermissionRequestCallback permissionRequestCallback)
	{
		// Fails at construction, so a missing callback surfaces here rather than only later, when
		// the permission is first absent.
		Objects.requireNonNull(permissionRequestCallback,
			"permissionRequestCallback must not be null");

		mPermissionRequestCallback = permissionRequestCallback;
	}

	@Override
	public boolean canRecordAudio(PermissionCallback permissionCallback) {
		final boolean mRecordPermissionAllowed = grantedToApp();
		LOG.info("requestRecordPermission: grantedToApp=" + mRecordPermissionAllowed);
		if (mRecordPermissionAllowed) {
			LOG.info("requestRecordPermission: returning granted");
			return true;
		} else {
			LOG.warning("requestRecordPermission: requesting permission");
			// The permission result arrives asynchronously through permissionCallback; the false
			// returned below only means recording cannot start yet.
			mPermissionRequestCallback.invokePermissionRequestCallback(Manifest.permission.RECORD_AUDIO,
				permissionCallback
			);
			return false;
		}
	}

	@Override
	public void recordingStopped() {
		// no-op
	}

	private boolean grantedToApp()
	{
		return Permission.check(Manifest.permission.RECORD_AUDIO);
	}
}

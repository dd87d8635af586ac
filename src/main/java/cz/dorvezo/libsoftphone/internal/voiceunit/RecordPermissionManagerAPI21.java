package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.Manifest;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.permission.PermissionCallback;
import cz.dorvezo.libsoftphone.permission.PermissionChecker;

import java.util.Objects;

/**
 * <p>This class implements {@link RecordPermissionInterrogator} interface so that it supplies information about
 * the permission to record audio. This implementation does not use AppOps.</p>
 */
public class RecordPermissionManagerAPI21 implements RecordPermissionInterrogator {

    /**
     * Logger for this class
     */
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(RecordPermissionManagerAPI21.class);

    private final @NonNull RecordPermissionInterrogator.PermissionRequestCallback mPermissionRequestCallback;

    /**
     * Creates a new {@code RecordPermissionManagerAPI21} instance.
     */
    public RecordPermissionManagerAPI21(
            final @NonNull RecordPermissionInterrogator.PermissionRequestCallback permissionRequestCallback
    ) {
        super();

        Objects.requireNonNull(permissionRequestCallback, "permissionRequestCallback must not be null");

        mPermissionRequestCallback = permissionRequestCallback;
    }

    private boolean grantedToApp() {
        return PermissionChecker.isGranted(android.Manifest.permission.RECORD_AUDIO);
    }

    /**
     * <p>API21 implementation of {@link RecordPermissionInterrogator#canRecordAudio(PermissionCallback)}.
     * Simply checks whether the app acquired the permission to record audio via {@link
     * PermissionChecker#isGranted(String)}, and if not, requests it via {@link
     * RecordPermissionInterrogator.PermissionRequestCallback#invokePermissionRequestCallback(String,
     * PermissionCallback)}.</p>
     */
    @Override
    public boolean canRecordAudio(final PermissionCallback callback) {
        // Only the runtime permission is checked here; AppOps are not consulted.
        final boolean grantedToApp = grantedToApp();
        LOG.info("requestRecordPermission: grantedToApp=" + grantedToApp);

        // When granted the callback is never invoked; the true return value is the whole answer.
        if (grantedToApp) {
            LOG.info("requestRecordPermission: returning granted");
            // Permission has already been granted to the application
            return true;
        }

        LOG.warning("requestRecordPermission: requesting permission");
        // Permission must be requested, the result will be passed to callback
        mPermissionRequestCallback.invokePermissionRequestCallback(Manifest.permission.RECORD_AUDIO, callback);
        // False means the answer comes later through the callback, not that recording is refused.
        return false;
    }

    /**
     * <p>API21 implementation of the {@link RecordPermissionInterrogator#recordingStopped()}. Does
     * nothing.</p>
     */
    @Override
    public void recordingStopped() {
    }
}

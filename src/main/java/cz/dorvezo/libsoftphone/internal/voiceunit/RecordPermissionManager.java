/*
 * Answers native queries about whether audio may be recorded by delegating to an interrogator that
 * a factory builds from the application context and the AppOpsManager. When the interrogator needs
 * to ask for a permission, it calls back through invokePermissionRequestCallback. That call goes
 * on to whatever PermissionRequestCallback native code last installed with
 * setPermissionRequestCallback. The interrogator is registered with attachChildLifecycle at
 * construction. A request made before any callback is installed is logged and dropped.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.app.AppOpsManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.record.RecordPermissionInterrogator;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.record.compat.RecordPermissionInterrogatorFactory;
import cz.dorvezo.libsoftphone.permission.PermissionCallback;

/**
 * Interrogates Android to check whether record permission had been granted.
 */
public class RecordPermissionManager extends VoiceUnitManager implements RecordPermissionInterrogator {

    private static final Log LOG = VoiceUnitLog.createLog(RecordPermissionManager.class);

    private final RecordPermissionInterrogator mRecordPermissionInterrogator;
    /**
     * Null until native code calls setPermissionRequestCallback; replaced, not combined, on later
     * calls.
     */
    private cz.dorvezo.libsoftphone.permission.PermissionRequestCallback mPermissionRequestCallback;

    @JNI
    public RecordPermissionManager() {
        final AppOpsManager appOpsManager = AndroidUtil.getSystemService(AppOpsManager.class);
        // The method reference reads mPermissionRequestCallback each time it runs, so a callback
        // installed after construction is still used.
        mRecordPermissionInterrogator = RecordPermissionInterrogatorFactory.createRecordPermissionInterrogator(
                AndroidUtil.getApplicationContext(),
                appOpsManager,
                this::invokePermissionRequestCallback
        );
        attachChildLifecycle(mRecordPermissionInterrogator);
    }

    private void invokePermissionRequestCallback(String permission, PermissionCallback callback) {
        // With no callback installed, the request ends here and the given PermissionCallback is
        // never invoked by this path.
        if (mPermissionRequestCallback == null) {
            LOG.error("invokePermissionRequestCallback: mPermissionRequestCallback is null");
            return;
        }

        LOG.info("invokePermissionRequestCallback: permission=" + permission);
        mPermissionRequestCallback.invoke(permission, callback);
    }

    @Override
    @SuppressWarnings("unused")
    @JNI
    public boolean canRecordAudio(PermissionCallback permissionCallback) {
        // The interrogator alone decides the answer; the given callback is handed on for it to use
        // if it requests permission.
        boolean canRecordAudio = mRecordPermissionInterrogator.canRecordAudio(permissionCallback);
        LOG.info("canRecordAudio: " + canRecordAudio);
        return canRecordAudio;
    }

    @Override
    @SuppressWarnings("unused")
    @JNI
    public void recordingStopped() {
        LOG.info("recordingStopped");
        // Forwarded so the interrogator can react to the end of recording; it is only logged here.
        mRecordPermissionInterrogator.recordingStopped();
    }

    @SuppressWarnings("unused, JavadocReference")
    @JNI
    public void setPermissionRequestCallback(cz.dorvezo.libsoftphone.permission.PermissionRequestCallback permissionRequestCallback) {
        LOG.info("setPermissionRequestCallback: got new callback");
        mPermissionRequestCallback = permissionRequestCallback;
    }
}

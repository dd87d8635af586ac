package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.process.PrivilegedManager;
import cz.dorvezo.libsoftphone.permission.AppOpsManagerUtil;
import cz.dorvezo.libsoftphone.permission.Permission;
import cz.dorvezo.libsoftphone.permission.PermissionCallback;
import cz.dorvezo.libsoftphone.permission.PermissionChecker;

import java.time.Duration;
import java.util.Objects;

/**
 * <p>This class implements {@link RecordPermissionInterrogator} interface so that it supplies information about
 * the permission to record audio. The implementation is for API23 Android versions that have
 * AppOps.</p>
 */
public class RecordPermissionManagerAPI23 implements DefaultVoiceUnitLifecycle, RecordPermissionInterrogator {

    /**
     * Logger for this class
     */
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(RecordPermissionManagerAPI23.class);

    private final @NonNull Context mContext;

    /**
     * Provides information about the effective permission to record audio tracked by AppOps.
     */
    private final @NonNull AppOpsManager mAppOpsManager;

    /**
     * Provides interface for requesting permission to record audio via its permission callback.
     */
    private final @NonNull PermissionRequestCallback mPermissionRequestCallback;

    /**
     * Whether the {@code android:record_audio} AppOp has been started and not yet finished.
     */
    private boolean mAppOpRunning = false;

    /**
     * AppOps observer of {@code android:record_audio}.
     */
    private final @NonNull RecordAudioAppOpObserver mRecordAudioAppOpObserver;

    /**
     * Retains the service running with recording permissions while recording is in progress.
     */
    private @Nullable RecordAudioContext mRecordAudioContext;

    /**
     * Creates a new {@code RecordPermissionManagerAPI23} instance.
     */
    public RecordPermissionManagerAPI23(
            final @NonNull Context context,
            final @NonNull AppOpsManager appOpsManager,
            final @NonNull RecordPermissionInterrogator.PermissionRequestCallback permissionRequestCallback
    ) {
        super();

        Objects.requireNonNull(context, "context must not be null");
        Objects.requireNonNull(appOpsManager, "appOpsManager must not be null");
        Objects.requireNonNull(permissionRequestCallback, "permissionRequestCallback must not be null");

        mContext = context;
        mAppOpsManager = appOpsManager;
        mPermissionRequestCallback = permissionRequestCallback;

        // The observer is given a 100 ms duration; it is not started until canRecordAudio() finds
        // the AppOp refused.
        mRecordAudioAppOpObserver = new RecordAudioAppOpObserver(context,
                                                                 appOpsManager,
                                                                 Duration.ofMillis(100));
    }

    /**
     * Ends the {@code android:record_audio} AppOp if started.
     */
    private void finishAppOp() {
        // Guards against finishing an AppOp that was never started, so onPause() and
        // recordingStopped() may both run in either order.
        if (!mAppOpRunning) {
            return;
        }

        LOG.info("finishAppOp: finishing AppOp");
        AppOpsManagerUtil.finishOp(mContext, mAppOpsManager, "android:record_audio");
        // Cleared only after finishOp, so a second call is a no-op.
        mAppOpRunning = false;
    }

    private boolean grantedPermission() {
        return PermissionChecker.isGranted(android.Manifest.permission.RECORD_AUDIO);
    }

    /**
     * <p>API23 implementation of {@link RecordPermissionInterrogator#canRecordAudio(PermissionCallback)}.
     * First, checks whether the app acquired the permission to record audio via {@link
     * PermissionChecker#isGranted(String)}, and if not, requests it via {@link
     * PermissionRequestCallback#invokePermissionRequestCallback(String,
     * PermissionCallback)}.</p>
     *
     * <p>If the app has the permission to record audio, tries to start the {@code android:record_audio}
     * AppOp. If that is not allowed, an AppOp observer is started and once the AppOp is gained,
     * the result is posted to the {@code callback}.</p>
     */
    @Override
    public boolean canRecordAudio(final PermissionCallback callback) {
        final boolean grantedPermission = grantedPermission();
        LOG.info("requestRecordPermission: grantedPermission=" + grantedPermission);

        // Without the runtime permission the AppOp is never tried; the request result goes to the
        // callback and nothing is started.
        if (!grantedPermission) {
            LOG.warning("requestRecordPermission: requesting permission");
            mPermissionRequestCallback.invokePermissionRequestCallback(Manifest.permission.RECORD_AUDIO, callback);
            return false;
        }

        // The privileged context is started before the AppOp is tried, and recordingStopped() is
        // what stops it; calling this twice without recordingStopped() in between keeps the
        // earlier context.
        if (mRecordAudioContext == null) {
            mRecordAudioContext = PrivilegedManager.getInstance().start(RecordAudioContext::new).get();
        }

        {
            // Even with the permission granted, the `android:record_audio` AppOp may not be allowed.
            // In that case we must wait for its state to change via the observer.
            final AppOpsManagerUtil.OpMode mode;

            mode = AppOpsManagerUtil.startOpNoThrow(mContext,
                                  mAppOpsManager,
                                  "android:record_audio",
                                  "RecordPermissionManagerAPI23");

            LOG.info("requestRecordPermission: OPSTR_RECORD_AUDIO=" + mode);

            // Any mode other than Allowed falls through to the observer; the caller gets false and
            // waits for the callback.
            if (mode == AppOpsManagerUtil.OpMode.Allowed) {
                mAppOpRunning = true;
                LOG.info("requestRecordPermission: returning granted");
                // App has permission to record, invoking callback not necessary
                return true;
            }
        }

        LOG.warning("requestRecordPermission: starting AppOp observer");
        // The lambda's return value decides whether the observer keeps going: FALSE stops it once
        // the AppOp is gained, TRUE keeps it watching. The callback is told only on success, never
        // on a refusal.
        mRecordAudioAppOpObserver.start(() -> {
            final AppOpsManagerUtil.OpMode mode = AppOpsManagerUtil.startOpNoThrow(mContext,
                                                                 mAppOpsManager,
                                                                 "android:record_audio",
                                                                 "RecordPermissionManagerAPI23-AppOpObserver");

            LOG.info("requestRecordPermission: OPSTR_RECORD_AUDIO=" + mode + " (observer)");

            if (mode == AppOpsManagerUtil.OpMode.Allowed) {
                // Set from the observer as well, so that onPause() or recordingStopped() finish an
                // AppOp gained late.
                mAppOpRunning = true;
                LOG.info("requestRecordPermission: gained AppOp, stopping observer");
                callback.onResult(Permission.Status.Granted);
                return Boolean.FALSE;
            }
            LOG.info("requestRecordPermission: did not gain AppOp, not stopping observer");
            return Boolean.TRUE;
        });

        return false;
    }

    /**
     * <p>Entering the pause state ends the {@code android:record_audio} AppOp.</p>
     */
    @Override
    public void onPause() {
        finishAppOp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        LOG.info("onStop: stopping AppOp observer");
        // Stops a pending observer so no late Granted result reaches a callback after stop; a
        // running AppOp is left to onPause() or recordingStopped().
        mRecordAudioAppOpObserver.stop();
    }

    /**
     * <p>{@inheritDoc}</p>
     */
    @Override
    public void recordingStopped() {
        finishAppOp();
        // Null when recording never got past the permission check, or when it was already
        // released.
        if (mRecordAudioContext != null) {
            PrivilegedManager.getInstance().stop(mRecordAudioContext);
            mRecordAudioContext = null;
        }
    }
}

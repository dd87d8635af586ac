/*
 * Keeps two flags: mVibrating is the state reported to native code, and mVibrationScheduled marks
 * a start still waiting for elevation. startVibrating sets mVibrating and registers a
 * runWhenElevated task; that task clears the scheduled flag and starts the repeating waveform.
 * stopVibrating either disposes that pending task or cancels the vibrator, depending on whether
 * the start has run yet. Each public start or stop opens a TrackingService event and dismisses it
 * when the call would not change state.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.internal.DndUtil;
import cz.dorvezo.libsoftphone.internal.service.ElevationStateManager;
import cz.dorvezo.libsoftphone.support.SDKServices;
import cz.dorvezo.libsoftphone.tracking.TrackingService;

/// Starts and stops the ringer vibration. Starting is deferred until the app is elevated.

final class VibrationScheduler {
    /**
     * One cycle lasts 0 + 500 + 300 + 500 + 300 = 1600 ms; passing repeat index 0 below loops the
     * whole cycle until the vibrator is cancelled.
     */
    private static final long VIBRATION[] = {
            0,		// Start immediately
            500, 300,	// Vibrate1 for 500ms, pause for 300ms
            500, 300
    };

    private static final Log LOG = VoiceUnitLog.createLog(VibratingManager.class);

    private final TrackingService mTrackingService = SDKServices.get(TrackingService.class);
    @NonNull
    private final Vibrator mVibrator;
    @NonNull
    private Disposable mOnElevated = Disposable.disposed();

    /**
     * True from a start on a device with a vibrator until the next stop, even while the actual
     * start is still waiting for elevation.
     */
    private boolean mVibrating = false;
    private boolean mVibrationScheduled = false;

    VibrationScheduler() {
        mVibrator = (Vibrator) AndroidUtil.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /// Starts the vibration pattern, repeating from its beginning until cancelled
    private void requestVibrationStart() {
        try {
            LOG.info("starting vibration");
            // Cleared first so a later stop takes the vibrator-cancel branch instead of disposing
            // a task that has already run.
            mVibrationScheduled = false;
            // Before Android O the long[] overload is used; from O on, the same pattern is wrapped
            // in a VibrationEffect, and both repeat from index 0.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                mVibrator.vibrate(VIBRATION, 0);
            } else {
                mVibrator.vibrate(VibrationEffect.createWaveform(VIBRATION, 0));
            }
        } catch (Throwable e) {
            // A failure here is reported and logged, but mVibrating stays true, so the next stop
            // still calls cancel.
            mTrackingService.submitException(e);
            LOG.error("Error while trying to start vibration: %s", e);
        }
    }


    private void startVibratingUnchecked(TrackingService.Event event) {
        // Without a vibrator nothing changes and mVibrating stays false, so isVibrating reports
        // false and a later start tries again.
        boolean hasVibrator = mVibrator.hasVibrator();
        event.addDetail("hasVibrator", hasVibrator);
        if (hasVibrator) {
            if(!mVibrating) {
                mVibrating = true;

                // Prevents a second elevation task while an earlier one has not yet run.
                if (!mVibrationScheduled) {
                    LOG.info("scheduling vibration");
                    event.addDetail("schedulingVibration", true);
                    mVibrationScheduled = true;
                    mOnElevated = ElevationStateManager.getInstance().runWhenElevated(() -> requestVibrationStart());
                }
            }
        }
    }

    private void stopVibratingUnchecked(TrackingService.Event event) {
        // A start still waiting is dropped by disposing its task; otherwise the vibration has
        // already begun and the vibrator is cancelled.
        if (mVibrationScheduled) {
            event.addDetail("stoppingScheduledVibration",  true);
            LOG.info("stopping scheduled vibration");
            mVibrationScheduled = false;
            mOnElevated.dispose();
        } else {
            event.addDetail("stoppingVibration", true);
            LOG.info("stopping vibration");
            mVibrator.cancel();
        }
        // Reset on both branches so the next startVibrating proceeds.
        mVibrating = false;
    }


    public boolean isVibrating() {
        return mVibrating;
    }

    /// Never vibrates in silent mode or when do-not-disturb blocks the call, always in vibrate mode,
    /// and otherwise follows the system "vibrate when ringing" setting.
    public boolean shouldRingerVibrate() {
        // Checked before the ringer mode, so do-not-disturb overrides even vibrate mode unless the
        // caller counts as a priority number.
        if (DndUtil.isDndOn() && !DndUtil.isPriorityNumberCalling()) {
            return false;
        }

        AudioManager am = (AudioManager)AndroidUtil.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                return true;
            case AudioManager.RINGER_MODE_SILENT:
                return false;
        }

        // Only the normal ringer mode and any other mode reach this line; the setting defaults to
        // 0 when absent, and any positive value enables vibration.
        return Settings.System.getInt(AndroidUtil.getApplicationContext().getContentResolver(), "vibrate_when_ringing", 0) > 0;
    }

    public void startVibrating() {
        // try-with-resources closes the event on every path; when already vibrating, the event is
        // dismissed because nothing will change.
        try (TrackingService.Event event = mTrackingService.createEvent(this)) {
            if (mVibrating) {
                event.dismiss();
            } else {
                event.addDetail("start", true);
                LOG.debug("Trying to vibrate");
                startVibratingUnchecked(event);
            }
        } catch (Throwable e) {
            mTrackingService.submitException(e);
            LOG.error("Error while trying to vibrate: %s", e);
        }
    }

    public void stopVibrating() {
        try (TrackingService.Event event = mTrackingService.createEvent(this)) {
            // A stop while not vibrating is a no-op and its event is dismissed.
            if (!mVibrating) {
                event.dismiss();
            } else {
                event.addDetail("stop", true);
                LOG.debug("Trying to stop vibrating");
                stopVibratingUnchecked(event);
            }
        } catch (Throwable e) {
            LOG.error("Error while trying to stop vibrating: %s", e);
        }
    }
}

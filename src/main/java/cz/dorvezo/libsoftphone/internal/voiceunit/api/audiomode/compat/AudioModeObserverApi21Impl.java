/*
 * Polls AudioManager.getMode every 150 ms on the main handler and reports only changes.
 * startListening sets mRunning and schedules the first poll. Each poll reads the mode, calls the
 * consumer when it differs from the last value, and reschedules itself. The returned Disposable
 * clears mRunning and removes the posted polls. mScheduled keeps at most one poll pending.
 * mCurrentAudioMode is not reset between sessions, so a new session's first poll reports only if
 * the mode differs from the last one seen.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audiomode.compat;

import android.media.AudioManager;
import android.os.SystemClock;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.internal.voiceunit.AudioMode;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audiomode.AudioModeObserverApiBase;

import java.util.function.Consumer;

public final class AudioModeObserverApi21Impl extends AudioModeObserverApiBase {
    private static final Log LOG = VoiceUnitLog.createLog(AudioModeObserverApi21Impl.class);
    private static final int POLLING_INTERVAL_MILLIS = 150;
    private boolean mRunning = false;
    private AudioMode mCurrentAudioMode = AudioMode.Invalid;
    private boolean mScheduled = false;
    /**
     * Kept separate from the base class token, so stopObserving removes polls but not the wait's
     * timeout.
     */
    private final Object mPostToken = new Object();

    public AudioModeObserverApi21Impl(AudioManager audioManager) {
        super(audioManager);
    }

    private void schedule(final Consumer<AudioMode> consumer) {
        // Skips scheduling after disposal, and skips it when a poll is already queued.
        if (!this.mRunning || this.mScheduled) {
            return;
        }
        AndroidUtil.handler.postAtTime(new Runnable() {
            @Override
            public final void run() {
                AudioModeObserverApi21Impl.this.pollAudioMode(consumer);
            }
        }, this.mPostToken, SystemClock.uptimeMillis() + POLLING_INTERVAL_MILLIS);
        this.mScheduled = true;
    }

    private void pollAudioMode(Consumer consumer) {
        // Cleared first so the schedule call at the end can post the next poll.
        this.mScheduled = false;
        AudioMode fromValue;
        try {
            fromValue = AudioMode.fromValue(getAudioManager().getMode());
            LOG.debug("Audio mode: " + fromValue);
        } catch (Exception e) {
            // A failing read counts as Invalid, so a later successful read is reported as a
            // change.
            fromValue = AudioMode.Invalid;
            LOG.warning("Failed to get audio mode %s", e);
        }
        // For example, if the last poll saw one mode and this one sees another, the consumer runs
        // once; an identical next poll reports nothing.
        if (fromValue != this.mCurrentAudioMode) {
            LOG.debug("Audio mode changed from %s to %s", this.mCurrentAudioMode, fromValue);
            consumer.accept(fromValue);
        }
        this.mCurrentAudioMode = fromValue;
        // If the consumer disposed the subscription during accept, mRunning is false and polling
        // stops here.
        schedule(consumer);
    }

    @Override
    protected Log log() {
        return LOG;
    }

    @Override
    protected Disposable startListening(Consumer<AudioMode> consumer) {
        LOG.info("Starting audio mode observer");
        // Must be set before schedule, or schedule returns without posting.
        this.mRunning = true;
        schedule(consumer);
        return Disposable.fromRunnable(new Runnable() {
            @Override
            public final void run() {
                AudioModeObserverApi21Impl.this.stopObserving();
            }
        });
    }

    private void stopObserving() {
        LOG.info("Stopping audio mode observer");
        this.mRunning = false;
        AndroidUtil.handler.removeCallbacksAndMessages(this.mPostToken);
        // Reset so a later startListening can schedule again.
        this.mScheduled = false;
    }
}

/*
 * Polls the AudioManager mode every 150 ms on the shared main handler and passes changes to a
 * callback. Each poll reads the mode, reports it only if it differs from the last one, stores it
 * and posts the next poll. Disposing clears the running flag and removes pending polls by token.
 * The last mode survives a stop, so after a restart only a mode that differs from the one seen
 * before the stop is reported.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;
import android.os.SystemClock;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;

import java.util.function.Consumer;

public class AudioModeObserverApi21Impl extends AudioModeObserverApiBase {
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(AudioModeObserverApi21Impl.class);

    private static final int POLLING_INTERVAL_MILLIS = 150;

    private final Object mPostToken = new Object();

    private boolean mRunning = false;
    /**
     * Keeps at most one poll pending, so calling schedule twice does not start two polling chains.
     */
    private boolean mScheduled = false;

    /**
     * Starting at Invalid makes the first successful read count as a change, so it reaches the
     * callback.
     */
    private AudioMode mCurrentAudioMode = AudioMode.Invalid;

    public AudioModeObserverApi21Impl(AudioManager audioManager) {
        super(audioManager);
    }

    private void schedule(Consumer<AudioMode> audioModeCallback) {
        if (!mRunning) return;
        if (mScheduled) return;
        AndroidUtil.handler.postAtTime(() -> {
            // in case we need to schedule again from within the Handler
            mScheduled = false;

            AudioMode audioMode;
            try {
                audioMode = AudioMode.fromValue(getAudioManager().getMode());
                LOG.debug("Audio mode: " + audioMode);
            } catch (Exception e) {
                // A failed read is reported as Invalid, which itself counts as a change when the
                // previous mode was valid.
                audioMode = AudioMode.Invalid;
                LOG.warning("Failed to get audio mode %s", e);
            }

            if (audioMode != mCurrentAudioMode) {
                LOG.debug("Audio mode changed from %s to %s", mCurrentAudioMode, audioMode);
                audioModeCallback.accept(audioMode);
            }

            mCurrentAudioMode = audioMode;
            schedule(audioModeCallback);
        }, mPostToken, SystemClock.uptimeMillis() + POLLING_INTERVAL_MILLIS);
        mScheduled = true;
    }
    @Override
    protected Disposable startListening(Consumer<AudioMode> audioModeCallback) {
        LOG.info("Starting audio mode observer");
        mRunning = true;
        schedule(audioModeCallback);
        return Disposable.fromRunnable(() -> {
            LOG.info("Stopping audio mode observer");
            mRunning = false;
            AndroidUtil.handler.removeCallbacksAndMessages(mPostToken);
            mScheduled = false;
        });
    }
}

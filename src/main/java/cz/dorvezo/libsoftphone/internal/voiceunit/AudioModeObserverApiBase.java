/*
 * Waits, with a timeout, for the subclass's mode observer to report an audio mode switch.
 * waitForModeSwitch disposes any earlier wait, posts a timeout on the main handler under a token,
 * then starts listening. Each detected mode goes to the listener, and a true return stops
 * listening and removes the timeout. Each wait has its own AtomicReference holding the current
 * subscription, where null means the wait has been stopped.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;
import android.os.SystemClock;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public abstract class AudioModeObserverApiBase {
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(AudioModeObserverApiBase.class);

    private final Object mPostToken = new Object();
    /**
     * Holder of the latest wait, null until the first call; its value is disposed when a new wait
     * starts.
     */
    private AtomicReference<Disposable> mActiveWait;

    private final AudioManager mAudioManager;

    public AudioModeObserverApiBase(AudioManager audioManager) {
        mAudioManager = audioManager;
    }

    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    protected abstract Disposable startListening(Consumer<AudioMode> audioModeCallback);

    private void handleModeSwitchDetected(Listener listener, AtomicReference<Disposable> disposableHolder, AudioMode detectedAudioMode) {
        LOG.debug("Audio mode changed to %s", detectedAudioMode);

        boolean propagationStopped = listener.onAudioModeSwitchDetected(detectedAudioMode);
        if (propagationStopped) {
            // A callback may arrive while startListening is still running, before the holder holds
            // the real disposable. Clearing the holder tells waitForModeSwitch to dispose it.
            Disposable disposable = disposableHolder.getAndSet(null);
            if (disposable != null) {
                disposable.dispose();
            }

            tearDown();
        }
    }

    /**
     * Removes only this object's pending timeout; other messages on the shared handler stay.
     */
    protected void tearDown() {
        LOG.info("Tearing down audio mode observer");
        AndroidUtil.handler.removeCallbacksAndMessages(mPostToken);
    }

    /**
     * Starting a new wait cancels the timeout of any earlier wait and disposes its listener.
     */
    public void waitForModeSwitch(long maxWaitMillis, Listener listener) {
        LOG.info("Waiting for audio mode switch");
        // Starts with an empty Disposable rather than null, because null is reserved to signal
        // that detection already stopped.
        AtomicReference<Disposable> disposableHolder = new AtomicReference<>(Disposable.empty());
        Disposable activeWait = mActiveWait != null ? mActiveWait.get() : null;
        if (activeWait != null) {
            activeWait.dispose();
        }
        mActiveWait = disposableHolder;

        AndroidUtil.handler.removeCallbacksAndMessages(mPostToken);
        AndroidUtil.handler.postAtTime(() -> {
            LOG.info("Audio mode switch timeout");
            // Stopping from a detection callback removes this post through tearDown, so the
            // timeout only runs while the wait is still active.
            disposableHolder.get().dispose();

            tearDown();

            listener.onAudioModeSwitchTimeout();
        }, mPostToken, SystemClock.uptimeMillis() + maxWaitMillis);

        Consumer<AudioMode> callback = mode -> handleModeSwitchDetected(listener, disposableHolder, mode);
        Disposable disposable = startListening(callback);
        // A null holder means a callback stopped the wait during startListening, so the new
        // subscription is disposed at once. Otherwise the holder now owns it.
        if (disposableHolder.getAndSet(disposable) == null) {
            disposable.dispose();
        }
    }

    public interface Listener {
        boolean onAudioModeSwitchDetected(AudioMode mode);

        void onAudioModeSwitchTimeout();
    }
}

/*
 * Waits for a single audio mode switch with a timeout. waitForModeSwitch cancels any earlier wait
 * and posts a timeout on the main handler, tagged with mPostToken. It then asks the subclass to
 * start listening, and offers each reported mode to the listener. When the listener returns true,
 * the subscription is disposed and the timeout removed. If the timeout runs first, the
 * subscription is disposed and the listener is told. A per-wait AtomicReference holds the current
 * subscription: an already-disposed placeholder at first, the real Disposable once startListening
 * returns, and null after the listener accepts a mode.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audiomode;

import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.internal.voiceunit.AudioMode;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public abstract class AudioModeObserverApiBase {
    private final AudioManager mAudioManager;
    /**
     * Tags the posted timeout, so tearDown and a new wait remove only these callbacks.
     */
    private final Object mPostToken = new Object();
    /**
     * The latest wait's subscription holder, kept so the next wait can dispose it.
     */
    private AtomicReference mActiveWait;

    /**
     * onAudioModeSwitchDetected returns true to end the wait; false keeps listening.
     */
    public interface Listener {
        boolean onAudioModeSwitchDetected(AudioMode audioMode);

        void onAudioModeSwitchTimeout();
    }

    public AudioModeObserverApiBase(AudioManager audioManager) {
        this.mAudioManager = audioManager;
    }

    public AudioManager getAudioManager() {
        return this.mAudioManager;
    }

    protected abstract Log log();

    private void handleModeSwitchTimeout(AtomicReference atomicReference, Listener listener) {
        log().info("Audio mode switch timeout");
        ((Disposable) atomicReference.get()).dispose();
        tearDown();
        listener.onAudioModeSwitchTimeout();
    }

    /**
     * When the listener returns false, the subscription and the pending timeout both stay in
     * place.
     */
    private void handleModeChanged(AtomicReference atomicReference, Listener listener, AudioMode audioMode) {
        log().debug("Audio mode changed to %s", audioMode);
        if (listener.onAudioModeSwitchDetected(audioMode)) {
            // A mode replayed while startListening still runs finds no real disposable yet;
            // clearing the reference tells waitForModeSwitch to dispose it.
            Disposable disposable = (Disposable) atomicReference.getAndSet(null);
            if (disposable != null) {
                disposable.dispose();
            }
            tearDown();
        }
    }

    /**
     * Removes only the pending timeout; disposing the subscription is left to the callers.
     */
    public void tearDown() {
        log().info("Tearing down audio mode observer");
        AndroidUtil.handler.removeCallbacksAndMessages(this.mPostToken);
    }

    public void waitForModeSwitch(long timeout, final Listener listener) {
        log().info("Waiting for audio mode switch; timeout: %d", Long.valueOf(timeout));
        // Starts non-null, so a null found after startListening can only mean a mode was accepted
        // during that call.
        final AtomicReference atomicReference = new AtomicReference(Disposable.disposed());
        // Stops the previous wait's subscription, so only one wait reports at a time.
        Disposable activeWait = this.mActiveWait != null ? (Disposable) this.mActiveWait.get() : null;
        if (activeWait != null) {
            activeWait.dispose();
        }
        this.mActiveWait = atomicReference;
        Handler handler = AndroidUtil.handler;
        // Drops the previous wait's timeout so it cannot fire into the new wait.
        handler.removeCallbacksAndMessages(this.mPostToken);
        handler.postAtTime(new Runnable() {
            @Override
            public final void run() {
                AudioModeObserverApiBase.this.handleModeSwitchTimeout(atomicReference, listener);
            }
        }, this.mPostToken, SystemClock.uptimeMillis() + timeout);
        Disposable disposable = startListening(new Consumer() {
            @Override
            public final void accept(Object obj) {
                AudioModeObserverApiBase.this.handleModeChanged(atomicReference, listener, (AudioMode) obj);
            }
        });
        // Installs the real subscription, so the timeout and later callbacks can dispose it.
        if (atomicReference.getAndSet(disposable) == null) {
            disposable.dispose();
        }
    }

    /**
     * Must return a Disposable that stops callbacks. The consumer may be called before this method
     * returns.
     */
    protected abstract Disposable startListening(Consumer<AudioMode> consumer);
}

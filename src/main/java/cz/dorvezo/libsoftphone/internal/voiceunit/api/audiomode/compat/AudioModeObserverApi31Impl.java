/*
 * Reports audio mode changes through AudioManager.addOnModeChangedListener, wrapped in a LiveData.
 * The platform listener is registered on the main executor only while the LiveData has observers.
 * Each callback value is converted with AudioMode.fromValue and posted. startListening adds a
 * forever observer and returns a Disposable that removes it. Removing the last observer makes the
 * LiveData inactive and unregisters the platform listener. Because LiveData keeps its last value,
 * a new observer immediately receives any mode posted earlier, which is the replay case the base
 * class handles.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audiomode.compat;

import android.media.AudioManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.internal.voiceunit.AudioMode;
import cz.dorvezo.libsoftphone.internal.voiceunit.VoiceUnitLog;
import cz.dorvezo.libsoftphone.internal.voiceunit.api.audiomode.AudioModeObserverApiBase;

import java.util.function.Consumer;

public final class AudioModeObserverApi31Impl extends AudioModeObserverApiBase {
    private static final Log LOG = VoiceUnitLog.createLog(AudioModeObserverApi31Impl.class);
    private final LiveData mAudioModeLiveData;

    public AudioModeObserverApi31Impl(final AudioManager audioManager) {
        super(audioManager);
        this.mAudioModeLiveData = new LiveData() {
            // Held as a field so the same instance is passed to both add and remove.
            private final AudioManager.OnModeChangedListener mOnModeChangedListener = new AudioManager.OnModeChangedListener() {
                @Override
                public final void onModeChanged(int i) {
                    postAudioMode(i);
                }
            };

            @Override
            protected void onActive() {
                AudioModeObserverApi31Impl.LOG.info("Starting audio mode observer");
                audioManager.addOnModeChangedListener(AndroidUtil.getContext().getMainExecutor(), this.mOnModeChangedListener);
            }

            @Override
            protected void onInactive() {
                AudioModeObserverApi31Impl.LOG.info("Stopping audio mode observer");
                audioManager.removeOnModeChangedListener(this.mOnModeChangedListener);
            }

            private void postAudioMode(int mode) {
                // postValue delivers on the main thread; several posts before dispatch collapse
                // into the latest one.
                postValue(AudioMode.fromValue(mode));
            }
        };
    }

    @Override
    protected Log log() {
        return LOG;
    }

    private static void notifyModeChanged(Consumer consumer, AudioMode audioMode) {
        LOG.info("Audio mode changed to %s", audioMode);
        consumer.accept(audioMode);
    }

    @Override
    protected Disposable startListening(final Consumer<AudioMode> consumer) {
        // A fresh observer per call, so each subscription can be removed on its own.
        final Observer observer = new Observer() {
            @Override
            public final void onChanged(Object obj) {
                AudioModeObserverApi31Impl.notifyModeChanged(consumer, (AudioMode) obj);
            }
        };
        // observeForever must run on the main thread and is not tied to a lifecycle. The first
        // observer triggers onActive.
        this.mAudioModeLiveData.observeForever(observer);
        return Disposable.fromRunnable(new Runnable() {
            @Override
            public final void run() {
                AudioModeObserverApi31Impl.this.removeAudioModeObserver(observer);
            }
        });
    }

    /**
     * Removing the last observer triggers onInactive, which unregisters the platform listener.
     */
    private void removeAudioModeObserver(Observer observer) {
        this.mAudioModeLiveData.removeObserver(observer);
    }
}

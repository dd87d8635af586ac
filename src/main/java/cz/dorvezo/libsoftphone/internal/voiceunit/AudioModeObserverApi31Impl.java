/*
 * Reports audio mode changes from the platform mode-change listener on API 31 and later. The
 * listener is wrapped in a LiveData that registers it only while at least one observer is attached
 * and removes it when the last observer goes away. startListening adds an observer with
 * observeForever and returns a Disposable that removes that observer again.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;

import java.util.function.Consumer;

@TargetApi(Build.VERSION_CODES.S)
public class AudioModeObserverApi31Impl extends AudioModeObserverApiBase {
    private static final Log LOG = VoiceUnitManager.LOG.scopedFor(AudioModeObserverApi31Impl.class);

    private final LiveData<AudioMode>
            mAudioModeLiveData;

    public AudioModeObserverApi31Impl(AudioManager audioManager) {
        super(audioManager);

        mAudioModeLiveData = new LiveData<AudioMode>() {
            private final AudioManager.OnModeChangedListener mOnModeChangedListener =
                    (newVal) -> postValue(AudioMode.fromValue(newVal));

            @Override
            protected void onActive() {
                LOG.info("Starting audio mode observer");
                getAudioManager().addOnModeChangedListener(
                        AndroidUtil.getContext().getMainExecutor(),
                        mOnModeChangedListener
                );
            }

            @Override
            protected void onInactive() {
                LOG.info("Stopping audio mode observer");

                getAudioManager().removeOnModeChangedListener(mOnModeChangedListener);
            }
        };
    }

    @Override
    protected Disposable startListening(Consumer<AudioMode> audioModeCallback) {
        Observer<AudioMode> observer = (mode) -> {
            LOG.info("Audio mode changed to %s", mode);
            audioModeCallback.accept(mode);
        };

        // If the LiveData already holds a mode, observeForever delivers it to the new observer at
        // once. A later wait therefore sees the last known mode immediately rather than waiting
        // for the next change.
        mAudioModeLiveData.observeForever(observer);

        return Disposable.fromRunnable(() -> {
            mAudioModeLiveData.removeObserver(observer);
        });
    }
}

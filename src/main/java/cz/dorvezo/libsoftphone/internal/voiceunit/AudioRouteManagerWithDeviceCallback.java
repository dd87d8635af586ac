/*
 * Acts as its own route enumerator and turns audio device add and remove callbacks into
 * available-routes notifications, but only while listeners are registered. initialize and
 * deinitialize do nothing, leaving them for subclasses to override.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;

/**
 * {@link AudioRouteEnumeratorApi23} that listens for add/remove callbacks from audio manager.
 */
public abstract class AudioRouteManagerWithDeviceCallback extends AudioRouteManagerApiBase implements AudioRouteEnumeratorApi23 {

    /**
     * Set before registering and cleared before unregistering, so callbacks arriving outside that
     * window are ignored.
     */
    private boolean mListenersRegistered = false;

    @NonNull
    final AudioDeviceCallback mAudioDeviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            if (mListenersRegistered) {
                notifyAvailableRoutesChanged();
            }
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            if (mListenersRegistered) {
                notifyAvailableRoutesChanged();
            }
        }
    };

    public AudioRouteManagerWithDeviceCallback(@NonNull AudioManager audioManager,
                                               @NonNull ApiListener listener) {
        super(audioManager, listener);
    }

    @Override
    public void initialize() {
        //does nothing in default implementation
    }

    @Override
    public void deinitialize() {
        //does nothing in default implementation
    }

    @Override
    @NonNull
    protected final AudioRouteEnumerator getAudioRouteEnumerator() {
        // Final, so getRouteSetFromEnumerator always calls the AudioRouteEnumeratorApi23 methods
        // implemented on this object.
        return this;
    }

    @Override
    public boolean registerListeners() {
        mListenersRegistered = true;
        // A null handler delivers callbacks on the main looper. AudioManager also reports the
        // currently connected devices right after registering, which already fires one
        // available-routes notification because the flag is set first.
        getAudioManager().registerAudioDeviceCallback(mAudioDeviceCallback, null);
        return true;
    }

    @Override
    public boolean unregisterListeners() {
        mListenersRegistered = false;
        getAudioManager().unregisterAudioDeviceCallback(mAudioDeviceCallback);
        return true;
    }
}

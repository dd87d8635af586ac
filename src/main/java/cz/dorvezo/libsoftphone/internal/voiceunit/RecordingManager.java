/*
 * Lets native code count the device's active recording configurations and be told when they
 * change. registerForRecordingChanges installs a platform AudioRecordingCallback that posts each
 * change to AndroidUtil.handler, which then calls the native onRecordingConfigurationChanged.
 * Registering always removes any earlier callback first, so at most one is installed at a time.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;

import java.util.List;

public class RecordingManager extends VoiceUnitManager {

    private final AudioManager mAudioManager;
    private AudioManager.AudioRecordingCallback mCallback;

    @JNI
    public RecordingManager() {
        Context context = AndroidUtil.getApplicationContext();
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    @JNI
    protected int getActiveRecordingConfigurationsCount() {
        // Counts what AudioManager currently reports; the list is fetched anew on every call.
        return mAudioManager.getActiveRecordingConfigurations().size();
    }

    @JNI
    protected void registerForRecordingChanges() {
        // Dropping any earlier callback first keeps repeated registrations from stacking duplicate
        // notifications.
        unregisterFromRecordingChanges();
        mCallback = new AudioManager.AudioRecordingCallback() {
            @Override
            public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                // Forward the change to native code through the handler.
                AndroidUtil.handler.post(RecordingManager.this::onRecordingConfigurationChanged);
            }
        };
        // A null handler lets the platform choose the thread for the callback; the post above
        // moves the native call onto AndroidUtil.handler either way.
        mAudioManager.registerAudioRecordingCallback(mCallback, null);
    }

    @JNI
    protected void unregisterFromRecordingChanges() {
        // Safe to call when nothing is registered; the field is cleared in both cases.
        if(mCallback != null) {
            mAudioManager.unregisterAudioRecordingCallback(mCallback);
        }
        mCallback = null;
    }

    @JNI
    public native void onRecordingConfigurationChanged();


}

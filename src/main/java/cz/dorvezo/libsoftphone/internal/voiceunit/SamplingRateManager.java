package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.libsoftphone.Instance;

/**
 * Wrapper class for getting some audio device properties, called from native code.
 */
public class SamplingRateManager extends VoiceUnitManager {

    private final AudioManager mAudioManager;

    @JNI
    public SamplingRateManager() {
        Context context = AndroidUtil.getApplicationContext();
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
    * Returns the overridden sampling rate if it is supported, otherwise the device sampling rate if it is
    * supported, otherwise 16000.
    */
    @JNI
    protected int getBestNativeSamplingRate() {
        int sr = Instance.preferences.samplingRateOverride.get();
        // Only these override values are accepted; anything else, including 0, falls through to
        // the device rate.
        if (sr == 8000 ||
            sr == 16000 ||
            sr == 32000 ||
            sr == 48000) {
            return sr;
        }

        int DeviceRate = getDeviceSamplingRate();
        // Unlike the override, a device rate of 8000 is not accepted and gives 16000.
        if(DeviceRate == 16000 ||
           DeviceRate == 32000 ||
           DeviceRate == 48000) {
            return DeviceRate;
        }
        else {
            return 16000;
        }
    }

    /**
    * Returns the output sampling rate native to this device.
    * @return Either the rate reported by AudioManager or the native output rate of the voice call stream
    */
    @JNI
    public int getDeviceSamplingRate() {
        // The property may be missing or non-numeric; both cases fall back to the AudioTrack
        // query.
        String value = mAudioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // fall back to the AudioTrack query below
            }
        }

        return AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Returns the number of frames in one playback block at the given sampling rate.
     *
     * @param sampleRate sampling rate in Hz
     *
     * @return number of frames for the configured playback block duration
     */
    @JNI
    protected int getMinimumBufferSize(int sampleRate) {
        // Multiplies before dividing to keep precision, e.g. 48000 Hz at 20 ms gives 960 frames.
        // The product overflows int only for very large inputs.
        return sampleRate * Instance.preferences.playbackBlockDurationInMilliseconds.get() / 1000;
    }

}

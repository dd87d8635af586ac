/*
 * Exposes voice-call volume, ringer-mute state, the call-waiting tone and microphone mute to
 * native code. It inherits the JNI-driven lifecycle from VoiceUnitManager.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.media.AudioManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.libsoftphone.internal.DndUtil;

public class VolumeManager extends VoiceUnitManager {
    private final AudioManager mAudioManager;
    private final ToneGeneratorDriver mToneGeneratorDriver = new ToneGeneratorDriver();

    @JNI
    public VolumeManager() {
        // "audio" is the Context.AUDIO_SERVICE name.
        this.mAudioManager = (AudioManager) AndroidUtil.getApplicationContext().getSystemService("audio");
    }

    @JNI
    protected int getMaxVolume() {
        // Stream 0 is AudioManager.STREAM_VOICE_CALL, so both volume getters report the in-call
        // stream.
        return this.mAudioManager.getStreamMaxVolume(0);
    }

    @JNI
    protected int getVolume() {
        return this.mAudioManager.getStreamVolume(0);
    }

    @JNI
    protected boolean isRingerMuted() {
        // Under Do Not Disturb, the ringer counts as muted unless DndUtil reports a priority
        // caller.
        if (DndUtil.isDndOn()) {
            return !DndUtil.isPriorityNumberCalling();
        }
        // Ringer mode 2 is RINGER_MODE_NORMAL, so silent (0) and vibrate (1) both report muted.
        return this.mAudioManager.getRingerMode() != 2;
    }

    @JNI
    protected void setCallWaitingTone(boolean on) {
        if (on) {
            this.mToneGeneratorDriver.playCallWaitingTone();
        } else {
            this.mToneGeneratorDriver.stop();
        }
    }

    @JNI
    protected void setMicrophoneMute(boolean muted) {
        this.mAudioManager.setMicrophoneMute(muted);
    }
}

/*
 * Maps each stream type name to its AudioManager integer constant in both directions. The reverse
 * lookup scans the constants in declaration order and returns the first match, or null when no
 * constant carries the given integer. The annotation only marks int parameters and returns at
 * source level and has no runtime effect.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.Nullable;

import cz.dorvezo.ali.APIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Mirror of the {@code AudioManager} stream type constants.
 */
public enum AudioStreamType {
    /**
     * Integer.MIN_VALUE gives Default an integer that no other constant here uses, so
     * fromAudioStreamTypeConstant(Integer.MIN_VALUE) returns Default.
     */
    Default(Integer.MIN_VALUE),
    VoiceCall(AudioManager.STREAM_VOICE_CALL),
    System(AudioManager.STREAM_SYSTEM),
    Ring(AudioManager.STREAM_RING),
    Music(AudioManager.STREAM_MUSIC),
    Alarm(AudioManager.STREAM_ALARM),
    Notification(AudioManager.STREAM_NOTIFICATION),
    BluetoothSCO(6),
    SystemEnforced(7),
    DTMF(AudioManager.STREAM_DTMF),
    TTS(9),
    /** Only api 26 + */
    Accessibility(APIUtil.ifAPIOrElse(Build.VERSION_CODES.O, () -> AudioManager.STREAM_ACCESSIBILITY,
            AudioManager.STREAM_ACCESSIBILITY)),
    Assistant(11),
    ;
    private final int mAudioStreamTypeConstant;
    AudioStreamType(@AudioStreamTypeConstant int audioStreamTypeConstant) {
        mAudioStreamTypeConstant = audioStreamTypeConstant;
    }

    /**
     * Source retention means the marker never reaches the class file; callers get no runtime check
     * on the ints they pass.
     */
    @SuppressLint("InlinedApi")
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioStreamTypeConstant {
    }

    @Nullable
    public static AudioStreamType fromAudioStreamTypeConstant(@AudioStreamTypeConstant int audioStreamTypeConstant) {
        // values() returns a new array on each call, so every lookup is a linear scan of a fresh
        // copy.
        for (AudioStreamType type : values()) {
            if (type.mAudioStreamTypeConstant == audioStreamTypeConstant) {
                return type;
            }
        }
        // An integer that no constant carries gives null, not Default, so callers must handle
        // null.
        return null;
    }

    @AudioStreamTypeConstant
    public int toAudioStreamTypeConstant() {
        return mAudioStreamTypeConstant;
    }
}

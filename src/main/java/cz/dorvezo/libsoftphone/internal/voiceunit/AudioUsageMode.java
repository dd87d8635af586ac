package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;

import cz.dorvezo.ali.APIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Mirror of the {@code AudioAttributes} usage constants.
 */
public enum AudioUsageMode {
    /**
     * Values must stay unique: fromAudioUsageModeConstant returns the first enum whose constant
     * matches.
     */
    Unknown(0),
    Media(1),
    VoiceCommunication(2),
    VoiceCommunicationSignalling(3),
    Alarm(4),
    Notification(5),
    NotificationRingtone(6),
    NotificationCommunicationRequest(7),
    NotificationCommunicationInstant(8),
    NotificationCommunicationDelayed(9),
    NotificationEvent(10),
    AssistanceAccessibility(11),
    AssistanceNavigationGuidance(12),
    AssistanceSonification(13),
    Game(14),
    VirtualSource(15),
    /**
     * Both branches give 16, so the value is the same on every API level.
     */
    Assistant(APIUtil.ifAPIOrElse(Build.VERSION_CODES.O, () -> 16, 16))
    ;

    private final int mAudioUsageModeConstant;
    AudioUsageMode(@AudioUsageModeConstant int audioUsageModeConstant) {
        mAudioUsageModeConstant = audioUsageModeConstant;
    }

    @SuppressLint("InlinedApi")
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioUsageModeConstant {
    }

    /**
     * Returns null when no enum carries the given constant, e.g. for 17 or a negative value.
     */
    @Nullable
    public static AudioUsageMode fromAudioUsageModeConstant(@AudioUsageModeConstant int audioUsageModeConstant) {
        for (AudioUsageMode mode : values()) {
            if (mode.mAudioUsageModeConstant == audioUsageModeConstant) {
                return mode;
            }
        }
        return null;
    }

    @AudioUsageModeConstant
    public int toAudioUsageModeConstant() {
        return mAudioUsageModeConstant;
    }
}

/*
 * Maps each AudioAttributes usage name to its integer constant in both directions. Constants are
 * fixed when the enum is initialized; fromAudioUsageModeConstant scans them in declaration order
 * and returns the first whose integer matches. The annotation is a source-only marker for such
 * ints and adds no runtime validation.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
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
     * Unknown is an ordinary mapping to USAGE_UNKNOWN; it is not what the lookup returns for
     * integers missing from this list.
     */
    Unknown(AudioAttributes.USAGE_UNKNOWN),
    Media(AudioAttributes.USAGE_MEDIA),
    VoiceCommunication(AudioAttributes.USAGE_VOICE_COMMUNICATION),
    VoiceCommunicationSignalling(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING),
    Alarm(AudioAttributes.USAGE_ALARM),
    Notification(AudioAttributes.USAGE_NOTIFICATION),
    NotificationRingtone(AudioAttributes.USAGE_NOTIFICATION_RINGTONE),
    NotificationCommunicationRequest(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST),
    NotificationCommunicationInstant(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT),
    NotificationCommunicationDelayed(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_DELAYED),
    NotificationEvent(AudioAttributes.USAGE_NOTIFICATION_EVENT),
    AssistanceAccessibility(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY),
    AssistanceNavigationGuidance(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE),
    AssistanceSonification(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION),
    Game(AudioAttributes.USAGE_GAME),
    VirtualSource(15),
    Assistant(APIUtil.ifAPIOrElse(Build.VERSION_CODES.O, () -> AudioAttributes.USAGE_ASSISTANT,
            AudioAttributes.USAGE_ASSISTANT))
    ;

    /**
     * Fixed per constant at enum initialization and never changed afterwards.
     */
    private final int mAudioUsageModeConstant;
    AudioUsageMode(@AudioUsageModeConstant int audioUsageModeConstant) {
        mAudioUsageModeConstant = audioUsageModeConstant;
    }

    /**
     * Source retention keeps this marker out of the class file, so nothing checks the integers at
     * runtime.
     */
    @SuppressLint("InlinedApi")
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioUsageModeConstant {
    }

    @Nullable
    public static AudioUsageMode fromAudioUsageModeConstant(@AudioUsageModeConstant int audioUsageModeConstant) {
        // Linear scan over a fresh values() copy; if two constants carried the same integer, the
        // one declared first would win.
        for (AudioUsageMode mode : values()) {
            if (mode.mAudioUsageModeConstant == audioUsageModeConstant) {
                return mode;
            }
        }
        // An integer with no matching constant yields null, which callers must handle instead of
        // assuming Unknown.
        return null;
    }

    @AudioUsageModeConstant
    public int toAudioUsageModeConstant() {
        // Returns the integer stored at construction, so fromAudioUsageModeConstant on this value
        // gives back this constant.
        return mAudioUsageModeConstant;
    }
}

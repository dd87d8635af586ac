/*
 * Requests and releases Android audio focus for a VoiceUnit, mapping each Mode to a stream type, a
 * focus gain and audio attributes. The API field picks once, by SDK level, between the
 * AudioFocusRequest path on Android 8+ (Api26) and the older stream-based calls (Api21).
 * mAudioFocusGranted is first set from the request result and then kept current by
 * FocusChangeListener, which also forwards gains and losses to the VoiceUnit.
 */
package cz.dorvezo.libsoftphone.internal;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.BridgeController.Mode;

class AudioFocusManager {

    private static final Log LOG = new Log(AudioFocusManager.class);

    /**
     * Api26 extends Api21, so both paths share the focus-gain and delayed-gain mappings and differ
     * only in how the request is made and released.
     */
    private final Api21 API = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Api26() : new Api21();

    private final FocusChangeListener mFocusChangeListener;

    /**
     * Written by requestAudioFocus, by the system focus callbacks and by abandonAudioFocus;
     * hasAudioFocus only reads it.
     */
    private boolean mAudioFocusGranted;

    private final VoiceUnit mVoiceUnit;

    AudioFocusManager(final VoiceUnit voiceUnit) {
        mVoiceUnit = voiceUnit;
        mFocusChangeListener = new FocusChangeListener();
    }

    @SuppressWarnings("deprecation")
    @TargetApi(21)
    private class Api21 {
        /**
         * A result of -1 means the mode has no stream, and requestAudioFocus then skips the
         * request; Record shares the music stream with Playback.
         */
        int getStreamType(Mode mode) {
            switch (mode) {
                case Record:
                case Playback: return AudioManager.STREAM_MUSIC;
                case Call: return AudioManager.STREAM_VOICE_CALL;
                case Ringtone: return AudioManager.STREAM_RING;
                case DTMF: return AudioManager.STREAM_DTMF;
                default: return -1;
            }
        }

        /**
         * Every listed mode takes transient focus, but DTMF lets other audio duck instead of
         * pausing.
         */
        int getFocusGainForMode(Mode mode) {
            switch (mode) {
                case Ringtone:
                case Call:
                case Record:
                case Playback: return AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
                case DTMF: return  AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
                default: return -1;
            }
        }

        /**
         * Only Api26 uses this, when it builds its request.
         */
        boolean acceptsDelayedFocusGain(Mode mode) {
            switch (mode) {
                case Call:
                case Ringtone: return true;
                default: return false;
            }
        }

        public boolean requestAudioFocus(Mode mode) {
            int streamType = getStreamType(mode);
            int focusGain = getFocusGainForMode(mode);
            // For example, a Mode not listed in the switches gives -1 here, so false is returned
            // without calling AudioManager.
            if (streamType == -1 || focusGain == -1) {
                LOG.debug("Not requesting focus for mode %s", mode.name());
                return false;
            }
            // Only an immediate grant counts as success; any other result gives false.
            return mVoiceUnit.getAudioManager().requestAudioFocus(mFocusChangeListener, streamType, focusGain) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        public void abandonAudioFocus() {
            mVoiceUnit.getAudioManager().abandonAudioFocus(mFocusChangeListener);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private class Api26 extends Api21 {
        /**
         * Kept because abandonAudioFocusRequest must receive the same request object that was
         * made; null when no request is held.
         */
        AudioFocusRequest mCurrentRequest;

        int getContentTypeForMode(Mode mode) {
            switch (mode) {
                case Ringtone:
                case Playback: return AudioAttributes.CONTENT_TYPE_MUSIC;
                case Record:
                case Call: return AudioAttributes.CONTENT_TYPE_SPEECH;
                case DTMF: return AudioAttributes.CONTENT_TYPE_SONIFICATION;
                // Falls back to unknown instead of -1 because the content type does not decide
                // whether a request is made.
                default: return AudioAttributes.CONTENT_TYPE_UNKNOWN;
            }
        }

        int getUsageForMode(Mode mode) {
            switch (mode) {
                case Record:
                case Playback: return AudioAttributes.USAGE_MEDIA;
                case Call: return AudioAttributes.USAGE_VOICE_COMMUNICATION;
                case Ringtone: return AudioAttributes.USAGE_NOTIFICATION_RINGTONE;
                case DTMF: return AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING;
                default: return -1;
            }
        }

        private AudioFocusRequest.Builder createRequestForMode(Mode mode) {
            int focusGain = getFocusGainForMode(mode);
            int usage = getUsageForMode(mode);
            // Only focus gain and usage can stop the request; the content type always has a value.
            if (focusGain == -1 || usage == -1) {
                LOG.debug("Not requesting focus for mode %s", mode.name());
                return null;
            }

            final AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setUsage(usage);
            attributesBuilder.setContentType(getContentTypeForMode(mode));
            final AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(focusGain);
            builder.setAudioAttributes(attributesBuilder.build());
            // Uses the same listener as Api21, so focus callbacks reach onAudioFocusGranted and
            // onAudioFocusLost at either API level.
            builder.setOnAudioFocusChangeListener(mFocusChangeListener);
            // For Call and Ringtone the system may answer AUDIOFOCUS_REQUEST_DELAYED; the request
            // then returns false, and a later AUDIOFOCUS_GAIN callback sets the flag to true.
            builder.setAcceptsDelayedFocusGain(acceptsDelayedFocusGain(mode));
            return builder;
        }

        @Override
        public void abandonAudioFocus() {
            // Null when no request was built or it was already abandoned, so a second abandon does
            // nothing.
            if (mCurrentRequest != null)
                mVoiceUnit.getAudioManager().abandonAudioFocusRequest(mCurrentRequest);
            mCurrentRequest = null;
        }

        @Override
        public boolean requestAudioFocus(Mode mode) {
            AudioFocusRequest.Builder builder = createRequestForMode(mode);
            if (builder == null)
                return false;
            // Stored before requesting, so a later abandon can release it even while a grant is
            // still delayed.
            mCurrentRequest = builder.build();
            return mVoiceUnit.getAudioManager().requestAudioFocus(mCurrentRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    private class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        /**
         * Called by the Android system when audio focus changes
         * @param changeType Defines how the focus has changed
         */
        @Override
        public void onAudioFocusChange( int changeType ) {
            // AUDIOFOCUS_GAIN arrives both when focus returns after a transient loss and when a
            // delayed grant is given.
            switch (changeType) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    onAudioFocusGranted();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent and transient loss are handled alike: the flag is cleared and the
                // VoiceUnit is told.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    onAudioFocusLost();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Ducking is ignored, the focus is kept.
                    break;
                default:
                    LOG.info("AudioFocus: Unhandled focus change value: " + changeType);
            }
        }
    }

    private void onAudioFocusGranted() {
        LOG.info("AudioFocus: Audio focus GRANTED");
        mAudioFocusGranted = true;
        mVoiceUnit.onAudioFocusGranted();
    }

    private void onAudioFocusLost() {
        LOG.info("AudioFocus: Audio focus LOST");
        mAudioFocusGranted = false;
        mVoiceUnit.onAudioFocusLost();
    }

    /**
     * Only clears the flag and releases focus; the VoiceUnit is told about gains and losses only
     * through the system callbacks.
     */
    void abandonAudioFocus() {
        mAudioFocusGranted = false;
        API.abandonAudioFocus();
    }

    boolean hasAudioFocus() {
        return mAudioFocusGranted;
    }


    boolean requestAudioFocus(Mode mode) {
        // A false result, including a delayed grant, replaces any earlier grant in the flag.
        mAudioFocusGranted = API.requestAudioFocus(mode);
        return mAudioFocusGranted;
    }
}

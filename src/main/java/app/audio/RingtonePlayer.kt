package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

/** Plays the ringtone of an incoming call, its vibration, and the error tone of a failed call. */
class RingtonePlayer(private val context: Context) {
    private var player: MediaPlayer? = null
    private var vibrating = false

    private val vibrator: Vibrator? get() = context.getSystemService(Vibrator::class.java)

    /** Plays [uri] in a loop on the ringtone stream until [stopRinging]. */
    fun startRinging(uri: String) {
        stopPlayer()
        try {
            player = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build(),
                )
                setDataSource(context, Uri.parse(uri))
                isLooping = true
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        } catch (e: Exception) {
            Log.w(TAG, "cannot play ringtone $uri", e)
            stopPlayer()
        }
    }

    /** Vibrates in the ringing pattern until [stopRinging]. */
    fun startVibrating() {
        val v = vibrator ?: return
        if (!v.hasVibrator()) return
        vibrating = true
        v.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 1000, 1000), 0))
    }

    fun stopRinging() {
        stopPlayer()
        if (vibrating) {
            vibrating = false
            vibrator?.cancel()
        }
    }

    /** A short error tone on the call stream. */
    fun playErrorSound() {
        try {
            val tone = ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2)
            tone.startTone(ToneGenerator.TONE_PROP_NACK, ERROR_TONE_MS)
        } catch (e: RuntimeException) {
            Log.w(TAG, "cannot play error tone", e)
        }
    }

    private fun stopPlayer() {
        player?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // not started yet
            }
            it.release()
        }
        player = null
    }

    companion object {
        private const val TAG = "RingtonePlayer"
        private const val ERROR_TONE_MS = 600
    }
}

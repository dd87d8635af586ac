/*
 * Holds two separate audio focus requests, one for the ringtone and one for the call, and stores
 * each so it can be abandoned later. Listening for routes and device changes starts as soon as the
 * handler is built. The ringer request abandons itself on a permanent focus loss unless the check
 * set through setCallActiveCheck reports a live call; until a check is set, the default reports no
 * call. The call request is taken once and kept until releaseCallFocus or onCallRejected.
 */
package com.alleren.base.telephony

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.LiveData
import app.audio.AudioRouter
import app.audiooutput.AudioDevicesStatus
import app.audiooutput.AudioOutputAvailabilityProvider

/**
 * Audio focus for ringing and for the call, the call's output destination and the volume keys
 * during a call.
 */
class CallAudioHandler(
    private val context: Context,
    private val audioOutputAvailabilityProvider: AudioOutputAvailabilityProvider,
    private val audioRouter: AudioRouter,
) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var callActiveCheck: () -> Boolean = { false }
    private var ringerFocus: AudioFocusRequest? = null
    private var callFocus: AudioFocusRequest? = null

    /** The connected call audio devices (Bluetooth, wired headset). */
    val outputDevices: LiveData<AudioDevicesStatus> get() = audioOutputAvailabilityProvider.devicesStatus

    init {
        audioRouter.startListening()
        audioOutputAvailabilityProvider.startListening()
    }

    /** Tells whether a call is live; ringer focus lost during a call is then kept as it is. */
    fun setCallActiveCheck(check: () -> Boolean) {
        callActiveCheck = check
    }

    /** Asks for transient focus for the ringtone and runs [onGranted] once it is granted. */
    fun requestRingerFocus(onGranted: () -> Unit) {
        // Abandoning any earlier ringer request first means at most one is held, so a second ring
        // replaces the first.
        releaseRingerFocus()
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
            .setOnAudioFocusChangeListener { change ->
                if (change == AudioManager.AUDIOFOCUS_LOSS && !callActiveCheck()) {
                    // Only AUDIOFOCUS_LOSS counts, so transient losses leave the request in place.
                    Log.d(TAG, "ringer focus lost outside a call")
                    releaseRingerFocus()
                }
            }
            .build()
        // Stored before the grant result is known, so releaseRingerFocus abandons it even when it
        // was not granted.
        ringerFocus = request
        // onGranted does not run when focus is denied, and the caller gets no callback then.
        if (audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onGranted()
        }
    }

    fun releaseRingerFocus() {
        ringerFocus?.let { audioManager.abandonAudioFocusRequest(it) }
        ringerFocus = null
    }

    /** Takes focus for the call and routes its audio to the best connected destination. */
    fun refreshOutputDestination() {
        // Focus is asked for only while no call focus is held. A denied request is not stored, so
        // the next call of this method asks again.
        if (callFocus == null) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build(),
                )
                .build()
            if (audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                callFocus = request
            }
        }
        // Routing runs every time, whether or not focus was granted.
        audioRouter.routeAudio()
    }

    fun releaseCallFocus() {
        callFocus?.let { audioManager.abandonAudioFocusRequest(it) }
        callFocus = null
    }

    /** Reads the connected devices again. */
    fun refreshAudioOutputs() {
        audioOutputAvailabilityProvider.updateDevicesStatus()
    }

    /** Volume keys change the call volume; true when the key was used. */
    fun processVolumeButtonEvent(keyCode: Int): Boolean {
        // KEYCODE_VOLUME_UP, for example, raises the voice-call stream by one step and shows the
        // system volume UI. Any other key returns false and is left untouched.
        val direction = when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> AudioManager.ADJUST_RAISE
            KeyEvent.KEYCODE_VOLUME_DOWN -> AudioManager.ADJUST_LOWER
            else -> return false
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI)
        return true
    }

    fun onCallRejected() {
        // Releases both requests, whichever are held; each release does nothing when its request
        // is null.
        releaseRingerFocus()
        releaseCallFocus()
    }

    companion object {
        private const val TAG = "CallAudioHandler"
    }
}

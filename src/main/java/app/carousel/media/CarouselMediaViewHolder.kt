/*
 * Base view holder that plays a local media file with MediaPlayer and also acts as its media
 * controller and audio focus listener. A subclass calls initMediaPlayer and then
 * prepareDataSource. onPrepared applies any pending seek, hides the progress bar and reports the
 * item ready. start asks for transient audio focus, and once it has focus launches a coroutine
 * that samples the position every 15 ms and reports progress. Pausing, completion, releasing and
 * losing focus stop that coroutine. A failure releases the player and calls onRetry.
 */
package app.carousel.media

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.MediaController
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleCoroutineScope
import app.analytics4.ErrorLogger
import com.alleren.release.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

abstract class CarouselMediaViewHolder(
    view: View,
    carouselItemCallback: CarouselItemCallback,
    private val lifecycleScope: LifecycleCoroutineScope
) : BaseCarouselViewHolder(view, carouselItemCallback), MediaPlayer.OnPreparedListener,
    MediaController.MediaPlayerControl,
    AudioManager.OnAudioFocusChangeListener {

    private val audioManager: AudioManager =
        view.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * On API 26+ the same request object is kept so it can be handed to abandonAudioFocusRequest;
     * it is null when nothing was requested or on older APIs.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Set only by a gain in onAudioFocusChange and cleared by abandonAudioFocus; while true,
     * requestAudioFocusThen runs its callback without a new request.
     */
    private var hasAudioFocus = false
    protected val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    protected var mediaPlayer: MediaPlayer? = null
        private set
    /**
     * Milliseconds held while no player exists, then applied and reset to 0 in onPrepared.
     */
    private var pendingSeekPosition = 0
    /**
     * The position-sampling coroutine; each start replaces it.
     */
    private var playbackJob: Job? = null

    override fun onAudioFocusChange(focusChange: Int) {
        Log.d(
            "CarouselMedia",
            "Carousel media focus change: $focusChange"
        )
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> hasAudioFocus =
                true
            // A permanent loss pauses and also gives focus up, so the next start must ask again; a
            // transient loss only pauses.
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (isPlaying()) {
                    pause()
                }
                abandonAudioFocus()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (isPlaying()) {
                pause()
            }
        }
    }

    override fun onPrepared(mp: MediaPlayer) {
        // Seeks the held player rather than mp, and goes to 0 when no seek is pending.
        this.mediaPlayer?.seekTo(pendingSeekPosition)
        pendingSeekPosition = 0
        progressBar.visibility = View.GONE
        carouselItemCallback.onItemReady(eventViewObject)
    }

    override fun canPause(): Boolean {
        return true
    }

    override fun canSeekBackward(): Boolean {
        return true
    }

    override fun canSeekForward(): Boolean {
        return true
    }

    override fun getAudioSessionId(): Int {
        return 0
    }

    override fun getBufferPercentage(): Int {
        return 0
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    override fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

    override fun pause() {
        // The job is cancelled first so no progress is reported after the pause.
        playbackJob?.cancel()
        mediaPlayer?.pause()
    }

    override fun seekTo(position: Int) {
        // Without a player yet, the position is applied once it is prepared
        if (mediaPlayer == null) {
            pendingSeekPosition = position
        } else {
            mediaPlayer?.seekTo(position)
        }
    }

    override fun start() {
        // The callback runs only if focus is held or granted now; if the request is refused, start
        // does nothing.
        requestAudioFocusThen {
            playbackJob = startPlaybackJob()
            playbackJob?.start()
            // Needs initMediaPlayer to have run, with no error or release since, or the !! throws.
            mediaPlayer!!.start()
        }
    }

    private fun abandonAudioFocus() {
        hasAudioFocus = false
        // The API 26+ path can only abandon through the stored request; older APIs abandon by
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let {
                audioManager.abandonAudioFocusRequest(it)
                audioFocusRequest = null
            }
        } else {
            audioManager.abandonAudioFocus(this)
        }
    }

    private fun requestAudioFocusThen(callback: () -> Unit) {
        if (hasAudioFocus) {
            callback()
            return
        }
        val focusResult =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val focusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                        .setOnAudioFocusChangeListener(this)
                        .build()
                audioFocusRequest = focusRequest
                audioManager.requestAudioFocus(focusRequest)
            } else {
                audioManager.requestAudioFocus(
                    this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
        // Any result other than granted leaves playback unstarted.
        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            callback()
        }
    }

    protected fun initMediaPlayer() {
        // An existing player is reused, but the listeners are set again on each call.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                isLooping = false
            }
        }
        // Releases the player and requests a retry; returning true marks the error handled, so
        // MediaPlayer does not also call the completion listener.
        mediaPlayer!!.setOnErrorListener { mp, what, extra ->
            mediaPlayer?.release()
            mediaPlayer = null
            carouselItemCallback.onRetry()
            true
        }
        setCompletionListener()
        mediaPlayer?.setOnPreparedListener(this)
    }

    protected fun prepareDataSource() {
        // With no path the player stays unprepared, so onPrepared never fires for it.
        if (eventViewObject.localFileLocation.isNullOrEmpty()) {
            return
        }
        try {
            mediaPlayer!!.setDataSource(eventViewObject.localFileLocation)
            // prepare blocks the calling thread until the file is ready or fails.
            mediaPlayer!!.prepare()
        } catch (exception: IOException) {
            Log.e(
                javaClass.canonicalName,
                "setDataSource IOException, local file: " + eventViewObject.localFileLocation
            )
            ErrorLogger.logException(exception)
            exception.printStackTrace()
            // Also drops audio focus and the progress job before asking for a retry.
            releasePlayer()
            carouselItemCallback.onRetry()
        }
    }

    private fun setCompletionListener() {
        mediaPlayer?.setOnCompletionListener { mp ->
            playbackJob?.cancel()
            // Leaves the player at the end, so the position reads as finished.
            mediaPlayer?.seekTo(mediaPlayer!!.duration)
            carouselItemCallback.onPlaybackCompleted()
        }
    }

    private fun startPlaybackJob(): Job {
        // Runs on the main dispatcher, so the callbacks and player calls happen on the main
        // thread.
        return lifecycleScope.launch(Dispatchers.Main) {
            // Starting at -1 means the first sample never counts as a repeat.
            var lastPosition = -1
            var sameCount = 0
            createPositionFlow().collect {
                if (it == null) {
                    cancel("Got null value for mediaplayer's currentPosition, player could be null.")
                    return@collect
                }
                // Counts samples equal to the one before, except at position 0; for example,
                // position 500 read on eleven polls in a row reaches 10, roughly 150 ms at the 15
                // ms interval.
                if (lastPosition != 0 && lastPosition == it) {
                    sameCount++
                }
                if (lastPosition != it) {
                    sameCount = 0
                }
                // Position stuck for a while: treat playback as finished
                if (sameCount >= 10) {
                    mediaPlayer!!.seekTo(mediaPlayer!!.duration)
                    carouselItemCallback.onPlaybackCompleted()
                    playbackJob?.cancel()
                    // cancel only marks the coroutine, so the progress call below still runs once
                    // before the next delay stops the flow.
                    cancel()
                }
                carouselItemCallback.onPlaybackProgress(it, mediaPlayer!!.isPlaying)
                lastPosition = it
            }
        }
    }

    private fun createPositionFlow(): Flow<Int?> {
        return flow {
            // Polls until playbackJob is cancelled, emitting null once the player is gone.
            while (playbackJob!!.isActive) {
                emit(mediaPlayer?.currentPosition)
                delay(15)
            }
        }
    }

    protected fun releasePlayer() {
        // Order matters: focus is dropped and polling stops before the player is freed; afterwards
        // the getters return 0 or false and initMediaPlayer builds a new player.
        abandonAudioFocus()
        playbackJob?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object
}

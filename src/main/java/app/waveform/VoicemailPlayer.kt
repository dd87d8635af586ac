/*
 * Wraps one AudioPlayer for a voicemail row, renaming its prepared callback to onLoaded and
 * forwarding every other callback and control call unchanged. The bars are always computed from
 * the file, since prepare goes through attachView.
 */
package app.waveform

import android.content.Context
import space.siy.waveformview.FixedWaveFormView

/**
 * Plays a downloaded voicemail (the file at path) in an expanded call-history row and shows its
 * waveform: [prepare] draws the bars and reports [Listener.onLoaded] once playback is ready.
 */
class VoicemailPlayer(path: String, context: Context) {

    interface Listener {
        fun onLoaded()
        fun onError(e: Exception)
        fun onPlay()
        fun onPause()
        fun onStop()
    }

    private val player = AudioPlayer(path, context)

    /**
     * Calling prepare again with a new view keeps the same underlying player, and so reports
     * onLoaded at once when playback is already prepared.
     */
    fun prepare(view: FixedWaveFormView, listener: Listener) {
        player.attachView(view, object : AudioPlayer.Listener {
            override fun onPrepared() = listener.onLoaded()
            override fun onError(e: Exception) = listener.onError(e)
            override fun onPause() = listener.onPause()
            override fun onPlay() = listener.onPlay()
            override fun onStop() = listener.onStop()
        })
    }

    fun isPlaying(): Boolean = player.isPlaying

    fun play() = player.play()

    fun pause() = player.pause()

    fun stop() = player.stop()

    fun release() = player.release()
}

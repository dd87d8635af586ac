package app.waveform

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import space.siy.waveformview.FixedWaveFormView
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Plays the 16-bit PCM WAV file at path and shows it on a FixedWaveFormView: load reads the
 * samples into bar heights and prepares playback; while playing, the view's position follows the
 * player.
 */
class FixedWaveFormPlayer(private val path: String, private val context: Context) {

    interface Callback {
        fun onError(e: Exception)
        fun onStop()
        fun onPause()
        fun onPlay()
        fun onLoadingComplete()
    }

    private var player: MediaPlayer? = null
    private var view: FixedWaveFormView? = null
    private var callback: Callback? = null
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val p = player ?: return
            view?.setPosition(p.currentPosition.toLong())
            if (p.isPlaying) handler.postDelayed(this, TICK_MS)
        }
    }

    fun load(view: FixedWaveFormView, callback: Callback) {
        this.view = view
        this.callback = callback
        try {
            view.setData(readBars(File(path)))
            val p = MediaPlayer()
            p.setDataSource(context, Uri.fromFile(File(path)))
            p.setOnCompletionListener {
                handler.removeCallbacks(tick)
                view.setPosition(0)
                callback.onStop()
            }
            p.setOnPreparedListener {
                view.setDuration(it.duration.toLong())
                view.setPosition(0)
                callback.onLoadingComplete()
            }
            p.setOnErrorListener { _, what, extra ->
                callback.onError(IllegalStateException("MediaPlayer error $what/$extra"))
                true
            }
            player = p
            p.prepareAsync()
        } catch (e: Exception) {
            callback.onError(e)
        }
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun play() {
        val p = player ?: return
        p.start()
        handler.post(tick)
        callback?.onPlay()
    }

    fun pause() {
        val p = player ?: return
        p.pause()
        handler.removeCallbacks(tick)
        callback?.onPause()
    }

    fun stop() {
        val p = player ?: return
        handler.removeCallbacks(tick)
        if (p.isPlaying) p.pause()
        p.seekTo(0)
        view?.setPosition(0)
        callback?.onStop()
    }

    fun release() {
        handler.removeCallbacks(tick)
        player?.release()
        player = null
        view = null
        callback = null
    }

    /**
     * Peak of each of BARS equal slices of the samples, scaled to 0..1.
     */
    private fun readBars(file: File): FloatArray {
        RandomAccessFile(file, "r").use { f ->
            val length = f.length()
            if (length <= HEADER_SIZE) return FloatArray(0)
            val bytes = ByteArray((length - HEADER_SIZE).toInt())
            f.seek(HEADER_SIZE.toLong())
            f.readFully(bytes)
            val samples = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            val count = samples.remaining()
            if (count == 0) return FloatArray(0)
            val bars = FloatArray(minOf(BARS, count))
            val perBar = count / bars.size
            for (i in bars.indices) {
                var peak = 0
                for (j in i * perBar until (i + 1) * perBar) peak = maxOf(peak, abs(samples.get(j).toInt()))
                bars[i] = peak / 32768f
            }
            return bars
        }
    }

    private companion object {
        const val HEADER_SIZE = 44
        const val BARS = 100
        const val TICK_MS = 50L
    }
}

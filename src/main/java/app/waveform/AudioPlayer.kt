/*
 * Drives one MediaPlayer for one file and keeps a waveform view's bars and position in step with
 * it. Attaching a view either reads the bar heights from the file or takes given ones, then
 * prepares the player asynchronously. While playing, a main-thread tick moves the view's position
 * every 50 ms. play, pause and stop act only once a player exists, and release drops the player,
 * view and listener so that a later attach starts over.
 */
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
 * Plays an audio message file (the file at [path]) and shows its waveform and play position on a
 * [FixedWaveFormView]. The bar heights come from the samples for a PCM WAV file; for compressed
 * formats (m4a, mp3, amr) each bar shows the relative size of its slice of the encoded stream,
 * which follows the loudness closely enough for a message bubble. Bars already computed for the
 * message (its stored audio info) can be passed to [attachViewWithData] to skip that work.
 */
open class AudioPlayer(private val path: String, private val context: Context) {

    interface Listener {
        fun onPrepared()
        fun onError(e: Exception)
        fun onPause()
        fun onPlay()
        fun onStop()
    }

    private var player: MediaPlayer? = null
    private var view: FixedWaveFormView? = null
    private var listener: Listener? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself only while the player is playing, so it stops on its own at pause or
     * completion; the catch covers a player released between posting and running.
     */
    private val tick = object : Runnable {
        override fun run() {
            val p = player ?: return
            try {
                view?.setPosition(p.currentPosition.toLong())
                if (p.isPlaying) handler.postDelayed(this, TICK_MS)
            } catch (e: IllegalStateException) {
                // released meanwhile
            }
        }
    }

    /** The bar heights (0..1) shown for the file. */
    var waveData: FloatArray = FloatArray(0)
        private set

    /** Duration in milliseconds, known once prepared (0 before). */
    var duration: Int = 0
        private set

    val isPlaying: Boolean
        get() = try {
            player?.isPlaying == true
        } catch (e: IllegalStateException) {
            false
        }

    /** Computes the waveform from the file and prepares playback. */
    fun attachView(view: FixedWaveFormView, listener: Listener) {
        val bars = try {
            readBars(File(path))
        } catch (e: Exception) {
            FloatArray(0)
        }
        attachViewWithData(view, bars, 0, listener)
    }

    /** Shows the given bars and [durationMs] at once and prepares playback. */
    fun attachViewWithData(view: FixedWaveFormView, data: FloatArray, durationMs: Int, listener: Listener) {
        this.view = view
        this.listener = listener
        waveData = data
        view.setData(data)
        // A positive durationMs lets the view show the length before preparation finishes; the
        // prepared listener later overwrites it with the player's own duration.
        if (durationMs > 0) {
            duration = durationMs
            view.setDuration(durationMs.toLong())
        }
        view.setPosition(0)
        prepare()
    }

    private fun prepare() {
        // While preparation is still pending and no duration is known, nothing is reported here;
        // the pending prepared callback then reaches the new listener, because it reads the field.
        if (player != null) {
            // Already prepared for this file: just report it again for the new view.
            if (duration > 0) listener?.onPrepared()
            return
        }
        try {
            val p = MediaPlayer()
            p.setDataSource(context, Uri.fromFile(File(path)))
            p.setOnPreparedListener {
                // coerceAtLeast(0) turns the -1 that MediaPlayer reports for an unknown duration
                // into 0.
                duration = it.duration.coerceAtLeast(0)
                view?.setDuration(duration.toLong())
                view?.setPosition(0)
                listener?.onPrepared()
            }
            p.setOnCompletionListener {
                handler.removeCallbacks(tick)
                view?.setPosition(0)
                listener?.onStop()
            }
            p.setOnErrorListener { _, what, extra ->
                listener?.onError(IllegalStateException("MediaPlayer error $what/$extra"))
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                true
            }
            player = p
            p.prepareAsync()
        } catch (e: Exception) {
            listener?.onError(e)
        }
    }

    fun play() {
        val p = player ?: return
        p.start()
        handler.post(tick)
        listener?.onPlay()
    }

    fun pause() {
        val p = player ?: return
        if (p.isPlaying) p.pause()
        handler.removeCallbacks(tick)
        listener?.onPause()
    }

    fun stop() {
        val p = player ?: return
        handler.removeCallbacks(tick)
        if (p.isPlaying) p.pause()
        // The player stays prepared: pausing and seeking to 0 lets play start over without
        // preparing again.
        p.seekTo(0)
        view?.setPosition(0)
        listener?.onStop()
    }

    fun release() {
        handler.removeCallbacks(tick)
        try {
            player?.release()
        } catch (e: Exception) {
            // already released
        }
        player = null
        view = null
        listener = null
    }

    companion object {
        private const val TICK_MS = 50L
        private const val BARS = 60
        private const val WAV_HEADER = 44

        /** Bar heights (0..1) for the audio file: PCM peaks for WAV, slice sizes otherwise. */
        @JvmStatic
        fun readBars(file: File): FloatArray {
            // A missing or empty file gives no bars; a file shorter than four bytes makes
            // readFully throw, which attachView also turns into no bars.
            if (!file.exists() || file.length() == 0L) return FloatArray(0)
            RandomAccessFile(file, "r").use { f ->
                val length = f.length()
                val head = ByteArray(4)
                f.readFully(head)
                // Only the RIFF tag is checked before the data from byte 44 on is read as
                // little-endian signed 16-bit samples.
                return if (String(head, Charsets.US_ASCII) == "RIFF" && length > WAV_HEADER) {
                    val bytes = ByteArray((length - WAV_HEADER).toInt())
                    f.seek(WAV_HEADER.toLong())
                    f.readFully(bytes)
                    val samples = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    val count = samples.remaining()
                    if (count == 0) return FloatArray(0)
                    val bars = FloatArray(minOf(BARS, count))
                    // Samples past bars.size * perBar go unused: 1000 samples give 60 bars of 16,
                    // covering 960 of them. Fewer than 60 samples give one bar per sample.
                    val perBar = count / bars.size
                    for (i in bars.indices) {
                        var peak = 0
                        for (j in i * perBar until (i + 1) * perBar) peak = maxOf(peak, abs(samples.get(j).toInt()))
                        // Dividing the peak magnitude by 32768 maps it into 0..1, so a peak of
                        // 16384 gives 0.5.
                        bars[i] = peak / 32768f
                    }
                    bars
                } else {
                    // Compressed stream: the mean byte deviation of each slice, scaled to the
                    // largest slice.
                    f.seek(0)
                    // At most the first 4 MiB are read, so a longer file takes its bars from that
                    // prefix only.
                    val bytes = ByteArray(minOf(length, 4L * 1024 * 1024).toInt())
                    f.readFully(bytes)
                    val bars = FloatArray(minOf(BARS, bytes.size))
                    val perBar = bytes.size / bars.size
                    for (i in bars.indices) {
                        var sum = 0L
                        for (j in i * perBar until (i + 1) * perBar) sum += abs(bytes[j].toInt())
                        bars[i] = sum.toFloat() / perBar
                    }
                    val max = bars.maxOrNull() ?: 0f
                    // Rescales to 0.15..1 against the largest slice, so the quietest slice still
                    // draws a visible bar; a slice at half the maximum gets 0.575. If every byte
                    // is zero, the bars stay 0.
                    if (max > 0f) for (i in bars.indices) bars[i] = 0.15f + 0.85f * bars[i] / max
                    bars
                }
            }
        }
    }
}

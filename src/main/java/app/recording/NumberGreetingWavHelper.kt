/*
 * Records a greeting on a background thread and tracks each stage as a LiveData state.
 * beginRecording opens the microphone and starts a worker that streams PCM into the file behind a
 * blank 44-byte header. stopRecording clears the isRecording flag the worker polls; the worker
 * then writes the real header, posts SAVED and releases the recorder. reset stops recording, waits
 * for the worker, deletes the file and goes back to READY or NOT_READY.
 */
package app.recording

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Records the voicemail greeting from the microphone into a 16-bit mono PCM WAV file
 * (greeting.wav in the app's files folder) and reports its progress as a RecorderState.
 */
class NumberGreetingWavHelper(context: Context) {

    private val file = File(context.filesDir, "greeting.wav")
    private val status = MutableLiveData(RecorderState.INITIALIZING)
    /**
     * getMinBufferSize returns a negative error code when this rate, channel and encoding are
     * unsupported, which is why canRecord tests for a positive size.
     */
    private val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)

    /**
     * Volatile because the worker thread polls it in its read loop while the caller's thread
     * clears it.
     */
    @Volatile
    var isRecording = false
        private set

    private var audioRecord: AudioRecord? = null
    private var worker: Thread? = null

    /**
     * Uses the value setter rather than postValue, so the first state is there before any observer
     * attaches; LiveData needs this set on the main thread.
     */
    init {
        status.value = if (canRecord()) RecorderState.READY else RecorderState.NOT_READY
    }

    /**
     * False when the device offers no PCM recording at the greeting's sample rate.
     */
    fun canRecord(): Boolean = bufferSize > 0

    fun recordStatus(): LiveData<RecorderState> = status

    /**
     * The WAV file of the last recording.
     */
    fun currentPath(): String = file.absolutePath

    /**
     * Starts recording into the WAV file, replacing any earlier recording. Does nothing when
     * already recording or when the device cannot record.
     */
    @SuppressLint("MissingPermission")
    fun beginRecording() {
        if (isRecording || !canRecord()) return
        // Any exception from the constructor becomes ERROR instead of reaching the caller.
        val recorder = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        } catch (e: Exception) {
            status.postValue(RecorderState.ERROR)
            return
        }
        // A recorder that failed to initialise is released here, because no worker will ever
        // release it.
        if (recorder.state != AudioRecord.STATE_INITIALIZED) {
            recorder.release()
            status.postValue(RecorderState.ERROR)
            return
        }
        audioRecord = recorder
        // The flag must be true before the worker starts, or its while loop would end at once and
        // leave an empty recording.
        isRecording = true
        recorder.startRecording()
        status.postValue(RecorderState.RECORDING)
        // The worker gets the recorder itself, not the field, so it keeps reading from this
        // instance.
        worker = Thread { writeWav(recorder) }.also { it.start() }
    }

    /**
     * Ends the recording; the file is complete once the state turns SAVED.
     */
    fun stopRecording() {
        if (!isRecording) return
        isRecording = false
        // SAVING means the worker still has to finish its last read and write the header; the
        // worker posts SAVED afterwards.
        status.postValue(RecorderState.SAVING)
        try {
            audioRecord?.stop()
        } catch (e: IllegalStateException) {
            // already stopped
        }
    }

    /**
     * Stops any recording, deletes the file and goes back to READY.
     */
    fun reset() {
        stopRecording()
        // join waits until the worker has written the header and released the recorder, so the
        // file is never deleted mid-write; it blocks the calling thread meanwhile.
        worker?.join()
        worker = null
        file.delete()
        status.postValue(if (canRecord()) RecorderState.READY else RecorderState.NOT_READY)
    }

    private fun writeWav(recorder: AudioRecord) {
        try {
            // Mode rw opens or creates the file, and truncating it to zero removes any longer
            // earlier recording.
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(0)
                // 44 zero bytes hold the header's place, because the data size it records is known
                // only once recording ends.
                out.write(ByteArray(HEADER_SIZE))
                val buffer = ByteArray(bufferSize)
                var dataSize = 0
                while (isRecording) {
                    val read = recorder.read(buffer, 0, buffer.size)
                    // Zero or negative results carry no audio and are skipped, and the loop keeps
                    // polling the flag.
                    if (read > 0) {
                        out.write(buffer, 0, read)
                        // An Int holds about 2.1 GB, which at 16,000 bytes per second is over 37
                        // hours of audio.
                        dataSize += read
                    }
                }
                // Going back to offset 0 lets the real header overwrite the reserved zeros.
                out.seek(0)
                out.write(header(dataSize))
            }
            status.postValue(RecorderState.SAVED)
        } catch (e: IOException) {
            status.postValue(RecorderState.ERROR)
        } finally {
            // The recorder is released after both success and IOException, and the field is
            // cleared so stopRecording no longer reaches it.
            recorder.release()
            audioRecord = null
        }
    }

    private fun header(dataSize: Int): ByteArray {
        // For mono 16-bit at 8000 Hz: 8000 × 16 / 8 = 16,000 bytes per second; there is no channel
        // factor because there is one channel.
        val byteRate = SAMPLE_RATE * BITS_PER_SAMPLE / 8
        val h = java.nio.ByteBuffer.allocate(HEADER_SIZE).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data, so
        // 16,000 bytes of audio give 16,036.
        h.put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        // The fmt chunk holds size 16, format 1 for PCM, 1 channel, the rate, the byte rate, a
        // block align of 2 bytes per frame and 16 bits per sample.
        h.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(SAMPLE_RATE).putInt(byteRate).putShort((BITS_PER_SAMPLE / 8).toShort())
            .putShort(BITS_PER_SAMPLE.toShort())
        // The data chunk's size is the PCM bytes alone, for example 16,000 for one second.
        h.put("data".toByteArray()).putInt(dataSize)
        return h.array()
    }

    private companion object {
        const val SAMPLE_RATE = 8000
        const val BITS_PER_SAMPLE = 16
        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val HEADER_SIZE = 44
    }
}

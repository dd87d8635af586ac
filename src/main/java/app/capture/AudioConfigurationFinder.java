package app.capture;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Iterates over standard sample rates and returns the first supported configuration found,
 * or null if none is supported.
 */
public abstract class AudioConfigurationFinder {

    /**
     * Ordered from highest to lowest, so the first rate that works is the highest supported one.
     */
    private static final List<Integer> sampleRates = CollectionsKt.listOf(48000, 44100, 22050, 16000, 11025, 8000);

    public static final AudioConfiguration findSupportedConfiguration() {
        Iterator iterator = sampleRates.iterator();

        while (iterator.hasNext()) {
            int sampleRate = ((Number)iterator.next()).intValue();
            AudioRecord record = null;

            try {
                // The finder only ever tries mono 16-bit PCM.
                int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // ERROR_BAD_VALUE means the rate or format is rejected, so the next rate is tried.
                if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                    continue;
                }

                // A recorder is actually opened, because a valid buffer size does not prove the
                // device can record at that rate.
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                // Any state other than STATE_INITIALIZED falls through to the next rate.
                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                    record.release();
                    return new AudioConfiguration(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                }
            } catch (IllegalArgumentException | SecurityException e) {
                // Unsupported sample rate or missing permission: try the next rate.
            } finally {
                // The finally block releases the recorder on every path, including exceptions and
                // failed initialisation.
                if (record != null) {
                    record.release();
                }
            }
        }

        // Reached only when every rate was rejected or threw.
        return null;
    }
}

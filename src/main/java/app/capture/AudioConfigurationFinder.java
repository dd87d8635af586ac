package app.capture;

import android.media.AudioRecord;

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
                // 16 is AudioFormat.CHANNEL_IN_MONO and 2 is ENCODING_PCM_16BIT. The finder only
                // ever tries mono 16-bit PCM.
                int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, 16, 2);
                // -2 is AudioRecord.ERROR_BAD_VALUE, meaning the rate or format is rejected, so
                // the next rate is tried.
                if (minBufferSize == -2) {
                    continue;
                }

                // A recorder is actually opened, because a valid buffer size does not prove the
                // device can record at that rate. Source 1 is the microphone.
                record = new AudioRecord(1, sampleRate, 16, 2, minBufferSize);
                // 1 is AudioRecord.STATE_INITIALIZED. Any other state falls through to the next
                // rate.
                if (record.getState() == 1) {
                    record.release();
                    return new AudioConfiguration(sampleRate, 16, 2, minBufferSize);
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

/*
 * Immutable record of one audio capture setup: sample rate, channel mask, encoding and minimum
 * buffer size. Only the sample rate has a getter. The other three fields are read only by equals,
 * hashCode and toString, which compare or print all four.
 */
package app.capture;

public final class AudioConfiguration {

    /** Sample rate in Hz — e.g. 44100, 8000. */
    private final int sampleRateInHz;

    /** Channel configuration (an AudioFormat channel mask). */
    private final int channelConfig;

    /** Audio encoding (an AudioFormat encoding constant). */
    private final int audioFormat;

    /** Minimum buffer size in bytes for this configuration. */
    private final int bufferSizeInBytes;

    public AudioConfiguration(int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSizeInBytes = bufferSizeInBytes;
    }

    public final int getSampleRateInHz() {
        return this.sampleRateInHz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AudioConfiguration)) {
            return false;
        } else {
            AudioConfiguration config = (AudioConfiguration)other;
            // Fields are compared in declaration order, and the first mismatch returns false. All
            // four must match, so the same rate with a different buffer size is a different
            // configuration.
            if (this.sampleRateInHz != config.sampleRateInHz) {
                return false;
            } else if (this.channelConfig != config.channelConfig) {
                return false;
            } else if (this.audioFormat != config.audioFormat) {
                return false;
            } else {
                return this.bufferSizeInBytes == config.bufferSizeInBytes;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the four fields left to right with multiplier 31, as ((rate*31 + channel)*31 +
        // format)*31 + buffer. Int overflow simply wraps, which is harmless for a hash.
        return ((Integer.hashCode(this.sampleRateInHz) * 31 + Integer.hashCode(this.channelConfig)) * 31
                + Integer.hashCode(this.audioFormat)) * 31
                + Integer.hashCode(this.bufferSizeInBytes);
    }

    @Override
    public String toString() {
        return "AudioConfiguration(sampleRateInHz=" + this.sampleRateInHz + ", channelConfig=" + this.channelConfig +
                ", audioFormat=" + this.audioFormat + ", bufferSizeInBytes=" + this.bufferSizeInBytes + ")";
    }
}

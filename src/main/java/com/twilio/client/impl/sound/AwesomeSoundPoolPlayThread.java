/*
 * Writes stream data from the shared streams map into one streaming 16-bit stereo AudioTrack at
 * 44100 Hz. The run loop waits on the map while it is empty, then under its lock fills one buffer
 * from the PLAYING streams, advances their offsets and loop counts, and writes the buffer,
 * starting playback on the first write. Position notifications, one per buffer, remove FINISHED
 * streams the playback head has passed, report them and stop the track when nothing is left.
 */
package com.twilio.client.impl.sound;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

class AwesomeSoundPoolPlayThread extends Thread implements AudioTrack.OnPlaybackPositionUpdateListener {
    private static final String PUBLIC_LOG_TAG = "Twilio";

    private static final int PLAY_BUF_CHANNELS = 2;
    private static final int PLAY_BUF_SAMPRATE = 44100;
    private static final int PLAY_BUF_BYTESPERSAMP = 2;
    private static final short SILENCE = 0;

    private final Map<Integer, AwesomeSoundPool.Stream> streams;
    private final AwesomeSoundPool.Listener listener;
    private final int maxStreams;
    private final int streamType;
    private AudioTrack audioTrack;
    /**
     * While false, the next write re-registers notifications and calls play again.
     */
    private boolean playing;

    AwesomeSoundPoolPlayThread(int maxStreams, int streamType, Map<Integer, AwesomeSoundPool.Stream> streams, AwesomeSoundPool.Listener listener) {
        this.maxStreams = maxStreams;
        this.streamType = streamType;
        this.streams = streams;
        this.listener = listener;
    }

    @Override
    public void run() {
        int channel = (PLAY_BUF_CHANNELS == 1 ?
                AudioFormat.CHANNEL_OUT_MONO :
                AudioFormat.CHANNEL_OUT_STEREO);
        int bytesPerSamp = PLAY_BUF_BYTESPERSAMP;

        // Also used as the byte size of each write, so every pass writes exactly one track buffer.
        int minBufferSize = AudioTrack.getMinBufferSize(PLAY_BUF_SAMPRATE, channel, bytesPerSamp);
        if (minBufferSize == AudioTrack.ERROR ||
            minBufferSize == AudioTrack.ERROR_BAD_VALUE) {
            Log.e(PUBLIC_LOG_TAG, "Failed to find AudioTrack buffer size; sounds disabled");
            return;
        }

        audioTrack = new AudioTrack(
                this.streamType,
                PLAY_BUF_SAMPRATE, channel,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize,
                AudioTrack.MODE_STREAM);

        byte[] snd = new byte[minBufferSize];

        while (!this.isInterrupted()) {
            int streamCount = 0;

            synchronized (streams) {
                if (streams.size() == 0) {
                    try {
                        this.streams.wait();
                    } catch (InterruptedException e) {
                        // The catch clears the flag; set it again so the check below ends the loop.
                        this.interrupt();
                    }
                }

                if (this.isInterrupted()) {
                    break;
                }

                for (AwesomeSoundPool.Stream s : streams.values()) {
                    if (s.state == AwesomeSoundPool.Stream.State.PLAYING &&
                        s.sound != null &&
                        s.sound.samples != null) {
                        int sampRemained = s.sound.samples.length - s.curSample;
                        // Example: a 10000-byte sound with a 4096-byte buffer copies 4096, 4096,
                        // then 1808 bytes, with silence filling the rest.
                        int sampToCopy = sampRemained > snd.length ? snd.length : sampRemained;

                        // Set once, when the final pass starts: head position plus the sound's
                        // frames (bytes / 2 / 2 channels); 88200 bytes is 22050 frames, half a
                        // second.
                        if (s.curSample == 0 &&
                            s.loopsLeft == 0 &&
                            s.finishedPosition == -1) {
                            s.finishedPosition = audioTrack.getPlaybackHeadPosition() +
                                                    (s.sound.samples.length / PLAY_BUF_BYTESPERSAMP / PLAY_BUF_CHANNELS);
                        }

                        // Only the first PLAYING stream's data is copied; later ones still advance
                        // offset and loop count.
                        if (streamCount == 0) {
                            System.arraycopy(s.sound.samples, s.curSample, snd, 0, sampToCopy);
                            for (int i = sampToCopy; i < snd.length; i++) {
                                snd[i] = SILENCE;
                            }
                        }

                        s.curSample += sampToCopy;
                        if (s.curSample == s.sound.samples.length) {
                            // -1 restarts forever; otherwise loop 0 finishes after one pass and
                            // loop 1 after two.
                            if (s.loopsLeft == -1 ||
                                --s.loopsLeft >= 0) {
                                s.curSample = 0;
                            } else {
                                s.state = AwesomeSoundPool.Stream.State.FINISHED;
                            }
                        }

                        streamCount++;
                    }
                }
            }

            // With no PLAYING stream, for example all paused, nothing is written and the loop goes
            // round again.
            if (streamCount > 0) {
                audioTrack.write(snd, 0, snd.length);
                if (!playing) {
                    audioTrack.setPlaybackPositionUpdateListener(this);
                    audioTrack.setPositionNotificationPeriod(
                                        snd.length /
                                        PLAY_BUF_CHANNELS /
                                        PLAY_BUF_BYTESPERSAMP);
                    audioTrack.play();
                    playing = true;
                }
            }
        }

        if (this.audioTrack != null) {
            this.audioTrack.release();
            this.audioTrack = null;
        }
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        // no op
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        ArrayList<Integer> finishedStreams = new ArrayList<Integer>(this.streams.size());
        int streamsLeft = 0;
        int headPosition = this.audioTrack.getPlaybackHeadPosition();

        synchronized (this.streams) {
            for (Map.Entry<Integer, AwesomeSoundPool.Stream> e : this.streams.entrySet()) {
                AwesomeSoundPool.Stream s = e.getValue();

                // PAUSED streams are not counted, so if only paused streams remain the track stops
                // and playing resets.
                switch (s.state) {
                    case PLAYING:
                        streamsLeft++;
                        break;

                    case FINISHED:
                        if (s.finishedPosition > headPosition) {
                            streamsLeft++;
                        } else {
                            finishedStreams.add(s.streamId);
                        }
                        break;
                }
            }

            // Removed after the loop, so the map does not change while it is being iterated.
            for (int streamId : finishedStreams) {
                this.streams.remove(streamId);
            }

            if (streamsLeft == 0) {
                this.audioTrack.stop();
                this.playing = false;
            }
        }

        // Listener calls run after the streams lock is released.
        if (this.listener != null) {
            for (int streamId : finishedStreams) {
                this.listener.onPlayComplete(streamId);
            }
        }
    }

    protected void finalize() {
        if (this.audioTrack != null) {
            audioTrack.release();
            this.audioTrack = null;
        }
    }
}

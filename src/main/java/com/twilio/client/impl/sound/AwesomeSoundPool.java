/*
 * Plays short sound resources on Android through two worker threads. load gives out a sound id,
 * records a Sound and queues a LoadRequest, and a load thread drains that queue and fills in the
 * samples. play gives out a stream id for a loaded sound, adds a Stream to the shared map and
 * wakes the play thread, which writes the audio and reports finished streams through the Listener.
 * Ids come from counters under this object's lock, while sounds, streams and loadQueue each serve
 * as their own lock. release stops both threads and empties all three collections.
 */
package com.twilio.client.impl.sound;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioTrack;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class AwesomeSoundPool {
    public interface Listener {
        void onLoadComplete(int soundID);
        void onLoadFailed(int soundID);
        void onPlayComplete(int streamID);
    }

    /**
     * Returned by play when no stream starts; both id counters skip it, so a sound or stream id
     * handed out is never 0.
     */
    public static final int INVALID_STREAM_ID = 0;

    /**
     * The load thread sets samples and then moves state from UNLOADED to READY, or to FAILED on
     * any load error.
     */
    static class Sound {
        enum State { UNLOADED, READY, FAILED; }

        final int soundId;
        State state = State.UNLOADED;
        byte[] samples;

        Sound(int soundId) {
            this.soundId = soundId;
        }
    }

    static class Stream {
        enum State { PLAYING, PAUSED, FINISHED; }

        final int streamId;
        final Sound sound;
        State state = State.PLAYING;
        /**
         * -1 loops forever; otherwise the count of extra passes, so loop 1 plays the sound twice.
         */
        int loopsLeft;
        /**
         * Byte offset into sound.samples of the next data to copy.
         */
        int curSample;
        /**
         * Stays -1 until the last pass starts; then holds the playback head frame at which that
         * pass ends.
         */
        int finishedPosition;

        Stream(int streamId, Sound sound, int loop) {
            this.streamId = streamId;
            this.sound = sound;
            this.loopsLeft = loop;
            this.finishedPosition = -1;
        }
    }

    static class LoadRequest {
        final Sound sound;
        final Resources resources;
        final int resId;

        LoadRequest(Sound sound, Resources resources, int resId) {
            this.sound = sound;
            this.resources = resources;
            this.resId = resId;
        }
    }

    private final Map<Integer, Sound> sounds = new HashMap<Integer, Sound>();
    /**
     * Shared with the play thread; also the monitor it waits on while empty and that play
     * notifies.
     */
    private final Map<Integer, Stream> streams = new HashMap<Integer, Stream>();
    private final Queue<LoadRequest> loadQueue = new LinkedList<LoadRequest>();

    private final Listener listener;
    private final int maxStreams;
    private final int streamType;
    private AudioTrack audioTrack;
    private int lastSoundId;
    private int lastStreamId;
    private Thread playThread;
    private Thread loadThread;

    /* Public methods */

    public AwesomeSoundPool(int maxStreams, int streamType, Listener listener) {
        this.maxStreams = maxStreams;
        this.streamType = streamType;
        this.listener = listener;
    }

    public int load(Context context, String id) {
        // getIdentifier returns 0 for an unknown name; the request is still queued, so the caller
        // gets a sound id and then onLoadFailed from the load thread.
        int res = context.getResources().getIdentifier(id, "raw", context.getPackageName());
        return load(context, res);
    }

    public int load(Context context, int resId) {
        // The request is queued before the thread check below, so a thread started there finds it
        // waiting.
        int soundId = this.loadByResId(context.getResources(), resId);

        synchronized (this) {
            if (soundId != 0) {
                if(loadThread == null || !loadThread.isAlive()) {
                    loadThread = new AwesomeSoundPoolLoadThread(this.loadQueue, this.listener);
                    loadThread.start();
                }
            }

            return soundId;
        }
    }

    public void unload(int soundId) {
        synchronized (this.loadQueue) {
            // Only a request still waiting is removed; the break stops iteration right after the
            // list changes.
            for (LoadRequest req : this.loadQueue) {
                if (req.sound.soundId == soundId) {
                    this.loadQueue.remove(req);
                    break;
                }
            }
        }

        synchronized (this.sounds) {
            this.sounds.remove(soundId);
        }
    }

    public int play(int soundId, int loop) {
        Sound sound = null;
        int streamId = INVALID_STREAM_ID;

        synchronized (this.sounds) {
            sound = this.sounds.get(soundId);
        }

        // A sound that is unknown, not yet loaded (samples still null) or failed gets
        // INVALID_STREAM_ID and no stream.
        if (sound != null &&
            sound.samples != null &&
            sound.state != Sound.State.FAILED) {

            synchronized (this) {
                streamId = this.lastStreamId + 1;
                this.lastStreamId = streamId;
                // skip the invalid id when the counter wraps around
                if (this.lastStreamId == INVALID_STREAM_ID) {
                    streamId = ++this.lastStreamId;
                }
            }

            Stream stream = new Stream(streamId, sound, loop);

            synchronized (this.streams) {
                this.streams.put(stream.streamId, stream);
            }

            synchronized (this) {
                if (streamId != INVALID_STREAM_ID) {
                    if (this.playThread == null || !this.playThread.isAlive()) {
                        playThread = new AwesomeSoundPoolPlayThread(this.maxStreams, this.streamType, this.streams, this.listener);
                        playThread.start();
                    }
                }
            }

            synchronized (this.streams) {
                // Wakes the play thread if it is waiting on an empty map.
                this.streams.notifyAll();
            }
        }

        return streamId;
    }

    public void pause(int streamId) {
        Stream stream = null;

        synchronized (this.streams) {
            stream = this.streams.get(streamId);
        }

        if (stream != null) {
            // The play thread skips non-PLAYING streams and keeps curSample, so resume continues
            // from the same offset.
            stream.state = Stream.State.PAUSED;
        }
    }

    public void resume(int streamId) {
        Stream stream = null;

        synchronized (this.streams) {
            stream = this.streams.get(streamId);
        }

        if (stream != null) {
            stream.state = Stream.State.PLAYING;
        }
    }

    public void stop(int streamId) {
        synchronized (this.streams) {
            // A removed stream gets no onPlayComplete, since completion is reported only for
            // streams still in the map.
            this.streams.remove(streamId);
        }
    }

    public void release() {
        // Interrupts and waits up to three seconds for each worker; the play thread releases its
        // own AudioTrack as it exits.
        if (this.playThread != null && this.playThread.isAlive()) {
            this.playThread.interrupt();
            try {
                this.playThread.join(3000);
            } catch (InterruptedException e) { /* unlikely to happen */ }
            this.playThread = null;
        }

        if (this.loadThread != null && this.loadThread.isAlive()) {
            this.loadThread.interrupt();
            try {
                this.loadThread.join(3000);
            } catch (InterruptedException e) { /* unlikely to happen */ }
            this.loadThread = null;
        }

        if (this.audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }

        streams.clear();
        sounds.clear();
        this.loadQueue.clear();
    }

    protected void finalize() {
        this.release();
    }

    /* Private methods */

    private int loadByResId(Resources res, int resId) {
        // The Sound is registered before its request is queued, so the id resolves at once, though
        // play refuses it until samples arrive.
        int soundId;

        synchronized (this) {
            soundId = this.lastSoundId + 1;
            this.lastSoundId = soundId;
            // skip the invalid id when the counter wraps around
            if (this.lastSoundId == INVALID_STREAM_ID) {
                soundId = ++this.lastSoundId;
            }
        }

        Sound sound = new Sound(soundId);
        LoadRequest req = new LoadRequest(sound, res, resId);

        synchronized (this.sounds) {
            this.sounds.put(soundId, sound);
        }

        synchronized (this.loadQueue) {
            this.loadQueue.offer(req);
        }

        return soundId;
    }
}

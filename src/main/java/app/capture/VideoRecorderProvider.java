/*
 * Stateless factory that returns a new VideoRecorder on each get. Its one shared instance is
 * created lazily through the holder class.
 */
package app.capture;

import dagger.internal.Factory;

public final class VideoRecorderProvider implements Factory<VideoRecorder> {

    public static VideoRecorderProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static VideoRecorder createNew() {
        return new VideoRecorder();
    }

    @Override
    public VideoRecorder get() {
        return createNew();
    }

    private static abstract class InstanceHolder {
        static final VideoRecorderProvider instance = new VideoRecorderProvider();
    }
}

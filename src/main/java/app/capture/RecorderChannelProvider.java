/*
 * Builds a new RecorderChannel on each get from a VideoRecorder and an EventChannel taken from two
 * providers.
 */
package app.capture;

import dagger.internal.Factory;
import dagger.internal.Provider;

import events.EventChannel;

public final class RecorderChannelProvider implements Factory<RecorderChannel> {

    private final Provider recorderProvider;

    private final Provider channelProvider;

    public RecorderChannelProvider(Provider recorderProvider, Provider channelProvider) {
        this.recorderProvider = recorderProvider;
        this.channelProvider = channelProvider;
    }

    public static RecorderChannelProvider create(Provider recorderProvider,
                                                 Provider channelProvider) {
        return new RecorderChannelProvider(recorderProvider, channelProvider);
    }

    public static RecorderChannel provide(VideoRecorder recorder, EventChannel channel) {
        return new RecorderChannel(recorder, channel);
    }

    @Override
    public RecorderChannel get() {
        // Both providers are called on every get, and their raw results are cast. Whether the
        // recorder or the channel is shared between RecorderChannels depends on how those
        // providers are scoped.
        return RecorderChannelProvider.provide(
                (VideoRecorder)recorderProvider.get(),
                (EventChannel)channelProvider.get());
    }
}

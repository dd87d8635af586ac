/*
 * Dagger factory that wraps the EventChannel from its provider in a new ChannelSource.
 */
package app.capture;

import dagger.internal.Factory;
import dagger.internal.Provider;

import events.EventChannel;

public final class ChannelSourceProvider implements Factory<ChannelSource> {

    private final Provider eventChannelProvider;

    public ChannelSourceProvider(Provider eventChannelProvider) {
        this.eventChannelProvider = eventChannelProvider;
    }

    public static ChannelSourceProvider create(Provider eventChannelProvider) {
        return new ChannelSourceProvider(eventChannelProvider);
    }

    public static ChannelSource provide(EventChannel channel) {
        return new ChannelSource(channel);
    }

    @Override
    public ChannelSource get() {
        // A new ChannelSource is built on every get. Only the channel may be shared, depending on
        // how its provider is scoped.
        return provide((EventChannel)eventChannelProvider.get());
    }
}

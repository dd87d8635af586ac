/*
 * Supplies the primary EventChannel by calling CameraDependencies.createPrimaryChannel on every
 * get, with no caching of its own.
 */
package app.capture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import events.EventChannel;

public final class PrimaryChannelProvider implements Factory<EventChannel> {

    private final CameraDependencies dependencies;

    public PrimaryChannelProvider(CameraDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public static PrimaryChannelProvider create(CameraDependencies dependencies) {
        return new PrimaryChannelProvider(dependencies);
    }

    public static EventChannel provide(CameraDependencies dependencies) {
        // If createPrimaryChannel returns null, checkNotNullFromProvides throws instead of letting
        // null be injected.
        return (EventChannel) Preconditions.checkNotNullFromProvides(dependencies.createPrimaryChannel());
    }

    @Override
    public EventChannel get() {
        return PrimaryChannelProvider.provide(dependencies);
    }
}

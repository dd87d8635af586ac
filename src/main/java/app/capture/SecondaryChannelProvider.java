/*
 * Supplies the secondary EventChannel by calling CameraDependencies.createSecondaryChannel on
 * every get, with no caching of its own.
 */
package app.capture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import events.EventChannel;

public final class SecondaryChannelProvider implements Factory<EventChannel> {

    private final CameraDependencies dependencies;

    public SecondaryChannelProvider(CameraDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public static SecondaryChannelProvider create(CameraDependencies dependencies) {
        return new SecondaryChannelProvider(dependencies);
    }

    public static EventChannel provide(CameraDependencies dependencies) {
        // If createSecondaryChannel returns null, checkNotNullFromProvides throws instead of
        // letting null be injected.
        return (EventChannel) Preconditions.checkNotNullFromProvides(dependencies.createSecondaryChannel());
    }

    @Override
    public EventChannel get() {
        return SecondaryChannelProvider.provide(dependencies);
    }
}

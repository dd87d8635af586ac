/*
 * Builds an Engine from an Identifier and a CoroutineContext, each supplied by its own Provider.
 */
package providers;

import kotlin.coroutines.CoroutineContext;

import app.uuid.Identifier;

import provider.Provider;

import factory.Factory;

public final class EngineFactory implements Factory {
    private final Provider detectorProvider;
    private final Provider coroutineContextProvider;

    public EngineFactory(Provider detectorProvider, Provider coroutineContextProvider) {
        this.detectorProvider = detectorProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static EngineFactory create(Provider detectorProvider, Provider coroutineContextProvider) {
        return new EngineFactory(detectorProvider, coroutineContextProvider);
    }

    /**
     * The argument order matches Engine's constructor: the Identifier first, then the
     * CoroutineContext.
     */
    public static Engine createWithContext(Identifier detector, CoroutineContext coroutineContext) {
        return new Engine(detector, coroutineContext);
    }

    @Override
    public Engine get() {
        // detectorProvider must yield an Identifier and coroutineContextProvider a
        // CoroutineContext; each get fetches both again and returns a new Engine.
        return createWithContext((Identifier)this.detectorProvider.get(), (CoroutineContext)this.coroutineContextProvider.get());
    }
}

/*
 * Assembles a Detector from five Providers, fetching each part again on every get and passing the
 * parts in a fixed order.
 */
package providers;

import app.uuid.Identifiers;

import pipeline.DetectionPipeline;

import app.uuid.Identifier;

import provider.Provider;

import factory.Factory;

public final class DetectorFactory implements Factory {
    private final Provider clientProvider;
    private final Provider modelProvider;
    private final Provider dispatcherProvider;
    private final Provider listenerProvider;
    private final Provider optionsProvider;

    public DetectorFactory(Provider clientProvider, Provider modelProvider, Provider dispatcherProvider, Provider listenerProvider, Provider optionsProvider) {
        this.clientProvider = clientProvider;
        this.modelProvider = modelProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.listenerProvider = listenerProvider;
        this.optionsProvider = optionsProvider;
    }

    public static DetectorFactory create(Provider clientProvider, Provider modelProvider, Provider dispatcherProvider, Provider listenerProvider, Provider optionsProvider) {
        return new DetectorFactory(clientProvider, modelProvider, dispatcherProvider, listenerProvider, optionsProvider);
    }

    /**
     * The parameter names follow the fields, but the types are what Detector receives:
     * Identifiers, DetectionPipeline, Identifier, Runner and Options, in that order.
     */
    public static Detector createWithParts(Identifiers client, DetectionPipeline model, Identifier dispatcher, Runner listener, Options options) {
        return new Detector(client, model, dispatcher, listener, options);
    }

    @Override
    public Detector get() {
        // The casts pair clientProvider with Identifiers, modelProvider with DetectionPipeline,
        // dispatcherProvider with Identifier, listenerProvider with Runner and optionsProvider
        // with Options. Providers passed to the constructor in the wrong order fail here with
        // ClassCastException.
        return createWithParts((Identifiers)this.clientProvider.get(), (DetectionPipeline)this.modelProvider.get(), (Identifier)this.dispatcherProvider.get(), (Runner)this.listenerProvider.get(), (Options)this.optionsProvider.get());
    }
}

/*
 * Builds a Manager from a CoroutineContext, an Identifiers value and Settings, each taken from its
 * own Provider on every get.
 */
package providers;

import kotlin.coroutines.CoroutineContext;

import app.uuid.Identifiers;

import storage.Settings;

import provider.Provider;

import factory.Factory;

public final class ManagerFactory implements Factory {
    private final Provider  contextProvider;
    private final Provider  dispatcherProvider;
    private final Provider  settingsProvider;

    public ManagerFactory(Provider contextProvider, Provider dispatcherProvider, Provider settingsProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ManagerFactory create(Provider contextProvider, Provider dispatcherProvider, Provider settingsProvider) {
        return new ManagerFactory(contextProvider, dispatcherProvider, settingsProvider);
    }

    /**
     * Despite the names, scope is the CoroutineContext and dispatcher is an Identifiers value; the
     * order matches Manager's constructor.
     */
    public static Manager createWithParts(CoroutineContext scope, Identifiers dispatcher, Settings settings) {
        return new Manager(scope, dispatcher, settings);
    }

    @Override
    public Manager get() {
        // contextProvider must supply the CoroutineContext, dispatcherProvider the Identifiers and
        // settingsProvider the Settings, or the matching cast throws ClassCastException.
        return createWithParts((CoroutineContext)this.contextProvider.get(), (Identifiers)this.dispatcherProvider.get(), (Settings)this.settingsProvider.get());
    }
}

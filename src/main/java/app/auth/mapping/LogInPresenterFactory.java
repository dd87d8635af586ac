/*
 * Dagger factory that builds a LogInStateHandler from a Formatter2. create keeps the provider, and
 * each get call takes a formatter from it and passes it to newInstance.
 */
package app.auth.mapping;

import app.callbacks2.Formatter2;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogInPresenterFactory implements Factory {
    private final Provider provider;

    private LogInPresenterFactory(Provider provider) {
        this.provider = provider;
    }

    public static LogInPresenterFactory create(Provider provider) {
        return new LogInPresenterFactory(provider);
    }

    public static LogInStateHandler newInstance(Formatter2 formatter) {
        return new LogInStateHandler(formatter);
    }

    @Override
    public LogInStateHandler get() {
        // The cast is unchecked, so a provider that yields another type fails here with a
        // ClassCastException.
        return newInstance((Formatter2) provider.get());
    }
}

/*
 * Dagger factory for SignUpStateHandler. create stores one provider, and get pulls a Formatter2
 * from it and hands it to newInstance, which calls the constructor directly.
 */
package app.auth.mapping;

import app.callbacks2.Formatter2;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SignUpPresenterFactory implements Factory {
    private final Provider provider;

    private SignUpPresenterFactory(Provider provider) {
        this.provider = provider;
    }

    public static SignUpPresenterFactory create(Provider provider) {
        return new SignUpPresenterFactory(provider);
    }

    public static SignUpStateHandler newInstance(Formatter2 formatter) {
        return new SignUpStateHandler(formatter);
    }

    @Override
    public SignUpStateHandler get() {
        // A provider that yields a non-Formatter2 value fails at this cast, not at create time.
        return newInstance((Formatter2) provider.get());
    }
}

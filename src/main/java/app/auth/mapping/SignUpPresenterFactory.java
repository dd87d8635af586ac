package app.auth.mapping;

import app.callbacks2.Formatter2;

import sz.d_2;
import sz.i_2;

/**
 * Each get() builds a new SignUpStateHandler from the formatter the provider currently supplies;
 * no instance is cached.
 */
public final class SignUpPresenterFactory implements d_2 {
    private final i_2 provider;

    private SignUpPresenterFactory(i_2 provider) {
        this.provider = provider;
    }

    public static SignUpPresenterFactory create(i_2 provider) {
        return new SignUpPresenterFactory(provider);
    }

    public static SignUpStateHandler newInstance(Formatter2 formatter) {
        return new SignUpStateHandler(formatter);
    }

    @Override
    public SignUpStateHandler get() {
        return newInstance((Formatter2) provider.get());
    }
}

package app.auth.mapping;

import app.callbacks2.Formatter2;

import sz.d_2;
import sz.i_2;

/**
 * Each get() builds a new LogInStateHandler from the formatter the provider currently supplies.
 */
public final class LogInPresenterFactory implements d_2 {
    private final i_2 provider;

    private LogInPresenterFactory(i_2 provider) {
        this.provider = provider;
    }

    public static LogInPresenterFactory create(i_2 provider) {
        return new LogInPresenterFactory(provider);
    }

    public static LogInStateHandler newInstance(Formatter2 formatter) {
        return new LogInStateHandler(formatter);
    }

    @Override
    public LogInStateHandler get() {
        return newInstance((Formatter2) provider.get());
    }
}

package app.verification;

import m00.a_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Its get passes the providers themselves to ForgotPasswordEvent, not the values they provide.
 */
public final class EmailVerificationFactory implements Factory {
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;

    private EmailVerificationFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static EmailVerificationFactory create(Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
        return new EmailVerificationFactory(firstProvider, secondProvider, thirdProvider);
    }

    /**
     * Each call constructs a fresh event object.
     */
    public static ForgotPasswordEvent newInstance(a_2 provider, a_2 provider2, a_2 provider3) {
        return new ForgotPasswordEvent(provider, provider2, provider3);
    }

    @Override
    public ForgotPasswordEvent get() {
        return newInstance(firstProvider, secondProvider, thirdProvider);
    }
}

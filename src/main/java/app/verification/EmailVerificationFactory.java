package app.verification;

import m00.a_2;

import sz.i_2;

/**
 * Its get passes the providers themselves to ForgotPasswordEvent, not the values they provide.
 */
public final class EmailVerificationFactory implements sz.d_2 {
    private final i_2 firstProvider;
    private final i_2 secondProvider;
    private final i_2 thirdProvider;

    private EmailVerificationFactory(i_2 firstProvider, i_2 secondProvider, i_2 thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static EmailVerificationFactory create(i_2 firstProvider, i_2 secondProvider, i_2 thirdProvider) {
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

/*
 * Builds ForgotPasswordViewModel instances by pairing an email supplied by the caller with three
 * dependencies taken from providers. create only stores the providers. createPresenter calls get
 * on each provider, casts the raw results and passes them to newInstance, the only place the
 * constructor is called. Since the providers are untyped, a binding of the wrong type fails with
 * ClassCastException only when createPresenter runs. The providers are queried on every call, so
 * whether dependencies are shared depends on their bindings.
 */
package app.auth.forgotpassword2;

import app.analytics.EventListener;

import app.callbacks2.Formatter2;

import com.alleren.base.registration.forgotPassword.ForgotPasswordViewModel;

import forgotpassword.ForgotPasswordUseCase;

import dagger.internal.Provider;

public final class ForgotPasswordPresenterFactory {

    private final Provider stringProviderProvider;

    private final Provider forgotPasswordUseCaseProvider;

    private final Provider analyticsUseCaseProvider;

    private ForgotPasswordPresenterFactory(Provider stringProviderProvider,
                                           Provider forgotPasswordUseCaseProvider,
                                           Provider analyticsUseCaseProvider) {
        this.stringProviderProvider = stringProviderProvider;
        this.forgotPasswordUseCaseProvider = forgotPasswordUseCaseProvider;
        this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    }

    public static ForgotPasswordPresenterFactory create(
            final Provider stringProviderProvider,
            final Provider forgotPasswordUseCaseProvider,
            final Provider analyticsUseCaseProvider
    ) {
        return new ForgotPasswordPresenterFactory(stringProviderProvider, forgotPasswordUseCaseProvider, analyticsUseCaseProvider);
    }

    /**
     * Static, so a view model can be built from ready instances without any providers.
     */
    public static ForgotPasswordViewModel newInstance(String email, Formatter2 stringProvider,
                                                       ForgotPasswordUseCase forgotPasswordUseCase,
                                                       EventListener analyticsUseCase) {
        return new ForgotPasswordViewModel(email, stringProvider, forgotPasswordUseCase, analyticsUseCase);
    }

    /**
     * The email comes from the caller rather than a provider, so each call can use a different
     * one.
     */
    public ForgotPasswordViewModel createPresenter (final String email) {
        return newInstance(
                email,
                (Formatter2) stringProviderProvider.get(),
                (ForgotPasswordUseCase) forgotPasswordUseCaseProvider.get(),
                (EventListener) analyticsUseCaseProvider.get()
        );
    }
}

package app.auth.forgotpassword2;

import app.analytics.EventListener;

import app.callbacks2.Formatter2;

import com.alleren.base.registration.forgotPassword.ForgotPasswordViewModel;

import forgotpassword.ForgotPasswordUseCase;

import dagger.internal.Provider;

/**
 * Builds forgot-password view models, taking the email at creation time and the other dependencies
 * from providers.
 */
public final class ForgotPasswordPresenterFactory {

    private final Provider credentialsProvider;

    private final Provider actionProvider;

    private final Provider scopeProvider;

    private ForgotPasswordPresenterFactory(Provider credentialsProvider,
                                           Provider actionProvider,
                                           Provider scopeProvider) {
        this.credentialsProvider = credentialsProvider;
        this.actionProvider = actionProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ForgotPasswordPresenterFactory create(
            final Provider credentialsProvider,
            final Provider actionProvider,
            final Provider scopeProvider
    ) {
        return new ForgotPasswordPresenterFactory(credentialsProvider, actionProvider, scopeProvider);
    }

    /**
     * Static so the view model can be built from dependencies that are already resolved.
     */
    public static ForgotPasswordViewModel newInstance(String email, Formatter2 signUpPresenter,
                                                       ForgotPasswordUseCase userFactory,
                                                       EventListener scope) {
        return new ForgotPasswordViewModel(email, signUpPresenter, userFactory, scope);
    }

    /**
     * Each call fetches its dependencies from the providers again; the casts throw if a provider
     * returns the wrong type.
     */
    public ForgotPasswordViewModel createPresenter (final String email) {
        return newInstance(
                email,
                (Formatter2) credentialsProvider.get(),
                (ForgotPasswordUseCase) actionProvider.get(),
                (EventListener) scopeProvider.get()
        );
    }
}

package app.auth.forgotpassword2;

import app.analytics.EventListener;

import app.callbacks2.Formatter2;

import com.alleren.base.registration.forgotPassword.ForgotPasswordViewModel2;

import sz.DependencyProvider;

/**
 * Builds forgot-password view models, taking the email at creation time and the other dependencies
 * from providers.
 */
public final class ForgotPasswordPresenterFactory {

    private final DependencyProvider credentialsProvider;

    private final DependencyProvider actionProvider;

    private final DependencyProvider scopeProvider;

    private ForgotPasswordPresenterFactory(DependencyProvider credentialsProvider,
                                           DependencyProvider actionProvider,
                                           DependencyProvider scopeProvider) {
        this.credentialsProvider = credentialsProvider;
        this.actionProvider = actionProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ForgotPasswordPresenterFactory create(
            final DependencyProvider credentialsProvider,
            final DependencyProvider actionProvider,
            final DependencyProvider scopeProvider
    ) {
        return new ForgotPasswordPresenterFactory(credentialsProvider, actionProvider, scopeProvider);
    }

    /**
     * Static so the view model can be built from dependencies that are already resolved.
     */
    public static ForgotPasswordViewModel2 newInstance(String email, Formatter2 signUpPresenter,
                                                       ForgotPasswordUseCase userFactory,
                                                       EventListener scope) {
        return new ForgotPasswordViewModel2(email, signUpPresenter, userFactory, scope);
    }

    /**
     * Each call fetches its dependencies from the providers again; the casts throw if a provider
     * returns the wrong type.
     */
    public ForgotPasswordViewModel2 createPresenter (final String email) {
        return newInstance(
                email,
                (Formatter2) credentialsProvider.get(),
                (ForgotPasswordUseCase) actionProvider.get(),
                (EventListener) scopeProvider.get()
        );
    }
}

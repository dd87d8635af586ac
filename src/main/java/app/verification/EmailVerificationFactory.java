/*
 * Because the constructor is private, create() is the way to get an instance; it stores the four
 * Providers without calling them, so no dependency is resolved until get(). get() then resolves
 * them in constructor order, first verify-email, then post-auth route, purchase preparation and
 * analytics, and hands the results to newInstance.
 */
package app.verification;

import app.analytics.EventListener;

import com.alleren.shared.registration.emailverification.EmailVerificationViewModel;
import com.alleren.shared.registration.emailverification.PurchaseFlowPreparationUseCase;
import com.alleren.shared.registration.emailverification.VerifyEmailUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onboarding.PostAuthRouteUseCase;

/**
 * Builds the email verification screen's view model factory from the four providers of its
 * constructor, asking each one once per get().
 */
public final class EmailVerificationFactory implements Factory<EmailVerificationViewModel.Factory> {
    /**
     * Raw dagger.internal.Provider fields; their element types are fixed only by the casts in
     * get().
     */
    private final Provider verifyEmailUseCaseProvider;
    private final Provider postAuthRouteUseCaseProvider;
    private final Provider purchaseFlowPreparationUseCaseProvider;
    /**
     * Supplies an EventListener, which is passed to the view model factory as its analytics
     * parameter.
     */
    private final Provider analyticsUseCaseProvider;

    private EmailVerificationFactory(Provider verifyEmailUseCaseProvider, Provider postAuthRouteUseCaseProvider, Provider purchaseFlowPreparationUseCaseProvider, Provider analyticsUseCaseProvider) {
        this.verifyEmailUseCaseProvider = verifyEmailUseCaseProvider;
        this.postAuthRouteUseCaseProvider = postAuthRouteUseCaseProvider;
        this.purchaseFlowPreparationUseCaseProvider = purchaseFlowPreparationUseCaseProvider;
        this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    }

    /**
     * Argument order matters: each Provider must sit in its parameter's position, because get()
     * casts by position, and a swapped pair fails with ClassCastException.
     */
    public static EmailVerificationFactory create(Provider verifyEmailUseCaseProvider, Provider postAuthRouteUseCaseProvider, Provider purchaseFlowPreparationUseCaseProvider, Provider analyticsUseCaseProvider) {
        return new EmailVerificationFactory(verifyEmailUseCaseProvider, postAuthRouteUseCaseProvider, purchaseFlowPreparationUseCaseProvider, analyticsUseCaseProvider);
    }

    /**
     * Each call constructs a fresh factory.
     */
    public static EmailVerificationViewModel.Factory newInstance(VerifyEmailUseCase verifyEmailUseCase,
            PostAuthRouteUseCase postAuthRouteUseCase, PurchaseFlowPreparationUseCase purchaseFlowPreparationUseCase,
            EventListener analyticsUseCase) {
        return new EmailVerificationViewModel.Factory(verifyEmailUseCase, postAuthRouteUseCase, purchaseFlowPreparationUseCase, analyticsUseCase);
    }

    @Override
    public EmailVerificationViewModel.Factory get() {
        // Java evaluates these four get() calls left to right, so a provider that throws stops the
        // later ones from being asked.
        return newInstance((VerifyEmailUseCase) verifyEmailUseCaseProvider.get(), (PostAuthRouteUseCase) postAuthRouteUseCaseProvider.get(),
                (PurchaseFlowPreparationUseCase) purchaseFlowPreparationUseCaseProvider.get(), (EventListener) analyticsUseCaseProvider.get());
    }
}

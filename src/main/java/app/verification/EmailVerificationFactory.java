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
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;

    private EmailVerificationFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static EmailVerificationFactory create(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider) {
        return new EmailVerificationFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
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
        return newInstance((VerifyEmailUseCase) firstProvider.get(), (PostAuthRouteUseCase) secondProvider.get(),
                (PurchaseFlowPreparationUseCase) thirdProvider.get(), (EventListener) fourthProvider.get());
    }
}

package app.di2;

import app.billing4.BillingRepository;
import app.trial.GetTrialEligibilityUseCase2;
import com.alleren.base.repository.purchasesV2.GetTrialEligibilityRepositoryV2;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies GetTrialEligibilityUseCase2 from a trial eligibility repository and a
 * BillingRepository.
 */
public final class TrialEligibilityUseCaseFactory implements d_2 {
    private final i_2 repositoryProvider;
    private final i_2 deviceProvider;

    /**
     * The order is repository, then billing; both are i_2, so only the casts in get() can detect a
     * swap.
     */
    private TrialEligibilityUseCaseFactory(i_2 repositoryProvider, i_2 deviceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.deviceProvider = deviceProvider;
    }

    public static TrialEligibilityUseCaseFactory create(i_2 repositoryProvider, i_2 deviceProvider) {
        return new TrialEligibilityUseCaseFactory(repositoryProvider, deviceProvider);
    }

    /**
     * Delegates to AppModule2.instance and casts the result after h_2.f.
     */
    public static GetTrialEligibilityUseCase2 provideTrialEligibilityUseCase(GetTrialEligibilityRepositoryV2 getTrialEligibilityRepositoryV2, BillingRepository billingRepository) {
        return (GetTrialEligibilityUseCase2) h_2.f(AppModule2.instance.provideTrialEligibilityUseCase(getTrialEligibilityRepositoryV2, billingRepository));
    }

    /**
     * deviceProvider must yield a BillingRepository despite its name; otherwise the cast throws.
     */
    @Override
    public GetTrialEligibilityUseCase2 get() {
        return provideTrialEligibilityUseCase(
                (GetTrialEligibilityRepositoryV2) repositoryProvider.get(),
                (BillingRepository) deviceProvider.get());
    }
}

/*
 * Dagger factory for GetTrialEligibilityUseCase2, built by
 * AppModule2.Providers.bindTrialEligibilityUseCase from a GetTrialEligibilityRepositoryV2 and a
 * BillingRepository. get() reads the repository provider first, then the billing provider, and
 * hands both to the static method, which rejects a null result.
 */
package app.di2;

import app.billing4.BillingRepository;
import numbersearch.GetTrialEligibilityUseCase2;
import com.alleren.base.repository.purchasesV2.GetTrialEligibilityRepositoryV2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrialEligibilityUseCaseFactory implements Factory {
    private final Provider repositoryProvider;
    /**
     * Read as the BillingRepository in get().
     */
    private final Provider deviceProvider;

    /**
     * The order is repository, then billing; both are Provider, so only the casts in get() can detect a
     * swap.
     */
    private TrialEligibilityUseCaseFactory(Provider repositoryProvider, Provider deviceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.deviceProvider = deviceProvider;
    }

    public static TrialEligibilityUseCaseFactory create(Provider repositoryProvider, Provider deviceProvider) {
        return new TrialEligibilityUseCaseFactory(repositoryProvider, deviceProvider);
    }

    /**
     * Delegates to AppModule2.instance and casts the result after Preconditions.checkNotNullFromProvides.
     */
    public static GetTrialEligibilityUseCase2 provideTrialEligibilityUseCase(GetTrialEligibilityRepositoryV2 getTrialEligibilityRepositoryV2, BillingRepository billingRepository) {
        // checkNotNullFromProvides throws NullPointerException if the binding returns null.
        return (GetTrialEligibilityUseCase2) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindTrialEligibilityUseCase(getTrialEligibilityRepositoryV2, billingRepository));
    }

    @Override
    public GetTrialEligibilityUseCase2 get() {
        // Arguments are evaluated left to right, so repositoryProvider is queried before
        // deviceProvider on each call.
        return provideTrialEligibilityUseCase(
                (GetTrialEligibilityRepositoryV2) repositoryProvider.get(),
                (BillingRepository) deviceProvider.get());
    }
}

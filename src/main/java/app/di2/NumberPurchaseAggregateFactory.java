/*
 * Supplies a GetNumberGroupListUseCase to a Dagger graph by passing a NumberPurchaseRepositoryV2
 * from its single provider to the static AppModule2.Providers.bindNumberPurchaseUseCase.
 */
package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import numbergroup.GetNumberGroupListUseCase;

public final class NumberPurchaseAggregateFactory implements dagger.internal.Factory {

    /**
     * Raw provider; its value must be a NumberPurchaseRepositoryV2 or the cast in get() throws.
     */
    private final dagger.internal.Provider numberPurchaseRepositoryProvider;

    private NumberPurchaseAggregateFactory(dagger.internal.Provider numberPurchaseRepositoryProvider) {
        this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
    }

    public static NumberPurchaseAggregateFactory create(dagger.internal.Provider numberPurchaseRepositoryProvider) {
        return new NumberPurchaseAggregateFactory(numberPurchaseRepositoryProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static GetNumberGroupListUseCase provideNumberPurchaseAggregate(NumberPurchaseRepositoryV2 numberPurchaseRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindNumberPurchaseUseCase(numberPurchaseRepository));
    }

    @Override
    public GetNumberGroupListUseCase get() {
        // No module instance is needed because the binding method is static; the provider is read
        // once per call.
        return provideNumberPurchaseAggregate((NumberPurchaseRepositoryV2) numberPurchaseRepositoryProvider.get());
    }
}

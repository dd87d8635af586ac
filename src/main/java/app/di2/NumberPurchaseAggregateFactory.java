package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import numbergroup.GetNumberGroupListUseCase;

/**
 * Builds a GetNumberGroupListUseCase from a NumberPurchaseRepositoryV2.
 */
public final class NumberPurchaseAggregateFactory implements sz.d_2 {

    private final sz.i_2 numberPurchaseRepositoryProvider;

    private NumberPurchaseAggregateFactory(sz.i_2 numberPurchaseRepositoryProvider) {
        this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
    }

    public static NumberPurchaseAggregateFactory create(sz.i_2 numberPurchaseRepositoryProvider) {
        return new NumberPurchaseAggregateFactory(numberPurchaseRepositoryProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * sz.h_2.f.
     */
    public static GetNumberGroupListUseCase provideNumberPurchaseAggregate(NumberPurchaseRepositoryV2 numberPurchaseRepository) {
        return sz.h_2.f(AppModule2.Companion.provideGetNumberGroupListUseCase(numberPurchaseRepository));
    }

    @Override
    public GetNumberGroupListUseCase get() {
        // The provider must yield a NumberPurchaseRepositoryV2, or the cast throws.
        return provideNumberPurchaseAggregate((NumberPurchaseRepositoryV2) numberPurchaseRepositoryProvider.get());
    }
}

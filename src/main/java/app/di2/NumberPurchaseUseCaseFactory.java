package app.di2;

import app.billing4.BillingRepository;
import app.callbacks2.Formatter2;
import app.messaging.MessageSender;
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a MessageSender from the number-purchase repository, a Formatter2 and a
 * BillingRepository.
 */
public final class NumberPurchaseUseCaseFactory implements d_2 {
    private final i_2 repositoryProvider;
    private final i_2 keyProvider;
    private final i_2 deviceProvider;

    /**
     * The order is repository, formatter, billing. All three are i_2, so a swap compiles and fails
     * only in get().
     */
    private NumberPurchaseUseCaseFactory(i_2 repositoryProvider, i_2 keyProvider, i_2 deviceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.keyProvider = keyProvider;
        this.deviceProvider = deviceProvider;
    }

    public static NumberPurchaseUseCaseFactory create(i_2 repositoryProvider, i_2 keyProvider, i_2 deviceProvider) {
        return new NumberPurchaseUseCaseFactory(repositoryProvider, keyProvider, deviceProvider);
    }

    /**
     * Delegates to AppModule2.instance.provideNumberPurchaseUseCase and casts the result to
     * MessageSender after h_2.f.
     */
    public static MessageSender provideNumberPurchaseUseCase(NumberPurchaseRepositoryV2 numberPurchaseRepositoryV2, Formatter2 formatter, BillingRepository billingRepository) {
        return (MessageSender) h_2.f(
                AppModule2.instance.provideNumberPurchaseUseCase(numberPurchaseRepositoryV2, formatter, billingRepository));
    }

    /**
     * keyProvider must yield a Formatter2 and deviceProvider a BillingRepository; the field names
     * do not reflect these types.
     */
    @Override
    public MessageSender get() {
        return provideNumberPurchaseUseCase(
                (NumberPurchaseRepositoryV2) repositoryProvider.get(),
                (Formatter2) keyProvider.get(),
                (BillingRepository) deviceProvider.get());
    }
}

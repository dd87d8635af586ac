/*
 * Dagger factory for a MessageSender produced by AppModule2.Providers.bindNumberPaymentUseCase
 * from a NumberPurchaseRepositoryV2, a Formatter2 and a BillingRepository. get() reads the three
 * providers in that order and delegates to the static method, where a null result throws
 * NullPointerException.
 */
package app.di2;

import app.billing4.BillingRepository;
import app.callbacks2.Formatter2;
import app.messaging.MessageSender;
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NumberPurchaseUseCaseFactory implements Factory {
    private final Provider repositoryProvider;
    /**
     * Read as the Formatter2 argument in get().
     */
    private final Provider keyProvider;
    /**
     * Read as the BillingRepository argument in get().
     */
    private final Provider deviceProvider;

    /**
     * The order is repository, formatter, billing. All three are Provider, so a swap compiles and fails
     * only in get().
     */
    private NumberPurchaseUseCaseFactory(Provider repositoryProvider, Provider keyProvider, Provider deviceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.keyProvider = keyProvider;
        this.deviceProvider = deviceProvider;
    }

    public static NumberPurchaseUseCaseFactory create(Provider repositoryProvider, Provider keyProvider, Provider deviceProvider) {
        return new NumberPurchaseUseCaseFactory(repositoryProvider, keyProvider, deviceProvider);
    }

    /**
     * Delegates to AppModule2.instance.provideNumberPurchaseUseCase and casts the result to
     * MessageSender after Preconditions.checkNotNullFromProvides.
     */
    public static MessageSender provideNumberPurchaseUseCase(NumberPurchaseRepositoryV2 numberPurchaseRepositoryV2, Formatter2 formatter, BillingRepository billingRepository) {
        // bindNumberPaymentUseCase is what yields the MessageSender; the cast assumes its result
        // has that type.
        return (MessageSender) Preconditions.checkNotNullFromProvides(
                AppModule2.Providers.bindNumberPaymentUseCase(numberPurchaseRepositoryV2, formatter, billingRepository));
    }

    @Override
    public MessageSender get() {
        // Each call queries all three providers anew and builds through the binding again, so this
        // class reuses no instance.
        return provideNumberPurchaseUseCase(
                (NumberPurchaseRepositoryV2) repositoryProvider.get(),
                (Formatter2) keyProvider.get(),
                (BillingRepository) deviceProvider.get());
    }
}

package app.di2;

import app.analytics3.DispatchersProvider;
import numbers.PhoneNumberRepositoryV2;
import com.alleren.base.repository.database.NumbersDBTransaction;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a PhoneNumberRepositoryV2 from RepositoryModule using a NumbersDBTransaction and a
 * DispatchersProvider.
 */
public final class NumbersRepositoryFactory implements Factory {
    private final RepositoryModule module;
    private final Provider transactionProvider;
    private final Provider keyProvider;

    /**
     * Argument order is transaction, then dispatchers, and it must match create(), since the Provider
     * types cannot reveal a swap.
     */
    private NumbersRepositoryFactory(RepositoryModule module, Provider transactionProvider, Provider keyProvider) {
        this.module = module;
        this.transactionProvider = transactionProvider;
        this.keyProvider = keyProvider;
    }

    public static NumbersRepositoryFactory create(RepositoryModule module, Provider transactionProvider, Provider keyProvider) {
        return new NumbersRepositoryFactory(module, transactionProvider, keyProvider);
    }

    /**
     * Calls providePhoneNumberRepository, not a method named after numbers; the result is cast to
     * PhoneNumberRepositoryV2 after Preconditions.checkNotNullFromProvides.
     */
    public static PhoneNumberRepositoryV2 provideNumbersRepository(RepositoryModule module, NumbersDBTransaction transaction, DispatchersProvider dispatchersProvider) {
        return (PhoneNumberRepositoryV2) Preconditions.checkNotNullFromProvides(module.providePhoneNumberRepository(transaction, dispatchersProvider));
    }

    /**
     * Each call reads both providers; a provider that yields the wrong type raises
     * ClassCastException here.
     */
    @Override
    public PhoneNumberRepositoryV2 get() {
        return provideNumbersRepository(module, (NumbersDBTransaction) transactionProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}

package app.di2;

import app.analytics3.DispatchersProvider;
import app.numbers.NumbersRepository;
import com.alleren.base.repository.database.NumbersDBTransaction;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a NumbersRepository from RepositoryModule using a NumbersDBTransaction and a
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
     * NumbersRepository after Preconditions.checkNotNullFromProvides.
     */
    public static NumbersRepository provideNumbersRepository(RepositoryModule module, NumbersDBTransaction transaction, DispatchersProvider dispatchersProvider) {
        return (NumbersRepository) Preconditions.checkNotNullFromProvides(module.providePhoneNumberRepository(transaction, dispatchersProvider));
    }

    /**
     * Each call reads both providers; a provider that yields the wrong type raises
     * ClassCastException here.
     */
    @Override
    public NumbersRepository get() {
        return provideNumbersRepository(module, (NumbersDBTransaction) transactionProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}

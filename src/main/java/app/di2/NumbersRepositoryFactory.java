package app.di2;

import app.analytics3.DispatchersProvider;
import app.numbers.NumbersRepository;
import com.alleren.base.repository.database.NumbersDBTransaction;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a NumbersRepository from RepositoryModule using a NumbersDBTransaction and a
 * DispatchersProvider.
 */
public final class NumbersRepositoryFactory implements d_2 {
    private final RepositoryModule module;
    private final i_2 transactionProvider;
    private final i_2 keyProvider;

    /**
     * Argument order is transaction, then dispatchers, and it must match create(), since the i_2
     * types cannot reveal a swap.
     */
    private NumbersRepositoryFactory(RepositoryModule module, i_2 transactionProvider, i_2 keyProvider) {
        this.module = module;
        this.transactionProvider = transactionProvider;
        this.keyProvider = keyProvider;
    }

    public static NumbersRepositoryFactory create(RepositoryModule module, i_2 transactionProvider, i_2 keyProvider) {
        return new NumbersRepositoryFactory(module, transactionProvider, keyProvider);
    }

    /**
     * Calls providePhoneNumberRepository, not a method named after numbers; the result is cast to
     * NumbersRepository after h_2.f.
     */
    public static NumbersRepository provideNumbersRepository(RepositoryModule module, NumbersDBTransaction transaction, DispatchersProvider dispatchersProvider) {
        return (NumbersRepository) h_2.f(module.providePhoneNumberRepository(transaction, dispatchersProvider));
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

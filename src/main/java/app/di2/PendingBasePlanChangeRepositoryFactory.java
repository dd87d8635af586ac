package app.di2;

import app.analytics3.DispatchersProvider;
import com.alleren.base.repository.database.PendingBasePlanChangeDbTransaction;
import com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepository;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a PendingBasePlanChangeRepository from a transaction and a DispatchersProvider.
 */
public final class PendingBasePlanChangeRepositoryFactory
        implements d_2 {
    private final RepositoryModule module;
    private final i_2 transactionProvider;
    private final i_2 keyProvider;

    /**
     * The constructor argument order must match create(), because both providers share the type
     * i_2 and the compiler cannot catch a swap.
     */
    private PendingBasePlanChangeRepositoryFactory(RepositoryModule module, i_2 transactionProvider, i_2 keyProvider) {
        this.module = module;
        this.transactionProvider = transactionProvider;
        this.keyProvider = keyProvider;
    }

    public static PendingBasePlanChangeRepositoryFactory create(RepositoryModule module, i_2 transactionProvider, i_2 keyProvider) {
        return new PendingBasePlanChangeRepositoryFactory(module, transactionProvider, keyProvider);
    }

    /**
     * Delegates to RepositoryModule, runs the result through h_2.f, and casts it to the repository
     * type.
     */
    public static PendingBasePlanChangeRepository providePendingBasePlanChangeRepository(RepositoryModule module, PendingBasePlanChangeDbTransaction pendingBasePlanChangeDbTransaction, DispatchersProvider dispatchersProvider) {
        return (PendingBasePlanChangeRepository) h_2.f(module.providePendingBasePlanChangeRepository(pendingBasePlanChangeDbTransaction, dispatchersProvider));
    }

    /**
     * transactionProvider must yield a PendingBasePlanChangeDbTransaction and keyProvider a
     * DispatchersProvider. If they are swapped, this fails at runtime with ClassCastException.
     */
    @Override
    public PendingBasePlanChangeRepository get() {
        return providePendingBasePlanChangeRepository(module, (PendingBasePlanChangeDbTransaction) transactionProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}

/*
 * Dagger factory that builds a PendingBasePlanChangeRepository through
 * RepositoryModule.providePendingBasePlanChangeRepository from a
 * PendingBasePlanChangeDbTransaction and a DispatchersProvider. It keeps the module passed to
 * create() and, on each get(), reads the transaction and dispatcher providers in that order before
 * delegating to the static method.
 */
package app.di2;

import app.analytics3.DispatchersProvider;
import com.alleren.base.repository.database.PendingBasePlanChangeDbTransaction;
import com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PendingBasePlanChangeRepositoryFactory
        implements Factory {
    /**
     * Module fixed at creation; every get() calls its provide method on this same object.
     */
    private final RepositoryModule module;
    private final Provider transactionProvider;
    /**
     * Read as the DispatchersProvider in get(); a value of any other type fails the cast.
     */
    private final Provider keyProvider;

    /**
     * The constructor argument order must match create(), because both providers share the type
     * Provider and the compiler cannot catch a swap.
     */
    private PendingBasePlanChangeRepositoryFactory(RepositoryModule module, Provider transactionProvider, Provider keyProvider) {
        this.module = module;
        this.transactionProvider = transactionProvider;
        this.keyProvider = keyProvider;
    }

    public static PendingBasePlanChangeRepositoryFactory create(RepositoryModule module, Provider transactionProvider, Provider keyProvider) {
        return new PendingBasePlanChangeRepositoryFactory(module, transactionProvider, keyProvider);
    }

    /**
     * Delegates to RepositoryModule, runs the result through Preconditions.checkNotNullFromProvides, and casts it to the repository
     * type.
     */
    public static PendingBasePlanChangeRepository providePendingBasePlanChangeRepository(RepositoryModule module, PendingBasePlanChangeDbTransaction pendingBasePlanChangeDbTransaction, DispatchersProvider dispatchersProvider) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null.
        return (PendingBasePlanChangeRepository) Preconditions.checkNotNullFromProvides(module.providePendingBasePlanChangeRepository(pendingBasePlanChangeDbTransaction, dispatchersProvider));
    }

    @Override
    public PendingBasePlanChangeRepository get() {
        // Nothing is cached, so each call yields whatever the module returns for the current
        // provider values.
        return providePendingBasePlanChangeRepository(module, (PendingBasePlanChangeDbTransaction) transactionProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}

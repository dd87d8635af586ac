/*
 * Supplies an IncompletePurchaseRepository to a Dagger graph by calling
 * RepositoryModule.provideIncompletePurchaseRepository with a DefaultSharedPrefRepository and a
 * PurchaseReminderScheduler. create stores the module and both providers. Each get() reads them
 * once and forwards the cast values through the static provideIncompletePurchaseRepository.
 */
package app.di2;

import com.alleren.base.repository.core.DefaultSharedPrefRepository;
import com.alleren.base.repository.incompletepurchase.IncompletePurchaseRepository;
import app.reminders.PurchaseReminderScheduler;

public final class IncompletePurchaseFactory implements dagger.internal.Factory {

    /**
     * Module instance whose provideIncompletePurchaseRepository builds each result.
     */
    private final RepositoryModule module;

    /**
     * Yields the shared-preference repository, the first module argument.
     */
    private final dagger.internal.Provider defaultSharedPrefRepositoryProvider;

    /**
     * Yields the PurchaseReminderScheduler, the second module argument.
     */
    private final dagger.internal.Provider purchaseReminderSchedulerProvider;

    /**
     * Private so instances come only through create; arguments are stored without null checks.
     */
    private IncompletePurchaseFactory(RepositoryModule module,
                                      dagger.internal.Provider defaultSharedPrefRepositoryProvider,
                                      dagger.internal.Provider purchaseReminderSchedulerProvider) {
        this.module = module;
        this.defaultSharedPrefRepositoryProvider = defaultSharedPrefRepositoryProvider;
        this.purchaseReminderSchedulerProvider = purchaseReminderSchedulerProvider;
    }

    public static IncompletePurchaseFactory create(RepositoryModule module,
                                                   dagger.internal.Provider defaultSharedPrefRepositoryProvider,
                                                   dagger.internal.Provider purchaseReminderSchedulerProvider) {
        return new IncompletePurchaseFactory(module, defaultSharedPrefRepositoryProvider, purchaseReminderSchedulerProvider);
    }

    /**
     * Preferences come before the scheduler, matching the module method. The result passes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static IncompletePurchaseRepository provideIncompletePurchaseRepository(RepositoryModule instance,
                                                                                    DefaultSharedPrefRepository defaultSharedPrefRepository,
                                                                                    PurchaseReminderScheduler purchaseReminderScheduler) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIncompletePurchaseRepository(defaultSharedPrefRepository, purchaseReminderScheduler));
    }

    @Override
    public IncompletePurchaseRepository get() {
        // A provider yielding the wrong type fails at its cast before the module is called, and a
        // null result from the module throws NullPointerException.
        return provideIncompletePurchaseRepository(module, (DefaultSharedPrefRepository) defaultSharedPrefRepositoryProvider.get(), (PurchaseReminderScheduler) purchaseReminderSchedulerProvider.get());
    }
}

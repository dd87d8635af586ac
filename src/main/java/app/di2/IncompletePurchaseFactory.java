package app.di2;

import com.alleren.base.repository.core.DefaultSharedPrefRepository;
import com.alleren.base.repository.incompletepurchase.IncompletePurchaseRepository;
import app.reminders.PurchaseReminderScheduler;

/**
 * Builds an IncompletePurchaseRepository from shared preferences and a purchase reminder
 * scheduler.
 */
public final class IncompletePurchaseFactory implements sz.d_2 {

    private final RepositoryModule module;

    /**
     * This provider must yield a DefaultSharedPrefRepository. get() casts its result to that type.
     */
    private final sz.i_2 defaultSharedPrefRepositoryProvider;

    private final sz.i_2 purchaseReminderSchedulerProvider;

    /**
     * Both providers have the same type. Swapping them compiles but throws at the casts in get().
     */
    private IncompletePurchaseFactory(RepositoryModule module,
                                      sz.i_2 defaultSharedPrefRepositoryProvider,
                                      sz.i_2 purchaseReminderSchedulerProvider) {
        this.module = module;
        this.defaultSharedPrefRepositoryProvider = defaultSharedPrefRepositoryProvider;
        this.purchaseReminderSchedulerProvider = purchaseReminderSchedulerProvider;
    }

    public static IncompletePurchaseFactory create(RepositoryModule module,
                                                   sz.i_2 defaultSharedPrefRepositoryProvider,
                                                   sz.i_2 purchaseReminderSchedulerProvider) {
        return new IncompletePurchaseFactory(module, defaultSharedPrefRepositoryProvider, purchaseReminderSchedulerProvider);
    }

    /**
     * Preferences come before the scheduler, matching the module method. The result passes through
     * sz.h_2.f.
     */
    public static IncompletePurchaseRepository provideIncompletePurchaseRepository(RepositoryModule instance,
                                                                                    DefaultSharedPrefRepository defaultSharedPrefRepository,
                                                                                    PurchaseReminderScheduler purchaseReminderScheduler) {
        return sz.h_2.f(instance.provideIncompletePurchaseRepository(defaultSharedPrefRepository, purchaseReminderScheduler));
    }

    @Override
    public IncompletePurchaseRepository get() {
        // Both providers are asked on every call. The module method decides whether the returned
        // repository is shared.
        return provideIncompletePurchaseRepository(module, (DefaultSharedPrefRepository) defaultSharedPrefRepositoryProvider.get(), (PurchaseReminderScheduler) purchaseReminderSchedulerProvider.get());
    }
}

package app.di2;

import com.alleren.base.core.platform.jobServices.PurchaseReminderWorker;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code PurchaseReminderWorker}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface PurchaseReminderWorkerSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code PurchaseReminderWorker}. */
    interface Builder extends AndroidInjector.Factory<PurchaseReminderWorker> {
    }
}

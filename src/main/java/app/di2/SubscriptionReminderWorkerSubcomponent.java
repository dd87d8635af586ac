package app.di2;

import com.alleren.base.core.platform.jobServices.SubscriptionReminderWorker;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SubscriptionReminderWorker}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SubscriptionReminderWorkerSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code SubscriptionReminderWorker}. */
    interface Builder extends AndroidInjector.Factory<SubscriptionReminderWorker> {
    }
}

package app.di2;

import com.alleren.base.core.platform.jobServices.NumberNotificationWorker;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberNotificationWorker}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberNotificationWorkerSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code NumberNotificationWorker}. */
    interface Builder extends AndroidInjector.Factory<NumberNotificationWorker> {
    }
}

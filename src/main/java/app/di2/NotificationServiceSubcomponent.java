package app.di2;

import com.alleren.base.core.platform.notifications.NotificationService;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NotificationService}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NotificationServiceSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code NotificationService}. */
    interface Builder extends AndroidInjector.Factory<NotificationService> {
    }
}

package app.di2;

import com.alleren.base.core.platform.notifications.NotificationIntentProcessor;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NotificationIntentProcessor}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NotificationIntentProcessorSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code NotificationIntentProcessor}. */
    interface Builder extends AndroidInjector.Factory<NotificationIntentProcessor> {
    }
}

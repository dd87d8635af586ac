package app.di2;

import com.alleren.base.core.app.deepLinks.DeepLinkDispatcherActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code DeepLinkDispatcherActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface DeepLinkDispatcherActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code DeepLinkDispatcherActivity}. */
    interface Builder extends AndroidInjector.Factory<DeepLinkDispatcherActivity> {
    }
}

package app.di2;

import com.alleren.base.settings.AppSettingsRootFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code AppSettingsRootFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface AppSettingsRootFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code AppSettingsRootFragment}. */
    interface Builder extends AndroidInjector.Factory<AppSettingsRootFragment> {
    }

    /** Creates the subcomponent for one {@code AppSettingsRootFragment}. */
    interface Factory extends AndroidInjector.Factory<AppSettingsRootFragment> {
    }
}

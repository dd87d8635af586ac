package app.di2;

import com.alleren.base.number.settings.NumberSettingsFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberSettingsFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberSettingsFragmentSubcomponent extends AndroidInjector<NumberSettingsFragment> {

    /** Creates the subcomponent for one {@code NumberSettingsFragment}. */
    interface Builder extends AndroidInjector.Factory<NumberSettingsFragment> {
    }
}

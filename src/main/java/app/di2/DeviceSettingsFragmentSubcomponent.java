package app.di2;

import com.alleren.base.settings.device.DeviceSettingsFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code DeviceSettingsFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface DeviceSettingsFragmentSubcomponent extends AndroidInjector<DeviceSettingsFragment> {

    /** Creates the subcomponent for one {@code DeviceSettingsFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }

    /** Creates the subcomponent for one {@code DeviceSettingsFragment}. */
    interface Factory extends AndroidInjector.Factory<DeviceSettingsFragment> {
    }
}

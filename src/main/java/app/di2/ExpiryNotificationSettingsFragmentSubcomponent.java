package app.di2;

import com.alleren.base.settings.notification.ExpiryNotificationSettingsFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ExpiryNotificationSettingsFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ExpiryNotificationSettingsFragmentSubcomponent extends AndroidInjector<ExpiryNotificationSettingsFragment> {

    /** Creates the subcomponent for one {@code ExpiryNotificationSettingsFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}

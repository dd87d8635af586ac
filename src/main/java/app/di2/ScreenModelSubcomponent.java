package app.di2;

import com.alleren.base.settings.notification.AccountNotificationSettingsFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code AccountNotificationSettingsFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ScreenModelSubcomponent extends AndroidInjector<AccountNotificationSettingsFragment> {

    /** Creates the subcomponent for one {@code AccountNotificationSettingsFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }

    /** Creates the subcomponent for one {@code AccountNotificationSettingsFragment}. */
    interface Factory extends AndroidInjector.Factory<AccountNotificationSettingsFragment> {
    }
}

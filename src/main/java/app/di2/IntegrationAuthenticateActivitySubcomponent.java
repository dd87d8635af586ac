package app.di2;

import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code IntegrationAuthenticateActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface IntegrationAuthenticateActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code IntegrationAuthenticateActivity}. */
    interface Builder extends AndroidInjector.Factory<IntegrationAuthenticateActivity> {
    }
}

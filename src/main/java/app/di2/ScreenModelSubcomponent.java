package app.di2;

import app.screens.ScreenModel;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ScreenModel}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ScreenModelSubcomponent extends AndroidInjector<ScreenModel> {

    /** Creates the subcomponent for one {@code ScreenModel}. */
    interface Builder extends AndroidInjector.Factory<ScreenModel> {
    }

    /** Creates the subcomponent for one {@code ScreenModel}. */
    interface Factory extends AndroidInjector.Factory<ScreenModel> {
    }
}

package app.di2;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code DropboxIntegrationsFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface DropboxIntegrationsFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code DropboxIntegrationsFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}

package app.di2;

import app.content.ContentFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ContentFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ContentFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code ContentFragment}. */
    interface Factory extends AndroidInjector.Factory<ContentFragment> {
    }
}

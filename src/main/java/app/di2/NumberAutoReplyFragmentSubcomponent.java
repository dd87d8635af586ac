package app.di2;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberAutoReplyFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberAutoReplyFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code NumberAutoReplyFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}

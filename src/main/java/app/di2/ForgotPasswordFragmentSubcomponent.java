package app.di2;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ForgotPasswordFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ForgotPasswordFragmentSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code ForgotPasswordFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }

    /** Creates the subcomponent for one {@code ForgotPasswordFragment}. */
    interface Factory extends AndroidInjector.Factory {
    }
}

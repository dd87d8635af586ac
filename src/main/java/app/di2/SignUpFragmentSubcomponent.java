package app.di2;

import com.alleren.base.landing.signup.SignUpFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SignUpFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {

    /** Creates the subcomponent for one {@code SignUpFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}

package app.di2;

import com.alleren.base.registration.changePassword.ChangePasswordFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ChangePasswordFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ChangePasswordFragmentSubcomponent extends AndroidInjector<ChangePasswordFragment> {

    /** Creates the subcomponent for one {@code ChangePasswordFragment}. */
    interface Factory extends AndroidInjector.Factory {
    }
}

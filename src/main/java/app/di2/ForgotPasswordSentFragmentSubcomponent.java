package app.di2;

import com.alleren.base.landing.login.ForgotPasswordSentFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ForgotPasswordSentFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ForgotPasswordSentFragmentSubcomponent extends AndroidInjector<ForgotPasswordSentFragment> {

    /** Creates the subcomponent for one {@code ForgotPasswordSentFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}

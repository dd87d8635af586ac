package app.di2;

import com.alleren.base.landing.login.ResetPasswordFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ResetPasswordFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface LoginResetPasswordFragmentSubcomponent extends AndroidInjector<ResetPasswordFragment> {
}

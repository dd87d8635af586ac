package app.di2;

import com.alleren.base.settings.device.PasscodeSetupFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code PasscodeSetupFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface PasscodeSetupFragmentSubcomponent extends AndroidInjector<PasscodeSetupFragment> {

    /** Creates the subcomponent for one {@code PasscodeSetupFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}

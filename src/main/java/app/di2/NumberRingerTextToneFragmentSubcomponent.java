package app.di2;

import com.alleren.base.number.settings.NumberRingerTextToneFragment;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code NumberRingerTextToneFragment}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface NumberRingerTextToneFragmentSubcomponent extends AndroidInjector<NumberRingerTextToneFragment> {

    /** Creates the subcomponent for one {@code NumberRingerTextToneFragment}. */
    interface Builder extends AndroidInjector.Factory {
    }
}

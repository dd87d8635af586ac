package app.di2;

import com.alleren.base.gadgets.SingleFragmentActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code SingleFragmentActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface SingleFragmentActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code SingleFragmentActivity}. */
    interface Builder extends AndroidInjector.Factory<SingleFragmentActivity> {
    }
}

package app.di2;

import com.alleren.base.number.messaging.share.ShareMediaActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code ShareMediaActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface ShareMediaActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code ShareMediaActivity}. */
    interface Builder extends AndroidInjector.Factory<ShareMediaActivity> {
    }
}

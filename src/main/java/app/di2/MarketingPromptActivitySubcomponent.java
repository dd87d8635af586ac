package app.di2;

import com.alleren.base.promotions.MarketingPromptActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code MarketingPromptActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface MarketingPromptActivitySubcomponent extends AndroidInjector<MarketingPromptActivity> {

    /** Creates the subcomponent for one {@code MarketingPromptActivity}. */
    interface Builder extends AndroidInjector.Factory<MarketingPromptActivity> {
    }
}

package app.di2;

import com.alleren.base.core.platform.jobServices.FileDeletionService;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code FileDeletionService}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface FileDeletionServiceSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code FileDeletionService}. */
    interface Builder extends AndroidInjector.Factory<FileDeletionService> {
    }
}

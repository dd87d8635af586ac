package app.di2;

import com.alleren.base.repository.http.apis.DownloadMediaService;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code DownloadMediaService}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface DownloadMediaServiceSubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code DownloadMediaService}. */
    interface Builder extends AndroidInjector.Factory<DownloadMediaService> {
    }
}

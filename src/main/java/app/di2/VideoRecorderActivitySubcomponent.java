package app.di2;

import com.alleren.base.number.messaging.videorecorder.VideoRecorderActivity;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects one {@code VideoRecorderActivity}, as dagger-android declares it for a
 * contributed injector. The app component implements it and registers its builder in the
 * dispatching injector map.
 */
public interface VideoRecorderActivitySubcomponent extends AndroidInjector {

    /** Creates the subcomponent for one {@code VideoRecorderActivity}. */
    interface Builder extends AndroidInjector.Factory<VideoRecorderActivity> {
    }
}

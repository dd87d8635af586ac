/*
 * Member-injection helper that writes a ViewModelProvider.Factory straight into a
 * MediaCarouselFragment's field, so that field must be visible to this package.
 */
package app.carousel.media;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelFactoryInjector implements MembersInjector {

    public static void setViewModelFactory(MediaCarouselFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

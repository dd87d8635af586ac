package app.carousel.media;

import androidx.lifecycle.m1_2;

import pz.b_2;

/**
 * Member injector that writes the view model factory straight into the fragment's field.
 */
public abstract class ViewModelFactoryInjector implements b_2 {

    /**
     * The field must be visible to this package, because the factory is assigned without any
     * setter.
     */
    public static void setViewModelFactory(MediaCarouselFragment instance, m1_2.c_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

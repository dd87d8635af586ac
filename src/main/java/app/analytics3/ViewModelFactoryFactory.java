/*
 * Dagger-style factory that reads the class-to-provider map from creatorsProvider on each get and
 * wraps it in a new ViewModelFactory.
 */
package app.analytics3;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactoryFactory implements Factory {

    private final Provider creatorsProvider;

    private ViewModelFactoryFactory(Provider creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static ViewModelFactoryFactory create(Provider creatorsProvider) {
        return new ViewModelFactoryFactory(creatorsProvider);
    }

    public static ViewModelFactory newInstance(Map creators) {
        return new ViewModelFactory(creators);
    }

    @Override
    public ViewModelFactory get() {
        // A non-Map value fails the cast here, at get time.
        return newInstance((Map) creatorsProvider.get());
    }
}

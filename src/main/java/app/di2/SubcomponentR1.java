package app.di2;

import dagger.android.AndroidInjector;

/**
 * Empty marker subcomponent; its builder only inherits AndroidInjector.Factory.
 */
public interface SubcomponentR1 extends AndroidInjector {


    public interface Builder extends AndroidInjector.Factory {
    }
}

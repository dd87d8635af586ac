package app.di2;

/**
 * Marker interface that extends dagger.android.AndroidInjector; it declares no members of its own.
 */
public interface AppSubcomponent extends dagger.android.AndroidInjector {

    /**
     * Nested builder type that extends dagger.android.AndroidInjector.Factory and adds nothing.
     */
    interface AppSubcomponentBuilder extends dagger.android.AndroidInjector.Factory {
    }
}

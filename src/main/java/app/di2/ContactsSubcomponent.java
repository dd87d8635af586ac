package app.di2;

/**
 * Marker interface that extends dagger.android.AndroidInjector; it declares no members of its own.
 */
public interface ContactsSubcomponent extends dagger.android.AndroidInjector {

    /**
     * Nested builder type that extends dagger.android.AndroidInjector.Factory and adds nothing.
     */
    interface Builder extends dagger.android.AndroidInjector.Factory {
    }
}

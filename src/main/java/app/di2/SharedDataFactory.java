/*
 * Dagger factory returning the SharedData made by AppModule.createSharedData on the module given
 * to create().
 */
package app.di2;

import com.alleren.base.repository.sharedData.SharedData;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedDataFactory implements Factory {
    private final AppModule component;

    private SharedDataFactory(AppModule component) {
        this.component = component;
    }

    public static SharedDataFactory create(AppModule component) {
        return new SharedDataFactory(component);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before the cast to SharedData.
     */
    public static SharedData provideSharedData(AppModule component) {
        return (SharedData) Preconditions.checkNotNullFromProvides(component.createSharedData());
    }

    @Override
    public SharedData get() {
        // Calls createSharedData on every request; whether the same SharedData comes back each
        // time is decided by AppModule.
        return provideSharedData(component);
    }
}

/*
 * Supplies a PhoneNumberFormatter to a Dagger graph from AppServicesModule.provideUtilSingleton,
 * which takes no dependencies.
 */
package app.di2;

import app.analytics.PhoneNumberFormatter;

public final class DataStoreFactory implements dagger.internal.Factory {

    private final AppServicesModule dataModule;

    private DataStoreFactory(AppServicesModule dataModule) {
        this.dataModule = dataModule;
    }

    public static DataStoreFactory create(AppServicesModule dataModule) {
        return new DataStoreFactory(dataModule);
    }

    /**
     * Needs only the module. The result passes through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static PhoneNumberFormatter provideDataStore(AppServicesModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUtilSingleton());
    }

    @Override
    public PhoneNumberFormatter get() {
        // Each call reaches the module again; this factory stores no result.
        return provideDataStore(dataModule);
    }
}

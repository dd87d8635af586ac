/*
 * Supplies a TextFormatter to a Dagger graph from AppServicesModule.provideDefaultProvider, which
 * takes no dependencies.
 */
package app.di2;

import app.text.TextFormatter;

public final class DataSourceFactory implements dagger.internal.Factory {

    private final AppServicesModule dataModule;

    private DataSourceFactory(AppServicesModule dataModule) {
        this.dataModule = dataModule;
    }

    public static DataSourceFactory create(AppServicesModule dataModule) {
        return new DataSourceFactory(dataModule);
    }

    /**
     * Every result passes through dagger.internal.Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static TextFormatter provideDataSource(AppServicesModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDefaultProvider());
    }

    @Override
    public TextFormatter get() {
        // Calls the module on every request; no result is kept between calls.
        return provideDataSource(dataModule);
    }
}

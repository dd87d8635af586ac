package app.di2;

import app.analytics.PhoneNumberFormatter;

/**
 * Builds a PhoneNumberFormatter from AppServicesModule.provideUtilSingleton.
 */
public final class DataStoreFactory implements sz.d_2 {

    private final AppServicesModule dataModule;

    private DataStoreFactory(AppServicesModule dataModule) {
        this.dataModule = dataModule;
    }

    public static DataStoreFactory create(AppServicesModule dataModule) {
        return new DataStoreFactory(dataModule);
    }

    /**
     * Needs only the module. The result passes through sz.h_2.f.
     */
    public static PhoneNumberFormatter provideDataStore(AppServicesModule instance) {
        return sz.h_2.f(instance.provideUtilSingleton());
    }

    @Override
    public PhoneNumberFormatter get() {
        return provideDataStore(dataModule);
    }
}

/*
 * Supplies an AppVersionManager to a Dagger graph by calling AppModule.createAppVersionManager,
 * which takes no other dependencies.
 */
package app.di2;

import com.alleren.base.repository.account.AppVersionManager;

public final class AppVersionManagerFactory implements dagger.internal.Factory {

    private final AppModule appModule;

    private AppVersionManagerFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static AppVersionManagerFactory create(AppModule appModule) {
        return new AppVersionManagerFactory(appModule);
    }

    /**
     * Needs only the module. The result passes through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static AppVersionManager provideAppVersionManager(AppModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAppVersionManager());
    }

    @Override
    public AppVersionManager get() {
        // Every call reaches the module again; this factory keeps no result between calls.
        return provideAppVersionManager(appModule);
    }
}

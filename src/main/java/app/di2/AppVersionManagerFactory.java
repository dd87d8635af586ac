package app.di2;

import com.alleren.base.repository.account.AppVersionManager;

/**
 * Builds an AppVersionManager from AppModule.createAppVersionManager.
 */
public final class AppVersionManagerFactory implements sz.d_2 {

    private final AppModule appModule;

    private AppVersionManagerFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static AppVersionManagerFactory create(AppModule appModule) {
        return new AppVersionManagerFactory(appModule);
    }

    /**
     * Needs only the module. The result passes through sz.h_2.f.
     */
    public static AppVersionManager provideAppVersionManager(AppModule instance) {
        return sz.h_2.f(instance.createAppVersionManager());
    }

    @Override
    public AppVersionManager get() {
        return provideAppVersionManager(appModule);
    }
}

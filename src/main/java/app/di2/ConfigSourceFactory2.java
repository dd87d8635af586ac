package app.di2;

import app.lock.LockScreenManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a LockScreenManager taken from AppModule.createLockScreenManager.
 */
public final class ConfigSourceFactory2 implements Factory {
    private final AppModule component;

    private ConfigSourceFactory2(AppModule component) {
        this.component = component;
    }

    public static ConfigSourceFactory2 create(AppModule component) {
        return new ConfigSourceFactory2(component);
    }

    /**
     * The result of createLockScreenManager is passed through Preconditions.checkNotNullFromProvides and then cast to LockScreenManager.
     */
    public static LockScreenManager provideConfigSource(AppModule component) {
        return (LockScreenManager) Preconditions.checkNotNullFromProvides(component.createLockScreenManager());
    }

    /**
     * No providers are involved; every call goes straight to the held AppModule.
     */
    @Override
    public LockScreenManager get() {
        return provideConfigSource(component);
    }
}

package app.di2;

import app.lock.LockScreenManager;
import sz.d_2;
import sz.h_2;

/**
 * Supplies a LockScreenManager taken from AppModule.createEventTracker; the method name and the
 * return type differ.
 */
public final class ConfigSourceFactory2 implements d_2 {
    private final AppModule component;

    private ConfigSourceFactory2(AppModule component) {
        this.component = component;
    }

    public static ConfigSourceFactory2 create(AppModule component) {
        return new ConfigSourceFactory2(component);
    }

    /**
     * The result of createEventTracker is passed through h_2.f and then cast to LockScreenManager.
     */
    public static LockScreenManager provideConfigSource(AppModule component) {
        return (LockScreenManager) h_2.f(component.createEventTracker());
    }

    /**
     * No providers are involved; every call goes straight to the held AppModule.
     */
    @Override
    public LockScreenManager get() {
        return provideConfigSource(component);
    }
}

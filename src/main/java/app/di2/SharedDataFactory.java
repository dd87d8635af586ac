package app.di2;

import com.alleren.base.repository.sharedData.SharedData;
import sz.d_2;
import sz.h_2;

/**
 * Supplies SharedData from AppModule.createSharedData.
 */
public final class SharedDataFactory implements d_2 {
    private final AppModule component;

    private SharedDataFactory(AppModule component) {
        this.component = component;
    }

    public static SharedDataFactory create(AppModule component) {
        return new SharedDataFactory(component);
    }

    /**
     * The module result passes through h_2.f before the cast to SharedData.
     */
    public static SharedData provideSharedData(AppModule component) {
        return (SharedData) h_2.f(component.createSharedData());
    }

    /**
     * No providers are involved; every call delegates to the held AppModule.
     */
    @Override
    public SharedData get() {
        return provideSharedData(component);
    }
}

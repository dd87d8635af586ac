package app.di2;

import sz.d_2;
import sz.h_2;

/**
 * Supplies the Firebase remote config object of type com.google.firebase.remoteconfig.a_2 from
 * AppModule.
 */
public final class RemoteConfigFactory implements d_2 {
    private final AppModule component;

    private RemoteConfigFactory(AppModule component) {
        this.component = component;
    }

    public static RemoteConfigFactory create(AppModule component) {
        return new RemoteConfigFactory(component);
    }

    /**
     * The result of createRemoteConfig passes through h_2.f before the cast.
     */
    public static com.google.firebase.remoteconfig.a_2 provideRemoteConfig(AppModule component) {
        return (com.google.firebase.remoteconfig.a_2) h_2.f(component.createRemoteConfig());
    }

    /**
     * No providers are involved; every call delegates to the held AppModule.
     */
    @Override
    public com.google.firebase.remoteconfig.a_2 get() {
        return provideRemoteConfig(component);
    }
}

package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Firebase remote config object of type com.google.firebase.remoteconfig.FirebaseRemoteConfig from
 * AppModule.
 */
public final class RemoteConfigFactory implements Factory {
    private final AppModule component;

    private RemoteConfigFactory(AppModule component) {
        this.component = component;
    }

    public static RemoteConfigFactory create(AppModule component) {
        return new RemoteConfigFactory(component);
    }

    /**
     * The result of createRemoteConfig passes through Preconditions.checkNotNullFromProvides before the cast.
     */
    public static com.google.firebase.remoteconfig.FirebaseRemoteConfig provideRemoteConfig(AppModule component) {
        return (com.google.firebase.remoteconfig.FirebaseRemoteConfig) Preconditions.checkNotNullFromProvides(component.createRemoteConfig());
    }

    /**
     * No providers are involved; every call delegates to the held AppModule.
     */
    @Override
    public com.google.firebase.remoteconfig.FirebaseRemoteConfig get() {
        return provideRemoteConfig(component);
    }
}

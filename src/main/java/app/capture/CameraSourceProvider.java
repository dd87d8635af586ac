/*
 * Supplies a CameraSource on each get by calling CameraDependencies.provideCameraStats. It passes
 * the access level provider itself, not a value resolved from it.
 */
package app.capture;

import camera.CameraSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory that delegates to CameraDependencies and hands on the access level provider.
 */
public final class CameraSourceProvider implements Factory<CameraSource> {

    private final CameraDependencies dependencies;

    private final Provider accessLevelProvider;

    public CameraSourceProvider(CameraDependencies dependencies, Provider accessLevelProvider) {
        this.dependencies = dependencies;
        this.accessLevelProvider = accessLevelProvider;
    }

    public static CameraSource provide(CameraDependencies dependencies, Provider accessLevel) {
        // checkNotNullFromProvides throws if the dependencies method returns null, so no null
        // CameraSource leaves this method.
        return (CameraSource)Preconditions.checkNotNullFromProvides(dependencies.provideCameraStats(accessLevel));
    }

    public static CameraSourceProvider create(CameraDependencies dependencies, Provider accessLevelProvider) {
        return new CameraSourceProvider(dependencies, accessLevelProvider);
    }

    @Override
    public CameraSource get() {
        // Every get delegates again, and nothing is cached here.
        return CameraSourceProvider.provide(dependencies, accessLevelProvider);
    }
}

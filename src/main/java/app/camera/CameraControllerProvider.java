/*
 * Supplies MotionSensorSource instances for dependency injection, building each one from a Context
 * obtained through a DependencyProvider.
 */
package app.camera;

import android.content.Context;

import inject.DependencyProvider;
import inject.Provider;

public final class CameraControllerProvider implements Provider<MotionSensorSource> {
    private final DependencyProvider<Context> contextProvider;

    public CameraControllerProvider(DependencyProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CameraControllerProvider create(DependencyProvider<Context> contextProvider) {
        return new CameraControllerProvider(contextProvider);
    }

    public static MotionSensorSource create(Context context) {
        return new MotionSensorSource(context);
    }

    @Override
    public MotionSensorSource get() {
        // get() fetches the Context from contextProvider on every call, and the static
        // create(Context) constructs a new MotionSensorSource each time, so nothing is cached
        // here.
        return CameraControllerProvider.create(contextProvider.get());
    }
}

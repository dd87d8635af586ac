/*
 * Returns the resolvable-API ActivityResultLauncher held by a ResolvableApiLauncherHolder, reading
 * it from the holder on each get.
 */
package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResolvableApiLauncherFactory implements Factory {
    /**
     * Only the holder is kept, so create works before its launcher exists.
     */
    private final ResolvableApiLauncherHolder provider;

    public ResolvableApiLauncherFactory(ResolvableApiLauncherHolder provider) {
        this.provider = provider;
    }

    public static ResolvableApiLauncherFactory create(ResolvableApiLauncherHolder provider) {
        return new ResolvableApiLauncherFactory(provider);
    }

    /**
     * Preconditions.checkNotNullFromProvides rejects a null launcher, so a holder that is not yet set up fails here.
     */
    public static androidx.activity.result.ActivityResultLauncher newInstance(ResolvableApiLauncherHolder instance) {
        // The cast narrows the checked value back to ActivityResultLauncher.
        return (androidx.activity.result.ActivityResultLauncher) Preconditions.checkNotNullFromProvides(instance.getResolvableApiLauncher());
    }

    @Override
    public androidx.activity.result.ActivityResultLauncher get() {
        // Each call repeats the lookup and the null check.
        return newInstance(provider);
    }
}

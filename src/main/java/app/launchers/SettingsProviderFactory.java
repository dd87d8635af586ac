package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsProviderFactory implements Factory {
    private final ResolvableApiLauncherHolder provider;

    public SettingsProviderFactory(ResolvableApiLauncherHolder provider) {
        this.provider = provider;
    }

    public static SettingsProviderFactory create(ResolvableApiLauncherHolder provider) {
        return new SettingsProviderFactory(provider);
    }

    /**
     * Preconditions.checkNotNullFromProvides rejects a null launcher, so a holder that is not yet set up fails here.
     */
    public static androidx.activity.result.ActivityResultLauncher newInstance(ResolvableApiLauncherHolder instance) {
        return (androidx.activity.result.ActivityResultLauncher) Preconditions.checkNotNullFromProvides(instance.getResolvableApiLauncher());
    }

    @Override
    public androidx.activity.result.ActivityResultLauncher get() {
        return newInstance(provider);
    }
}

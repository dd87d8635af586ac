package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeProviderFactory implements Factory {
    private final PhotoLaunchers provider;

    public ThemeProviderFactory(PhotoLaunchers provider) {
        this.provider = provider;
    }

    public static ThemeProviderFactory create(PhotoLaunchers provider) {
        return new ThemeProviderFactory(provider);
    }

    /**
     * Exposes the open-documents launcher from PhotoLaunchers; the holder must have it initialised
     * first.
     */
    public static androidx.activity.result.ActivityResultLauncher newInstance(PhotoLaunchers instance) {
        return (androidx.activity.result.ActivityResultLauncher) Preconditions.checkNotNullFromProvides(instance.getOpenDocumentsResultLauncher());
    }

    @Override
    public androidx.activity.result.ActivityResultLauncher get() {
        return newInstance(provider);
    }
}

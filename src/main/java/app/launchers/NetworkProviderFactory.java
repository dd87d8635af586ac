package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkProviderFactory implements Factory {
    private final PhotoLaunchers provider;

    public NetworkProviderFactory(PhotoLaunchers provider) {
        this.provider = provider;
    }

    public static NetworkProviderFactory create(PhotoLaunchers provider) {
        return new NetworkProviderFactory(provider);
    }

    /**
     * Exposes the photo-library selection launcher from PhotoLaunchers; the holder must have it
     * initialised first.
     */
    public static androidx.activity.result.ActivityResultLauncher newInstance(PhotoLaunchers instance) {
        return (androidx.activity.result.ActivityResultLauncher) Preconditions.checkNotNullFromProvides(instance.getSelectFromPhotoLibraryLauncher());
    }

    @Override
    public androidx.activity.result.ActivityResultLauncher get() {
        return newInstance(provider);
    }
}

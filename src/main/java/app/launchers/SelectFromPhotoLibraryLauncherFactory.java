/*
 * Supplies the photo-library selection ActivityResultLauncher to Dagger. get() passes the held
 * PhotoLaunchers to newInstance, which reads the launcher from it and throws when that launcher is
 * still null.
 */
package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectFromPhotoLibraryLauncherFactory implements Factory {
    /**
     * get() reads from this one PhotoLaunchers instance every time, so each call returns whatever
     * launcher the holder has at that moment.
     */
    private final PhotoLaunchers provider;

    public SelectFromPhotoLibraryLauncherFactory(PhotoLaunchers provider) {
        this.provider = provider;
    }

    public static SelectFromPhotoLibraryLauncherFactory create(PhotoLaunchers provider) {
        return new SelectFromPhotoLibraryLauncherFactory(provider);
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

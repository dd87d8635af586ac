/*
 * Returns the picture-launch ActivityResultLauncher from a PhotoLaunchers holder, the same holder
 * type OpenDocumentsLauncherFactory reads, looking it up on every get.
 */
package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PictureLaunchLauncherFactory implements Factory {
    /**
     * The holder, not the launcher, is stored, so create succeeds even before the launcher exists.
     */
    private final PhotoLaunchers provider;

    public PictureLaunchLauncherFactory(PhotoLaunchers provider) {
        this.provider = provider;
    }

    public static PictureLaunchLauncherFactory create(PhotoLaunchers provider) {
        return new PictureLaunchLauncherFactory(provider);
    }

    /**
     * Exposes the picture-launch launcher from PhotoLaunchers; the holder must have it initialised
     * first.
     */
    public static androidx.activity.result.ActivityResultLauncher newInstance(PhotoLaunchers holder) {
        return (androidx.activity.result.ActivityResultLauncher) Preconditions.checkNotNullFromProvides(holder.getPictureLaunchResultLauncher());
    }

    @Override
    public androidx.activity.result.ActivityResultLauncher get() {
        // No caching: every call goes back to the holder.
        return newInstance(provider);
    }
}

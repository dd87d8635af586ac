/*
 * Returns the open-documents ActivityResultLauncher from a PhotoLaunchers holder, the same holder
 * type PictureLaunchLauncherFactory reads its launcher from.
 */
package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OpenDocumentsLauncherFactory implements Factory {
    /**
     * Kept whole so each get reads the launcher the holder has at that moment.
     */
    private final PhotoLaunchers provider;

    public OpenDocumentsLauncherFactory(PhotoLaunchers provider) {
        this.provider = provider;
    }

    public static OpenDocumentsLauncherFactory create(PhotoLaunchers provider) {
        return new OpenDocumentsLauncherFactory(provider);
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
        // Each call repeats the lookup, so a null launcher fails at use, not at create.
        return newInstance(provider);
    }
}

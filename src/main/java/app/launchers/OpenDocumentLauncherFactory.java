/*
 * Returns the open-document ActivityResultLauncher held by an OpenDocumentLauncherHolder, reading
 * it from the holder on every get rather than once in create.
 */
package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OpenDocumentLauncherFactory implements Factory {
    /**
     * Holding the holder, not the launcher, lets a launcher assigned after create still be
     * returned.
     */
    private final OpenDocumentLauncherHolder provider;

    public OpenDocumentLauncherFactory(OpenDocumentLauncherHolder provider) {
        this.provider = provider;
    }

    public static OpenDocumentLauncherFactory create(OpenDocumentLauncherHolder provider) {
        return new OpenDocumentLauncherFactory(provider);
    }

    public static androidx.activity.result.ActivityResultLauncher newInstance(OpenDocumentLauncherHolder instance) {
        // Exposes the single open-document launcher; the holder must have it initialised before
        // injection.
        return (androidx.activity.result.ActivityResultLauncher) Preconditions.checkNotNullFromProvides(instance.getOpenDocumentResultLauncher());
    }

    @Override
    public androidx.activity.result.ActivityResultLauncher get() {
        // No caching: each call repeats the holder lookup and the null check.
        return newInstance(provider);
    }
}

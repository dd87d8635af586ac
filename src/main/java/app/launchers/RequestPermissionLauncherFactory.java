/*
 * Returns the permission-request ActivityResultLauncher from a PermissionLauncherHolder; create
 * wraps the holder and each get reads the launcher again.
 */
package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestPermissionLauncherFactory implements Factory {
    /**
     * Stored instead of the launcher, so a launcher set after create is still found.
     */
    private final PermissionLauncherHolder provider;

    public RequestPermissionLauncherFactory(PermissionLauncherHolder provider) {
        this.provider = provider;
    }

    public static RequestPermissionLauncherFactory create(PermissionLauncherHolder provider) {
        return new RequestPermissionLauncherFactory(provider);
    }

    /**
     * Exposes the permission-request launcher; the holder must have it initialised before
     * injection.
     */
    public static androidx.activity.result.ActivityResultLauncher newInstance(PermissionLauncherHolder instance) {
        // A null launcher fails in the check; the cast then narrows the value to the launcher
        // type.
        return (androidx.activity.result.ActivityResultLauncher) Preconditions.checkNotNullFromProvides(instance.getRequestPermissionResultLauncher());
    }

    @Override
    public androidx.activity.result.ActivityResultLauncher get() {
        return newInstance(provider);
    }
}

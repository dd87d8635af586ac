/*
 * Returns the custom-tabs ActivityResultLauncher held by a CustomTabsLauncherHolder; create only
 * wraps the holder, and every get reads the launcher from it again.
 */
package app.launchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomTabsLauncherFactory implements Factory {
    /**
     * The holder is kept instead of the launcher, so get sees whatever launcher it holds at that
     * moment.
     */
    private final CustomTabsLauncherHolder provider;

    public CustomTabsLauncherFactory(CustomTabsLauncherHolder provider) {
        this.provider = provider;
    }

    public static CustomTabsLauncherFactory create(CustomTabsLauncherHolder provider) {
        return new CustomTabsLauncherFactory(provider);
    }

    /**
     * The CustomTabs launcher must already exist on the holder when this runs, or the check in
     * Preconditions.checkNotNullFromProvides applies.
     */
    public static androidx.activity.result.ActivityResultLauncher newInstance(CustomTabsLauncherHolder instance) {
        // The cast narrows the checked value back to the launcher type.
        return (androidx.activity.result.ActivityResultLauncher) Preconditions.checkNotNullFromProvides(instance.getCustomTabsLauncher());
    }

    @Override
    public androidx.activity.result.ActivityResultLauncher get() {
        return newInstance(provider);
    }
}

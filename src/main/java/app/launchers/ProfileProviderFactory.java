package app.launchers;

import sz.d_2;
import sz.h_2;

public final class ProfileProviderFactory implements d_2 {
    private final CustomTabsLauncherHolder provider;

    public ProfileProviderFactory(CustomTabsLauncherHolder provider) {
        this.provider = provider;
    }

    public static ProfileProviderFactory create(CustomTabsLauncherHolder provider) {
        return new ProfileProviderFactory(provider);
    }

    /**
     * The CustomTabs launcher must already exist on the holder when this runs, or the check in
     * h_2.f applies.
     */
    public static d.d_2 newInstance(CustomTabsLauncherHolder instance) {
        return (d.d_2) h_2.f(instance.getCustomTabsLauncher());
    }

    @Override
    public d.d_2 get() {
        return newInstance(provider);
    }
}

package app.launchers;

import sz.d_2;
import sz.h_2;

public final class SettingsProviderFactory implements d_2 {
    private final ResolvableApiLauncherHolder provider;

    public SettingsProviderFactory(ResolvableApiLauncherHolder provider) {
        this.provider = provider;
    }

    public static SettingsProviderFactory create(ResolvableApiLauncherHolder provider) {
        return new SettingsProviderFactory(provider);
    }

    /**
     * h_2.f presumably rejects a null launcher, so a holder that is not yet set up fails here.
     */
    public static d.d_2 newInstance(ResolvableApiLauncherHolder instance) {
        return (d.d_2) h_2.f(instance.getResolvableApiLauncher());
    }

    @Override
    public d.d_2 get() {
        return newInstance(provider);
    }
}

package app.launchers;

import sz.d_2;
import sz.h_2;

public final class SessionProviderFactory implements d_2 {
    private final PermissionLauncherHolder provider;

    public SessionProviderFactory(PermissionLauncherHolder provider) {
        this.provider = provider;
    }

    public static SessionProviderFactory create(PermissionLauncherHolder provider) {
        return new SessionProviderFactory(provider);
    }

    /**
     * Exposes the permission-request launcher; the holder must have it initialised before
     * injection.
     */
    public static d.d_2 newInstance(PermissionLauncherHolder instance) {
        return (d.d_2) h_2.f(instance.getRequestPermissionResultLauncher());
    }

    @Override
    public d.d_2 get() {
        return newInstance(provider);
    }
}

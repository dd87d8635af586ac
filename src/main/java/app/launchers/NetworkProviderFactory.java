package app.launchers;

import sz.d_2;
import sz.h_2;

public final class NetworkProviderFactory implements d_2 {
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
    public static d.d_2 newInstance(PhotoLaunchers instance) {
        return (d.d_2) h_2.f(instance.getSelectFromPhotoLibraryLauncher());
    }

    @Override
    public d.d_2 get() {
        return newInstance(provider);
    }
}

package app.launchers;

import sz.d_2;
import sz.h_2;

public final class StorageProviderFactory implements d_2 {
    private final PhotoLaunchers provider;

    public StorageProviderFactory(PhotoLaunchers provider) {
        this.provider = provider;
    }

    public static StorageProviderFactory create(PhotoLaunchers provider) {
        return new StorageProviderFactory(provider);
    }

    /**
     * Exposes the picture-launch launcher from PhotoLaunchers; the holder must have it initialised
     * first.
     */
    public static d.d_2 newInstance(PhotoLaunchers holder) {
        return (d.d_2) h_2.f(holder.getPictureLaunchResultLauncher());
    }

    @Override
    public d.d_2 get() {
        return newInstance(provider);
    }
}

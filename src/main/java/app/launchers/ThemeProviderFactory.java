package app.launchers;

import sz.d_2;
import sz.h_2;

public final class ThemeProviderFactory implements d_2 {
    private final PhotoLaunchers provider;

    public ThemeProviderFactory(PhotoLaunchers provider) {
        this.provider = provider;
    }

    public static ThemeProviderFactory create(PhotoLaunchers provider) {
        return new ThemeProviderFactory(provider);
    }

    /**
     * Exposes the open-documents launcher from PhotoLaunchers; the holder must have it initialised
     * first.
     */
    public static d.d_2 newInstance(PhotoLaunchers instance) {
        return (d.d_2) h_2.f(instance.getOpenDocumentsResultLauncher());
    }

    @Override
    public d.d_2 get() {
        return newInstance(provider);
    }
}

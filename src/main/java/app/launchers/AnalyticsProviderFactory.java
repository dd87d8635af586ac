package app.launchers;

import sz.d_2;
import sz.h_2;

public final class AnalyticsProviderFactory implements d_2 {
    private final OpenDocumentLauncherHolder provider;

    public AnalyticsProviderFactory(OpenDocumentLauncherHolder provider) {
        this.provider = provider;
    }

    public static AnalyticsProviderFactory create(OpenDocumentLauncherHolder provider) {
        return new AnalyticsProviderFactory(provider);
    }

    public static d.d_2 newInstance(OpenDocumentLauncherHolder instance) {
        // Exposes the single open-document launcher; the holder must have it initialised before
        // injection.
        return (d.d_2) h_2.f(instance.getOpenDocumentResultLauncher());
    }

    @Override
    public d.d_2 get() {
        return newInstance(provider);
    }
}

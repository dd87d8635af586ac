package app.di2;

import com.alleren.base.core.app.AppVersionChecker;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies an OkHttpClient.Builder from NetworkModule, given an AppVersionChecker.
 */
public final class OkHttpBuilderFactory implements Factory {
    private final NetworkModule module;
    private final Provider contextProvider;

    private OkHttpBuilderFactory(NetworkModule module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static OkHttpBuilderFactory create(NetworkModule module, Provider contextProvider) {
        return new OkHttpBuilderFactory(module, contextProvider);
    }

    /**
     * Each call to the module may hand back a separate builder that callers then configure; this
     * code does not cache it.
     */
    public static OkHttpClient.Builder provideOkHttpBuilder(NetworkModule module, AppVersionChecker appVersionChecker) {
        return (OkHttpClient.Builder) Preconditions.checkNotNullFromProvides(module.provideOkHttpBuilder(appVersionChecker));
    }

    /**
     * contextProvider is read as an AppVersionChecker despite its name; any other type makes the cast
     * throw.
     */
    @Override
    public OkHttpClient.Builder get() {
        return provideOkHttpBuilder(module, (AppVersionChecker) contextProvider.get());
    }
}

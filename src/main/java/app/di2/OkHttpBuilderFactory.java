package app.di2;

import com.alleren.base.core.app.CoroutineHost;
import okhttp3.OkHttpClient;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies an OkHttpClient.Builder from NetworkModule, given a CoroutineHost.
 */
public final class OkHttpBuilderFactory implements d_2 {
    private final NetworkModule module;
    private final i_2 contextProvider;

    private OkHttpBuilderFactory(NetworkModule module, i_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static OkHttpBuilderFactory create(NetworkModule module, i_2 contextProvider) {
        return new OkHttpBuilderFactory(module, contextProvider);
    }

    /**
     * Each call to the module may hand back a separate builder that callers then configure; this
     * code does not cache it.
     */
    public static OkHttpClient.Builder provideOkHttpBuilder(NetworkModule module, CoroutineHost coroutineHost) {
        return (OkHttpClient.Builder) h_2.f(module.provideOkHttpBuilder(coroutineHost));
    }

    /**
     * contextProvider is read as a CoroutineHost despite its name; any other type makes the cast
     * throw.
     */
    @Override
    public OkHttpClient.Builder get() {
        return provideOkHttpBuilder(module, (CoroutineHost) contextProvider.get());
    }
}

package app.di2;

import android.content.Context;
import app.analytics3.DispatchersProvider;
import app.inject.video.UriFileImporter;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a UriFileImporter built from a Context and a DispatchersProvider.
 */
public final class ContextUseCaseFactory implements d_2 {
    private final i_2 contextProvider;
    private final i_2 keyProvider;

    /**
     * The order is context first, then dispatchers; it must match create() and get().
     */
    private ContextUseCaseFactory(i_2 contextProvider, i_2 keyProvider) {
        this.contextProvider = contextProvider;
        this.keyProvider = keyProvider;
    }

    public static ContextUseCaseFactory create(i_2 contextProvider, i_2 keyProvider) {
        return new ContextUseCaseFactory(contextProvider, keyProvider);
    }

    /**
     * Goes through AppModule2.instance.provideContextUseCase and then h_2.f before the cast.
     */
    public static UriFileImporter provideContextUseCase(Context context, DispatchersProvider dispatchersProvider) {
        return (UriFileImporter) h_2.f(AppModule2.instance.provideContextUseCase(context, dispatchersProvider));
    }

    /**
     * Both providers are read on every call; a wrong type in either one throws ClassCastException.
     */
    @Override
    public UriFileImporter get() {
        return provideContextUseCase((Context) contextProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}

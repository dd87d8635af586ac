/*
 * Dagger factory for a UriFileImporter built from a Context and a DispatchersProvider. get() reads
 * both providers and passes them to the static method, which calls
 * AppModule2.Providers.bindUriFileImporter and rejects a null result.
 */
package app.di2;

import android.content.Context;
import app.analytics3.DispatchersProvider;
import app.inject.video.UriFileImporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextUseCaseFactory implements Factory {
    private final Provider contextProvider;
    /**
     * Read as the DispatchersProvider in get(), the second argument to bindUriFileImporter.
     */
    private final Provider keyProvider;

    private ContextUseCaseFactory(Provider contextProvider, Provider keyProvider) {
        this.contextProvider = contextProvider;
        this.keyProvider = keyProvider;
    }

    public static ContextUseCaseFactory create(Provider contextProvider, Provider keyProvider) {
        return new ContextUseCaseFactory(contextProvider, keyProvider);
    }

    /**
     * Goes through AppModule2.instance.provideContextUseCase and then Preconditions.checkNotNullFromProvides before the cast.
     */
    public static UriFileImporter provideContextUseCase(Context context, DispatchersProvider dispatchersProvider) {
        // A null from bindUriFileImporter makes checkNotNullFromProvides throw
        // NullPointerException.
        return (UriFileImporter) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindUriFileImporter(context, dispatchersProvider));
    }

    @Override
    public UriFileImporter get() {
        return provideContextUseCase((Context) contextProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}

/*
 * Supplies a SaveDraftScheduler to a Dagger graph from the static
 * AppModule2.Providers.bindStorageProvider, given only a Context.
 */
package app.di2;

import android.content.Context;
import app.conversation2.SaveDraftScheduler;

public final class ContextServiceFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider contextProvider;

    private ContextServiceFactory(dagger.internal.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(dagger.internal.Provider contextProvider) {
        return new ContextServiceFactory(contextProvider);
    }

    /**
     * Needs no module instance because the binding method is static; a null result throws
     * NullPointerException.
     */
    public static SaveDraftScheduler provideContextService(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindStorageProvider(context));
    }

    @Override
    public SaveDraftScheduler get() {
        return provideContextService((Context) contextProvider.get());
    }
}

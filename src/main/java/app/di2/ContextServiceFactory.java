package app.di2;

import android.content.Context;
import app.conversation2.SaveDraftScheduler;

/**
 * Builds a SaveDraftScheduler from a Context.
 */
public final class ContextServiceFactory implements sz.d_2 {

    private final sz.i_2 contextProvider;

    private ContextServiceFactory(sz.i_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(sz.i_2 contextProvider) {
        return new ContextServiceFactory(contextProvider);
    }

    public static SaveDraftScheduler provideContextService(Context context) {
        return sz.h_2.f(AppModule2.Companion.provideSaveDraftScheduler(context));
    }

    @Override
    public SaveDraftScheduler get() {
        // The provider's result must be a Context, or the cast throws.
        return provideContextService((Context) contextProvider.get());
    }
}

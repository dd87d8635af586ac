/*
 * Supplies the Braze instance to a Dagger graph: get() reads an Android Context from its provider
 * and passes it to AppModule.createBraze through provideBraze.
 */
package app.di2;

import android.content.Context;
import com.braze.Braze;

public final class BrazeFactory implements dagger.internal.Factory {

    private final AppModule appModule;

    /**
     * Yields the Android Context handed to createBraze.
     */
    private final dagger.internal.Provider contextProvider;

    private BrazeFactory(AppModule appModule, dagger.internal.Provider contextProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
    }

    public static BrazeFactory create(AppModule appModule,
                                      dagger.internal.Provider contextProvider) {
        return new BrazeFactory(appModule, contextProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static Braze provideBraze(AppModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createBraze(context));
    }

    @Override
    public Braze get() {
        // The context is fetched on each call, and a null from createBraze throws
        // NullPointerException instead of being returned.
        return provideBraze(appModule, (Context) contextProvider.get());
    }
}

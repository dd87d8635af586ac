package app.di2;

import android.content.Context;
import com.braze.Braze;

/**
 * Builds a Braze instance from AppModule.createBraze using a Context.
 */
public final class BrazeFactory implements sz.d_2 {

    private final AppModule appModule;

    private final sz.i_2 contextProvider;

    private BrazeFactory(AppModule appModule, sz.i_2 contextProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
    }

    public static BrazeFactory create(AppModule appModule,
                                      sz.i_2 contextProvider) {
        return new BrazeFactory(appModule, contextProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * sz.h_2.f.
     */
    public static Braze provideBraze(AppModule instance, Context context) {
        return sz.h_2.f(instance.createBraze(context));
    }

    @Override
    public Braze get() {
        // The provider must yield a Context, or the cast throws.
        return provideBraze(appModule, (Context) contextProvider.get());
    }
}

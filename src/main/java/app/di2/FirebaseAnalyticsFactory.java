package app.di2;

import android.content.Context;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Builds FirebaseAnalytics from AppModule.createFirebaseAnalytics using a Context.
 */
public final class FirebaseAnalyticsFactory implements sz.d_2 {

    private final AppModule appModule;

    private final sz.i_2 contextProvider;

    private FirebaseAnalyticsFactory(AppModule appModule,
                                     sz.i_2 contextProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
    }

    public static FirebaseAnalyticsFactory create(AppModule appModule,
                                                  sz.i_2 contextProvider) {
        return new FirebaseAnalyticsFactory(appModule, contextProvider);
    }

    /**
     * Static so that construction does not need a factory instance. The result passes through
     * sz.h_2.f.
     */
    public static FirebaseAnalytics provideFirebaseAnalytics(AppModule instance, Context context) {
        return sz.h_2.f(instance.createFirebaseAnalytics(context));
    }

    @Override
    public FirebaseAnalytics get() {
        // The provider must yield a Context, or the cast throws.
        return provideFirebaseAnalytics(appModule, (Context) contextProvider.get());
    }
}

/*
 * Dagger factory that combines a FirebaseAnalyticsTracker and a BrazeAnalyticsTracker into an
 * EventListener via AnalyticsModule.INSTANCE.provideAnalyticsTracker; get() reads both trackers
 * from its providers and delegates to the static method.
 */
package app.di2;

import app.analytics.EventListener;
import com.alleren.base.core.util.BrazeAnalyticsTracker;
import com.alleren.base.core.util.FirebaseAnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SessionRepositoryFactory implements Factory {
    /**
     * Supplies the FirebaseAnalyticsTracker, the first argument.
     */
    private final Provider sessionProvider;
    /**
     * Supplies the BrazeAnalyticsTracker, the second argument; swapping it with the provider above
     * compiles and fails only at the cast.
     */
    private final Provider utilProvider;

    private SessionRepositoryFactory(Provider sessionProvider, Provider utilProvider) {
        this.sessionProvider = sessionProvider;
        this.utilProvider = utilProvider;
    }

    public static SessionRepositoryFactory create(Provider sessionProvider, Provider utilProvider) {
        return new SessionRepositoryFactory(sessionProvider, utilProvider);
    }

    public static EventListener provideSessionRepository(FirebaseAnalyticsTracker firebaseAnalyticsTracker, BrazeAnalyticsTracker brazeAnalyticsTracker) {
        return (EventListener) Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAnalyticsTracker(firebaseAnalyticsTracker, brazeAnalyticsTracker));
    }

    @Override
    public EventListener get() {
        return provideSessionRepository((FirebaseAnalyticsTracker) sessionProvider.get(), (BrazeAnalyticsTracker) utilProvider.get());
    }
}

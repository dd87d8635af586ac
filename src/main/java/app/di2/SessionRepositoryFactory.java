package app.di2;

import app.analytics.EventListener;
import com.alleren.base.core.util.BrazeAnalyticsTracker;
import com.alleren.base.core.util.FirebaseAnalyticsTracker;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies an EventListener that combines the Firebase and Braze trackers through AnalyticsModule.
 */
public final class SessionRepositoryFactory implements d_2 {
    private final i_2 sessionProvider;
    private final i_2 utilProvider;

    /**
     * The order is Firebase tracker, then Braze tracker, and it must match create() and get().
     */
    private SessionRepositoryFactory(i_2 sessionProvider, i_2 utilProvider) {
        this.sessionProvider = sessionProvider;
        this.utilProvider = utilProvider;
    }

    public static SessionRepositoryFactory create(i_2 sessionProvider, i_2 utilProvider) {
        return new SessionRepositoryFactory(sessionProvider, utilProvider);
    }

    /**
     * Delegates to AnalyticsModule.INSTANCE.provideAnalyticsTracker, so no module field is kept.
     */
    public static EventListener provideSessionRepository(FirebaseAnalyticsTracker firebaseAnalyticsTracker, BrazeAnalyticsTracker brazeAnalyticsTracker) {
        return (EventListener) h_2.f(AnalyticsModule.INSTANCE.provideAnalyticsTracker(firebaseAnalyticsTracker, brazeAnalyticsTracker));
    }

    /**
     * sessionProvider must yield a FirebaseAnalyticsTracker and utilProvider a
     * BrazeAnalyticsTracker.
     */
    @Override
    public EventListener get() {
        return provideSessionRepository((FirebaseAnalyticsTracker) sessionProvider.get(), (BrazeAnalyticsTracker) utilProvider.get());
    }
}

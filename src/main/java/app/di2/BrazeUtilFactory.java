package app.di2;

import com.braze.Braze;
import com.alleren.base.core.util.BrazeAnalyticsTracker;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies a BrazeAnalyticsTracker that wraps the Braze instance through AnalyticsModule.
 */
public final class BrazeUtilFactory
        implements d_2 {
    private final i_2 brazeProvider;

    private BrazeUtilFactory(i_2 brazeProvider) {
        this.brazeProvider = brazeProvider;
    }

    public static BrazeUtilFactory create(i_2 brazeProvider) {
        return new BrazeUtilFactory(brazeProvider);
    }

    /**
     * Static form for callers that already hold a Braze instance.
     */
    public static BrazeAnalyticsTracker provideBrazeUtil(Braze braze) {
        return (BrazeAnalyticsTracker) h_2.f(AnalyticsModule.INSTANCE.provideBrazeAnalyticsUseCase(braze));
    }

    /**
     * brazeProvider must yield a Braze instance, or the cast throws ClassCastException.
     */
    @Override
    public BrazeAnalyticsTracker get() {
        return provideBrazeUtil((Braze) brazeProvider.get());
    }
}

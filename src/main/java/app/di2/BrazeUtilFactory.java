/*
 * Dagger factory that wraps a Braze instance into a BrazeAnalyticsTracker through
 * AnalyticsModule.INSTANCE.provideBrazeAnalyticsUseCase, with get() reading the Braze from
 * brazeProvider.
 */
package app.di2;

import com.braze.Braze;
import com.alleren.base.core.util.BrazeAnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrazeUtilFactory
        implements Factory {
    private final Provider brazeProvider;

    private BrazeUtilFactory(Provider brazeProvider) {
        this.brazeProvider = brazeProvider;
    }

    public static BrazeUtilFactory create(Provider brazeProvider) {
        return new BrazeUtilFactory(brazeProvider);
    }

    public static BrazeAnalyticsTracker provideBrazeUtil(Braze braze) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return (BrazeAnalyticsTracker) Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideBrazeAnalyticsUseCase(braze));
    }

    @Override
    public BrazeAnalyticsTracker get() {
        return provideBrazeUtil((Braze) brazeProvider.get());
    }
}

/*
 * Wires the app's analytics: Dagger builds one Firebase tracker and one Braze tracker from their
 * SDK clients and passes both to a CompositeTracker, which is what any code asking for
 * app.analytics.EventListener receives.
 */
package app.di2

import com.braze.Braze
import com.google.firebase.analytics.FirebaseAnalytics
import com.alleren.base.core.util.BrazeAnalyticsTracker
import com.alleren.base.core.util.FirebaseAnalyticsTracker
import app.analytics.CompositeTracker
import dagger.Module
import dagger.Provides

@Module
internal object AnalyticsModule {

    /**
     * The list puts the Firebase tracker before the Braze one, and that order is the one the
     * CompositeTracker is given.
     */
    @Provides
    fun provideAnalyticsTracker(
        firebaseAnalyticsUseCase: FirebaseAnalyticsTracker,
        brazeAnalyticsUseCase: BrazeAnalyticsTracker,
    ): app.analytics.EventListener = CompositeTracker(
        listOf(
            firebaseAnalyticsUseCase,
            brazeAnalyticsUseCase,
        ),
    )

    @Provides
    fun provideBrazeAnalyticsUseCase(
        braze: Braze,
    ) = BrazeAnalyticsTracker(braze)

    @Provides
    fun provideFirebaseAnalyticsUseCase(
        firebaseAnalytics: FirebaseAnalytics,
    ) = FirebaseAnalyticsTracker(firebaseAnalytics)

}

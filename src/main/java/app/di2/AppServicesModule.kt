/*
 * Binds app-level service interfaces to concrete implementations for Dagger, building each one
 * from the application, Context, dispatchers or BillingRepository that the graph already supplies.
 * None of these methods carries a scope annotation, so Dagger calls them again for each injection
 * and hands out fresh instances, except for the phone number formatter, which is a single Kotlin
 * object.
 */
package app.di2

import android.content.Context
import app.analytics.PhoneNumberFormatter
import app.analytics3.DispatchersProvider
import assessment.MonocleClient
import assessment.TrafficIdentifier
import app.auth.AuthFlow
import app.auth.RecaptchaTokenFetcher
import app.billing.ActivityViewModelBinder
import app.billing.BillingConnectionObserver
import app.billing.plan.ActivityFlow
import app.billing.plan.SubscriptionPurchaseHandler
import app.billing4.BillingRepository
import app.location2.GeocoderFactory
import app.text.EmojiFlags
import app.text.TextFormatter
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.PhoneNumberFormatter as DefaultPhoneNumberFormatter
import dagger.Module
import dagger.Provides

@Module
class AppServicesModule {

    @Provides
    fun provideCaptchaClient(application: AllerenApp, dispatchers: DispatchersProvider): AuthFlow {
        return RecaptchaTokenFetcher(application, "RECAPTCHA_SITE_KEY_PLACEHOLDER", dispatchers)
    }

    @Provides
    fun provideActivityViewModelBinder(billingRepository: BillingRepository): ActivityViewModelBinder {
        return BillingConnectionObserver(billingRepository)
    }

    @Provides
    fun provideDefaultProvider(): TextFormatter {
        return EmojiFlags()
    }

    @Provides
    fun provideContextHelper(context: Context): GeocoderFactory {
        return GeocoderFactory(context)
    }

    /**
     * Returns the object itself rather than constructing one, so every consumer shares the same
     * formatter; the import alias keeps it apart from the app.analytics PhoneNumberFormatter
     * interface it is returned as.
     */
    @Provides
    fun provideUtilSingleton(): PhoneNumberFormatter {
        return DefaultPhoneNumberFormatter
    }

    @Provides
    fun provideBillingAwareService(billingRepository: BillingRepository): ActivityFlow {
        return SubscriptionPurchaseHandler(billingRepository)
    }

    @Provides
    fun provideContextService(context: Context): TrafficIdentifier {
        return MonocleClient(context)
    }
}

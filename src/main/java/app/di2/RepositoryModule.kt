/*
 * A Dagger module that builds the app's repositories, binding each interface or class to an
 * implementation made from injected API services, database transactions, shared preferences and
 * dispatchers. Every provider is @Singleton, so each binding is created once per component and
 * then shared. Some providers depend on bindings from this same module: email verification needs
 * AccountRegistrationRepository, and incomplete purchases need DefaultSharedPrefRepository. Dagger
 * orders construction from these parameters, so method order does not matter, but a dependency
 * cycle would fail the build.
 */
package app.di2

import android.content.SharedPreferences
import accounts.AccountRepository
import app.analytics3.DispatchersProvider
import app.analytics4.AnalyticsTracker
import app.billing4.BillingRepository
import app.config.remote.RemoteConfigKeyProvider
import app.config.remote.RemoteConfigRepositoryImpl
import app.featureflags.RemoteConfigKeyProviderInterface
import app.featureflags.RemoteConfigRepository
import app.googlepay.PricingRepositoryImpl
import numbers.PhoneNumberRepositoryV2
import app.reminders.PurchaseReminderScheduler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.alleren.base.core.platform.sync.SyncManager
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.account.AccountRegistrationRepository
import com.alleren.base.repository.account.AccountRepositoryImpl
import com.alleren.base.repository.account.SocialRegistrationRepository
import com.alleren.base.repository.core.DefaultSharedPrefRepository
import com.alleren.base.repository.core.DefaultSharedPrefRepositoryImpl
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction
import com.alleren.base.repository.database.AccountsDBTransaction
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.PendingBasePlanChangeDbTransaction
import com.alleren.base.repository.email.EmailVerificationRepositoryImpl
import com.alleren.base.repository.http.apis.AccountRegistrationService
import com.alleren.base.repository.http.apis.AuthenticationService
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.incompletepurchase.IncompletePurchaseRepository
import com.alleren.base.repository.incompletepurchase.IncompletePurchaseRepositoryImpl
import com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepository
import com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepositoryImpl
import com.alleren.base.repository.purchasesV2.GetTrialEligibilityRepositoryV2
import com.alleren.base.repository.purchasesV2.GetTrialEligibilityRepositoryV2Impl
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2Impl
import com.alleren.base.repository.purchasesV2.number.PhoneNumberRepositoryV2Impl
import com.alleren.base.repository.token.ClockDriftValidator
import com.alleren.base.repository.token.TokenInfoProvider
import com.alleren.base.repository.token.TokenLocalDataSource
import com.alleren.base.repository.token.TokenRepository
import com.alleren.shared.registration.emailverification.EmailVerificationRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pricing.PricingRepository

@Module
class RepositoryModule {

    /**
     * Wraps the SharedPreferences binding from the graph. TokenLocalDataSource below takes the
     * same binding, so both work on the preferences that binding supplies.
     */
    @Singleton
    @Provides
    fun provideSharedPrefRepository(
        sharedPreferences: SharedPreferences
    ): DefaultSharedPrefRepository {
        return DefaultSharedPrefRepositoryImpl(sharedPreferences)
    }

    /**
     * The number purchase repository needs only the API service and dispatchers.
     */
    @Singleton
    @Provides
    fun provideNumberPurchaseRepository(
        baseApiService: BaseApiService,
        dispatchers: DispatchersProvider
    ): NumberPurchaseRepositoryV2 {
        return NumberPurchaseRepositoryV2Impl(baseApiService, dispatchers)
    }

    /**
     * This takes no dependencies. It is bound to its interface so that
     * provideRemoteConfigRepository can receive it as RemoteConfigKeyProviderInterface.
     */
    @Singleton
    @Provides
    fun provideRemoteConfigKeyProvider(): RemoteConfigKeyProviderInterface {
        return RemoteConfigKeyProvider()
    }

    /**
     * Combines the Firebase Remote Config instance with the key provider above. Named arguments
     * keep the three dependencies from being swapped.
     */
    @Singleton
    @Provides
    fun provideRemoteConfigRepository(
        firebaseRemoteConfig: FirebaseRemoteConfig,
        remoteConfigKeyProvider: RemoteConfigKeyProviderInterface,
        dispatchersProvider: DispatchersProvider
    ): RemoteConfigRepository {
        return RemoteConfigRepositoryImpl(
            firebaseRemoteConfig = firebaseRemoteConfig,
            keyProvider = remoteConfigKeyProvider,
            dispatchersProvider = dispatchersProvider
        )
    }

    /**
     * Provided as a concrete class with no interface binding, so consumers must request
     * TokenLocalDataSource itself.
     */
    @Singleton
    @Provides
    fun provideTokenLocalDataSource(
        sharedPreferences: SharedPreferences
    ): TokenLocalDataSource {
        return TokenLocalDataSource(sharedPreferences)
    }

    /**
     * The trial eligibility repository is built from the same API service and dispatchers as the
     * number purchase repository.
     */
    @Singleton
    @Provides
    fun provideTrialEligibilityRepository(
        baseApiService: BaseApiService,
        dispatchers: DispatchersProvider
    ): GetTrialEligibilityRepositoryV2 {
        return GetTrialEligibilityRepositoryV2Impl(baseApiService, dispatchers)
    }

    @Singleton
    @Provides
    fun provideAccountRegistrationRepository(
        accountManager: AccountManager,
        accountRegistrationService: AccountRegistrationService,
        baseApiManager: BaseApiManager,
        allerenSettings: AllerenSettings,
        syncManager: SyncManager,
        socialRegistrationRepository: SocialRegistrationRepository,
        tokenRepository: TokenRepository,
        authenticationService: AuthenticationService,
        clockDriftValidator: ClockDriftValidator,
        tokenInfoProvider: TokenInfoProvider,
        eventTrackerKt: AnalyticsTracker,
        dispatchers: DispatchersProvider
    ): AccountRegistrationRepository {
        return AccountRegistrationRepository(
            accountManager = accountManager,
            accountRegistrationService = accountRegistrationService,
            baseApiManager = baseApiManager,
            allerenSettings = allerenSettings,
            syncManager = syncManager,
            socialRegistrationRepository = socialRegistrationRepository,
            tokenRepository = tokenRepository,
            authenticationService = authenticationService,
            clockDriftValidator = clockDriftValidator,
            tokenInfoProvider = tokenInfoProvider,
            eventTrackerKt = eventTrackerKt,
            dispatchers = dispatchers
        )
    }

    /**
     * Accounts and their subscriptions come from two separate database transactions combined into
     * one AccountRepository.
     */
    @Singleton
    @Provides
    fun provideAccountRepository(
        accountsDBTransaction: AccountsDBTransaction,
        accountSubscriptionsDbTransaction: AccountSubscriptionsDbTransaction,
        dispatchersProvider: DispatchersProvider
    ): AccountRepository {
        return AccountRepositoryImpl(
            accountsDBTransaction = accountsDBTransaction,
            accountSubscriptionsDbTransaction = accountSubscriptionsDbTransaction,
            dispatchersProvider = dispatchersProvider
        )
    }

    /**
     * Dagger matches on the return type, so this binds PricingRepository despite the method name.
     * The billing repository supplies store-side data alongside the API service.
     */
    @Singleton
    @Provides
    fun provideSubscriptionRepository(
        baseApiService: BaseApiService,
        billingRepository: BillingRepository,
        dispatchers: DispatchersProvider
    ): PricingRepository {
        return PricingRepositoryImpl(
            baseApiService = baseApiService,
            billingRepository = billingRepository,
            dispatchers = dispatchers
        )
    }

    /**
     * Needs AccountRegistrationRepository, so that repository is constructed first and then
     * shared.
     */
    @Singleton
    @Provides
    fun provideEmailVerificationRepository(
        authenticationService: AuthenticationService,
        tokenRepository: TokenRepository,
        dispatchers: DispatchersProvider,
        accountRegistrationRepository: AccountRegistrationRepository
    ): EmailVerificationRepository {
        return EmailVerificationRepositoryImpl(
            authenticationService = authenticationService,
            tokenRepository = tokenRepository,
            dispatchers = dispatchers,
            accountRegistrationRepository = accountRegistrationRepository
        )
    }
    
    /**
     * Stores state through DefaultSharedPrefRepository from provideSharedPrefRepository and uses
     * the reminder scheduler.
     */
    @Singleton
    @Provides
    fun provideIncompletePurchaseRepository(
        sharedPrefRepository: DefaultSharedPrefRepository,
        purchaseReminderScheduler: PurchaseReminderScheduler
    ): IncompletePurchaseRepository {
        return IncompletePurchaseRepositoryImpl(
            sharedPrefRepository = sharedPrefRepository,
            purchaseReminderScheduler = purchaseReminderScheduler
        )
    }

    /**
     * Arguments are passed by position, so they must match the order of
     * PendingBasePlanChangeRepositoryImpl's constructor.
     */
    @Singleton
    @Provides
    fun providePendingBasePlanChangeRepository(
        pendingBasePlanChangeDbTransaction: PendingBasePlanChangeDbTransaction,
        dispatchersProvider: DispatchersProvider
    ): PendingBasePlanChangeRepository {
        return PendingBasePlanChangeRepositoryImpl(pendingBasePlanChangeDbTransaction, dispatchersProvider)
    }
    /**
     * Binds the PhoneNumberRepositoryV2 interface from the numbers package to the implementation
     * from the base purchasesV2 package, which reads through NumbersDBTransaction.
     */
    @Singleton
    @Provides
    fun providePhoneNumberRepository(
        numbersDBTransaction: NumbersDBTransaction,
        dispatchersProvider: DispatchersProvider
    ): PhoneNumberRepositoryV2 {
        return PhoneNumberRepositoryV2Impl(numbersDBTransaction, dispatchersProvider)
    }
}

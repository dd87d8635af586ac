/*
 * Builds the app layer's use cases and repositories: each function takes its collaborators as
 * parameters, passes them to a constructor and returns the result. Most results are typed as an
 * interface or base type, so callers never see the concrete class. Several functions take what
 * others return, so a caller must build the leaves first. For example, the three number searchers
 * feed bindAvailableNumbersUseCase, and four account checks feed bindSubscriptionStatusUseCase,
 * whose result goes on through provideOnboardingUseCase to bindSyncUseCase. Nothing here is
 * cached, so each call builds a new object, and sharing one instance between consumers is the
 * caller's job.
 */
package app.di2

import accounts.AccountRepository
import accountrecovery.ChangePasswordUseCase
import accountrecovery.PasswordResetTokenUseCase
import accountrecovery.ResetPasswordRepositoryImpl
import accountrecovery.TokenLookupRepositoryImpl
import account.AccountOffersUseCase
import account.AccountSubscriptionsUseCase
import account.AssignedNumbersUseCase
import accountusecases.AccountOffersUseCaseImpl
import accountusecases.AccountSubscriptionsUseCaseImpl
import accountusecases.AssignedNumbersUseCaseImpl
import android.content.Context
import app.countrycodes.CountryCodeApi
import app.numbers.areacode.CountryAreaCodeRepository
import assessment.TrafficIdentifier
import numbers.PhoneNumberRepositoryV2
import app.battery.IgnoreBatteryOptimizationUseCase
import app.battery.IgnoreBatteryOptimizationUseCaseImpl
import app.billing4.BillingRepository
import app.lifecycle.BillingLifecycleObserver
import app.lifecycle.LifecycleHandler
import app.auth.AuthFlow
import purchase.BalanceChecker
import purchase.PackageCatalog
import app.numbers.purchase.AccountBalanceChecker
import app.numbers.purchase.NumberPackageCatalog
import app.numbers.purchase.NumberPackageProvider
import com.alleren.base.core.app.AppVersionMonitor
import com.alleren.base.core.app.AppVersionChecker
import com.alleren.base.core.platform.notifications.AppOptions
import com.alleren.base.core.platform.sync.SyncManager
import com.alleren.base.landing.login.LogInUseCase
import com.alleren.base.landing.login.LogInUseCaseImpl
import com.alleren.base.landing.signup.SignUpUseCase
import com.alleren.base.landing.signup.SignUpUseCaseImpl
import com.alleren.base.landing.usecases.SSOVisibilityUseCase
import com.alleren.base.landing.usecases.SSOVisibilityUseCaseImpl
import com.alleren.base.number.messaging.share.GetSenderAndReceptorInfoUseCaseImpl
import com.alleren.base.registration.forgotPassword.PasswordResetEmailSender
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.ConversationsRepository
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.KYCRepository
import com.alleren.base.repository.PhoneNumberRepository
import com.alleren.base.repository.account.AccountRegistrationRepository
import com.alleren.base.repository.account.AppVersionManager
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.contacts.SpecialContactsProvider
import com.alleren.base.repository.core.DefaultSharedPrefRepository
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier
import com.alleren.base.repository.incompletepurchase.IncompletePurchaseRepository
import com.alleren.base.repository.purchasesV2.GetTrialEligibilityRepositoryV2
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import com.alleren.base.telephony.AllerenCallController
import com.alleren.shared.registration.emailverification.EmailVerificationRepository
import com.alleren.shared.registration.emailverification.VerifyEmailUseCase
import com.alleren.shared.registration.emailverification.VerifyEmailUseCaseImpl
import app.analytics.EventListener
import app.analytics.PhoneNumberFormatter
import app.conversation2.ConversationCRUDUseCase
import app.conversation2.MessageSendPolicy
import app.conversation2.SaveDraftScheduler
import app.conversation2.SaveDraftSchedulerImpl
import app.conversation2.SendMessageValidationUseCase
import app.conversation2.SmsConversationServiceImpl
import ui.country.CountryListRepository
import app.numbers.countries.CountryListLoader
import app.analytics3.DispatchersProvider
import app.inject.video.UriFileImporter
import fileimport.UriFileImporterImpl
import app.text.TextFormatter
import forgotpassword.ForgotPasswordUseCase
import app.purchase.IncompletePurchaseUseCase
import app.purchase.IncompletePurchaseUseCaseImpl
import app.kyc.InquiryRepository
import app.kyc.KycInquiryUseCaseImpl
import app.inject.share.GetSenderAndReceptorInfoUseCase
import numbergroup.GetNumberGroupListUseCase
import numbergroup.NumberGroupListUseCaseImpl
import numbersearch.AreaCodeNumberSource
import numbersearch.AvailableNumbersUseCase
import numbersearch.AvailableNumbersUseCaseImpl
import numbersearch.CountryCodeNumberSource
import numbersearch.GetTrialEligibilityUseCase2
import numbersearch.LocationNumberSource
import app.numbers.search.AreaCodeNumberSearcher
import app.numbers.search.CountryCodeNumberSearcher
import app.numbers.search.LocationNumberSearcher
import app.numbers.search.TrialEligibilityMediator
import app.diagnostics.PhoneNumberActivityChecker
import numberstatus.PhoneNumberReleaseUseCase
import app.diagnostics.ValueSupplier
import app.phonenumber.VerifiedPhoneNumberSource
import onboarding.OnboardingEligibility
import onboarding.OnboardingProgressionUseCase
import onboarding.PostAuthRouteFlowProvider
import onboarding.PostAuthRouteUseCase
import app.onboarding.OnboardingStateRepository
import app.onboarding.PostAuthRouteProvider
import app.onboarding2.OnboardingEligibilityChecker
import app.onboarding2.OnboardingStartResolver
import app.messaging.MessageSender
import app.phonenumber.GetPhoneNumberByIdUseCase
import app.phonenumber.PhoneNumberLookup
import app.power.PowerManagerWrapper
import pricing.ChangeBillingCycleUseCase
import pricing.PricingRepository
import pricing.PricingRepositoryDelegate
import app.notifications2.KeyValueStore
import app.notifications2.ReviewPreferences
import app.notifications2.ReviewPromptInteractor
import billing.PurchaseChecker
import app.coroutine.SuspendAction
import app.featureflags.RemoteConfigRepository
import app.featureflags.RemoteConfigUseCase
import app.featureflags.RemoteFeatureFlags
import app.callbacks2.Formatter2

/**
 * Factory functions that build the app layer's use cases and repositories.
 */
abstract class AppModule2 {

    companion object Providers {

        /**
         * The repository and dispatchers go unchanged to SmsConversationServiceImpl. Callers hold
         * only ConversationCRUDUseCase, so the implementation can be swapped here without touching
         * them.
         */
        fun bindConversationsUseCase(
            conversationsRepository: ConversationsRepository,
            dispatchers: DispatchersProvider
        ): ConversationCRUDUseCase = SmsConversationServiceImpl(conversationsRepository, dispatchers)

        /**
         * Pairs the KYC repository with the dispatchers in KycInquiryUseCaseImpl and exposes the
         * result only as InquiryRepository.
         */
        fun bindKycUseCase(
            kycRepository: KYCRepository,
            dispatchers: DispatchersProvider
        ): InquiryRepository = KycInquiryUseCaseImpl(kycRepository, dispatchers)

        /**
         * The only dependency of the onboarding progression object is the shared-preferences
         * repository passed in. The same DefaultSharedPrefRepository type is also taken by
         * bindBatteryOptimizationUseCase.
         */
        fun bindSharedPrefUseCase(
            defaultSharedPrefRepository: DefaultSharedPrefRepository
        ): OnboardingProgressionUseCase = OnboardingStateRepository(defaultSharedPrefRepository)

        /**
         * One of three factories built over AccountRegistrationRepository, along with
         * bindForgotPasswordUseCase and bindRegistrationStatusUseCase. Giving them one shared
         * repository instance is up to the caller.
         */
        fun bindRegistrationUseCase(
            accountRegistrationRepository: AccountRegistrationRepository
        ): PasswordResetTokenUseCase = TokenLookupRepositoryImpl(accountRegistrationRepository)

        /**
         * Its result is the assignedNumbersUseCase argument, the second of four, of
         * bindSubscriptionStatusUseCase, so it must be built before that factory is called.
         */
        fun bindSubscribedUseCase(
            phoneNumberRepository: PhoneNumberRepositoryV2
        ): AssignedNumbersUseCase = AssignedNumbersUseCaseImpl(phoneNumberRepository)

        /**
         * The return type is the generic SuspendAction<Boolean>, which hides both PurchaseChecker
         * and BillingRepository from callers. This value is the storeSubscriptionsUseCase argument
         * of bindSubscriptionStatusUseCase.
         */
        fun bindStoreSubscriptionUseCase(
            billingRepository: BillingRepository
        ): SuspendAction<Boolean> = PurchaseChecker(billingRepository)

        /**
         * A direct wrap: the email verification repository is the only input to
         * VerifyEmailUseCaseImpl.
         */
        fun bindVerifyEmailUseCase(
            emailVerificationRepository: EmailVerificationRepository
        ): VerifyEmailUseCase = VerifyEmailUseCaseImpl(emailVerificationRepository)

        /**
         * Needs nothing but a Context, which is handed unchanged to SaveDraftSchedulerImpl;
         * callers see only SaveDraftScheduler.
         */
        fun bindStorageProvider(
            context: Context
        ): SaveDraftScheduler = SaveDraftSchedulerImpl(context)

        /**
         * The send-validation policy needs the account manager, the special contacts provider and
         * the app options together. All three are passed positionally in the declared order.
         */
        fun bindContactsFilterUseCase(
            accountManager: AccountManager,
            specialContactsProvider: SpecialContactsProvider,
            appOptions: AppOptions
        ): SendMessageValidationUseCase = MessageSendPolicy(accountManager, specialContactsProvider, appOptions)

        /**
         * Returns a UriFileImporter built from a Context and
         * dispatchers.
         */
        fun bindUriFileImporter(
            context: Context,
            dispatchers: DispatchersProvider
        ): UriFileImporter = UriFileImporterImpl(context, dispatchers)

        /**
         * Exposed only as ValueSupplier. Its PhoneNumberRepository argument can be the object
         * returned by bindPhoneNumberRepository.
         */
        fun bindNumberStatusUseCase(
            phoneNumberRepository: PhoneNumberRepository,
            dispatchers: DispatchersProvider
        ): ValueSupplier = PhoneNumberActivityChecker(phoneNumberRepository, dispatchers)

        /**
         * One of three searchers that take the same NumberPurchaseRepositoryV2 and
         * PhoneNumberFormatter pair. Its result is the second argument of
         * bindAvailableNumbersUseCase.
         */
        fun bindAreaCodeNumbersUseCase(
            repository: NumberPurchaseRepositoryV2,
            phoneNumberFormatter: PhoneNumberFormatter
        ): AreaCodeNumberSource = AreaCodeNumberSearcher(repository, phoneNumberFormatter)

        /**
         * The country-code searcher; its result is the first argument of
         * bindAvailableNumbersUseCase, so it must be built before that call.
         */
        fun bindCountryCodeNumbersUseCase(
            repository: NumberPurchaseRepositoryV2,
            phoneNumberFormatter: PhoneNumberFormatter
        ): CountryCodeNumberSource = CountryCodeNumberSearcher(repository, phoneNumberFormatter)

        /**
         * The location searcher; its result is the third argument of bindAvailableNumbersUseCase.
         */
        fun bindLocationNumbersUseCase(
            repository: NumberPurchaseRepositoryV2,
            phoneNumberFormatter: PhoneNumberFormatter
        ): LocationNumberSource = LocationNumberSearcher(repository, phoneNumberFormatter)

        // Combines the country code, area code and location number searches
        fun bindAvailableNumbersUseCase(
            getAvailableNumbersByCountryCodeUseCase: CountryCodeNumberSource,
            getAvailableNumbersByAreaCodeUseCase: AreaCodeNumberSource,
            getAvailableNumbersByLocationUseCase: LocationNumberSource
        ): AvailableNumbersUseCase = AvailableNumbersUseCaseImpl(
            getAvailableNumbersByCountryCodeUseCase,
            getAvailableNumbersByAreaCodeUseCase,
            getAvailableNumbersByLocationUseCase
        )

        /**
         * Needs only the number purchase repository; the resulting CountryAreaCodeRepository is
         * exposed as CountryCodeApi.
         */
        fun bindPurchaseHistoryUseCase(
            repository: NumberPurchaseRepositoryV2
        ): CountryCodeApi = CountryAreaCodeRepository(repository)

        /**
         * Requires a GetTrialEligibilityUseCase2, which bindTrialEligibilityUseCase returns, so
         * that object must exist first. The TextFormatter is passed through as the second
         * constructor argument of CountryListLoader.
         */
        fun bindNumberSearchUseCase(
            repository: NumberPurchaseRepositoryV2,
            flagEmojiProvider: TextFormatter,
            trialEligibilityUseCase: GetTrialEligibilityUseCase2
        ): CountryListRepository = CountryListLoader(repository, flagEmojiProvider, trialEligibilityUseCase)

        /**
         * Wraps the same NumberPurchaseRepositoryV2 type used by the searchers and the checkout
         * factories.
         */
        fun bindNumberPurchaseUseCase(
            repository: NumberPurchaseRepositoryV2
        ): GetNumberGroupListUseCase = NumberGroupListUseCaseImpl(repository)

        /**
         * Has exactly the same parameter list as bindNumberPaymentUseCase but builds a
         * NumberPackageCatalog. The two results are separate objects even when they are given
         * identical dependencies.
         */
        fun bindNumberCheckoutUseCase(
            numberPurchaseRepository: NumberPurchaseRepositoryV2,
            stringProvider: Formatter2,
            billingRepository: BillingRepository
        ): PackageCatalog = NumberPackageCatalog(numberPurchaseRepository, stringProvider, billingRepository)

        /**
         * The largest factory here: six dependencies go positionally, in declaration order, to
         * GetSenderAndReceptorInfoUseCaseImpl from the base messaging share package. The
         * PhoneNumberRepository can come from bindPhoneNumberRepository.
         */
        fun bindNumberMessagingShareUseCase(
            phoneNumberRepository: PhoneNumberRepository,
            eventsDBTransaction: EventsDBTransaction,
            accountManager: AccountManager,
            contactsManager: ContactsManager,
            specialContactsProvider: SpecialContactsProvider,
            dispatchers: DispatchersProvider
        ): GetSenderAndReceptorInfoUseCase = GetSenderAndReceptorInfoUseCaseImpl(
            phoneNumberRepository,
            eventsDBTransaction,
            accountManager,
            contactsManager,
            specialContactsProvider,
            dispatchers
        )

        /**
         * Combines the trial-eligibility repository with billing. The result feeds
         * bindNumberSearchUseCase and must be built before it.
         */
        fun bindTrialEligibilityUseCase(
            repository: GetTrialEligibilityRepositoryV2,
            billingRepository: BillingRepository
        ): GetTrialEligibilityUseCase2 = TrialEligibilityMediator(repository, billingRepository)

        /**
         * Built from the phone number repository and dispatchers; callers see only
         * PhoneNumberReleaseUseCase.
         */
        fun bindNumberReleaseUseCase(
            phoneNumberRepository: PhoneNumberRepository,
            dispatchers: DispatchersProvider
        ): PhoneNumberReleaseUseCase = VerifiedPhoneNumberSource(phoneNumberRepository, dispatchers)

        /**
         * Takes the same three inputs as bindNumberCheckoutUseCase, but builds
         * NumberPackageProvider and exposes it as MessageSender.
         */
        fun bindNumberPaymentUseCase(
            numberPurchaseRepository: NumberPurchaseRepositoryV2,
            stringProvider: Formatter2,
            billingRepository: BillingRepository
        ): MessageSender = NumberPackageProvider(numberPurchaseRepository, stringProvider, billingRepository)

        /**
         * Its result is the hasOffersUseCase argument, the first, of
         * bindSubscriptionStatusUseCase.
         */
        fun bindAccountOffersUseCase(
            accountRepository: AccountRepository
        ): AccountOffersUseCase = AccountOffersUseCaseImpl(accountRepository)

        /**
         * Its result is the accountSubscriptionsUseCase argument, the third, of
         * bindSubscriptionStatusUseCase; it shares the AccountRepository type with
         * bindAccountOffersUseCase.
         */
        fun bindSubscriptionsUseCase(
            accountRepository: AccountRepository
        ): AccountSubscriptionsUseCase = AccountSubscriptionsUseCaseImpl(accountRepository)

        /**
         * Its result is a required input of provideOnboardingUseCase, so remote config must be
         * wired before the onboarding chain.
         */
        fun bindRemoteConfigUseCase(
            remoteConfigRepository: RemoteConfigRepository
        ): RemoteConfigUseCase = RemoteFeatureFlags(remoteConfigRepository)

        /**
         * A direct wrap of the incomplete purchase repository; it has no other dependencies.
         */
        fun bindGetIncompletePurchaseUseCase(
            repository: IncompletePurchaseRepository
        ): IncompletePurchaseUseCase = IncompletePurchaseUseCaseImpl(repository)

        /**
         * Built from the AccountManager alone and exposed as BalanceChecker, the same
         * AccountManager type that also feeds the messaging, review and share factories.
         */
        fun bindAccountNumbersUseCase(
            accountManager: AccountManager
        ): BalanceChecker = AccountBalanceChecker(accountManager)

        /**
         * Combines the power manager wrapper, shared preferences and dispatchers in that
         * constructor order; callers see only IgnoreBatteryOptimizationUseCase.
         */
        fun bindBatteryOptimizationUseCase(
            powerManagerWrapper: PowerManagerWrapper,
            sharedPref: DefaultSharedPrefRepository,
            dispatchers: DispatchersProvider
        ): IgnoreBatteryOptimizationUseCase =
            IgnoreBatteryOptimizationUseCaseImpl(powerManagerWrapper, sharedPref, dispatchers)

        /**
         * The middle of the onboarding chain. It needs the result of
         * bindSubscriptionStatusUseCase, the result of bindRemoteConfigUseCase and an
         * EventListener, and its own result is what bindSyncUseCase consumes.
         */
        fun provideOnboardingUseCase(
            isEligibleForOnboardingUseCase: OnboardingEligibility,
            remoteConfigUseCase: RemoteConfigUseCase,
            analyticsUseCase: EventListener
        ): PostAuthRouteUseCase =
            OnboardingStartResolver(isEligibleForOnboardingUseCase, remoteConfigUseCase, analyticsUseCase)

        /**
         * Gathers four checks into OnboardingEligibilityChecker. They come from
         * bindAccountOffersUseCase, bindSubscribedUseCase, bindSubscriptionsUseCase and
         * bindStoreSubscriptionUseCase, and all four must exist before this call.
         */
        fun bindSubscriptionStatusUseCase(
            hasOffersUseCase: AccountOffersUseCase,
            assignedNumbersUseCase: AssignedNumbersUseCase,
            accountSubscriptionsUseCase: AccountSubscriptionsUseCase,
            storeSubscriptionsUseCase: SuspendAction<Boolean>
        ): OnboardingEligibility = OnboardingEligibilityChecker(
            hasOffersUseCase,
            assignedNumbersUseCase,
            accountSubscriptionsUseCase,
            storeSubscriptionsUseCase
        )

        /**
         * The last step of the onboarding chain: it pairs the SyncManager with the
         * PostAuthRouteUseCase that provideOnboardingUseCase returns.
         */
        fun bindSyncUseCase(
            syncManager: SyncManager,
            postAuthenticationRouteUseCase: PostAuthRouteUseCase
        ): PostAuthRouteFlowProvider = PostAuthRouteProvider(syncManager, postAuthenticationRouteUseCase)

        /**
         * The second factory over AccountRegistrationRepository; its result is exposed as
         * ForgotPasswordUseCase.
         */
        fun bindForgotPasswordUseCase(
            accountRegistrationRepository: AccountRegistrationRepository
        ): ForgotPasswordUseCase = PasswordResetEmailSender(accountRegistrationRepository)

        /**
         * Unlike most factories here, it returns the same type it constructs. Its result can
         * supply the PhoneNumberRepository parameter of bindNumberStatusUseCase,
         * bindNumberMessagingShareUseCase, bindNumberReleaseUseCase and bindNumberDetailsUseCase.
         */
        fun bindPhoneNumberRepository(
            numbersDBTransaction: NumbersDBTransaction,
            numbersDBNotifier: NumbersDBNotifier,
            dispatchersProvider: DispatchersProvider
        ): PhoneNumberRepository = PhoneNumberRepository(numbersDBTransaction, numbersDBNotifier, dispatchersProvider)

        /**
         * Four inputs go in order to ReviewPromptInteractor, including the AllerenCallController
         * passed as allerenPhone. Callers see only KeyValueStore.
         */
        fun bindNativeRateAppUseCase(
            nativeRateAppRepository: ReviewPreferences,
            accountManager: AccountManager,
            allerenPhone: AllerenCallController,
            dispatchersProvider: DispatchersProvider
        ): KeyValueStore =
            ReviewPromptInteractor(nativeRateAppRepository, accountManager, allerenPhone, dispatchersProvider)

        /**
         * The result is exposed as an AppVersionChecker, backed by AppVersionMonitor.
         */
        fun bindAppVersionUseCase(
            appVersionManager: AppVersionManager
        ): AppVersionChecker = AppVersionMonitor(appVersionManager)

        /**
         * The billing repository is wrapped in BillingLifecycleObserver and exposed as
         * LifecycleHandler. Like the other factories, it registers nothing itself; attaching the
         * result is left to the caller.
         */
        fun provideBillingUseCase(
            billingRepository: BillingRepository
        ): LifecycleHandler = BillingLifecycleObserver(billingRepository)

        /**
         * Passes the pricing repository straight to PricingRepositoryDelegate and exposes it as
         * ChangeBillingCycleUseCase.
         */
        fun bindBillingCycleUseCase(
            billingCycleRepository: PricingRepository
        ): ChangeBillingCycleUseCase = PricingRepositoryDelegate(billingCycleRepository)

        /**
         * The third factory over AccountRegistrationRepository; its result is exposed as
         * ChangePasswordUseCase.
         */
        fun bindRegistrationStatusUseCase(
            accountRegistrationRepository: AccountRegistrationRepository
        ): ChangePasswordUseCase = ResetPasswordRepositoryImpl(accountRegistrationRepository)

        /**
         * Has the same four parameters, in the same order, as bindLogInUseCase, and
         * bindSsoVisibilityUseCase also reads AllerenSettings. Passing the same instances to all
         * of them is up to the caller.
         */
        fun bindSignUpUseCase(
            accountRegistrationRepository: AccountRegistrationRepository,
            allerenSettings: AllerenSettings,
            trafficIdentifier: TrafficIdentifier,
            captcha: AuthFlow
        ): SignUpUseCase = SignUpUseCaseImpl(accountRegistrationRepository, allerenSettings, trafficIdentifier, captcha)

        /**
         * A lookup over the phone number repository, exposed as GetPhoneNumberByIdUseCase.
         */
        fun bindNumberDetailsUseCase(
            phoneNumberRepository: PhoneNumberRepository
        ): GetPhoneNumberByIdUseCase = PhoneNumberLookup(phoneNumberRepository)

        /**
         * Depends only on AllerenSettings, the same settings type used by the sign-up and log-in
         * factories.
         */
        fun bindSsoVisibilityUseCase(
            allerenSettings: AllerenSettings
        ): SSOVisibilityUseCase = SSOVisibilityUseCaseImpl(allerenSettings)

        /**
         * Mirrors bindSignUpUseCase, with the same four dependencies in the same constructor
         * order, but builds LogInUseCaseImpl.
         */
        fun bindLogInUseCase(
            accountRegistrationRepository: AccountRegistrationRepository,
            allerenSettings: AllerenSettings,
            trafficIdentifier: TrafficIdentifier,
            captcha: AuthFlow
        ): LogInUseCase = LogInUseCaseImpl(accountRegistrationRepository, allerenSettings, trafficIdentifier, captcha)
    }
}

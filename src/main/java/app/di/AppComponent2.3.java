/*
 * Builds an app-wide dependency graph with Dagger runtime helpers (DoubleCheck,
 * MapProviderFactory, Preconditions) and Guava's ImmutableMap. AppComponentImpl keeps one raw
 * Provider field per binding, and its two init methods fill many of those fields by passing fields
 * that already hold providers into factory create methods. Each create call keeps the values it
 * was given at that moment, so statements are ordered so that a provider is assigned before any
 * later line passes it on. For the same reason initPrimaryBindings must run before
 * initSecondaryBindings, which reuses some of its results. Once the fields are set, workerFactory
 * and providerMap expose them keyed by class, one map for background workers and one for Android
 * injectors. ArgObjectBuilder builds a ScreenModel subcomponent on request, and each one is tied
 * to the same parent AppComponentImpl.
 */
package app.di;

import dagger.internal.DoubleCheck;
import com.google.common.collect.ImmutableMap;
import com.alleren.base.core.app.deepLinks.DeepLinkDispatcherActivity;
import com.alleren.base.core.platform.jobServices.DownloadMediaWorker;
import com.alleren.base.core.platform.jobServices.FileDeletionService;
import com.alleren.base.core.platform.jobServices.NumberNotificationWorker;
import com.alleren.base.core.platform.jobServices.PurchaseReminderWorker;
import com.alleren.base.core.platform.jobServices.SaveDraftTextWorker;
import com.alleren.base.core.platform.jobServices.SubscriptionReminderWorker;
import com.alleren.base.core.platform.notifications.NotificationIntentProcessor;
import com.alleren.base.core.platform.notifications.NotificationService;
import com.alleren.base.core.platform.receivers.PhoneStateReceiver;
import com.alleren.base.core.platform.sync.InitialSyncWorker;
import com.alleren.base.core.util.AllerenGlideModule;
import com.alleren.base.gadgets.SingleFragmentActivity;
import com.alleren.base.home.LockScreenActivity;
import com.alleren.base.home.MainActivity;
import com.alleren.base.home.numberselector.NumberSelectorFragment;
import com.alleren.base.landing.LandingFragment;
import com.alleren.base.landing.LandingPageActivity;
import com.alleren.base.landing.LandingPageViewModel_Factory;
import com.alleren.base.landing.SplashRoutingActivity;
import com.alleren.base.landing.login.ForgotPasswordSentFragment;
import com.alleren.base.landing.login.LogInFragment;
import com.alleren.base.landing.signup.SignUpFragment;
import com.alleren.base.landing.signup.tos.TOSBottomSheet;
import com.alleren.base.number.NumberRestoreFragment;
import com.alleren.base.number.calls.DialpadFragment;
import com.alleren.base.number.calls.DialpadViewModelFactory;
import com.alleren.base.number.calls.NumberCallsFragment;
import com.alleren.base.number.calls.NumberCallsViewModelFactory;
import com.alleren.base.number.contacts.NumberContactsFragment;
import com.alleren.base.number.contacts.SharedMediaFragment;
import com.alleren.base.number.contacts.details.ContactDetailFragment;
import com.alleren.base.number.contacts.details.ContactDetailViewModelFactory;
import com.alleren.base.number.messaging.NumberComposeFragment;
import com.alleren.base.number.messaging.NumberMessageDetailFragment;
import com.alleren.base.number.messaging.NumberMessagesFragment;
import com.alleren.base.number.messaging.share.ShareMediaActivity;
import com.alleren.base.number.messaging.share.ShareMediaFragment;
import com.alleren.base.number.messaging.videorecorder.VideoRecorderActivity;
import com.alleren.base.number.selectnumber.SelectYourNumberFragment;
import com.alleren.base.number.settings.CallForwardBottomSheet;
import com.alleren.base.number.settings.RalriVioFragment;
import com.alleren.base.number.settings.NumberAutoReplyFragment;
import com.alleren.base.number.settings.NumberCallForwardFragment;
import com.alleren.base.number.settings.NumberCallManagementFragment;
import com.alleren.base.number.settings.NumberRingerTextToneFragment;
import com.alleren.base.number.settings.NumberSettingsFragment;
import com.alleren.base.promotions.AdCampaignFragment;
import com.alleren.base.promotions.FeedBackFragment;
import com.alleren.base.promotions.MarketingPromptActivity;
import com.alleren.base.promotions.RateAppFlowFragment;
import com.alleren.base.promotions.RateAppFragment;
import com.alleren.base.purchases.ExtendFlowBottomSheet;
import com.alleren.base.purchases.PurchaseFlowBottomSheet;
import com.alleren.base.purchases.SinglePurchaseFlowBottomSheet;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.credits.BuyCreditsFragment;
import com.alleren.base.purchases.credits.CreditsBottomSheet;
import com.alleren.base.purchases.credits.CreditsPurchaseRepository_Factory;
import com.alleren.base.purchases.credits.PurchaseCreditsViewModel_Factory;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionRepository_Factory;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionViewModel_Factory;
import com.alleren.base.purchases.region.SelectRegionFragment;
import com.alleren.base.purchases.trial.TrialNumberFlowBottomSheet;
import com.alleren.base.purchases.trial.TrialNumberSearchFragment;
import com.alleren.base.purchases.trial.TrialNumberViewModel_Factory;
import com.alleren.base.purchasesV2.countries.SelectCountryFragmentV2;
import com.alleren.base.purchasesV2.number.SelectNumberFragmentV2;
import com.alleren.base.purchasesV2.number.packages.ChoosePackageFragmentV2;
import com.alleren.base.purchasesV2.numberGroup.SelectNumberGroupFragment;
import com.alleren.base.purchasesV2.region.SelectRegionFragmentV2;
import com.alleren.base.registration.RegistrationActivity;
import com.alleren.base.registration.changePassword.ChangePasswordFragment;
import com.alleren.base.registration.email.EmailRegistrationFragment;
import com.alleren.base.registration.emailverification.EmailVerificationFragment;
import com.alleren.base.registration.forgotPassword.ForgotPasswordFragment;
import com.alleren.base.registration.onboarding.OnboardingFragment;
import com.alleren.base.registration.resetPassword.ResetPasswordFragment;
import com.alleren.base.repository.TrialNumberRepository_Factory;
import com.alleren.base.repository.http.apis.DownloadMediaService;
import com.alleren.base.repository.integrations.IntegrationsAuthenticationRepository_Factory;
import com.alleren.base.routing.RalriVioPrompt;
import com.alleren.base.settings.AppSettingsRootFragment;
import com.alleren.base.settings.account.AccountSettingsMyAccountFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment;
import com.alleren.base.settings.account.delete.DeleteAccountFragment;
import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity;
import com.alleren.base.settings.account.integrations.dropbox.DropboxIntegrationsFragment;
import com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragment;
import com.alleren.base.settings.device.DeviceSettingsFragment;
import com.alleren.base.settings.device.PasscodeSetupFragment;
import com.alleren.base.settings.notification.ExpiryNotificationSettingsFragment;
import com.alleren.base.settings.support.SupportSettingsFragment;
import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment;
import com.alleren.base.telephony.CallActivity;
import com.alleren.base.telephony.AllerenConnectionService;
import app.account.AccountManagerFactory;
import app.account.AccountPurchasesViewModelFactory;
import app.account2.SessionManagerFactory;
import app.promotions.AccountViewModelFactory_Factory;
import app.audio.AudioFragment;
import app.blocking.BlockedNumbersViewModel_Factory;
import app.ralrivio.RalriVioFragment2;
import app.calls.home.TelephonyHomeProvider;
import app.audio.CallSessionFactory;
import app.common.CommonDependencyFactory;
import app.contacts.ContactsDataSourceFactory;
import app.contacts.ContactsSettingsViewModelFactory;
import app.contacts.ContactsViewModelFactory;
import app.conversations.ConversationsViewModelFactory;
import app.conversations.MessageComposeViewModelFactory;
import app.di.usecase.CombinedUseCaseFactory;
import app.di.usecase.FileSettingsUseCaseFactory;
import app.di.usecase.FileUseCaseFactory;
import app.di.usecase.NumberSettingsUseCaseFactory;
import app.di2.AppModule;
import app.di2.AppServicesModule;
import app.di2.ContextServiceFactory;
import app.di2.DatabaseModule;
import app.di2.EventsTransactionFactory;
import app.di2.EventsUseCaseFactory;
import app.di2.NetworkModule;
import app.di2.PhoneNumberUseCaseFactory;
import app.di2.PhoneNumberUseCaseFactory2;
import app.di2.RepositoryModule;
import app.di2.ScreenModelSubcomponent;
import app.di2.SharedDataFactory;
import app.di2.SpecialContactsFactory;
import app.diagnostics.DiagnosticsBottomSheet;
import app.diagnostics.DiagnosticsViewModelFactory;
import app.googlepay.ChangeBillingCycleFragment;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.MapProviderFactory;
import dagger.android.AndroidInjector;
import integrations.IntegrationAuthViewModel_Factory;
import app.integrations.IntegrationViewModelFactory;
import app.kyc.PhoneVerificationBottomSheet;
import app.numbers.dropbox.DropboxViewModelFactory;
import app.permission.PermissionRequestFragment;
import go.InProgressSheetHolder;
import app.prompts.PromptFragment;
import app.recording.ViewModelFactory;
import app.recording.VoicemailGreetingFragment;
import app.screens.ScreenModel;
import app.services.AppBackgroundService;
import autoreply.AutoReplyDetailsViewModelFactory;
import autoreply.AutoReplyEditViewModelFactory;
import autoreply.AutoReplyListViewModelFactory;
import autoreply.AutoReplyRepositoryFactory;
import autoreply.AutoReplyScheduleViewModelFactory;
import autoreply.AutoReplyStatusViewModelFactory;
import autoreply.AutoReplyToggleViewModelFactory;
import autoreply.AutoReplyViewModelFactory;
import numberdetail.NumberDetailRepositoryFactory;
import numberdetail.NumberDetailSettingsViewModelFactory;
import numberdetail.NumberDetailViewModelFactory;

import java.util.Map;

/**
 * Has no fields or methods of its own. The two private nested classes below carry all of the
 * wiring, and only code inside AppComponent2 can construct either of them.
 */
public abstract class AppComponent2 {

    /**
     * Implements ScreenModelSubcomponent.Factory for one parent component. Each request yields a
     * fresh ScreenModelSubcomponentImpl that receives both that parent and the ScreenModel it was
     * asked for. Many subcomponents can therefore share one AppComponentImpl and its Provider
     * fields, while each keeps its own screen model.
     */
    private static final class ArgObjectBuilder implements ScreenModelSubcomponent.Factory {
        /**
         * Set once by the constructor and passed unchanged to every subcomponent this builder
         * creates. It is the builder's only state, so one builder can serve any number of create
         * calls.
         */
        private final AppComponentImpl component;

        /**
         * Meets the generic injector factory contract, which hands the instance over as a plain
         * Object. The typed work is delegated, so a caller that already holds a ScreenModel can
         * call buildSubcomponent directly and skip the cast.
         */
        @Override
        public AndroidInjector create(Object screenModel) {
            // The cast throws ClassCastException for any argument that is not a ScreenModel,
            // before a subcomponent exists. A null argument passes the cast and is rejected
            // instead by the check in buildSubcomponent.
            return buildSubcomponent((ScreenModel) screenModel);
        }

        /**
         * Returns a new subcomponent on every call and never a cached one. Two calls with the same
         * ScreenModel therefore produce two distinct subcomponent objects.
         */
        public ScreenModelSubcomponent buildSubcomponent(ScreenModel screenModel) {
            // Rejects null with a NullPointerException, so a subcomponent is never built around a
            // missing screen model. The failure is reported at this call rather than later, when
            // the subcomponent is used.
            Preconditions.checkNotNull(screenModel);
            // Every subcomponent built by this builder refers to the same AppComponentImpl. Only
            // the ScreenModel argument differs between them.
            return new ScreenModelSubcomponentImpl(component, screenModel);
        }

        /**
         * Private, so builders are created only from inside AppComponent2. The component is stored
         * as given; the null check applies only to the screen model, in buildSubcomponent.
         */
        private ArgObjectBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Holds every binding of the app graph as a Provider field. Fields are assigned by
     * the init methods below, and each factory call captures the current value of the fields it is
     * passed. A field read before it is assigned is passed as null, so assignment order inside and
     * between the init methods is part of the wiring.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Every field has the raw type Provider, so the field types give no check that an argument
         * lands in the right position of a create call. Order each call by that create method's
         * parameter list. Fields whose names end in InjectorProvider are read by providerMap as
         * its values. Many of the others are passed into the factory calls of the two init
         * methods.
         */
        Provider appStateProvider;
        Provider trialNumberSearchFragmentInjectorProvider;
        Provider tosBottomSheetInjectorProvider;
        Provider subscriptionsProvider;
        Provider trialNumberRepositoryProvider;
        Provider contactsResolverProvider;
        Provider sessionStoreProvider;
        Provider dropboxIntegrationsFragmentInjectorProvider;
        Provider numberSelectorFragmentInjectorProvider;
        Provider trialNumberViewModelProvider;
        Provider slackIntegrationsFragmentInjectorProvider;
        Provider shareMediaFragmentInjectorProvider;
        Provider dialpadViewModelProvider;
        Provider contactsProvider;
        Provider contactDetailFragmentInjectorProvider;
        Provider selectYourNumberFragmentInjectorProvider;
        Provider numberDetailSettingsViewModelProvider;
        Provider analyticsProvider;
        Provider numberMessageDetailFragmentInjectorProvider;
        Provider phoneVerificationBottomSheetInjectorProvider;
        Provider landingPageViewModelProvider;
        Provider audioManagerProvider;
        Provider numberContactsFragmentInjectorProvider;
        Provider inProgressSheetHolderInjectorProvider;
        Provider autoReplyStatusViewModelProvider;
        Provider numberComposeFragmentInjectorProvider;
        Provider emailRegistrationFragmentInjectorProvider;
        Provider telephonyHomeProvider;
        Provider choosePackageFragmentInjectorProvider;
        Provider registrationForgotPasswordFragmentInjectorProvider;
        /**
         * One of three fields the init methods wrap in DoubleCheck.provider, together with
         * eventsTransactionProvider and integrationsAuthenticationRepositoryProvider. The wrapper
         * builds its object on the first get and returns that same instance on every later get, so
         * callSessionProvider always draws on one shared data object.
         */
        Provider sharedDataProvider;
        Provider telephonyManagerProvider;
        Provider selectCountryFragmentInjectorProvider;
        Provider registrationResetPasswordFragmentInjectorProvider;
        Provider callSessionProvider;
        Provider userAccountProvider;
        Provider contactsLookupProvider;
        Provider selectCountryFragmentV2InjectorProvider;
        Provider changePasswordFragmentInjectorProvider;
        Provider numberRepositoryProvider;
        Provider basicPhoneNumberUseCaseProvider;
        Provider selectNumberTypeFragmentInjectorProvider;
        Provider selectRegionFragmentV2InjectorProvider;
        Provider routingNumberRepositoryProvider;
        Provider diagnosticsViewModelProvider;
        Provider selectRegionFragmentInjectorProvider;
        Provider selectNumberFragmentV2InjectorProvider;
        Provider chooseSubscriptionRepositoryProvider;
        Provider coreBindingProvider;
        Provider selectNumberFragmentInjectorProvider;
        Provider selectNumberGroupFragmentInjectorProvider;
        Provider chooseSubscriptionViewModelProvider;
        Provider auxiliaryBindingProvider;
        Provider screenModelInjectorProvider;
        Provider choosePackageFragmentV2InjectorProvider;
        Provider accountViewModelFactoryProvider;
        Provider deviceSettingsFragmentInjectorProvider;
        Provider emailVerificationFragmentInjectorProvider;
        Provider eventsTransactionProvider;
        Provider loginServiceProvider;
        Provider passcodeSetupFragmentInjectorProvider;
        Provider changeBillingCycleFragmentInjectorProvider;
        Provider eventsUseCaseProvider;
        Provider expiryNotificationSettingsFragmentInjectorProvider;
        Provider phoneStateReceiverInjectorProvider;
        Provider specialContactsProvider;
        /**
         * The init methods do not build the worker providers. workerFactory reads this field
         * together with saveDraftTextWorkerProvider and downloadMediaWorkerProvider, and it keeps
         * whatever each field holds at the moment workerFactory is called.
         */
        Provider initialSyncWorkerProvider;
        Provider landingResetPasswordFragmentInjectorProvider;
        Provider glideModuleInjectorProvider;
        Provider landingForgotPasswordFragmentInjectorProvider;
        Provider messageSenderProvider;
        Provider forgotPasswordSentFragmentInjectorProvider;
        Provider contextServiceProvider;
        Provider logInFragmentInjectorProvider;
        /**
         * Assigned in initPrimaryBindings and read again in initSecondaryBindings by
         * DialpadViewModelFactory. This is one of the reasons the primary method has to run first.
         */
        Provider phoneNumberUseCaseProvider;
        Provider signUpFragmentInjectorProvider;
        Provider messageComposeViewModelProvider;
        Provider notificationServiceInjectorProvider;
        Provider blockedNumbersFragmentInjectorProvider;
        Provider autoReplyStoreProvider;
        Provider autoReplyViewModelProvider;
        Provider connectionServiceInjectorProvider;
        Provider numberCallsFragmentInjectorProvider;
        Provider purchaseAnalyticsProvider;
        Provider blockedNumbersViewModelProvider;
        Provider appBackgroundServiceInjectorProvider;
        Provider diagnosticsBottomSheetInjectorProvider;
        Provider creditsPurchaseRepositoryProvider;
        Provider fileDeletionServiceInjectorProvider;
        Provider permissionRequestFragmentInjectorProvider;
        Provider purchaseCreditsViewModelProvider;
        Provider numberDetailSourceProvider;
        Provider downloadMediaServiceInjectorProvider;
        Provider sharedMediaFragmentInjectorProvider;
        Provider contactDetailViewModelProvider;
        Provider notificationIntentProcessorInjectorProvider;
        Provider audioFragmentInjectorProvider;
        Provider integrationViewModelProvider;
        Provider apiManagerProvider;
        Provider numberNotificationWorkerInjectorProvider;
        Provider numberAutoReplyFragmentInjectorProvider;
        Provider dropboxViewModelProvider;
        Provider accountDatabaseProvider;
        Provider preferencesProvider;
        Provider subscriptionReminderWorkerInjectorProvider;
        Provider numberCallManagementFragmentInjectorProvider;
        Provider integrationsAuthenticationRepositoryProvider;
        Provider contactsRepositoryProvider;
        Provider purchaseReminderWorkerInjectorProvider;
        Provider integrationAuthViewModelProvider;
        Provider eventsProvider;
        Provider contactsDataSourceProvider;
        Provider contactsViewModelProvider;
        Provider historyRepositoryProvider;
        Provider saveDraftTextWorkerProvider;
        Provider accountManagerProvider;
        Provider sessionManagerProvider;
        Provider settingsStoreProvider;
        Provider accountPurchasesViewModelProvider;
        Provider billingClientProvider;
        Provider contactsSettingsViewModelProvider;
        Provider downloadMediaWorkerProvider;
        Provider statusRepositoryProvider;
        Provider conversationsViewModelProvider;
        Provider telephonyProvider;
        Provider dialerProvider;
        Provider numberCallsViewModelProvider;
        Provider fileTransactionProvider;
        Provider notificationsProvider;
        Provider numbersDbTransactionProvider;
        Provider autoReplyRepositoryProvider;
        Provider contactDetailRepositoryProvider;
        Provider autoReplyListViewModelProvider;
        Provider autoReplyScheduleViewModelProvider;
        Provider conversationFilterProvider;
        Provider autoReplyToggleViewModelProvider;
        Provider specialContactsSourceProvider;
        Provider autoReplyEditViewModelProvider;
        Provider autoReplyDaoProvider;
        Provider fileSettingsUseCaseProvider;
        Provider numberSettingsUseCaseProvider;
        Provider accountRepositoryProvider;
        Provider integrationSettingsProvider;
        Provider fileUseCaseProvider;
        Provider combinedUseCaseProvider;
        Provider recordingViewModelProvider;
        Provider numberDetailRepositoryProvider;
        Provider deferredBindingProvider;
        Provider deviceInfoProvider;
        Provider numberDetailViewModelProvider;
        Provider messageRepositoryProvider;
        Provider autoReplyDetailsViewModelProvider;
        private final NetworkModule componentHolder;

        /**
         * Assigns view model, repository and use case providers. Most of them depend on fields
         * this method does not set, such as statusRepositoryProvider, apiManagerProvider and
         * analyticsProvider. Those outside fields must already hold their providers when this
         * method runs, because each create call keeps the value it was given. Inside the method,
         * order matters only for the chains the method builds itself. For example,
         * creditsPurchaseRepositoryProvider must come before purchaseCreditsViewModelProvider, and
         * accountManagerProvider before sessionManagerProvider.
         */
        private void initPrimaryBindings(
                final AppModule appModuleParam,
                final NetworkModule networkModuleParam,
                final DatabaseModule databaseModuleParam,
                final AppServicesModule appServicesModuleParam,
                final RepositoryModule repositoryModuleParam) {
            // Placed first because messageComposeViewModelProvider, a few statements down, passes
            // this field on. It reads accountDatabaseProvider, which this method never assigns, so
            // that field has to be set before the method runs.
            this.contextServiceProvider = ContextServiceFactory.create(accountDatabaseProvider);
            // The assignment stores the provider in the field and also keeps it as the concrete
            // factory type in a local. The cast is needed because the field is declared as
            // Provider while MessageComposeViewModelFactory takes the factory type.
            PhoneNumberUseCaseFactory2 phoneNumberUseCaseFactory =
                    (PhoneNumberUseCaseFactory2) (this.phoneNumberUseCaseProvider =
                            PhoneNumberUseCaseFactory2.create(numbersDbTransactionProvider,
                                    CommonDependencyFactory.create()));
            // Takes the typed local rather than phoneNumberUseCaseProvider, and receives
            // contextServiceProvider from the first statement. The other six arguments are fields
            // assigned outside this method.
            this.messageComposeViewModelProvider =
                    MessageComposeViewModelFactory.create(
                            messageSenderProvider,
                            contactsLookupProvider,
                            settingsStoreProvider,
                            eventsProvider,
                            analyticsProvider,
                            contextServiceProvider,
                            userAccountProvider,
                            phoneNumberUseCaseFactory);
            // Reads phoneNumberUseCaseProvider as a field, which holds a provider at this point
            // only because the assignment above has already run. It also gets its own
            // CommonDependencyFactory.create() result rather than a shared field.
            this.autoReplyViewModelProvider = AutoReplyViewModelFactory.create(statusRepositoryProvider,
                    accountRepositoryProvider, phoneNumberUseCaseProvider, messageRepositoryProvider,
                    CommonDependencyFactory.create(), telephonyProvider, autoReplyStoreProvider);
            // Every field this statement reads is assigned outside this method, so moving it
            // within the method changes nothing. What matters is that those fields are set before
            // the method runs.
            this.blockedNumbersViewModelProvider =
                    BlockedNumbersViewModel_Factory.create(
                            statusRepositoryProvider, contactsRepositoryProvider, userAccountProvider,
                            historyRepositoryProvider, analyticsProvider);
            // Must stay above purchaseCreditsViewModelProvider, which passes this field on. If
            // this line moved below it, the view model factory would receive the field's earlier
            // value instead.
            this.creditsPurchaseRepositoryProvider =
                    CreditsPurchaseRepository_Factory.create(userAccountProvider, apiManagerProvider);
            // Uses creditsPurchaseRepositoryProvider as assigned just above, plus
            // purchaseAnalyticsProvider from outside. purchaseAnalyticsProvider also reaches the
            // account purchases and choose subscription view models, so its value feeds bindings
            // in both init methods.
            this.purchaseCreditsViewModelProvider =
                    PurchaseCreditsViewModel_Factory.create(creditsPurchaseRepositoryProvider, purchaseAnalyticsProvider);
            // contactDetailRepositoryProvider is not assigned in either init method. This view
            // model therefore depends on that field being set before initPrimaryBindings runs.
            this.contactDetailViewModelProvider = ContactDetailViewModelFactory.create(contactDetailRepositoryProvider);
            // integrationSettingsProvider feeds this view model, the dropbox view model and the
            // integrations authentication repository. Whatever that field holds when the method
            // starts reaches all three.
            this.integrationViewModelProvider =
                    IntegrationViewModelFactory.create(statusRepositoryProvider, integrationSettingsProvider);
            // Takes statusRepositoryProvider, fileTransactionProvider and
            // integrationSettingsProvider, none of them assigned here. This makes the statement
            // independent of the integration lines around it.
            this.dropboxViewModelProvider = DropboxViewModelFactory.create(statusRepositoryProvider,
                    fileTransactionProvider, integrationSettingsProvider);
            // This repository is wrapped in DoubleCheck.provider, while most providers in this method
            // are stored as the bare factory. The wrapped field is what
            // integrationAuthViewModelProvider receives, because that line comes after this one.
            this.integrationsAuthenticationRepositoryProvider = DoubleCheck.provider(
                    IntegrationsAuthenticationRepository_Factory.create(userAccountProvider, apiManagerProvider,
                            integrationSettingsProvider));
            this.integrationAuthViewModelProvider =
                    IntegrationAuthViewModel_Factory.create(integrationsAuthenticationRepositoryProvider);
            // contactsResolverProvider comes from outside this method. The data source provider
            // built here is passed on by the contacts view model in the next statement, so the two
            // statements must keep this order.
            this.contactsDataSourceProvider = ContactsDataSourceFactory.create(contactsResolverProvider);
            // Each CommonDependencyFactory.create() call in these methods is made inline at its
            // call site, so no field holds a shared instance of that factory.
            this.contactsViewModelProvider =
                    ContactsViewModelFactory.create(contactsDataSourceProvider, CommonDependencyFactory.create());
            // Uses the same cast pattern as the phone number use case above. The local keeps the
            // AccountManagerFactory type that SessionManagerFactory takes, while the field serves
            // AccountPurchasesViewModelFactory here and AccountViewModelFactory_Factory in
            // initSecondaryBindings.
            AccountManagerFactory accountManagerFactory =
                    (AccountManagerFactory) (this.accountManagerProvider = AccountManagerFactory.create(
                            accountRepositoryProvider, CommonDependencyFactory.create(), preferencesProvider,
                            sessionStoreProvider, deviceInfoProvider, notificationsProvider, subscriptionsProvider));
            // Must come after the account manager assignment, because the local it passes exists
            // only from that statement on. The compiler enforces this ordering through the local,
            // which it cannot do for orderings between fields.
            this.sessionManagerProvider =
                    SessionManagerFactory.create(
                            accountRepositoryProvider, loginServiceProvider, accountManagerFactory,
                            CommonDependencyFactory.create(), fileTransactionProvider);
            // Uses the field rather than the typed local. Both refer to the same
            // AccountManagerFactory object, so this view model and the session manager draw on one
            // account manager binding.
            this.accountPurchasesViewModelProvider =
                    AccountPurchasesViewModelFactory.create(accountManagerProvider, purchaseAnalyticsProvider);
            this.contactsSettingsViewModelProvider =
                    ContactsSettingsViewModelFactory.create(settingsStoreProvider, eventsProvider);
            // The conversations and number calls factories take the same five shared fields, but
            // in different positions. For example, historyRepositoryProvider comes first here and
            // second below, so each call has to be checked against its own create signature.
            this.conversationsViewModelProvider = ConversationsViewModelFactory.create(historyRepositoryProvider,
                    statusRepositoryProvider, eventsProvider, contactsRepositoryProvider,
                    CommonDependencyFactory.create(), analyticsProvider, conversationFilterProvider);
            this.numberCallsViewModelProvider =
                    NumberCallsViewModelFactory.create(
                            eventsProvider, historyRepositoryProvider, statusRepositoryProvider,
                            CommonDependencyFactory.create(), analyticsProvider, contactsRepositoryProvider);
            // Built from apiManagerProvider and autoReplyDaoProvider, and assigned before the list
            // view model that passes it on. Keep the two lines in this order.
            this.autoReplyRepositoryProvider = AutoReplyRepositoryFactory.create(apiManagerProvider, autoReplyDaoProvider);
            this.autoReplyListViewModelProvider = AutoReplyListViewModelFactory.create(autoReplyRepositoryProvider);
            // The schedule, toggle and edit view model factories each take
            // statusRepositoryProvider alone. They are independent of one another and of the auto
            // reply repository above.
            this.autoReplyScheduleViewModelProvider = AutoReplyScheduleViewModelFactory.create(statusRepositoryProvider);
            this.autoReplyToggleViewModelProvider = AutoReplyToggleViewModelFactory.create(statusRepositoryProvider);
            this.autoReplyEditViewModelProvider = AutoReplyEditViewModelFactory.create(statusRepositoryProvider);
        }

        /**
         * Continues the wiring with use case, detail, trial, telephony, subscription and events
         * bindings. It reads phoneNumberUseCaseProvider and accountManagerProvider from
         * initPrimaryBindings, so that method has to run first. appModuleParam and
         * databaseModuleParam each feed one DoubleCheck-wrapped provider, built straight from a
         * module rather than from another field.
         */
        private void initSecondaryBindings(
                final AppModule appModuleParam,
                final NetworkModule networkModuleParam,
                final DatabaseModule databaseModuleParam,
                final AppServicesModule appServicesModuleParam,
                final RepositoryModule repositoryModuleParam) {
            // The file settings and number settings use cases take the same two fields in the same
            // order, and both are stored as bare factories. Both must be assigned before the
            // combined use case receives them.
            this.fileSettingsUseCaseProvider =
                    FileSettingsUseCaseFactory.create(statusRepositoryProvider, settingsStoreProvider);
            this.numberSettingsUseCaseProvider =
                    NumberSettingsUseCaseFactory.create(
                            statusRepositoryProvider, settingsStoreProvider);
            // Uses the same typed-local pattern as initPrimaryBindings. CombinedUseCaseFactory
            // takes the first two use cases as fields, but the file use case as its concrete
            // factory type.
            FileUseCaseFactory fileUseCaseFactory =
                    (FileUseCaseFactory) (this.fileUseCaseProvider = FileUseCaseFactory.create(settingsStoreProvider));
            this.combinedUseCaseProvider = CombinedUseCaseFactory.create(
                    fileSettingsUseCaseProvider,
                    numberSettingsUseCaseProvider,
                    fileUseCaseFactory);
            // This is the last link of a chain: the two settings use cases, the file use case, the
            // combined use case and then this recording view model. Each step receives the one
            // before it, so these five statements must keep their order.
            this.recordingViewModelProvider = ViewModelFactory.create(
                    combinedUseCaseProvider);
            // Two repository and view model pairs follow: number detail here and trial number
            // below. In each pair the repository is assigned directly above the view model that
            // receives it.
            this.numberDetailRepositoryProvider = NumberDetailRepositoryFactory.create(
                    apiManagerProvider);
            this.numberDetailViewModelProvider = NumberDetailViewModelFactory.create(
                    numberDetailRepositoryProvider);
            this.autoReplyDetailsViewModelProvider = AutoReplyDetailsViewModelFactory.create(
                    statusRepositoryProvider);
            // The trial number repository needs both apiManagerProvider and
            // fileTransactionProvider. The view model after it sees the repository only through
            // this field.
            this.trialNumberRepositoryProvider = TrialNumberRepository_Factory.create(
                    apiManagerProvider,
                    fileTransactionProvider);
            this.trialNumberViewModelProvider = TrialNumberViewModel_Factory.create(
                    trialNumberRepositoryProvider);
            // Receives phoneNumberUseCaseProvider, the PhoneNumberUseCaseFactory2 binding from
            // initPrimaryBindings. It does not receive basicPhoneNumberUseCaseProvider, which is
            // built further down and goes only to diagnostics.
            this.dialpadViewModelProvider = DialpadViewModelFactory.create(
                    eventsProvider,
                    dialerProvider,
                    phoneNumberUseCaseProvider,
                    telephonyProvider);
            // Shares appStateProvider with the landing page view model that follows. Neither
            // statement depends on the other, and none of their inputs are assigned in this
            // method, so the two can be swapped.
            this.numberDetailSettingsViewModelProvider = NumberDetailSettingsViewModelFactory.create(
                    numberDetailSourceProvider,
                    numbersDbTransactionProvider,
                    appStateProvider);
            this.landingPageViewModelProvider = LandingPageViewModel_Factory.create(
                    appStateProvider,
                    accountRepositoryProvider,
                    loginServiceProvider);
            this.autoReplyStatusViewModelProvider = AutoReplyStatusViewModelFactory.create(
                    statusRepositoryProvider);
            // Built from telephonyManagerProvider, the same field that the call session and
            // diagnostics view model take below.
            this.telephonyHomeProvider = TelephonyHomeProvider.create(
                    telephonyManagerProvider);
            // Built from the AppModule parameter rather than from another field, and wrapped in
            // DoubleCheck.provider. It must be assigned before callSessionProvider, which captures
            // it.
            this.sharedDataProvider = DoubleCheck.provider(
                    SharedDataFactory.create(
                            appModuleParam));
            // Takes six arguments, and sharedDataProvider is the only one assigned within this
            // method. It arrives already wrapped, so the call session factory always draws on one
            // cached shared data object.
            this.callSessionProvider = CallSessionFactory.create(
                    telephonyManagerProvider,
                    sharedDataProvider,
                    fileTransactionProvider,
                    CommonDependencyFactory.create(),
                    analyticsProvider,
                    audioManagerProvider);
            // A single-argument PhoneNumberUseCaseFactory binding, separate from the two-argument
            // PhoneNumberUseCaseFactory2 stored in phoneNumberUseCaseProvider. It is assigned here
            // so the diagnostics view model right after can receive it.
            this.basicPhoneNumberUseCaseProvider = PhoneNumberUseCaseFactory.create(
                    numbersDbTransactionProvider);
            this.diagnosticsViewModelProvider = DiagnosticsViewModelFactory.create(
                    basicPhoneNumberUseCaseProvider,
                    telephonyManagerProvider);
            // billingClientProvider and a fresh common dependency build the subscription
            // repository. The view model in the next statement receives that repository together
            // with the number, routing number and purchase analytics providers.
            this.chooseSubscriptionRepositoryProvider = ChooseSubscriptionRepository_Factory.create(
                    billingClientProvider,
                    CommonDependencyFactory.create());
            this.chooseSubscriptionViewModelProvider = ChooseSubscriptionViewModel_Factory.create(
                    chooseSubscriptionRepositoryProvider,
                    numberRepositoryProvider,
                    routingNumberRepositoryProvider,
                    purchaseAnalyticsProvider);
            // Reads accountManagerProvider, which is assigned in initPrimaryBindings. This is the
            // second dependency on the earlier method, after the dialpad one.
            this.accountViewModelFactoryProvider = AccountViewModelFactory_Factory.create(
                    accountRepositoryProvider,
                    accountManagerProvider);
            // Built from the DatabaseModule parameter and wrapped in DoubleCheck.provider. It must
            // stay ahead of eventsUseCaseProvider, which captures it.
            this.eventsTransactionProvider = DoubleCheck.provider(
                    EventsTransactionFactory.create(
                            databaseModuleParam));
            // numbersDbTransactionProvider is also passed to both phone number use case factories
            // and to the number detail settings view model. Its value before initPrimaryBindings
            // runs therefore reaches bindings in both methods.
            this.eventsUseCaseProvider = EventsUseCaseFactory.create(
                    numbersDbTransactionProvider,
                    eventsTransactionProvider,
                    accountRepositoryProvider,
                    analyticsProvider,
                    contactsProvider,
                    CommonDependencyFactory.create());
            // Reads only fields set outside this method, so its position after the events use case
            // carries no dependency.
            this.specialContactsProvider = SpecialContactsFactory.create(
                    accountRepositoryProvider,
                    contactsProvider,
                    specialContactsSourceProvider);
        }

        // Worker classes mapped to the providers that build them.
        MapProviderFactory workerFactory(
                final AppModule appModuleParam,
                final NetworkModule networkModuleParam,
                final DatabaseModule databaseModuleParam,
                final AppServicesModule appServicesModuleParam,
                final RepositoryModule repositoryModuleParam) {
            // Three expected entries, one for each put below.
            MapProviderFactory.Builder builder = MapProviderFactory.builder(3);
            // Each put stores the provider object the field refers to at this moment.
            // workerFactory therefore has to run after these fields are assigned, and a later
            // reassignment of a field does not reach a map already built.
            builder.put(SaveDraftTextWorker.class, saveDraftTextWorkerProvider);
            builder.put(DownloadMediaWorker.class, downloadMediaWorkerProvider);
            builder.put(InitialSyncWorker.class, initialSyncWorkerProvider);
            // Each call builds a new MapProviderFactory. The Class keys are what a lookup uses to
            // find the provider for a given worker type.
            return builder.build();
        }

        // Injector providers keyed by the Android class they inject.
        Map providerMap() {
            // Builds a new ImmutableMap on every call from the current field values. Guava rejects
            // null keys or values with NullPointerException and, at build, duplicate keys with
            // IllegalArgumentException, so every injector field must be set first and each class
            // may appear only once. The landing login ResetPasswordFragment and
            // ForgotPasswordFragment are written fully qualified because the imported simple names
            // refer to the registration classes, which have their own entries. The expected size
            // of 100 only presizes the builder.
            return
                    ImmutableMap.builderWithExpectedSize(
                                    100)
                            .put(
                                    NotificationService.class, notificationServiceInjectorProvider)
                            .put(
                                    AllerenConnectionService.class,
                                    connectionServiceInjectorProvider)
                            .put(
                                    AppBackgroundService.class, appBackgroundServiceInjectorProvider)
                            .put(
                                    FileDeletionService.class, fileDeletionServiceInjectorProvider)
                            .put(
                                    DownloadMediaService.class, downloadMediaServiceInjectorProvider)
                            .put(
                                    NotificationIntentProcessor.class, notificationIntentProcessorInjectorProvider)
                            .put(
                                    NumberNotificationWorker.class, numberNotificationWorkerInjectorProvider)
                            .put(
                                    SubscriptionReminderWorker.class, subscriptionReminderWorkerInjectorProvider)
                            .put(
                                    PurchaseReminderWorker.class, purchaseReminderWorkerInjectorProvider)
                            .put(
                                    CallActivity.class, callActivityInjectorProvider)
                            .put(
                                    LandingPageActivity.class, landingPageActivityInjectorProvider)
                            .put(
                                    MainActivity.class, mainActivityInjectorProvider)
                            .put(
                                    MarketingPromptActivity.class, marketingPromptActivityInjectorProvider)
                            .put(
                                    SplashRoutingActivity.class, splashRoutingActivityInjectorProvider)
                            .put(
                                    SingleFragmentActivity.class, singleFragmentActivityInjectorProvider)
                            .put(
                                    IntegrationAuthenticateActivity.class, integrationAuthenticateActivityInjectorProvider)
                            .put(
                                    LockScreenActivity.class, lockScreenActivityInjectorProvider)
                            .put(
                                    VideoRecorderActivity.class, videoRecorderActivityInjectorProvider)
                            .put(
                                    DeepLinkDispatcherActivity.class, deepLinkDispatcherActivityInjectorProvider)
                            .put(
                                    ShareMediaActivity.class, shareMediaActivityInjectorProvider)
                            .put(
                                    RegistrationActivity.class, registrationActivityInjectorProvider)
                            .put(
                                    AccountSettingsMyAccountFragment.class, accountSettingsMyAccountFragmentInjectorProvider)
                            .put(
                                    AppSettingsRootFragment.class, appSettingsRootFragmentInjectorProvider)
                            .put(
                                    BuyCreditsFragment.class, buyCreditsFragmentInjectorProvider)
                            .put(
                                    DeleteAccountFragment.class, deleteAccountFragmentInjectorProvider)
                            .put(
                                    DiagnosticsFragment.class, diagnosticsFragmentInjectorProvider)
                            .put(
                                    NumberMessagesFragment.class, numberMessagesFragmentInjectorProvider)
                            .put(
                                    DialpadFragment.class, dialpadFragmentInjectorProvider)
                            .put(
                                    NumberSettingsFragment.class, numberSettingsFragmentInjectorProvider)
                            .put(
                                    NumberSummaryFragment.class, numberSummaryFragmentInjectorProvider)
                            .put(
                                    TrialNumberSearchFragment.class, trialNumberSearchFragmentInjectorProvider)
                            .put(
                                    DropboxIntegrationsFragment.class, dropboxIntegrationsFragmentInjectorProvider)
                            .put(
                                    SlackIntegrationsFragment.class, slackIntegrationsFragmentInjectorProvider)
                            .put(
                                    ContactDetailFragment.class, contactDetailFragmentInjectorProvider)
                            .put(
                                    NumberMessageDetailFragment.class, numberMessageDetailFragmentInjectorProvider)
                            .put(
                                    NumberContactsFragment.class, numberContactsFragmentInjectorProvider)
                            .put(
                                    NumberComposeFragment.class, numberComposeFragmentInjectorProvider)
                            .put(
                                    ChoosePackageFragment.class, choosePackageFragmentInjectorProvider)
                            .put(
                                    SelectCountryFragment.class, selectCountryFragmentInjectorProvider)
                            .put(
                                    SelectCountryFragmentV2.class, selectCountryFragmentV2InjectorProvider)
                            .put(
                                    SelectNumberTypeFragment.class, selectNumberTypeFragmentInjectorProvider)
                            .put(
                                    SelectRegionFragment.class, selectRegionFragmentInjectorProvider)
                            .put(
                                    SelectNumberFragment.class, selectNumberFragmentInjectorProvider)
                            .put(
                                    ScreenModel.class, screenModelInjectorProvider)
                            .put(
                                    DeviceSettingsFragment.class, deviceSettingsFragmentInjectorProvider)
                            .put(
                                    PasscodeSetupFragment.class, passcodeSetupFragmentInjectorProvider)
                            .put(
                                    ExpiryNotificationSettingsFragment.class, expiryNotificationSettingsFragmentInjectorProvider)
                            .put(
                                    com.alleren.base.landing.login.ResetPasswordFragment.class, landingResetPasswordFragmentInjectorProvider)
                            .put(
                                    com.alleren.base.landing.login.ForgotPasswordFragment.class, landingForgotPasswordFragmentInjectorProvider)
                            .put(
                                    ForgotPasswordSentFragment.class, forgotPasswordSentFragmentInjectorProvider)
                            .put(
                                    LogInFragment.class, logInFragmentInjectorProvider)
                            .put(
                                    SignUpFragment.class, signUpFragmentInjectorProvider)
                            .put(
                                    BlockedNumbersFragment.class, blockedNumbersFragmentInjectorProvider)
                            .put(
                                    NumberCallsFragment.class, numberCallsFragmentInjectorProvider)
                            .put(
                                    DiagnosticsBottomSheet.class, diagnosticsBottomSheetInjectorProvider)
                            .put(
                                    PermissionRequestFragment.class, permissionRequestFragmentInjectorProvider)
                            .put(
                                    SharedMediaFragment.class, sharedMediaFragmentInjectorProvider)
                            .put(
                                    AudioFragment.class, audioFragmentInjectorProvider)
                            .put(
                                    NumberAutoReplyFragment.class, numberAutoReplyFragmentInjectorProvider)
                            .put(
                                    NumberCallManagementFragment.class, numberCallManagementFragmentInjectorProvider)
                            .put(
                                    NumberRingerTextToneFragment.class, numberRingerTextToneFragmentInjectorProvider)
                            .put(
                                    NumberCallForwardFragment.class, numberCallForwardFragmentInjectorProvider)
                            .put(
                                    VoicemailGreetingFragment.class, voicemailGreetingFragmentInjectorProvider)
                            .put(
                                    NumberRestoreFragment.class, numberRestoreFragmentInjectorProvider)
                            .put(
                                    PromptFragment.class, promptFragmentInjectorProvider)
                            .put(
                                    PurchaseFlowBottomSheet.class, purchaseFlowBottomSheetInjectorProvider)
                            .put(
                                    TrialNumberFlowBottomSheet.class, trialNumberFlowBottomSheetInjectorProvider)
                            .put(
                                    ExtendFlowBottomSheet.class, extendFlowBottomSheetInjectorProvider)
                            .put(
                                    CreditsBottomSheet.class, creditsBottomSheetInjectorProvider)
                            .put(
                                    RalriVioFragment.class, ralriVioFragmentInjectorProvider)
                            .put(
                                    SinglePurchaseFlowBottomSheet.class, singlePurchaseFlowBottomSheetInjectorProvider)
                            .put(
                                    RateAppFlowFragment.class, rateAppFlowFragmentInjectorProvider)
                            .put(
                                    FeedBackFragment.class, feedBackFragmentInjectorProvider)
                            .put(
                                    RateAppFragment.class, rateAppFragmentInjectorProvider)
                            .put(
                                    LandingFragment.class, landingFragmentInjectorProvider)
                            .put(
                                    OnboardingFragment.class, onboardingFragmentInjectorProvider)
                            .put(
                                    SupportSettingsFragment.class, supportSettingsFragmentInjectorProvider)
                            .put(
                                    CallForwardBottomSheet.class, callForwardBottomSheetInjectorProvider)
                            .put(
                                    RalriVioPrompt.class, ralriVioPromptInjectorProvider)
                            .put(
                                    RalriVioFragment2.class, ralriVioFragment2InjectorProvider)
                            .put(
                                    ChooseSubscriptionFragment.class, chooseSubscriptionFragmentInjectorProvider)
                            .put(
                                    AdCampaignFragment.class, adCampaignFragmentInjectorProvider)
                            .put(
                                    TOSBottomSheet.class, tosBottomSheetInjectorProvider)
                            .put(
                                    NumberSelectorFragment.class, numberSelectorFragmentInjectorProvider)
                            .put(
                                    ShareMediaFragment.class, shareMediaFragmentInjectorProvider)
                            .put(
                                    SelectYourNumberFragment.class, selectYourNumberFragmentInjectorProvider)
                            .put(
                                    PhoneVerificationBottomSheet.class, phoneVerificationBottomSheetInjectorProvider)
                            .put(
                                    InProgressSheetHolder.class, inProgressSheetHolderInjectorProvider)
                            .put(
                                    EmailRegistrationFragment.class, emailRegistrationFragmentInjectorProvider)
                            .put(
                                    ForgotPasswordFragment.class, registrationForgotPasswordFragmentInjectorProvider)
                            .put(
                                    ResetPasswordFragment.class, registrationResetPasswordFragmentInjectorProvider)
                            .put(
                                    ChangePasswordFragment.class, changePasswordFragmentInjectorProvider)
                            .put(
                                    SelectRegionFragmentV2.class, selectRegionFragmentV2InjectorProvider)
                            .put(
                                    SelectNumberFragmentV2.class, selectNumberFragmentV2InjectorProvider)
                            .put(
                                    SelectNumberGroupFragment.class, selectNumberGroupFragmentInjectorProvider)
                            .put(
                                    ChoosePackageFragmentV2.class, choosePackageFragmentV2InjectorProvider)
                            .put(
                                    EmailVerificationFragment.class, emailVerificationFragmentInjectorProvider)
                            .put(
                                    ChangeBillingCycleFragment.class, changeBillingCycleFragmentInjectorProvider)
                            .put(
                                    PhoneStateReceiver.class, phoneStateReceiverInjectorProvider)
                            .put(
                                    AllerenGlideModule.class, glideModuleInjectorProvider)
                            .build();
        }
    }
}

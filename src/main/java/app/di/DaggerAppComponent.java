package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelProvider;
import app.analytics3.AppExecutorsFactory;
import app.analytics3.ViewModelFactory;
import app.analytics3.ViewModelFactoryFactory;
import app.analytics4.BrazeManager;
import app.audio.CallApiManagerFactory;
import app.audio.CallHandlerFactory;
import app.audio.CallManagerFactory;
import app.audio.CallNotificationFactory;
import app.audio.CallNotifierFactory;
import app.audio.CallSessionFactory;
import app.audio.CallSoundPlayerFactory;
import app.audio.ConnectionManagerFactory;
import app.audio.TelephonyManagerFactory;
import app.auth.mapping.LogInPresenterFactory;
import app.auth.mapping.SignUpPresenterFactory;
import app.blocking.BlockedNumbersViewModel_Factory;
import app.calls.home.TelephonyHomeProvider;
import app.carousel.media.MediaCarouselFragment;
import app.conversations.MessageComposeViewModelFactory;
import app.conversations.NumberMessagingInjector;
import app.analytics3.DispatchersProviderFactory;
import app.kyc.KycMembersInjector;
import app.di.usecase.CombinedUseCaseFactory;
import app.di.usecase.FileSettingsUseCaseFactory;
import app.di.usecase.FileUseCaseFactory;
import app.di.usecase.NumberSettingsUseCaseFactory;
import app.di2.*;
import app.di2.AccountRegistrationFactory;
import app.di2.AccountRegistrationHandlerFactory;
import app.di2.AccountSettingsMyAccountFragmentSubcomponent;
import app.di2.AccountUseCaseFactory;
import app.di2.ActivitySubcomponent;
import app.di2.AdCampaignFragmentSubcomponent;
import app.di2.AlarmSubcomponent;
import app.di2.AllerenConnectionServiceSubcomponent;
import app.di2.ApiServiceFactory;
import app.di2.AppModule;
import app.di2.AppServicesModule;
import app.di2.AppSettingsRootFragmentSubcomponent;
import app.di2.AppVersionCheckerFactory;
import app.di2.AppVersionManagerFactory;
import app.di2.AuthInterceptorFactory;
import app.di2.AuthenticationServiceFactory;
import app.di2.BackupSubcomponent;
import app.di2.BlockedNumbersFragmentSubcomponent;
import app.di2.BlockedNumbersSubcomponent;
import app.di2.BrazeFactory;
import app.di2.BuyCreditsFragmentSubcomponent;
import app.di2.CallActivitySubcomponent;
import app.di2.CallForwardBottomSheetSubcomponent;
import app.di2.CallSubcomponent;
import app.di2.CallsSubcomponent;
import app.di2.ChangePasswordFragmentSubcomponent;
import app.di2.ChatManagerFactory;
import app.di2.ChatSubcomponent;
import app.di2.ChoosePackageFragmentSubcomponent;
import app.di2.ConnectivityMonitorFactory;
import app.di2.ContactDataSubcomponent;
import app.di2.ContactDetailFragmentSubcomponent;
import app.di2.ContactDetailsFragmentSubcomponent;
import app.di2.ContactDetailsSubcomponent;
import app.di2.ContactsFactory;
import app.di2.ContactsSubcomponent;
import app.di2.ContextServiceFactory;
import app.di2.ContextTrackerFactory;
import app.di2.ContextUseCaseFactory;
import app.di2.ConversationsPresenterFactory;
import app.di2.DataStoreFactory;
import app.di2.DatabaseModule;
import app.di2.DeepLinkDispatcherActivitySubcomponent;
import app.di2.DeleteAccountFragmentSubcomponent;
import app.di2.DeviceSettingsFragmentSubcomponent;
import app.di2.DeviceUseCaseFactory;
import app.di2.DiagnosticsBottomSheetSubcomponent;
import app.di2.DiagnosticsFragmentSubcomponent;
import app.di2.DialpadFragmentSubcomponent;
import app.di2.DownloadMediaServiceSubcomponent;
import app.di2.DropboxIntegrationsFragmentSubcomponent;
import app.di2.EmailVerificationRepositoryFactory;
import app.di2.EventsTransactionFactory;
import app.di2.EventsUseCaseFactory;
import app.di2.ExpiryNotificationSettingsFragmentSubcomponent;
import app.di2.ExtendFlowBottomSheetSubcomponent;
import app.di2.FileDeletionServiceSubcomponent;
import app.di2.ForgotPasswordFragmentSubcomponent;
import app.di2.ForgotPasswordSentFragmentSubcomponent;
import app.di2.HushedConnectionServiceSubcomponent;
import app.di2.IntegrationAuthenticateActivitySubcomponent;
import app.di2.KycVerificationFactory;
import app.di2.LandingPageActivitySubcomponent;
import app.di2.LocaleSubcomponent;
import app.di2.LockScreenActivitySubcomponent;
import app.di2.LogInFragmentSubcomponent;
import app.di2.LogInUseCaseFactory;
import app.di2.LoginResetPasswordFragmentSubcomponent;
import app.di2.MainActivitySubcomponent;
import app.di2.MarketingPromptActivitySubcomponent;
import app.di2.MessageStoreFactory;
import app.di2.NetworkModule;
import app.di2.NetworkMonitorFactory;
import app.di2.NotificationIntentProcessorSubcomponent;
import app.di2.NotificationManagerFactory;
import app.di2.NotificationServiceSubcomponent;
import app.di2.NumberAutoReplyFragmentSubcomponent;
import app.di2.NumberCallForwardFragmentSubcomponent;
import app.di2.NumberCallManagementFragmentSubcomponent;
import app.di2.NumberCallsFragmentSubcomponent;
import app.di2.NumberContactsFragmentSubcomponent;
import app.di2.NumberMessageDetailFragmentSubcomponent;
import app.di2.NumberMessagesFragmentSubcomponent;
import app.di2.NumberNotificationWorkerSubcomponent;
import app.di2.NumberPurchaseAggregateFactory;
import app.di2.NumberPurchaseFactory;
import app.di2.NumberPurchaseUseCaseFactory;
import app.di2.NumberRestoreFragmentSubcomponent;
import app.di2.NumberRingerTextToneFragmentSubcomponent;
import app.di2.NumberSettingsFragmentSubcomponent;
import app.di2.NumberSummaryFragmentSubcomponent;
import app.di2.NumbersRepositoryFactory;
import app.di2.OkHttpBuilderFactory;
import app.di2.PasscodeSetupFragmentSubcomponent;
import app.di2.PhoneNumberRepositoryFactory;
import app.di2.PhoneNumberSyncUseCaseFactory;
import app.di2.PhoneNumberUseCaseFactory2;
import app.di2.PhoneNumberUseCaseFactory;
import app.di2.PhoneNumberVerifierFactory;
import app.di2.PresenterSubcomponent;
import app.di2.ProductCatalogFactory;
import app.di2.ProfileSubcomponent;
import app.di2.PurchaseFlowBottomSheetSubcomponent;
import app.di2.PurchaseReminderWorkerSubcomponent;
import app.di2.PurchaseRestoreUseCaseFactory;
import app.di2.PurchaseStateFactory;
import app.di2.PurchaseSyncFactory;
import app.di2.PurchaseUseCaseFactory;
import app.di2.PurchaseValidationUseCaseFactory;
import app.di2.RegistrationActivitySubcomponent;
import app.di2.RepositoryBundleFactory;
import app.di2.RepositoryModule;
import app.di2.ResetPasswordFragmentSubcomponent;
import app.di2.RetrofitBuilderFactory;
import app.di2.SSOVisibilityUseCaseFactory;
import app.di2.ScreenModelSubcomponent;
import app.di2.SelectCountryBottomSheetSubcomponent;
import app.di2.SelectCountryFragmentSubcomponent;
import app.di2.SelectCountryFragmentV2Subcomponent;
import app.di2.SelectNumberFragmentSubcomponent;
import app.di2.SelectNumberTypeFragmentSubcomponent;
import app.di2.SelectRegionFragmentSubcomponent;
import app.di2.ShareMediaActivitySubcomponent;
import app.di2.SharedDataFactory;
import app.di2.SharedMediaFragmentSubcomponent;
import app.di2.SharedPurchaseFlowBottomSheetSubcomponent;
import app.di2.SignUpFragmentSubcomponent;
import app.di2.SignUpUseCaseFactory;
import app.di2.SingleFragmentActivitySubcomponent;
import app.di2.SlackIntegrationsFragmentSubcomponent;
import app.di2.SpecialContactsFactory;
import app.di2.SpecialContactsProviderFactory;
import app.di2.SplashRoutingActivitySubcomponent;
import app.di2.SubscriptionPolicyFactory;
import app.di2.SubscriptionReminderWorkerSubcomponent;
import app.di2.SubscriptionStatusFactory;
import app.di2.SubscriptionSubcomponent;
import app.di2.SubscriptionUseCaseFactory;
import app.di2.SubscriptionsRepositoryFactory;
import app.di2.SyncSubcomponent2;
import app.di2.SyncSubcomponent;
import app.di2.SyncUseCaseFactory;
import app.di2.TokenLocalDataSourceFactory;
import app.di2.TransactionHandlerFactory;
import app.di2.TrialNumberFlowBottomSheetSubcomponent;
import app.di2.TrialNumberSearchFragmentSubcomponent;
import app.di2.VerifyEmailUseCaseFactory;
import app.di2.VideoRecorderActivitySubcomponent;
import app.di2.ViewModelFragmentSubcomponent;
import app.di2.ViewModelSubcomponent;
import app.di2.ViewSubcomponent;
import app.di2.VoicemailGreetingFragmentSubcomponent;
import app.di2.WalletSubcomponent;
import app.diagnostics.DiagnosticsBottomSheet;
import app.googlepay.ChangeBillingCycleFragment;
import app.inject.video.VideoRecorderPresenterFactory;
import app.kyc.InquiryLauncher;
import app.kyc.NumbersPresenterFactory;
import app.kyc.PhoneVerificationBottomSheet;
import app.location2.GeocoderFactory;
import app.location2.LocationTracker;
import app.lock.LockScreenReceiver;
import app.notifications2.ReviewLauncher;
import app.numbers.areacode.SelectRegionPresenter_Factory;
import app.numbers.countries.CountryFragmentBinder;
import app.numbers.dropbox.DropboxViewModelFactory;
import app.numbers.search.SelectNumberViewModelProvider;
import app.permission.BottomSheetBinder;
import app.permission.PermissionHelper;
import app.permission.PermissionManagerProvider;
import app.promotions.AccountViewModelFactory_Factory;
import app.ralrivio.RalriVioFragment2;
import app.recording.RecorderFragmentMembersInjector;
import app.recording.VoicemailGreetingFragment;
import com.alleren.base.settings.notification.AccountNotificationSettingsFragment;
import app.sms.SmsSenderProvider;
import app.sync.di.InitialSyncModule;
import app.sync.di.SyncManagerFactory;
import app.sync.di.InitialSyncWorkerProvider;
import app.sync.di.StreamSyncProcessorProvider;
import app.sync.di.SyncRepositoryFactory;
import app.verification.EmailVerificationFactory;
import autoreply.CallForwardBottomSheet_MembersInjector;
import app.changepassword.ChangePasswordPresenterFactory;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.AppConfigInjector;
import com.alleren.base.core.app.deepLinks.DeepLinkDispatcherActivity;
import com.alleren.base.core.platform.jobServices.DownloadMediaWorker;
import com.alleren.base.core.platform.jobServices.FileDeletionService;
import com.alleren.base.core.platform.jobServices.NumberNotificationWorker;
import com.alleren.base.core.platform.jobServices.PurchaseReminderWorker;
import com.alleren.base.core.platform.jobServices.SaveDraftTextWorker;
import com.alleren.base.core.platform.jobServices.SubscriptionReminderWorker;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.platform.notifications.AppOptionsFactory;
import com.alleren.base.core.platform.notifications.FcmTokenManagerFactory;
import com.alleren.base.core.platform.notifications.NotificationPosterFactory;
import com.alleren.base.core.platform.notifications.NotificationDispatcherFactory;
import com.alleren.base.core.platform.notifications.NotificationIntentProcessor;
import com.alleren.base.core.platform.notifications.NotificationService;
import com.alleren.base.core.platform.receivers.PhoneStateReceiver;
import com.alleren.base.core.platform.sync.InitialSyncWorker;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.core.util.AllerenGlideModule;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.core.util.DialogHelperSupplier;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.gadgets.SingleFragmentActivity;
import com.alleren.base.home.LockScreenActivity;
import com.alleren.base.home.MainActivity;
import com.alleren.base.landing.LandingFragment;
import com.alleren.base.landing.LandingPageActivity;
import com.alleren.base.landing.LandingPageViewModel_Factory;
import com.alleren.base.landing.SplashRoutingActivity;
import com.alleren.base.landing.SplashRoutingActivity_MembersInjector;
import com.alleren.base.landing.SplashRoutingViewModel_Factory;
import com.alleren.base.landing.google.GoogleSignOut_Factory;
import com.alleren.base.landing.login.ForgotPasswordFragment_MembersInjector;
import com.alleren.base.landing.login.ForgotPasswordSentFragment;
import com.alleren.base.landing.login.ForgotPasswordSentFragment_MembersInjector;
import com.alleren.base.landing.login.ForgotPasswordViewModel_Factory;
import com.alleren.base.landing.login.LogInFragment;
import com.alleren.base.landing.login.LogInViewModel_Factory;
import com.alleren.base.landing.login.LoginStateHandlingFragment_MembersInjector;
import com.alleren.base.landing.login.ResetPasswordFragment_MembersInjector;
import com.alleren.base.landing.login.ResetPasswordViewModel_Factory;
import com.alleren.base.landing.signup.SignUpFragment;
import com.alleren.base.landing.signup.SignUpFragment_MembersInjector;
import com.alleren.base.landing.signup.SignUpViewModel_Factory;
import com.alleren.base.landing.signup.tos.TOSBottomSheet;
import com.alleren.base.number.NumberRestoreFragment;
import com.alleren.base.number.NumberRestoreFragment_MembersInjector;
import com.alleren.base.number.calls.DialpadFragment;
import com.alleren.base.number.calls.DialpadFragmentMembersInjector;
import com.alleren.base.number.calls.DialpadViewModelFactory;
import com.alleren.base.number.calls.NumberCallsFragment;
import com.alleren.base.number.calls.NumberCallsFragment_MembersInjector;
import com.alleren.base.number.calls.NumberCallsViewModelFactory;
import com.alleren.base.number.contacts.NumberContactsFragment;
import com.alleren.base.number.contacts.NumberContactsFragment_MembersInjector;
import com.alleren.base.number.contacts.SharedMediaFragment;
import com.alleren.base.number.contacts.SharedMediaFragment_MembersInjector;
import com.alleren.base.number.contacts.details.ContactDetailFragment;
import com.alleren.base.number.contacts.details.ContactDetailFragmentMembersInjector;
import com.alleren.base.number.contacts.details.ContactDetailViewModelFactory;
import com.alleren.base.number.messaging.NumberComposeFragment;
import com.alleren.base.number.messaging.NumberMessageDetailFragment;
import com.alleren.base.number.messaging.NumberMessageDetailFragmentMembersInjector;
import com.alleren.base.number.messaging.NumberMessagesFragment;
import com.alleren.base.number.messaging.share.ShareMediaActivity;
import com.alleren.base.number.messaging.share.ShareMediaFragment;
import com.alleren.base.number.messaging.videorecorder.VideoRecorderActivity;
import com.alleren.base.number.selectnumber.SelectYourNumberFragment;
import com.alleren.base.number.settings.CallForwardBottomSheet;
import com.alleren.base.number.settings.NumberAutoReplyFragment;
import com.alleren.base.number.settings.NumberCallForwardFragment;
import com.alleren.base.number.settings.NumberCallForwardFragment_MembersInjector;
import com.alleren.base.number.settings.NumberCallManagementFragment;
import com.alleren.base.number.settings.NumberCallManagementFragment_MembersInjector;
import com.alleren.base.number.settings.NumberRingerTextToneFragment;
import com.alleren.base.number.settings.NumberRingerTextToneFragment_MembersInjector;
import com.alleren.base.number.settings.NumberSettingsFragment;
import com.alleren.base.number.settings.NumberSettingsFragment_MembersInjector;
import com.alleren.base.number.settings.RalriVioFragment;
import com.alleren.base.promotions.AdCampaignFragment;
import com.alleren.base.promotions.FeedBackFragment;
import com.alleren.base.promotions.MarketingPromptActivity;
import com.alleren.base.promotions.MarketingPromptInjectors;
import com.alleren.base.promotions.RateAppFlowFragment;
import com.alleren.base.promotions.RateAppFragment;
import com.alleren.base.purchases.ExtendFlowBottomSheet;
import com.alleren.base.purchases.PurchaseFlowBottomSheet;
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet;
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;
import com.alleren.base.purchases.SinglePurchaseFlowBottomSheet;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.countries.SelectCountryFragment_MembersInjector;
import com.alleren.base.purchases.countries.SelectCountryViewModel_Factory;
import com.alleren.base.purchases.credits.BuyCreditsFragment;
import com.alleren.base.purchases.credits.CreditsBottomSheet;
import com.alleren.base.purchases.credits.CreditsPurchaseRepository_Factory;
import com.alleren.base.purchases.credits.PurchaseCreditsViewModel_Factory;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragment_MembersInjector;
import com.alleren.base.purchases.numbers.SelectNumberViewModel_Factory;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment_MembersInjector;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel_Factory;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment_MembersInjector;
import com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel_Factory;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment_MembersInjector;
import com.alleren.base.purchases.packages.numbers.NumberSummaryViewModel_Factory;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionRepository_Factory;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionViewModel_Factory;
import com.alleren.base.purchases.region.SelectRegionFragment;
import com.alleren.base.purchases.region.SelectRegionFragment_MembersInjector;
import com.alleren.base.purchases.region.SelectRegionViewModel_Factory;
import com.alleren.base.purchases.trial.TrialNumberFlowBottomSheet;
import com.alleren.base.purchases.trial.TrialNumberSearchFragment;
import com.alleren.base.purchases.trial.TrialNumberSearchFragment_MembersInjector;
import com.alleren.base.purchases.trial.TrialNumberViewModel_Factory;
import com.alleren.base.purchasesV2.countries.SelectCountryFragmentV2;
import com.alleren.base.purchasesV2.number.SelectNumberFragmentV2;
import com.alleren.base.purchasesV2.number.packages.ChoosePackageFragmentV2;
import com.alleren.base.purchasesV2.numberGroup.SelectNumberGroupFragment;
import com.alleren.base.purchasesV2.region.SelectRegionFragmentV2;
import com.alleren.base.registration.RegistrationActivity;
import com.alleren.base.registration.changePassword.ChangePasswordFragment;
import com.alleren.base.registration.changePassword.ChangePasswordFragmentMembersInjector;
import com.alleren.base.registration.changePassword.ChangePasswordNavigatorFactory;
import com.alleren.base.registration.changePassword.ChangePasswordViewModel;
import com.alleren.base.registration.email.EmailRegistrationFragment;
import com.alleren.base.registration.emailverification.EmailVerificationFragment;
import com.alleren.base.registration.forgotPassword.ForgotPasswordFragment;
import com.alleren.base.registration.onboarding.OnboardingFragment;
import com.alleren.base.registration.resetPassword.ResetPasswordFragment;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AccountManager_Factory;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.AllerenSettings_Factory;
import com.alleren.base.repository.ConversationsRepository_Factory;
import com.alleren.base.repository.FileRepository_Factory;
import com.alleren.base.repository.KYCRepository_Factory;
import com.alleren.base.repository.MessageRepository_Factory;
import com.alleren.base.repository.TrialNumberRepository_Factory;
import com.alleren.base.repository.account.AppVersionManager;
import com.alleren.base.repository.account.SocialRegistrationRepository_Factory;
import com.alleren.base.repository.contacts.ContactDetailRepository_Factory;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.contacts.ContactsManager_Factory;
import com.alleren.base.repository.database.AccountDeletionDatabaseTransactions_Factory;
import com.alleren.base.repository.database.AccountIntegrationsDBTransaction_Factory;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction_Factory;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.PendingBasePlanChangeDbTransaction_Factory;
import com.alleren.base.repository.database.PhoneNumberDataDBTransaction_Factory;
import com.alleren.base.repository.database.SettingDBTransaction_Factory;
import com.alleren.base.repository.database.VerificationOptionsDBTransaction_Factory;
import com.alleren.base.repository.events.EventRepository_Factory;
import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.apis.DownloadMediaService;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;
import com.alleren.base.repository.integrations.IntegrationsAuthenticationRepository_Factory;
import com.alleren.base.repository.purchases.NumberPurchaseRepository_Factory;
import com.alleren.base.repository.settings.NumberSettingsRepository_Factory;
import com.alleren.base.repository.token.ClockDriftValidator_Factory;
import com.alleren.base.repository.token.LegacyTokenRepository_Factory;
import com.alleren.base.repository.token.TokenInfoProvider_Factory;
import com.alleren.base.repository.token.TokenRepository_Factory;
import com.alleren.base.repository.token.TokenValidator_Factory;
import com.alleren.base.routing.RalriVioPrompt;
import com.alleren.base.settings.AppSettingsRootFragment;
import com.alleren.base.settings.AppSettingsRootFragmentInjector;
import com.alleren.base.settings.account.AccountSettingsMyAccountFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment_MembersInjector;
import com.alleren.base.settings.account.delete.DeleteAccountFragment;
import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity;
import com.alleren.base.settings.account.integrations.dropbox.DropboxFragmentInjector;
import com.alleren.base.settings.account.integrations.dropbox.DropboxIntegrationsFragment;
import com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragment;
import com.alleren.base.settings.device.DeviceSettingsFragment;
import com.alleren.base.settings.device.DeviceSettingsFragmentInjector;
import com.alleren.base.settings.device.PasscodeSetupFragment;
import com.alleren.base.settings.device.PasscodeSetupFragmentInjector;
import com.alleren.base.settings.notification.ExpiryNotificationFragmentInjector;
import com.alleren.base.settings.notification.ExpiryNotificationSettingsFragment;
import com.alleren.base.settings.support.SupportSettingsFragment;
import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment;
import com.alleren.base.settings.support.diagnostics.DiagnosticsRunner;
import com.alleren.base.telephony.AllerenCallController;
import com.alleren.base.telephony.AllerenConnectionService;
import com.alleren.base.telephony.CallActivity;
import com.alleren.base.telephony.CallController;
import com.google.firebase.analytics.FirebaseAnalytics;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.diagnostics.DiagnosticsBindings;
import go.InProgressSheetHolder;
import integrations.IntegrationAuthViewModel_Factory;
import java.util.Collections;
import java.util.Map;
import helpdesk.NotificationStore;
import numberdetail.NumberDetailFragmentHelper;
import app.permission.PermissionBottomSheet;
import app.recording.RecorderState;
import com.alleren.base.settings.notification.AccountNotificationSettingsFragmentInjector;

/**
 * Holds the dependency graph of the app. The only entry point is builder(), and every scoped
 * object lives as long as the AppComponentImpl that builder() returns.
 */
public abstract class DaggerAppComponent {


    /**
     * Injects one SelectCountryBottomSheet. The sheet passed to the constructor is not kept; only
     * the parent component is held, and it supplies every dependency.
     */
    private static final class SelectCountryBottomSheetSubcomponentImpl implements SelectCountryBottomSheetSubcomponent {
        private final SelectCountryBottomSheetSubcomponentImpl self = this;
        private final AppComponentImpl component;

        SelectCountryBottomSheetSubcomponentImpl(AppComponentImpl component, PhoneVerificationBottomSheet bottomSheet) {
            this.component = component;
        }

        /**
         * The providers are raw types, so get() returns Object and each value must be cast to the
         * field type the injector expects.
         */
        private PhoneVerificationBottomSheet injectFields(PhoneVerificationBottomSheet bottomSheet) {
            go.InProgressSheetInjector.injectSheetHolder(
                    bottomSheet,
                    (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            KycMembersInjector.injectLogger(bottomSheet, (NotificationStore) component.notificationStoreProvider.get());
            return bottomSheet;
        }

        @Override
        public void inject(PhoneVerificationBottomSheet bottomSheet) {
            injectFields(bottomSheet);
        }
    }

    /** Builds the injector of one PhoneVerificationBottomSheet, which injects itself when attached. */
    private static final class PhoneVerificationBottomSheetSubcomponentFactory implements AndroidInjector.Factory {
        private final AppComponentImpl component;

        private PhoneVerificationBottomSheetSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            return new SelectCountryBottomSheetSubcomponentImpl(component, (PhoneVerificationBottomSheet) Preconditions.checkNotNull(instance));
        }
    }

    /**
     * Injects one NumberSettingsFragment from the parent component. The fragment passed to the
     * constructor is not stored.
     */
    private static final class NumberSettingsFragmentSubcomponentImpl implements NumberSettingsFragmentSubcomponent {
        private final NumberSettingsFragmentSubcomponentImpl self = this;
        private final AppComponentImpl component;

        NumberSettingsFragmentSubcomponentImpl(AppComponentImpl component, NumberSettingsFragment fragment) {
            this.component = component;
        }

        /**
         * The view model factory is set twice, once through NumberSettingsViewModelInjector and
         * once through the fragment's own injector. Both calls read the same DoubleCheck provider,
         * so the fragment receives the same instance both times.
         */
        private NumberSettingsFragment injectFields(NumberSettingsFragment fragment) {
            NumberDetailFragmentHelper.injectViewModelFactory(
                    fragment,
                    (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            NumberSettingsFragment_MembersInjector.injectAccountManager(
                    fragment,
                    (AccountManager) component.accountManagerProvider.get());
            // createUserRepository() and createAccountDataSource() run on every injection, so each
            // fragment gets whatever those methods return at that moment rather than a value
            // cached here.
            NumberSettingsFragment_MembersInjector.injectShortcutHelper(
                    fragment,
                    component.createUserRepository());
            NumberSettingsFragment_MembersInjector.injectViewModelFactory(
                    fragment,
                    (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            NumberSettingsFragment_MembersInjector.injectBalanceBarViewObjectFactory(
                    fragment,
                    component.createAccountDataSource());
            return fragment;
        }

        @Override
        public void inject(NumberSettingsFragment fragment) {
            injectFields(fragment);
        }
    }

    /**
     * The sheet must not be null. checkNotNull throws NullPointerException before a subcomponent
     * is built.
     */
    private static final class CallForwardBottomSheetSubcomponentFactory implements CallForwardBottomSheetSubcomponent.Factory {
        private final AppComponentImpl component;

        @Override
        public CallForwardBottomSheetSubcomponent create(CallForwardBottomSheet sheet) {
            Preconditions.checkNotNull(sheet);
            return new CallForwardBottomSheetInjector(component, sheet);
        }

        private CallForwardBottomSheetSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same null rule as the other subcomponent factories: a null bottom sheet throws
     * NullPointerException in create().
     */
    private static final class SharedPurchaseFlowBottomSheetSubcomponentFactory implements SharedPurchaseFlowBottomSheetSubcomponent.Factory {
        private final AppComponentImpl component;

        @Override
        public SharedPurchaseFlowBottomSheetSubcomponent create(SharedPurchaseFlowBottomSheet bottomSheet) {
            Preconditions.checkNotNull(bottomSheet);
            return new SharedPurchaseFlowBottomSheetInjector(component, bottomSheet);
        }

        private SharedPurchaseFlowBottomSheetSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Rejects a null fragment with NullPointerException, then binds the new subcomponent to this
     * parent component.
     */
    private static final class DeviceSettingsFragmentSubcomponentFactory implements DeviceSettingsFragmentSubcomponent.Factory {
        private final AppComponentImpl component;

        @Override
        public DeviceSettingsFragmentSubcomponent create(DeviceSettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DeviceSettingsInjector(component, fragment);
        }

        private DeviceSettingsFragmentSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Rejects a null ScreenModel with NullPointerException, then binds the new subcomponent to
     * this parent component.
     */
    private static final class ScreenModelSubcomponentFactory implements ScreenModelSubcomponent.Factory {
        private final AppComponentImpl component;

        @Override
        public ScreenModelSubcomponent create(AccountNotificationSettingsFragment screenModel) {
            Preconditions.checkNotNull(screenModel);
            return new AccountSettingsInjector(component, screenModel);
        }

        private ScreenModelSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Rejects a null fragment with NullPointerException, then binds the new subcomponent to this
     * parent component.
     */
    private static final class AppSettingsRootFragmentSubcomponentFactory implements AppSettingsRootFragmentSubcomponent.Factory {
        private final AppComponentImpl component;

        @Override
        public AppSettingsRootFragmentSubcomponent create(AppSettingsRootFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AppSettingsRootFragmentSubcomponentImpl(component, fragment);
        }

        private AppSettingsRootFragmentSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * AppModule and NetworkModule must be supplied by the caller. DatabaseModule,
     * AppServicesModule and RepositoryModule are always created fresh inside build().
     */
    private static final class Builder implements AppComponent.Builder {
        private AppModule appModule;
        private NetworkModule networkModule;

        @Override
        public AppComponent build() {
            // build() throws IllegalStateException if either required module was never set, so a
            // half-configured builder fails before any provider exists.
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(this.networkModule, NetworkModule.class);
            return new AppComponentImpl(
                    this.appModule,
                    this.networkModule,
                    new DatabaseModule(),
                    new AppServicesModule(),
                    new RepositoryModule());
        }

        @Override
        public Builder setAppModule(AppModule appModule) {
            // A null module throws NullPointerException here, at the call site, rather than later
            // inside build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        @Override
        public Builder setNetworkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }



  /**
   * Fills a ChoosePackageFragment with account manager, factory, a new account data source and the
   * numbers transaction.
   */
  private static final class ChoosePackageFragmentInjector implements ProfileSubcomponent {
    private final AppComponentImpl component;

    private final ChoosePackageFragmentInjector self = this;

    ChoosePackageFragmentInjector(AppComponentImpl component, ChoosePackageFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      ChoosePackageFragment fragment = (ChoosePackageFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(ChoosePackageFragment fragment) {
      injectFields(fragment);
    }

    private ChoosePackageFragment injectFields(ChoosePackageFragment fragment) {
      ChoosePackageFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      ChoosePackageFragment_MembersInjector.injectFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      // A new account data source is created from the component on each injection rather than read
      // from a provider.
      ChoosePackageFragment_MembersInjector.injectBalanceBarViewObjectFactory(fragment, component.createAccountDataSource());
      ChoosePackageFragment_MembersInjector.injectNumbersDBTransaction(fragment,
          (NumbersDBTransaction) component.numbersDbTransactionProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a SelectRegionFragment with the view model factory, permission helper, geocoder factory
   * and a new location tracker.
   */
  private static final class SelectRegionFragmentInjector implements LocaleSubcomponent {
    private final AppComponentImpl component;

    private final SelectRegionFragmentInjector self = this;

    SelectRegionFragmentInjector(AppComponentImpl component, SelectRegionFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      SelectRegionFragment fragment = (SelectRegionFragment) instance;
      injectFragment(fragment);
    }

    /**
     * Builds a new tracker per call; nothing here caches it, so calling this twice yields two
     * trackers.
     */
    LocationTracker createLocationManager() {
      return new LocationTracker((Context) component.contextProvider.get());
    }

    public void injectFragment(SelectRegionFragment fragment) {
      injectFields(fragment);
    }

    private SelectRegionFragment injectFields(SelectRegionFragment fragment) {
      SelectRegionFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      SelectRegionFragment_MembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      SelectRegionFragment_MembersInjector.injectGeocoderFactory(fragment,
          (GeocoderFactory) component.geocoderFactoryProvider.get());
      // The location tracker is built here from the component's context on every injection, not
      // taken from a provider, so each fragment gets a new instance.
      SelectRegionFragment_MembersInjector.injectLocationManager(fragment, createLocationManager());
      return fragment;
    }
  }

  private static final class ViewModelFragmentInjector implements ViewModelFragmentSubcomponent {
    private final ViewModelFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ViewModelFragmentInjector(AppComponentImpl appComponentImpl, RalriVioFragment2 fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private RalriVioFragment2 injectViewModelFragment(RalriVioFragment2 fragment) {
      app.ralrivio.RalriVioPromptInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(RalriVioFragment2 fragment) {
      injectViewModelFragment(fragment);
    }
  }

    /**
     * This is the factory paired with AdCampaignFragmentSubcomponentImpl above. Every create call
     * returns a new impl that shares the same appComponent.
     */
    private static final class AdCampaignFragmentSubcomponentFactory
            implements app.di2.AdCampaignFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((AdCampaignFragment) instance);
        }

        public app.di2.AdCampaignFragmentSubcomponent createSubcomponent(AdCampaignFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AdCampaignFragmentSubcomponentImpl(appComponent, fragment);
        }

        private AdCampaignFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Creates ContentFragment injectors bound to the app component.
     */
    private static final class ContentFragmentSubcomponentFactory implements ContentFragmentSubcomponent.Factory {
        private final AppComponentImpl componentHolder;

        @Override
        public ContentFragmentSubcomponent create(ChangeBillingCycleFragment fragment) {
            // A null fragment throws NullPointerException before an injector exists.
            Preconditions.checkNotNull(fragment);
            return new ContentFragmentInjector(componentHolder, fragment);
        }

        private ContentFragmentSubcomponentFactory(AppComponentImpl componentHolder) {
            this.componentHolder = componentHolder;
        }
    }

    /**
     * Injects one ChangeBillingCycleFragment: the purchase launcher from AppServicesModule over the
     * billing repository, and a view model factory over the change-billing-cycle use case and the
     * event logger.
     */
    private static final class ContentFragmentInjector implements ContentFragmentSubcomponent {
        private final ContentFragmentInjector self = this;
        private final AppComponentImpl componentHolder;

        ContentFragmentInjector(AppComponentImpl componentHolder, ChangeBillingCycleFragment fragment) {
            this.componentHolder = componentHolder;
        }

        private ChangeBillingCycleFragment injectChangeBillingCycleFragment(ChangeBillingCycleFragment fragment) {
            app.googlepay.CheckoutFragmentMembersInjector.injectNavigator(fragment, app.di2.TaskServiceFactory.provideTaskService(componentHolder.appServicesModule, (app.billing4.BillingRepository) componentHolder.billingRepositoryProvider.get()));
            app.googlepay.CheckoutFragmentMembersInjector.injectFactory(fragment, new app.googlepay.ChangeBillingCycleViewModelFactory(componentHolder.messageStoreProvider, componentHolder.eventLoggerProvider));
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            injectChangeBillingCycleFragment((ChangeBillingCycleFragment) instance);
        }
    }

    /**
     * Members injector for AllerenGlideModule. The module instance passed to the constructor is not
     * kept; fields are filled only when inject is called.
     */
    private static final class AllerenGlideModuleInjector implements app.di2.AllerenGlideModuleSubcomponent {
        private final AllerenGlideModuleInjector self = this;
        private final AppComponentImpl component;

        AllerenGlideModuleInjector(AppComponentImpl component, AllerenGlideModule module) {
            this.component = component;
        }

        private AllerenGlideModule injectAllerenGlideModule(AllerenGlideModule module) {
            // The casts fail with ClassCastException if a provider yields another type.
            com.alleren.base.core.util.AllerenGlideModuleMembersInjector.injectAuthAuthenticator(module, (AuthAuthenticator) component.authAuthenticatorProvider.get());
            com.alleren.base.core.util.AllerenGlideModuleMembersInjector.injectAuthInterceptor(module, (AuthInterceptor) component.authInterceptorProvider.get());
            // The HTTP client builder comes fresh from the unscoped okHttpBuilderProvider at each
            // injection.
            com.alleren.base.core.util.AllerenGlideModuleMembersInjector.injectHttpClient(module, (okhttp3.OkHttpClient.Builder) component.okHttpBuilderProvider.get());
            return module;
        }

        @Override
        public void inject(Object obj) {
            // A non-AllerenGlideModule argument throws ClassCastException here.
            inject((AllerenGlideModule) obj);
        }

        public void inject(AllerenGlideModule module) {
            injectAllerenGlideModule(module);
        }
    }

    /**
     * Builds the forgot-password presenter provider once, when the subcomponent is constructed.
     */
    private static final class ForgotPasswordFragmentInjector2 implements app.di2.ForgotPasswordFragmentSubcomponent {
        app.auth.forgotpassword2.ForgotPasswordPresenterFactory factory;
        Provider injectorProvider;
        private final ForgotPasswordFragmentInjector2 self = this;
        private final AppComponentImpl appComponent;

        ForgotPasswordFragmentInjector2(AppComponentImpl appComponent, ForgotPasswordFragment fragment) {
            this.appComponent = appComponent;
            initInjector(fragment);
        }

        /**
         * The component's navigation, registration use-case and resource providers are read at
         * this point. Each must already be assigned, or the delegate factory receives null.
         */
        private void initInjector(ForgotPasswordFragment fragment) {
            AppComponentImpl component = appComponent;
            injectorProvider = com.alleren.base.registration.forgotPassword.ForgotPasswordPresenterModule.provideForgotPasswordPresenter(
                    factory = app.auth.forgotpassword2.ForgotPasswordPresenterFactory.create(component.networkMonitorProvider, component.accountRegistrationUseCaseProvider, component.eventLoggerProvider));
        }

        private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment fragment) {
            // injectorProvider.get() is called on every injection, so one subcomponent can inject
            // several fragments.
            com.alleren.base.registration.forgotPassword.ForgotPasswordFragmentInjector.injectFragment(fragment,
                    (com.alleren.base.registration.forgotPassword.ForgotPasswordViewModel.AssistedFactory) injectorProvider.get());
            return fragment;
        }

        @Override
        public void inject(Object obj) {
            inject((ForgotPasswordFragment) obj);
        }

        public void inject(ForgotPasswordFragment fragment) {
            injectForgotPasswordFragment(fragment);
        }
    }

    /**
     * Injects only the ViewModelProvider.Factory into the sheet holder.
     */
    private static final class FragmentMembersInjector implements app.di2.InProgressSheetSubcomponent {
        private final FragmentMembersInjector self = this;
        private final AppComponentImpl appComponent;

        FragmentMembersInjector(AppComponentImpl appComponent, go.InProgressSheetHolder inProgressSheetHolder) {
            this.appComponent = appComponent;
        }

        private go.InProgressSheetHolder injectFragment(go.InProgressSheetHolder inProgressSheetHolder) {
            go.InProgressSheetInjector.injectSheetHolder(inProgressSheetHolder, (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return inProgressSheetHolder;
        }

        @Override
        public void inject(Object obj) {
            injectFragmentMembers((go.InProgressSheetHolder) obj);
        }

        public void injectFragmentMembers(go.InProgressSheetHolder inProgressSheetHolder) {
            injectFragment(inProgressSheetHolder);
        }
    }

    /**
     * The fragment gets both a view-model factory and the Braze manager from the parent component.
     */
    private static final class AdCampaignFragmentInjector implements app.di2.AdCampaignFragmentSubcomponent {
        private final AdCampaignFragmentInjector self = this;
        private final AppComponentImpl component;

        AdCampaignFragmentInjector(AppComponentImpl component, AdCampaignFragment fragment) {
            this.component = component;
        }

        private AdCampaignFragment injectAdCampaignFragment(AdCampaignFragment fragment) {
            app.promotions.AdCampaignFragmentInjector.injectViewModelFactory(fragment, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            app.promotions.AdCampaignFragmentInjector.injectTracker(fragment, (app.analytics4.BrazeManager) component.brazeManagerProvider.get());
            return fragment;
        }

        @Override
        public void inject(Object obj) {
            inject((AdCampaignFragment) obj);
        }

        public void inject(AdCampaignFragment fragment) {
            injectAdCampaignFragment(fragment);
        }
    }

    /**
     * Only the shared purchase-flow factory field is set. Fields not covered by
     * SharedPurchaseFlowBottomSheet_MembersInjector stay as the sheet left them.
     */
    private static final class CreditsBottomSheetInjector implements app.di2.CreditsBottomSheetSubcomponent {
        private final CreditsBottomSheetInjector self = this;
        private final AppComponentImpl component;

        CreditsBottomSheetInjector(AppComponentImpl component, CreditsBottomSheet creditsBottomSheet) {
            this.component = component;
        }

        private CreditsBottomSheet injectFields(CreditsBottomSheet creditsBottomSheet) {
            SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(creditsBottomSheet, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            return creditsBottomSheet;
        }

        @Override
        public void inject(Object obj) {
            inject((CreditsBottomSheet) obj);
        }

        public void inject(CreditsBottomSheet creditsBottomSheet) {
            injectFields(creditsBottomSheet);
        }
    }

    /**
     * Only the view-model factory is injected into the auto-reply fragment.
     */
    private static final class NumberAutoReplyFragmentInjector implements app.di2.NumberAutoReplyFragmentSubcomponent {
        private final NumberAutoReplyFragmentInjector self = this;
        private final AppComponentImpl component;

        NumberAutoReplyFragmentInjector(AppComponentImpl component, NumberAutoReplyFragment numberAutoReplyFragment) {
            this.component = component;
        }

        private NumberAutoReplyFragment injectMembers(NumberAutoReplyFragment numberAutoReplyFragment) {
            autoreply.NumberAutoReplyFragment_MembersInjector.injectViewModelFactory(numberAutoReplyFragment, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            return numberAutoReplyFragment;
        }

        @Override
        public void inject(Object obj) {
            inject((NumberAutoReplyFragment) obj);
        }

        public void inject(NumberAutoReplyFragment numberAutoReplyFragment) {
            injectMembers(numberAutoReplyFragment);
        }
    }

  /**
   * Creates the injector for a ScreenModel, bound to this component.
   */
  private static final class ArgObjectBuilder implements ScreenModelSubcomponent.Builder {
    private final AppComponentImpl component;

    private ArgObjectBuilder(AppComponentImpl component) {
      this.component = component;
    }

    /**
     * Generic entry point; a non-ScreenModel instance fails at this cast.
     */
    @Override
    public AndroidInjector create(Object instance) {
      AccountNotificationSettingsFragment screenModel = (AccountNotificationSettingsFragment) instance;
      return create(screenModel);
    }

    /**
     * Rejects a null screen model before building the injector, so a null fails here rather than
     * later during injection.
     */
    public ScreenModelSubcomponent create(AccountNotificationSettingsFragment screenModel) {
      Preconditions.checkNotNull(screenModel);
      // This builder hands back an AccountSettingsInjector for a ScreenModel, as written; the
      // returned type must satisfy ScreenModelSubcomponent.
      return new AccountSettingsInjector(component, screenModel);
    }
  }

  /**
   * Members injector for `ChangePasswordFragment`. Unlike the other injectors here, it builds its
   * own providers in the constructor rather than reading every dependency straight from the
   * component.
   */
  private static final class ChangePasswordFragmentInjector implements ChangePasswordFragmentSubcomponent {
    ChangePasswordPresenterFactory changePasswordPresenterFactory;
    Provider changePasswordViewModelProvider;
    private final ChangePasswordFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * `initialize` runs in the constructor, so `changePasswordViewModelProvider` is non-null
     * before `inject` can be called.
     */
    ChangePasswordFragmentInjector(AppComponentImpl appComponentImpl, ChangePasswordFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      initialize(fragment);
    }

    // Builds the provider of the assisted factory for the change-password view model.
    private void initialize(ChangePasswordFragment fragment) {
      // Only the component's providers are read here. The fragment passed in is not used to build
      // the graph, so one subcomponent instance holds a fixed wiring no matter which fragment it
      // was created for.
      AppComponentImpl component = appComponentImpl;
      // The presenter factory is assigned to its field inside the argument list, so the field is
      // set before the navigator factory wraps it. Keep the two in this order if the expression is
      // split up.
      changePasswordViewModelProvider = ChangePasswordNavigatorFactory.create(
          changePasswordPresenterFactory = ChangePasswordPresenterFactory.create(component.accountRegistrationHandlerProvider,
              component.accountRegistrationProvider, component.logInUseCaseProvider,
              component.networkMonitorProvider, component.eventLoggerProvider));
    }

    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment fragment) {
      // The cast is unchecked at compile time. If the provider's binding yields anything other
      // than `ChangePasswordViewModel.AssistedFactory`, `inject` throws `ClassCastException` at
      // runtime rather than failing the build.
      ChangePasswordFragmentMembersInjector.injectViewModelFactory(fragment,
          (ChangePasswordViewModel.AssistedFactory) changePasswordViewModelProvider.get());
      return fragment;
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
      injectChangePasswordFragment(fragment);
    }
  }

  /**
   * Injects shared preferences and the view model factory into the call forwarding sheet. The
   * sheet passed to the constructor is not stored, only the component.
   */
  private static final class CallForwardBottomSheetInjector implements CallForwardBottomSheetSubcomponent {
    private final CallForwardBottomSheetInjector self = this;
    private final AppComponentImpl appComponentImpl;

    CallForwardBottomSheetInjector(AppComponentImpl appComponentImpl, CallForwardBottomSheet sheet) {
      this.appComponentImpl = appComponentImpl;
    }

    private CallForwardBottomSheet injectCallForwardBottomSheet(CallForwardBottomSheet sheet) {
      // Preferences are set before the view model factory. The two setters are independent, so the
      // order carries no dependency.
      CallForwardBottomSheet_MembersInjector.injectSharedPreferences(sheet,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      CallForwardBottomSheet_MembersInjector.injectViewModelFactory(sheet,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return sheet;
    }

    @Override
    public void inject(CallForwardBottomSheet sheet) {
      injectCallForwardBottomSheet(sheet);
    }
  }

  /**
   * Creates a ResetPasswordFragment injector bound to this component for each fragment.
   */
  private static final class ResetPasswordFragmentSubcomponentFactory implements ResetPasswordFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    private ResetPasswordFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    /**
     * Generic entry point; the cast throws ClassCastException if the instance is not a
     * ResetPasswordFragment.
     */
    @Override
    public AndroidInjector create(Object instance) {
      ResetPasswordFragment fragment = (ResetPasswordFragment) instance;
      return create(fragment);
    }

    /**
     * Rejects a null fragment up front, so the injector is never built for a missing instance.
     */
    public ResetPasswordFragmentSubcomponent create(ResetPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RegistrationResetPasswordFragmentInjector(component, fragment);
    }
  }

  /**
   * Injects the registration flow's `ResetPasswordFragment` with the component's view model
   * factory.
   */
  private static final class RegistrationResetPasswordFragmentInjector implements ResetPasswordFragmentSubcomponent {
    private final RegistrationResetPasswordFragmentInjector self = this;
    private final AppComponentImpl component;

    RegistrationResetPasswordFragmentInjector(AppComponentImpl component, ResetPasswordFragment fragment) {
      this.component = component;
    }

    private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment fragment) {
      com.alleren.base.registration.resetPassword.ResetPasswordFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(Object instance) {
      injectResetPasswordFragment((ResetPasswordFragment) instance);
    }
  }

  private static final class ViewModelFragmentSubcomponentFactory implements ViewModelFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ViewModelFragmentSubcomponent create(RalriVioFragment2 fragment) {
      // Null fragments are rejected before the injector exists.
      Preconditions.checkNotNull(fragment);
      return new ViewModelFragmentInjector(appComponentImpl, fragment);
    }

    private ViewModelFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Creates an AccountSettingsMyAccountFragment injector for each fragment.
   */
  private static final class AccountSettingsMyAccountFragmentInjectorBuilder implements AccountSettingsMyAccountFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    private AccountSettingsMyAccountFragmentInjectorBuilder(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      AccountSettingsMyAccountFragment fragment = (AccountSettingsMyAccountFragment) instance;
      return newAccountSettingsMyAccountFragmentInjector(fragment);
    }

    /**
     * Fails fast on a null fragment before the injector is created.
     */
    public AccountSettingsMyAccountFragmentSubcomponent newAccountSettingsMyAccountFragmentInjector(
        AccountSettingsMyAccountFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AccountSettingsMyAccountFragmentInjector(component, fragment);
    }
  }

  /**
   * Injects the "My account" settings fragment with the view model factory and the account
   * manager from the component.
   */
  private static final class AccountSettingsMyAccountFragmentInjector implements AccountSettingsMyAccountFragmentSubcomponent {
    private final AccountSettingsMyAccountFragmentInjector self = this;
    private final AppComponentImpl component;

    AccountSettingsMyAccountFragmentInjector(AppComponentImpl component, AccountSettingsMyAccountFragment fragment) {
      this.component = component;
    }

    private AccountSettingsMyAccountFragment injectAccountSettingsMyAccountFragment(AccountSettingsMyAccountFragment fragment) {
      com.alleren.base.settings.account.AccountSettingsMyAccountFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      com.alleren.base.settings.account.AccountSettingsMyAccountFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      return fragment;
    }

    @Override
    public void inject(Object instance) {
      injectAccountSettingsMyAccountFragment((AccountSettingsMyAccountFragment) instance);
    }
  }

  private static final class MainActivityInjectorBuilder implements MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      // Null activities are rejected before the injector exists.
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(appComponentImpl, activity);
    }

    private MainActivityInjectorBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Injects the purchase flow sheet's view model factory from the component.
   */
  private static final class SharedPurchaseFlowBottomSheetInjector implements SharedPurchaseFlowBottomSheetSubcomponent {
    private final SharedPurchaseFlowBottomSheetInjector self = this;
    private final AppComponentImpl appComponentImpl;

    SharedPurchaseFlowBottomSheetInjector(AppComponentImpl appComponentImpl, SharedPurchaseFlowBottomSheet sheet) {
      this.appComponentImpl = appComponentImpl;
    }

    private SharedPurchaseFlowBottomSheet injectSharedPurchaseFlowBottomSheet(SharedPurchaseFlowBottomSheet sheet) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(sheet,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return sheet;
    }

    @Override
    public void inject(SharedPurchaseFlowBottomSheet sheet) {
      injectSharedPurchaseFlowBottomSheet(sheet);
    }
  }

  /**
   * Injector for NumberRestoreFragment. It fills two members: the view-model factory and the
   * notification store.
   */
  private static final class NumberRestoreFragmentInjector implements NumberRestoreFragmentSubcomponent {
    private final NumberRestoreFragmentInjector self = this;

    private final AppComponentImpl component;

    NumberRestoreFragmentInjector(AppComponentImpl component, NumberRestoreFragment fragment) {
      this.component = component;
    }

    /**
     * The factory is set before the notification store. Both are plain field writes with no
     * dependency between them, so the order only matters if the members injector gains side
     * effects.
     */
    private NumberRestoreFragment injectFragment(NumberRestoreFragment fragment) {
      NumberRestoreFragment_MembersInjector.injectFactory(fragment, (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      // The store comes from notificationStoreProvider on each injection. The cast throws
      // ClassCastException if that provider yields something other than a NotificationStore.
      NumberRestoreFragment_MembersInjector.injectNotificationStore(fragment, (NotificationStore) component.notificationStoreProvider.get());
      // The same instance that was passed in is returned, after both fields have been written.
      return fragment;
    }

    @Override
    public void inject(Object instance) {
      inject((NumberRestoreFragment) instance);
    }

    public void inject(NumberRestoreFragment fragment) {
      injectFragment(fragment);
    }
  }

  /**
   * Fills a VoicemailGreetingFragment with the view model factory, a new greeting WAV helper and the
   * permission helper.
   */
  private static final class SelectCallerInjector implements VoicemailGreetingFragmentSubcomponent {
    private final AppComponentImpl component;

    private final SelectCallerInjector self = this;

    SelectCallerInjector(AppComponentImpl component, VoicemailGreetingFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      VoicemailGreetingFragment fragment = (VoicemailGreetingFragment) instance;
      inject(fragment);
    }

    public void inject(VoicemailGreetingFragment fragment) {
      injectFields(fragment);
    }

    private VoicemailGreetingFragment injectFields(VoicemailGreetingFragment fragment) {
      RecorderFragmentMembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      // A fresh NumberGreetingWavHelper is built on every injection, so each fragment instance gets
      // its own helper rather than one shared across screens.
      RecorderFragmentMembersInjector.injectNumberGreetingWavHelper(fragment, new app.recording.NumberGreetingWavHelper((Context) component.contextProvider.get()));
      RecorderFragmentMembersInjector.injectPermissionsHelper(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      return fragment;
    }
  }

  private static final class NumberCallForwardFragmentInjector implements NumberCallForwardFragmentSubcomponent {
    private final NumberCallForwardFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    NumberCallForwardFragmentInjector(AppComponentImpl appComponentImpl, NumberCallForwardFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private NumberCallForwardFragment injectNumberCallForwardFragment(NumberCallForwardFragment fragment) {
      NumberCallForwardFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(NumberCallForwardFragment fragment) {
      injectNumberCallForwardFragment(fragment);
    }
  }

  private static final class NumberRingerTextToneFragmentInjector implements NumberRingerTextToneFragmentSubcomponent {
    private final NumberRingerTextToneFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    NumberRingerTextToneFragmentInjector(AppComponentImpl appComponentImpl, NumberRingerTextToneFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private NumberRingerTextToneFragment injectNumberRingerTextToneFragment(NumberRingerTextToneFragment fragment) {
      NumberRingerTextToneFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(NumberRingerTextToneFragment fragment) {
      injectNumberRingerTextToneFragment(fragment);
    }
  }

  /**
   * Injector for NumberCallManagementFragment. It sets only the view-model factory, through the
   * fragment's own members injector rather than the shared sheet one.
   */
  private static final class NumberCallManagementFragmentInjector implements NumberCallManagementFragmentSubcomponent {
    private final NumberCallManagementFragmentInjector self = this;

    private final AppComponentImpl component;

    NumberCallManagementFragmentInjector(AppComponentImpl component, NumberCallManagementFragment fragment) {
      this.component = component;
    }

    /**
     * One get() from viewModelFactoryProvider per injection, as with the other fragments.
     */
    private NumberCallManagementFragment injectFragment(NumberCallManagementFragment fragment) {
      NumberCallManagementFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(Object instance) {
      inject((NumberCallManagementFragment) instance);
    }

    public void inject(NumberCallManagementFragment fragment) {
      injectFragment(fragment);
    }
  }

  private static final class SharedMediaFragmentInjector implements SharedMediaFragmentSubcomponent {
    private final SharedMediaFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    SharedMediaFragmentInjector(AppComponentImpl appComponentImpl, SharedMediaFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private SharedMediaFragment injectSharedMediaFragment(SharedMediaFragment fragment) {
      SharedMediaFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(SharedMediaFragment fragment) {
      injectSharedMediaFragment(fragment);
    }
  }

  /**
   * Binds the component's view model factory into `ContactData` as its callback. The value is
   * passed through `BottomSheetBinder` rather than a generated members injector.
   */
  private static final class ContactsInjector implements ContactDataSubcomponent {
    private final ContactsInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ContactsInjector(AppComponentImpl appComponentImpl, PermissionBottomSheet contactData) {
      this.appComponentImpl = appComponentImpl;
    }

    private PermissionBottomSheet injectContactData(PermissionBottomSheet contactData) {
      BottomSheetBinder.injectViewModelFactory(contactData,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return contactData;
    }

    @Override
    public void inject(PermissionBottomSheet contactData) {
      injectContactData(contactData);
    }
  }

  /**
   * Injects the diagnostics sheet's listener with the component's `NotificationStore`.
   */
  private static final class ProfileInjector implements DiagnosticsBottomSheetSubcomponent {
    private final ProfileInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ProfileInjector(AppComponentImpl appComponentImpl, DiagnosticsBottomSheet sheet) {
      this.appComponentImpl = appComponentImpl;
    }

    private DiagnosticsBottomSheet injectDiagnosticsBottomSheet(DiagnosticsBottomSheet sheet) {
      DiagnosticsBindings.bindListener(sheet,
          (NotificationStore) appComponentImpl.notificationStoreProvider.get());
      return sheet;
    }

    @Override
    public void inject(DiagnosticsBottomSheet sheet) {
      injectDiagnosticsBottomSheet(sheet);
    }
  }

  /**
   * Injector for `NumberCallsFragment`. It fills the `NumberDetail` supertype first and then the
   * fragment's own fields.
   */
  private static final class CallsInjector implements NumberCallsFragmentSubcomponent {
    private final CallsInjector self = this;
    private final AppComponentImpl appComponentImpl;

    CallsInjector(AppComponentImpl appComponentImpl, NumberCallsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private NumberCallsFragment injectNumberCallsFragment(NumberCallsFragment fragment) {
      // The base-class injector runs first and the subclass injector runs second. Both read
      // `viewModelFactoryProvider`, so the subclass's assignment is the last one written. Keep
      // supertype injections before subtype ones.
      NumberDetailFragmentHelper.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      NumberCallsFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // The dialer slot takes `ContactActions` and the phone number validator slot takes
      // `EmergencyDialer`. The setter names and value types differ, so match by type when
      // rewiring.
      NumberCallsFragment_MembersInjector.injectContactActions(fragment,
          (ContactActions) appComponentImpl.contactActionsProvider.get());
      NumberCallsFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) appComponentImpl.accountManagerProvider.get());
      // `createAccountDataSource()` is called on each injection instead of being read from a
      // provider, so its result is built by the component each time.
      NumberCallsFragment_MembersInjector.injectBalanceBarViewObjectFactory(fragment, appComponentImpl.createAccountDataSource());
      NumberCallsFragment_MembersInjector.injectPreferences(fragment,
          (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      NumberCallsFragment_MembersInjector.injectAppOptions(fragment,
          (AppOptions) appComponentImpl.appOptionsProvider.get());
      NumberCallsFragment_MembersInjector.injectEmergencyDialer(fragment,
          (EmergencyDialer) appComponentImpl.emergencyDialerProvider.get());
      return fragment;
    }

    @Override
    public void inject(NumberCallsFragment fragment) {
      injectNumberCallsFragment(fragment);
    }
  }

  /**
   * Fills a BlockedNumbersFragment with the view model factory and contacts manager.
   */
  private static final class BlockedNumbersFragmentInjector implements BlockedNumbersFragmentSubcomponent {
    private final AppComponentImpl component;

    private final BlockedNumbersFragmentInjector self = this;

    BlockedNumbersFragmentInjector(AppComponentImpl component, BlockedNumbersFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      BlockedNumbersFragment fragment = (BlockedNumbersFragment) instance;
      inject(fragment);
    }

    public void inject(BlockedNumbersFragment fragment) {
      // Resolves to the private typed overload, not back to the Object overload, because overload
      // resolution picks the more specific parameter type; renaming either method would change
      // that and could recurse.
      injectMembers(fragment);
    }

    private BlockedNumbersFragment injectMembers(BlockedNumbersFragment fragment) {
      BlockedNumbersFragment_MembersInjector.setViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      BlockedNumbersFragment_MembersInjector.setContactsManager(fragment,
          (ContactsManager) component.contactsManagerProvider.get());
      return fragment;
    }
  }

  /**
   * The sign-up fragment gets the view model factory and the shared `PermissionHelper`.
   */
  private static final class SignUpFragmentInjector implements SignUpFragmentSubcomponent {
    private final SignUpFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    SignUpFragmentInjector(AppComponentImpl appComponentImpl, SignUpFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private SignUpFragment injectSignUpFragment(SignUpFragment fragment) {
      SignUpFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      SignUpFragment_MembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) appComponentImpl.permissionHelperProvider.get());
      return fragment;
    }

    @Override
    public void inject(SignUpFragment fragment) {
      injectSignUpFragment(fragment);
    }
  }

  /**
   * The login fragment is injected only through its `LoginStateHandlingFragment` supertype. No
   * `LogInFragment`-specific members are set.
   */
  private static final class LogInFragmentInjector implements LogInFragmentSubcomponent {
    private final LogInFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    LogInFragmentInjector(AppComponentImpl appComponentImpl, LogInFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private LogInFragment injectLogInFragment(LogInFragment fragment) {
      // This cast targets the concrete `ViewModelFactory`, not `ViewModelProvider.Factory` as
      // elsewhere. The provider's value must be that exact class or a subclass, or injection
      // throws `ClassCastException`.
      LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelFactory) appComponentImpl.viewModelFactoryProvider.get());
      LoginStateHandlingFragment_MembersInjector.injectDialogPresenter(fragment,
          (DialogHelper) appComponentImpl.dialogHelperProvider.get());
      LoginStateHandlingFragment_MembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) appComponentImpl.permissionHelperProvider.get());
      return fragment;
    }

    @Override
    public void inject(LogInFragment fragment) {
      injectLogInFragment(fragment);
    }
  }

  private static final class ForgotPasswordSentFragmentInjector implements ForgotPasswordSentFragmentSubcomponent {
    private final ForgotPasswordSentFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ForgotPasswordSentFragmentInjector(AppComponentImpl appComponentImpl, ForgotPasswordSentFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private ForgotPasswordSentFragment injectForgotPasswordSentFragment(ForgotPasswordSentFragment fragment) {
      ForgotPasswordSentFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(ForgotPasswordSentFragment fragment) {
      injectForgotPasswordSentFragment(fragment);
    }
  }

  /**
   * Injector for the login `ForgotPasswordFragment`, referred to by its full name throughout.
   */
  private static final class ForgotPasswordFragmentInjector implements ForgotPasswordFragmentSubcomponent {
    private final ForgotPasswordFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ForgotPasswordFragmentInjector(AppComponentImpl appComponentImpl,
        com.alleren.base.landing.login.ForgotPasswordFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private com.alleren.base.landing.login.ForgotPasswordFragment injectForgotPasswordFragment(
        com.alleren.base.landing.login.ForgotPasswordFragment fragment) {
      ForgotPasswordFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(Object fragment) {
      injectForgotPasswordFragment((com.alleren.base.landing.login.ForgotPasswordFragment) fragment);
    }
  }

  /**
   * Serves the login `ResetPasswordFragment` through `LoginResetPasswordFragmentSubcomponent`, not
   * the registration one.
   */
  private static final class ResetPasswordFragmentInjector implements LoginResetPasswordFragmentSubcomponent {
    private final ResetPasswordFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ResetPasswordFragmentInjector(AppComponentImpl appComponentImpl,
        com.alleren.base.landing.login.ResetPasswordFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private com.alleren.base.landing.login.ResetPasswordFragment injectResetPasswordFragment(
        com.alleren.base.landing.login.ResetPasswordFragment fragment) {
      // The `LoginStateHandlingFragment` members are injected before the `ResetPasswordFragment`
      // members. Both set a view model factory from the same provider, so the subtype's injection
      // comes last.
      LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelFactory) appComponentImpl.viewModelFactoryProvider.get());
      LoginStateHandlingFragment_MembersInjector.injectDialogPresenter(fragment,
          (DialogHelper) appComponentImpl.dialogHelperProvider.get());
      LoginStateHandlingFragment_MembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) appComponentImpl.permissionHelperProvider.get());
      ResetPasswordFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(com.alleren.base.landing.login.ResetPasswordFragment fragment) {
      injectResetPasswordFragment(fragment);
    }
  }

  /**
   * Expiry notification settings receive the shared `AllerenSettings` and a job manager built per
   * injection.
   */
  private static final class ExpiryNotificationSettingsFragmentInjector implements ExpiryNotificationSettingsFragmentSubcomponent {
    private final ExpiryNotificationSettingsFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ExpiryNotificationSettingsFragmentInjector(AppComponentImpl appComponentImpl,
        ExpiryNotificationSettingsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private ExpiryNotificationSettingsFragment injectExpiryNotificationSettingsFragment(
        ExpiryNotificationSettingsFragment fragment) {
      ExpiryNotificationFragmentInjector.injectSettings(fragment,
          (AllerenSettings) appComponentImpl.allerenSettingsProvider.get());
      // The job manager comes from `createJobService()` at each injection, not from a shared
      // provider.
      ExpiryNotificationFragmentInjector.injectJobManager(fragment, appComponentImpl.createJobService());
      return fragment;
    }

    @Override
    public void inject(ExpiryNotificationSettingsFragment fragment) {
      injectExpiryNotificationSettingsFragment(fragment);
    }
  }

  /**
   * Passcode setup receives the shared `AllerenSettings` and an analytics tracker built per
   * injection.
   */
  private static final class PasscodeSetupInjector implements PasscodeSetupFragmentSubcomponent {
    private final PasscodeSetupInjector self = this;
    private final AppComponentImpl appComponentImpl;

    PasscodeSetupInjector(AppComponentImpl appComponentImpl, PasscodeSetupFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private PasscodeSetupFragment injectPasscodeSetupFragment(PasscodeSetupFragment fragment) {
      PasscodeSetupFragmentInjector.injectSettings(fragment,
          (AllerenSettings) appComponentImpl.allerenSettingsProvider.get());
      PasscodeSetupFragmentInjector.injectUserPropertiesTracker(fragment,
          (app.analytics4.UserPropertiesTracker) appComponentImpl.userPropertiesTrackerProvider.get());
      return fragment;
    }

    @Override
    public void inject(PasscodeSetupFragment fragment) {
      injectPasscodeSetupFragment(fragment);
    }
  }

  /**
   * Device settings receive settings, a lock screen receiver and a per-injection tracker, in that
   * order.
   */
  private static final class DeviceSettingsInjector implements DeviceSettingsFragmentSubcomponent {
    private final DeviceSettingsInjector self = this;
    private final AppComponentImpl appComponentImpl;

    DeviceSettingsInjector(AppComponentImpl appComponentImpl, DeviceSettingsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private DeviceSettingsFragment injectDeviceSettingsFragment(DeviceSettingsFragment fragment) {
      DeviceSettingsFragmentInjector.injectSettings(fragment,
          (AllerenSettings) appComponentImpl.allerenSettingsProvider.get());
      DeviceSettingsFragmentInjector.injectLockScreenReceiver(fragment,
          (LockScreenReceiver) appComponentImpl.lockScreenReceiverProvider.get());
      DeviceSettingsFragmentInjector.injectUserPropertiesTracker(fragment,
          (app.analytics4.UserPropertiesTracker) appComponentImpl.userPropertiesTrackerProvider.get());
      return fragment;
    }

    @Override
    public void inject(DeviceSettingsFragment fragment) {
      injectDeviceSettingsFragment(fragment);
    }
  }

  /**
   * Injects `ScreenModel` instances created by `ArgObjectBuilder`, giving each one the view model
   * factory and `AllerenSettings`.
   */
  private static final class AccountSettingsInjector implements ScreenModelSubcomponent {
    private final AccountSettingsInjector self = this;
    private final AppComponentImpl appComponentImpl;

    AccountSettingsInjector(AppComponentImpl appComponentImpl, AccountNotificationSettingsFragment screenModel) {
      this.appComponentImpl = appComponentImpl;
    }

    private AccountNotificationSettingsFragment injectScreenModel(AccountNotificationSettingsFragment screenModel) {
      AccountNotificationSettingsFragmentInjector.injectViewModelFactory(screenModel,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      AccountNotificationSettingsFragmentInjector.injectSettings(screenModel,
          (AllerenSettings) appComponentImpl.allerenSettingsProvider.get());
      return screenModel;
    }

    @Override
    public void inject(AccountNotificationSettingsFragment screenModel) {
      injectScreenModel(screenModel);
    }
  }

  /**
   * The number selection fragment receives only the component's view model factory.
   */
  private static final class SelectNumberFragmentInjector implements SelectNumberFragmentSubcomponent {
    private final SelectNumberFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    SelectNumberFragmentInjector(AppComponentImpl appComponentImpl, SelectNumberFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private SelectNumberFragment injectSelectNumberFragment(SelectNumberFragment fragment) {
      SelectNumberFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(SelectNumberFragment fragment) {
      injectSelectNumberFragment(fragment);
    }
  }

  /**
   * Creates a NumberComposeFragment injector for each fragment.
   */
  private static final class NumberComposeFragmentInjectorFactory implements SyncSubcomponent.Builder {
    private final AppComponentImpl component;

    private NumberComposeFragmentInjectorFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      NumberComposeFragment fragment = (NumberComposeFragment) instance;
      return create(fragment);
    }

    /**
     * Fails fast on a null fragment before the injector is created.
     */
    public SyncSubcomponent create(NumberComposeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NumberComposeFragmentInjector(component, fragment);
    }
  }

  /**
   * Creates a NumberMessageDetailFragment injector for each fragment.
   */
  private static final class NumberMessageDetailFragmentInjectorFactory implements NumberMessageDetailFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    private NumberMessageDetailFragmentInjectorFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      NumberMessageDetailFragment fragment = (NumberMessageDetailFragment) instance;
      return create(fragment);
    }

    /**
     * Fails fast on a null fragment before the injector is created.
     */
    public NumberMessageDetailFragmentSubcomponent create(NumberMessageDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NumberMessageDetailFragmentInjector(component, fragment);
    }
  }

  /**
   * Fills a SelectNumberTypeFragment with the view model factory.
   */
  private static final class SelectNumberTypeFragmentInjector implements BackupSubcomponent {
    private final AppComponentImpl component;

    private final SelectNumberTypeFragmentInjector self = this;

    SelectNumberTypeFragmentInjector(AppComponentImpl component, SelectNumberTypeFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      SelectNumberTypeFragment fragment = (SelectNumberTypeFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(SelectNumberTypeFragment fragment) {
      injectFields(fragment);
    }

    private SelectNumberTypeFragment injectFields(SelectNumberTypeFragment fragment) {
      SelectNumberTypeFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a SelectCountryFragmentV2 with the view model factory through the country binder.
   */
  private static final class SelectCountryFragmentV2Injector implements SelectCountryFragmentV2Subcomponent {
    private final AppComponentImpl component;

    private final SelectCountryFragmentV2Injector self = this;

    SelectCountryFragmentV2Injector(AppComponentImpl component, SelectCountryFragmentV2 fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      SelectCountryFragmentV2 fragment = (SelectCountryFragmentV2) instance;
      injectFragment(fragment);
    }

    public void injectFragment(SelectCountryFragmentV2 fragment) {
      injectFields(fragment);
    }

    private SelectCountryFragmentV2 injectFields(SelectCountryFragmentV2 fragment) {
      CountryFragmentBinder.setFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a SelectCountryFragment with the view model factory.
   */
  private static final class SelectCountryFragmentInjector implements SelectCountryFragmentSubcomponent {
    private final AppComponentImpl component;

    private final SelectCountryFragmentInjector self = this;

    SelectCountryFragmentInjector(AppComponentImpl component, SelectCountryFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      SelectCountryFragment fragment = (SelectCountryFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(SelectCountryFragment fragment) {
      injectFields(fragment);
    }

    private SelectCountryFragment injectFields(SelectCountryFragment fragment) {
      SelectCountryFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a NumberComposeFragment with the view model factory and permission helper.
   */
  private static final class NumberComposeFragmentInjector implements SyncSubcomponent {
    private final AppComponentImpl component;

    private final NumberComposeFragmentInjector self = this;

    NumberComposeFragmentInjector(AppComponentImpl component, NumberComposeFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      NumberComposeFragment fragment = (NumberComposeFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(NumberComposeFragment fragment) {
      injectFields(fragment);
    }

    private NumberComposeFragment injectFields(NumberComposeFragment fragment) {
      app.conversations.NumberComposeFragmentInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      app.conversations.NumberComposeFragmentInjector.injectPermissionHelper(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a NumberContactsFragment; the account data source is created fresh on each call.
   */
  private static final class NumberContactsFragmentInjector implements WalletSubcomponent {
    private final AppComponentImpl component;

    private final NumberContactsFragmentInjector self = this;

    NumberContactsFragmentInjector(AppComponentImpl component, NumberContactsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      NumberContactsFragment fragment = (NumberContactsFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(NumberContactsFragment fragment) {
      injectFields(fragment);
    }

    private NumberContactsFragment injectFields(NumberContactsFragment fragment) {
      // The view model factory is set twice, once through the shared number-detail helper and once
      // through this fragment's own injector, because each call fills a different member; dropping
      // either leaves that member unset.
      NumberDetailFragmentHelper.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberContactsFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      NumberContactsFragment_MembersInjector.injectContactActions(fragment,
          (ContactActions) component.contactActionsProvider.get());
      NumberContactsFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberContactsFragment_MembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      NumberContactsFragment_MembersInjector.injectBalanceBarViewObjectFactory(fragment, component.createAccountDataSource());
      return fragment;
    }
  }

  /**
   * Fills a NumberMessageDetailFragment from the component's providers plus a new InquiryLauncher.
   */
  private static final class NumberMessageDetailFragmentInjector implements NumberMessageDetailFragmentSubcomponent {
    private final AppComponentImpl component;

    private final NumberMessageDetailFragmentInjector self = this;

    NumberMessageDetailFragmentInjector(AppComponentImpl component, NumberMessageDetailFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      NumberMessageDetailFragment fragment = (NumberMessageDetailFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(NumberMessageDetailFragment fragment) {
      injectFields(fragment);
    }

    private NumberMessageDetailFragment injectFields(NumberMessageDetailFragment fragment) {
      NumberMessageDetailFragmentMembersInjector.injectContactActions(fragment,
          (ContactActions) component.contactActionsProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectAllerenSettings(fragment,
          (AllerenSettings) component.allerenSettingsProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectSmsSender(fragment,
          (app.sms.SmsSender) component.smsSenderProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectAppOptions(fragment,
          (AppOptions) component.appOptionsProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      // A new InquiryLauncher is created per injection, so this fragment never shares it with the
      // messages screen.
      NumberMessageDetailFragmentMembersInjector.injectInquiryLauncher(fragment, new InquiryLauncher());
      NumberMessageDetailFragmentMembersInjector.injectEmergencyDialer(fragment,
          (EmergencyDialer) component.emergencyDialerProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a ContactDetailFragment entirely from the component's providers.
   */
  private static final class ContactDetailsFragmentInjector implements ContactDetailFragmentSubcomponent {
    private final AppComponentImpl component;

    private final ContactDetailsFragmentInjector self = this;

    ContactDetailsFragmentInjector(AppComponentImpl component, ContactDetailFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      ContactDetailFragment fragment = (ContactDetailFragment) instance;
      inject(fragment);
    }

    public void inject(ContactDetailFragment fragment) {
      injectFields(fragment);
    }

    private ContactDetailFragment injectFields(ContactDetailFragment fragment) {
      ContactDetailFragmentMembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      ContactDetailFragmentMembersInjector.injectContactsDBTransaction(fragment,
          (ContactsDBTransaction) component.contactsDbTransactionProvider.get());
      ContactDetailFragmentMembersInjector.injectContactActions(fragment,
          (ContactActions) component.contactActionsProvider.get());
      ContactDetailFragmentMembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      ContactDetailFragmentMembersInjector.injectContactsManager(fragment,
          (ContactsManager) component.contactsManagerProvider.get());
      ContactDetailFragmentMembersInjector.injectPermissionRequester(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      ContactDetailFragmentMembersInjector.injectAppVersionManager(fragment,
          (AppVersionManager) component.appVersionManagerProvider.get());
      ContactDetailFragmentMembersInjector.injectEmergencyDialer(fragment,
          (EmergencyDialer) component.emergencyDialerProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a SlackIntegrationsFragment with account manager, factory and dialog helper.
   */
  private static final class SlackIntegrationsFragmentInjector implements ActivitySubcomponent {
    private final AppComponentImpl component;

    private final SlackIntegrationsFragmentInjector self = this;

    SlackIntegrationsFragmentInjector(AppComponentImpl component, SlackIntegrationsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      SlackIntegrationsFragment fragment = (SlackIntegrationsFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(SlackIntegrationsFragment fragment) {
      injectFields(fragment);
    }

    private SlackIntegrationsFragment injectFields(SlackIntegrationsFragment fragment) {
      com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragmentInjector.setAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragmentInjector.setViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragmentInjector.setDialogHelper(fragment,
          (DialogHelper) component.dialogHelperProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a DropboxIntegrationsFragment with dialog helper, account manager and factory.
   */
  private static final class DropboxIntegrationsFragmentInjector implements SyncSubcomponent2 {
    private final AppComponentImpl component;

    private final DropboxIntegrationsFragmentInjector self = this;

    DropboxIntegrationsFragmentInjector(AppComponentImpl component, DropboxIntegrationsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      DropboxIntegrationsFragment fragment = (DropboxIntegrationsFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(DropboxIntegrationsFragment fragment) {
      injectFields(fragment);
    }

    private DropboxIntegrationsFragment injectFields(DropboxIntegrationsFragment fragment) {
      DropboxFragmentInjector.injectDialogHelper(fragment,
          (DialogHelper) component.dialogHelperProvider.get());
      DropboxFragmentInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      DropboxFragmentInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a TrialNumberSearchFragment with the view model factory.
   */
  private static final class TrialNumberSearchFragmentInjector implements PresenterSubcomponent {
    private final AppComponentImpl component;

    private final TrialNumberSearchFragmentInjector self = this;

    TrialNumberSearchFragmentInjector(AppComponentImpl component, TrialNumberSearchFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      TrialNumberSearchFragment fragment = (TrialNumberSearchFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(TrialNumberSearchFragment fragment) {
      injectFields(fragment);
    }

    private TrialNumberSearchFragment injectFields(TrialNumberSearchFragment fragment) {
      TrialNumberSearchFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a NumberSummaryFragment; the account data source is created fresh on each call.
   */
  private static final class NumberSummaryFragmentInjector implements ViewSubcomponent {
    private final AppComponentImpl component;

    private final NumberSummaryFragmentInjector self = this;

    NumberSummaryFragmentInjector(AppComponentImpl component, NumberSummaryFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      NumberSummaryFragment fragment = (NumberSummaryFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(NumberSummaryFragment fragment) {
      injectFields(fragment);
    }

    private NumberSummaryFragment injectFields(NumberSummaryFragment fragment) {
      NumberSummaryFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      NumberSummaryFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberSummaryFragment_MembersInjector.injectBalanceBarViewObjectFactory(fragment, component.createAccountDataSource());
      return fragment;
    }
  }

  /**
   * Fills a NumberSettingsFragment; the user repository and account data source are created per
   * call.
   */
  private static final class NumberSettingsFragmentInjector implements AlarmSubcomponent {
    private final AppComponentImpl component;

    private final NumberSettingsFragmentInjector self = this;

    NumberSettingsFragmentInjector(AppComponentImpl component, NumberSettingsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      NumberSettingsFragment fragment = (NumberSettingsFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(NumberSettingsFragment fragment) {
      injectFields(fragment);
    }

    private NumberSettingsFragment injectFields(NumberSettingsFragment fragment) {
      // As with the contacts screen, the factory is set both through the shared number-detail
      // helper and through this fragment's own injector, since each fills a separate member.
      NumberDetailFragmentHelper.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberSettingsFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      // The user repository is built on each injection from the component, not from a scoped
      // provider.
      NumberSettingsFragment_MembersInjector.injectShortcutHelper(fragment, component.createUserRepository());
      NumberSettingsFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberSettingsFragment_MembersInjector.injectBalanceBarViewObjectFactory(fragment, component.createAccountDataSource());
      return fragment;
    }
  }

  /**
   * Fills a DialpadFragment from the component's providers, with the factory set through both the
   * shared helper and its own injector.
   */
  private static final class CallsFragmentInjector implements DialpadFragmentSubcomponent {
    private final AppComponentImpl component;

    private final CallsFragmentInjector self = this;

    CallsFragmentInjector(AppComponentImpl component, DialpadFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      DialpadFragment fragment = (DialpadFragment) instance;
      inject(fragment);
    }

    public void inject(DialpadFragment fragment) {
      injectFields(fragment);
    }

    private DialpadFragment injectFields(DialpadFragment fragment) {
      // The shared number-detail helper fills its own factory member first; the dialpad injector
      // sets its own factory again at the end.
      NumberDetailFragmentHelper.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      DialpadFragmentMembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      DialpadFragmentMembersInjector.injectContactActions(fragment,
          (ContactActions) component.contactActionsProvider.get());
      DialpadFragmentMembersInjector.injectPreferences(fragment,
          (SharedPreferences) component.sharedPreferencesProvider.get());
      DialpadFragmentMembersInjector.injectContactsManager(fragment,
          (ContactsManager) component.contactsManagerProvider.get());
      DialpadFragmentMembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      DialpadFragmentMembersInjector.injectEmergencyDialer(fragment,
          (EmergencyDialer) component.emergencyDialerProvider.get());
      DialpadFragmentMembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a NumberMessagesFragment; the data source, review launcher and inquiry launcher are new
   * per call.
   */
  private static final class MessagingFragmentInjector implements NumberMessagesFragmentSubcomponent {
    private final AppComponentImpl component;

    private final MessagingFragmentInjector self = this;

    MessagingFragmentInjector(AppComponentImpl component, NumberMessagesFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      NumberMessagesFragment fragment = (NumberMessagesFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(NumberMessagesFragment fragment) {
      injectFields(fragment);
    }

    private NumberMessagesFragment injectFields(NumberMessagesFragment fragment) {
      // The shared helper and the messaging injector each receive the factory, one per member they
      // own.
      NumberDetailFragmentHelper.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberMessagingInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberMessagingInjector.injectBalanceBarViewObjectFactory(fragment, component.createAccountDataSource());
      NumberMessagingInjector.injectNativeRateAppLauncher(fragment, createHelper());
      // A new InquiryLauncher is passed on every injection rather than a shared one from the
      // component.
      NumberMessagingInjector.injectKycLauncher(fragment, new InquiryLauncher());
      NumberMessagingInjector.injectKycFlowHandler(fragment,
          (NotificationStore) component.notificationStoreProvider.get());
      return fragment;
    }

    /**
     * Each call creates a new ReviewLauncher bound to the component's context; it is not shared
     * between fragments.
     */
    ReviewLauncher createHelper() {
      return new ReviewLauncher((Context) component.contextProvider.get());
    }
  }

  /**
   * Fills a DiagnosticsFragment entirely from the component's providers.
   */
  private static final class DiagnosticsFragmentInjector implements ViewModelSubcomponent {
    private final AppComponentImpl component;

    private final DiagnosticsFragmentInjector self = this;

    DiagnosticsFragmentInjector(AppComponentImpl component, DiagnosticsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void inject(Object instance) {
      DiagnosticsFragment fragment = (DiagnosticsFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(DiagnosticsFragment fragment) {
      injectFields(fragment);
    }

    private DiagnosticsFragment injectFields(DiagnosticsFragment fragment) {
      com.alleren.base.settings.support.diagnostics.DiagnosticsFragmentInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider.get());
      com.alleren.base.settings.support.diagnostics.DiagnosticsFragmentInjector.injectDiagnosticsRunner(fragment,
          (DiagnosticsRunner) component.diagnosticsRunnerProvider.get());
      com.alleren.base.settings.support.diagnostics.DiagnosticsFragmentInjector.injectDialogHelper(fragment,
          (DialogHelper) component.dialogHelperProvider.get());
      com.alleren.base.settings.support.diagnostics.DiagnosticsFragmentInjector.injectTelephonyManager(fragment,
          (AllerenCallController) component.callControllerProvider.get());
      com.alleren.base.settings.support.diagnostics.DiagnosticsFragmentInjector.injectPermissionHelper(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      com.alleren.base.settings.support.diagnostics.DiagnosticsFragmentInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

    /**
     * Member injector for SelectRegionFragmentV2. It sets one field, the view-model factory, and
     * nothing else.
     */
    private static final class SelectRegionFragmentV2SubcomponentImpl
            implements app.di2.SelectRegionFragmentV2Subcomponent {
        /**
         * The self field is never read. Removing it changes nothing in the code shown here.
         */
        private final SelectRegionFragmentV2SubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        /**
         * The fragment argument is accepted but never stored. Injection works on the instance
         * handed to inject, not on the one used to build this subcomponent.
         */
        SelectRegionFragmentV2SubcomponentImpl(AppComponentImpl appComponent, SelectRegionFragmentV2 fragment) {
            this.appComponent = appComponent;
        }

        /**
         * The provider result is cast to SelectRegionViewModelV2.Factory. If the binding behind
         * selectRegionViewModelFactoryProvider changes type, this fails at run time with a
         * ClassCastException, not at compile time.
         */
        private SelectRegionFragmentV2 injectSelectRegionFragmentV2(SelectRegionFragmentV2 fragment) {
            app.numbers.areacode.SelectRegionFragmentV2Injector.injectViewModelFactory(fragment,
                    (app.countrycodes.SelectRegionViewModelV2.AssistedFactory) appComponent.selectRegionViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * This is the entry point used through AndroidInjector. It casts without checking, so
         * passing any object other than a SelectRegionFragmentV2 throws ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            injectTarget((SelectRegionFragmentV2) instance);
        }

        public void injectTarget(SelectRegionFragmentV2 fragment) {
            injectSelectRegionFragmentV2(fragment);
        }
    }

    /**
     * Member injector for AdCampaignFragment. It sets a generic ViewModelProvider.Factory and an
     * event tracker.
     */
    private static final class AdCampaignFragmentSubcomponentImpl
            implements app.di2.AdCampaignFragmentSubcomponent {
        private final AdCampaignFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        AdCampaignFragmentSubcomponentImpl(AppComponentImpl appComponent, AdCampaignFragment fragment) {
            this.appComponent = appComponent;
        }

        /**
         * The view-model factory is set before the event tracker. Each value comes from its own
         * provider call, so this order only matters if those providers depend on each other.
         */
        private AdCampaignFragment injectAdCampaignFragment(AdCampaignFragment fragment) {
            app.promotions.AdCampaignFragmentInjector.injectViewModelFactory(fragment,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            app.promotions.AdCampaignFragmentInjector.injectTracker(fragment,
                    (app.analytics4.BrazeManager) appComponent.brazeManagerProvider.get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((AdCampaignFragment) instance);
        }

        public void injectTarget(AdCampaignFragment fragment) {
            injectAdCampaignFragment(fragment);
        }
    }

    /**
     * Member injector for AppSettingsRootFragment. It injects only the account manager.
     */
    private static final class AppSettingsRootFragmentSubcomponentImpl
            implements app.di2.AppSettingsRootFragmentSubcomponent {
        private final AppSettingsRootFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        AppSettingsRootFragmentSubcomponentImpl(AppComponentImpl appComponent, AppSettingsRootFragment fragment) {
            this.appComponent = appComponent;
        }

        /**
         * This reads accountManagerProvider, the same provider NotificationService uses. If that
         * provider is scoped, both targets share one AccountManager instance.
         */
        private AppSettingsRootFragment injectAppSettingsRootFragment(AppSettingsRootFragment fragment) {
            AppSettingsRootFragmentInjector.setAccountManager(fragment,
                    (AccountManager) appComponent.accountManagerProvider.get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((AppSettingsRootFragment) instance);
        }

        public void injectTarget(AppSettingsRootFragment fragment) {
            injectAppSettingsRootFragment(fragment);
        }
    }

    /**
     * The factories below all follow one pattern. create(Object) casts to the concrete target
     * type, checks for null, and builds a new subcomponent bound to the shared appComponent.
     */
    private static final class BlockedNumbersFragmentSubcomponentFactory
            implements app.di2.BlockedNumbersFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        /**
         * Passing an object of the wrong type throws ClassCastException here, before the null
         * check runs.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((BlockedNumbersFragment) instance);
        }

        public app.di2.BlockedNumbersFragmentSubcomponent createSubcomponent(BlockedNumbersFragment fragment) {
            // A null fragment is rejected with NullPointerException, so a subcomponent is never
            // built for a missing target.
            Preconditions.checkNotNull(fragment);
            // A new subcomponent is built on every call. Nothing is cached between create calls.
            return new BlockedNumbersFragmentSubcomponentImpl(appComponent, fragment);
        }

        /**
         * The constructor is private, so only code in the enclosing AppComponent2 can create this
         * factory.
         */
        private BlockedNumbersFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class BuyCreditsFragmentSubcomponentFactory
            implements app.di2.BuyCreditsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((BuyCreditsFragment) instance);
        }

        public app.di2.BuyCreditsFragmentSubcomponent createSubcomponent(BuyCreditsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BuyCreditsFragmentSubcomponentImpl(appComponent, fragment);
        }

        private BuyCreditsFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Member injector for NotificationIntentProcessor. It sets seven dependencies taken from the
     * app component.
     */
    private static final class NotificationIntentProcessorSubcomponentImpl
            implements app.di2.NotificationIntentProcessorSubcomponent {
        private final NotificationIntentProcessorSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        NotificationIntentProcessorSubcomponentImpl(AppComponentImpl appComponent,
                NotificationIntentProcessor processor) {
            this.appComponent = appComponent;
        }

        /**
         * Each line calls a provider or factory method on appComponent at injection time. Whether
         * the processor gets shared or new instances depends on how those bindings are scoped.
         */
        private NotificationIntentProcessor injectNotificationIntentProcessor(NotificationIntentProcessor processor) {
            com.alleren.base.core.platform.notifications.NotificationIntentProcessorMembersInjector.injectAppNotificationManager(processor,
                    (AppNotificationManager) appComponent.notificationManagerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationIntentProcessorMembersInjector.injectCallController(processor,
                    (AllerenCallController) appComponent.callControllerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationIntentProcessorMembersInjector.injectCallManager(processor,
                    (ContactActions) appComponent.contactActionsProvider.get());
            com.alleren.base.core.platform.notifications.NotificationIntentProcessorMembersInjector.injectCleanupScheduler(processor,
                    (com.alleren.base.core.platform.jobServices.NumberExpiryScheduler) appComponent.numberExpirySchedulerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationIntentProcessorMembersInjector.injectReplyHandler(processor,
                    (app.sms.SmsSender) appComponent.smsSenderProvider.get());
            com.alleren.base.core.platform.notifications.NotificationIntentProcessorMembersInjector.injectNumberTransaction(processor,
                    (NumbersDBTransaction) appComponent.numbersDbTransactionProvider.get());
            com.alleren.base.core.platform.notifications.NotificationIntentProcessorMembersInjector.injectEventRepository(processor,
                    (com.alleren.base.repository.events.EventRepository) appComponent.eventRepositoryProvider.get());
            return processor;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((NotificationIntentProcessor) instance);
        }

        public void injectTarget(NotificationIntentProcessor processor) {
            injectNotificationIntentProcessor(processor);
        }
    }

    /**
     * This subcomponent exists so the service can be registered for injection, but it sets no
     * members.
     */
    private static final class DownloadMediaServiceSubcomponentImpl
            implements app.di2.DownloadMediaServiceSubcomponent {
        private final DownloadMediaServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        DownloadMediaServiceSubcomponentImpl(AppComponentImpl appComponent, DownloadMediaService service) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((DownloadMediaService) instance);
        }

        /**
         * injectTarget has an empty body. Calling inject on a DownloadMediaService only checks its
         * type through the cast.
         */
        public void injectTarget(DownloadMediaService service) {}
    }

    /**
     * FileDeletionService is registered for injection but receives no fields.
     */
    private static final class FileDeletionServiceSubcomponentImpl
            implements app.di2.FileDeletionServiceSubcomponent {
        private final FileDeletionServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        FileDeletionServiceSubcomponentImpl(AppComponentImpl appComponent, FileDeletionService service) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((FileDeletionService) instance);
        }

        /**
         * The body is empty, so this has no effect on the service apart from the type cast in
         * inject.
         */
        public void injectTarget(FileDeletionService service) {}
    }

    /**
     * AllerenConnectionService is registered for injection but receives no fields.
     */
    private static final class AllerenConnectionServiceSubcomponentImpl
            implements app.di2.AllerenConnectionServiceSubcomponent {
        private final AllerenConnectionServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        AllerenConnectionServiceSubcomponentImpl(AppComponentImpl appComponent, AllerenConnectionService service) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((AllerenConnectionService) instance);
        }

        /**
         * The body is empty, so injecting this service sets nothing.
         */
        public void injectTarget(AllerenConnectionService service) {}
    }

    /**
     * Member injector for NotificationService. This is the widest injection in this class, with
     * nine dependencies.
     */
    private static final class NotificationServiceSubcomponentImpl
            implements app.di2.NotificationServiceSubcomponent {
        private final NotificationServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        NotificationServiceSubcomponentImpl(AppComponentImpl appComponent, NotificationService service) {
            this.appComponent = appComponent;
        }

        /**
         * sharedPreferencesProvider is read twice during one injection: once directly and once
         * inside notificationPreferences(). Both reads reach the same instance only if that
         * provider is scoped.
         */
        private NotificationService injectNotificationService(NotificationService service) {
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectAccountManager(service,
                    (AccountManager) appComponent.accountManagerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectSharedPreferences(service,
                    (SharedPreferences) appComponent.sharedPreferencesProvider.get());
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectFcmTokenManager(service,
                    (com.alleren.base.core.platform.notifications.FcmTokenManager) appComponent.fcmTokenManagerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectCallController(service,
                    (AllerenCallController) appComponent.callControllerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectSyncManager(service,
                    (SyncManager) appComponent.syncManagerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectContactsManager(service,
                    (ContactsManager) appComponent.contactsManagerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectAppNotificationManager(service,
                    (AppNotificationManager) appComponent.notificationManagerProvider.get());
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectRateAppHelper(service,
                    (app.promotions.AppRatingManager) appComponent.appRatingManagerProvider.get());
            // The review preferences are built locally by this subcomponent rather than
            // taken from appComponent.
            com.alleren.base.core.platform.notifications.NotificationServiceMembersInjector.injectReviewPreferences(service, notificationPreferences());
            return service;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((NotificationService) instance);
        }

        public void injectTarget(NotificationService service) {
            injectNotificationService(service);
        }

        /**
         * This builds a new NotificationPreferences each time it is called. The result is never
         * stored, so each injection gets its own wrapper around the shared preferences.
         */
        app.notifications2.ReviewPreferences notificationPreferences() {
            return new app.notifications2.ReviewPreferences(
                    (SharedPreferences) appComponent.sharedPreferencesProvider.get());
        }
    }

    /**
     * This factory builds the injector for the Glide module. Apart from the target type, it
     * follows the same cast-and-null-check pattern as the fragment factories.
     */
    private static final class AllerenGlideModuleSubcomponentFactory
            implements app.di2.AllerenGlideModuleSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((AllerenGlideModule) instance);
        }

        public app.di2.AllerenGlideModuleSubcomponent createSubcomponent(AllerenGlideModule module) {
            Preconditions.checkNotNull(module);
            return new AllerenGlideModuleInjector(appComponent, module);
        }

        private AllerenGlideModuleSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * This factory builds the injector for the broadcast receiver PhoneStateReceiver. The object
     * passed to create must be that receiver.
     */
    private static final class PhoneStateReceiverSubcomponentFactory
            implements app.di2.PhoneStateReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((PhoneStateReceiver) instance);
        }

        public app.di2.PhoneStateReceiverSubcomponent createSubcomponent(PhoneStateReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new PhoneStateReceiverSubcomponentImpl(appComponent, receiver);
        }

        private PhoneStateReceiverSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class EmailVerificationFragmentSubcomponentFactory
            implements app.di2.EmailVerificationFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((EmailVerificationFragment) instance);
        }

        public app.di2.EmailVerificationFragmentSubcomponent createSubcomponent(
                EmailVerificationFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EmailVerificationFragmentSubcomponentImpl(appComponent, fragment);
        }

        private EmailVerificationFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ChoosePackageFragmentV2SubcomponentFactory
            implements app.di2.ChoosePackageFragmentV2Subcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ChoosePackageFragmentV2) instance);
        }

        public app.di2.ChoosePackageFragmentV2Subcomponent createSubcomponent(ChoosePackageFragmentV2 fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChoosePackageFragmentV2SubcomponentImpl(appComponent, fragment);
        }

        private ChoosePackageFragmentV2SubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class SelectNumberGroupFragmentSubcomponentFactory
            implements app.di2.SelectNumberGroupFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SelectNumberGroupFragment) instance);
        }

        public app.di2.SelectNumberGroupFragmentSubcomponent createSubcomponent(
                SelectNumberGroupFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SelectNumberGroupFragmentSubcomponentImpl(appComponent, fragment);
        }

        private SelectNumberGroupFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class SelectNumberFragmentV2SubcomponentFactory
            implements app.di2.SelectNumberFragmentV2Subcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SelectNumberFragmentV2) instance);
        }

        public app.di2.SelectNumberFragmentV2Subcomponent createSubcomponent(SelectNumberFragmentV2 fragment) {
            Preconditions.checkNotNull(fragment);
            return new SelectNumberFragmentV2SubcomponentImpl(appComponent, fragment);
        }

        private SelectNumberFragmentV2SubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * This is the factory paired with SelectRegionFragmentV2SubcomponentImpl above. The fragment
     * passed in is null-checked but not kept by the impl.
     */
    private static final class SelectRegionFragmentV2SubcomponentFactory
            implements app.di2.SelectRegionFragmentV2Subcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SelectRegionFragmentV2) instance);
        }

        public app.di2.SelectRegionFragmentV2Subcomponent createSubcomponent(SelectRegionFragmentV2 fragment) {
            Preconditions.checkNotNull(fragment);
            return new SelectRegionFragmentV2SubcomponentImpl(appComponent, fragment);
        }

        private SelectRegionFragmentV2SubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ChangePasswordFragmentSubcomponentFactory
            implements app.di2.ChangePasswordFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ChangePasswordFragment) instance);
        }

        public app.di2.ChangePasswordFragmentSubcomponent createSubcomponent(ChangePasswordFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChangePasswordFragmentInjector(appComponent, fragment);
        }

        private ChangePasswordFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ForgotPasswordFragmentSubcomponentFactory
            implements app.di2.ForgotPasswordFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ForgotPasswordFragment) instance);
        }

        public app.di2.ForgotPasswordFragmentSubcomponent createSubcomponent(ForgotPasswordFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ForgotPasswordFragmentInjector2(appComponent, fragment);
        }

        private ForgotPasswordFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class EmailRegistrationFragmentSubcomponentFactory
            implements app.di2.EmailRegistrationFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((EmailRegistrationFragment) instance);
        }

        public app.di2.EmailRegistrationFragmentSubcomponent createSubcomponent(
                EmailRegistrationFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EmailRegistrationFragmentSubcomponentImpl(appComponent, fragment);
        }

        private EmailRegistrationFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * The target type is go.InProgressSheetHolder. A holder object of any other type passed to
     * create fails the cast.
     */
    private static final class InProgressSheetHolderSubcomponentFactory
            implements app.di2.InProgressSheetHolderSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((go.InProgressSheetHolder) instance);
        }

        public app.di2.InProgressSheetHolderSubcomponent createSubcomponent(
                go.InProgressSheetHolder holder) {
            Preconditions.checkNotNull(holder);
            return new InProgressSheetHolderSubcomponentImpl(appComponent, holder);
        }

        private InProgressSheetHolderSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class SelectYourNumberFragmentSubcomponentFactory
            implements app.di2.SelectYourNumberFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SelectYourNumberFragment) instance);
        }

        public app.di2.SelectYourNumberFragmentSubcomponent createSubcomponent(
                SelectYourNumberFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SelectYourNumberFragmentSubcomponentImpl(appComponent, fragment);
        }

        private SelectYourNumberFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ShareMediaFragmentSubcomponentFactory
            implements app.di2.ShareMediaFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ShareMediaFragment) instance);
        }

        public app.di2.ShareMediaFragmentSubcomponent createSubcomponent(ShareMediaFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ShareMediaFragmentSubcomponentImpl(appComponent, fragment);
        }

        private ShareMediaFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class TOSBottomSheetSubcomponentFactory
            implements app.di2.TOSBottomSheetSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((TOSBottomSheet) instance);
        }

        public app.di2.TOSBottomSheetSubcomponent createSubcomponent(TOSBottomSheet sheet) {
            Preconditions.checkNotNull(sheet);
            return new TOSBottomSheetSubcomponentImpl(appComponent, sheet);
        }

        private TOSBottomSheetSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class ChooseSubscriptionFragmentSubcomponentFactory
            implements app.di2.ChooseSubscriptionFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ChooseSubscriptionFragment) instance);
        }

        public app.di2.ChooseSubscriptionFragmentSubcomponent createSubcomponent(
                ChooseSubscriptionFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChooseSubscriptionFragmentSubcomponentImpl(appComponent, fragment);
        }

        private ChooseSubscriptionFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class RalriVioPromptSubcomponentFactory
            implements app.di2.RalriVioPromptSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((RalriVioPrompt) instance);
        }

        public app.di2.RalriVioPromptSubcomponent createSubcomponent(RalriVioPrompt prompt) {
            Preconditions.checkNotNull(prompt);
            return new RalriVioPromptSubcomponentImpl(appComponent, prompt);
        }

        private RalriVioPromptSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class SupportSettingsFragmentSubcomponentFactory
            implements app.di2.SupportSettingsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SupportSettingsFragment) instance);
        }

        public app.di2.SupportSettingsFragmentSubcomponent createSubcomponent(
                SupportSettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SupportSettingsFragmentSubcomponentImpl(appComponent, fragment);
        }

        private SupportSettingsFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class OnboardingFragmentSubcomponentFactory
            implements app.di2.OnboardingFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((OnboardingFragment) instance);
        }

        public app.di2.OnboardingFragmentSubcomponent createSubcomponent(OnboardingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new OnboardingFragmentSubcomponentImpl(appComponent, fragment);
        }

        private OnboardingFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class LandingFragmentSubcomponentFactory
            implements app.di2.LandingFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((LandingFragment) instance);
        }

        public app.di2.LandingFragmentSubcomponent createSubcomponent(LandingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LandingFragmentSubcomponentImpl(appComponent, fragment);
        }

        private LandingFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class RateAppFragmentSubcomponentFactory
            implements app.di2.RateAppFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((RateAppFragment) instance);
        }

        public app.di2.RateAppFragmentSubcomponent createSubcomponent(RateAppFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new RateAppFragmentSubcomponentImpl(appComponent, fragment);
        }

        private RateAppFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class FeedBackFragmentSubcomponentFactory
            implements app.di2.FeedBackFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((FeedBackFragment) instance);
        }

        public app.di2.FeedBackFragmentSubcomponent createSubcomponent(FeedBackFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FeedBackFragmentSubcomponentImpl(appComponent, fragment);
        }

        private FeedBackFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class PromotionFragmentSubcomponentFactory
            implements app.di2.PromotionFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((RateAppFlowFragment) instance);
        }

        public app.di2.PromotionFragmentSubcomponent createSubcomponent(RateAppFlowFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PromotionFragmentSubcomponentImpl(appComponent, fragment);
        }

        private PromotionFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * SinglePurchaseFlowBottomSheet is a bottom sheet, not a fragment class by name. It still goes
     * through the same null-check-then-construct sequence.
     */
    private static final class SinglePurchaseFlowBottomSheetSubcomponentFactory
            implements app.di2.SinglePurchaseFlowBottomSheetSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SinglePurchaseFlowBottomSheet) instance);
        }

        public app.di2.SinglePurchaseFlowBottomSheetSubcomponent createSubcomponent(
                SinglePurchaseFlowBottomSheet sheet) {
            Preconditions.checkNotNull(sheet);
            return new SinglePurchaseFlowBottomSheetSubcomponentImpl(appComponent, sheet);
        }

        private SinglePurchaseFlowBottomSheetSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class RalriVioFragmentSubcomponentFactory
            implements app.di2.RalriVioFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((RalriVioFragment) instance);
        }

        public app.di2.RalriVioFragmentSubcomponent createSubcomponent(RalriVioFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new RalriVioFragmentSubcomponentImpl(appComponent, fragment);
        }

        private RalriVioFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class CreditsBottomSheetSubcomponentFactory
            implements app.di2.CreditsBottomSheetSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((CreditsBottomSheet) instance);
        }

        public app.di2.CreditsBottomSheetSubcomponent createSubcomponent(CreditsBottomSheet sheet) {
            Preconditions.checkNotNull(sheet);
            return new CreditsBottomSheetInjector(appComponent, sheet);
        }

        private CreditsBottomSheetSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

  /**
   * Injector for ExtendFlowBottomSheet. It sets only the view-model factory through the members
   * injector shared by the purchase-flow sheets.
   */
  private static final class ExtendFlowBottomSheetInjector implements ExtendFlowBottomSheetSubcomponent {
    private final ExtendFlowBottomSheetInjector self = this;

    private final AppComponentImpl component;

    /**
     * The sheet is not kept. Injection works on whatever instance is passed to inject, so one
     * injector only needs the component whose providers it reads.
     */
    ExtendFlowBottomSheetInjector(AppComponentImpl component, ExtendFlowBottomSheet sheet) {
      this.component = component;
    }

    /**
     * The factory is read from viewModelFactoryProvider on every call rather than cached here. Whether
     * two injections get the same factory instance therefore depends on how that provider is
     * scoped.
     */
    private ExtendFlowBottomSheet injectSheet(ExtendFlowBottomSheet sheet) {
      // The cast to ViewModelProvider.Factory is checked at run time. If the provider yields any
      // other type, the call throws ClassCastException before the sheet gets a factory.
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(sheet, (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return sheet;
    }

    /**
     * This is the untyped entry point of AndroidInjector. Passing an object that is not an
     * ExtendFlowBottomSheet throws ClassCastException, and null passes the cast and reaches
     * injectFactory as null.
     */
    @Override
    public void inject(Object instance) {
      inject((ExtendFlowBottomSheet) instance);
    }

    /**
     * The typed entry point. The returned sheet from injectSheet is dropped because the same
     * object was filled in place.
     */
    public void inject(ExtendFlowBottomSheet sheet) {
      injectSheet(sheet);
    }
  }

  /**
   * Injector for TrialNumberFlowBottomSheet. It injects the same single factory field as the other
   * purchase-flow sheets, through the same shared members injector.
   */
  private static final class TrialNumberFlowBottomSheetInjector implements TrialNumberFlowBottomSheetSubcomponent {
    private final TrialNumberFlowBottomSheetInjector self = this;

    private final AppComponentImpl component;

    TrialNumberFlowBottomSheetInjector(AppComponentImpl component, TrialNumberFlowBottomSheet sheet) {
      this.component = component;
    }

    /**
     * Same rule as the other sheets: one fresh get() from viewModelFactoryProvider per injection, then
     * the sheet is returned unchanged apart from that field.
     */
    private TrialNumberFlowBottomSheet injectSheet(TrialNumberFlowBottomSheet sheet) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(sheet, (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return sheet;
    }

    @Override
    public void inject(Object instance) {
      // A wrong target type fails here with ClassCastException rather than inside the members
      // injector.
      inject((TrialNumberFlowBottomSheet) instance);
    }

    public void inject(TrialNumberFlowBottomSheet sheet) {
      injectSheet(sheet);
    }
  }

  /**
   * Injector for PurchaseFlowBottomSheet. Its injection matches the extend and trial sheets, so a
   * change to the shared members injector affects all three.
   */
  private static final class PurchaseFlowBottomSheetInjector implements PurchaseFlowBottomSheetSubcomponent {
    private final PurchaseFlowBottomSheetInjector self = this;

    private final AppComponentImpl component;

    PurchaseFlowBottomSheetInjector(AppComponentImpl component, PurchaseFlowBottomSheet sheet) {
      this.component = component;
    }

    /**
     * The factory is the only member set for this sheet. A new dependency on the sheet needs a
     * matching line here.
     */
    private PurchaseFlowBottomSheet injectSheet(PurchaseFlowBottomSheet sheet) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(sheet, (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return sheet;
    }

    @Override
    public void inject(Object instance) {
      inject((PurchaseFlowBottomSheet) instance);
    }

    public void inject(PurchaseFlowBottomSheet sheet) {
      injectSheet(sheet);
    }
  }

  /**
   * Injector for AllerenConnectionService. It is bound into the same injector graph as the
   * fragments, so the service can request injection even though nothing is set.
   */
  private static final class AllerenConnectionServiceInjector implements AllerenConnectionServiceSubcomponent {
    private final AllerenConnectionServiceInjector self = this;

    private final AppComponentImpl component;

    /**
     * Neither the service nor the component is read later. The component is stored only so this
     * injector has the same shape as the others.
     */
    AllerenConnectionServiceInjector(AppComponentImpl component, AllerenConnectionService service) {
      this.component = component;
    }

    /**
     * The cast still runs, so a wrong type throws ClassCastException even though inject itself
     * does nothing.
     */
    @Override
    public void inject(Object instance) {
      inject((AllerenConnectionService) instance);
    }

    // The connection service has no members to inject.
    public void inject(AllerenConnectionService service) {}
  }

  /**
   * Builder for AppSettingsRootFragment injectors. Every builder below follows this same pattern:
   * cast in create, null check in build, then a new injector bound to the component.
   */
  private static final class AppSettingsRootFragmentSubcomponentBuilder implements AppSettingsRootFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    /**
     * create is the untyped factory method the injector map calls. An instance of the wrong class
     * throws ClassCastException here, before any null check runs.
     */
    @Override
    public AndroidInjector create(AppSettingsRootFragment instance) {
      return build(instance);
    }

    /**
     * A new injector is made per target. No injector is reused between instances.
     */
    public AppSettingsRootFragmentSubcomponent build(AppSettingsRootFragment fragment) {
      // checkNotNull throws NullPointerException for a null target. This is the only guard on the
      // target, since the injectors themselves never test it.
      Preconditions.checkNotNull(fragment);

      // The fragment is passed on, but the injector's constructor decides whether it is kept.
      return new AppSettingsRootFragmentSubcomponentImpl(component, fragment);
    }

    /**
     * The constructor is private, so only code inside AppComponent2 can create a builder. This
     * ties every injector to a component chosen by this class.
     */
    private AppSettingsRootFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for the connection service injector. It enforces the same non-null rule, even though
   * that injector sets no members.
   */
  private static final class AllerenConnectionServiceSubcomponentBuilder implements AllerenConnectionServiceSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((AllerenConnectionService) instance);
    }

    /**
     * A null service is rejected here even though AllerenConnectionServiceInjector would ignore it.
     */
    public AllerenConnectionServiceSubcomponent build(AllerenConnectionService service) {
      Preconditions.checkNotNull(service);

      return new AllerenConnectionServiceInjector(component, service);
    }

    private AllerenConnectionServiceSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for ExtendFlowBottomSheetInjector. A null sheet never reaches the injector because
   * build rejects it first.
   */
  private static final class ExtendFlowBottomSheetSubcomponentBuilder implements ExtendFlowBottomSheetSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ExtendFlowBottomSheet) instance);
    }

    public ExtendFlowBottomSheetSubcomponent build(ExtendFlowBottomSheet sheet) {
      Preconditions.checkNotNull(sheet);

      return new ExtendFlowBottomSheetInjector(component, sheet);
    }

    private ExtendFlowBottomSheetSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for TrialNumberFlowBottomSheetInjector, using the same cast, null check and
   * construction as the other sheet builders.
   */
  private static final class TrialNumberFlowBottomSheetSubcomponentBuilder implements TrialNumberFlowBottomSheetSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((TrialNumberFlowBottomSheet) instance);
    }

    public TrialNumberFlowBottomSheetSubcomponent build(TrialNumberFlowBottomSheet sheet) {
      Preconditions.checkNotNull(sheet);

      return new TrialNumberFlowBottomSheetInjector(component, sheet);
    }

    private TrialNumberFlowBottomSheetSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for PurchaseFlowBottomSheetInjector. The three sheet builders differ only in the
   * target type they cast to.
   */
  private static final class PurchaseFlowBottomSheetSubcomponentBuilder implements PurchaseFlowBottomSheetSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((PurchaseFlowBottomSheet) instance);
    }

    public PurchaseFlowBottomSheetSubcomponent build(PurchaseFlowBottomSheet sheet) {
      Preconditions.checkNotNull(sheet);

      return new PurchaseFlowBottomSheetInjector(component, sheet);
    }

    private PurchaseFlowBottomSheetSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for NumberRestoreFragmentInjector. The null check here is what lets that injector
   * write both members without testing the fragment.
   */
  private static final class NumberRestoreFragmentSubcomponentBuilder implements NumberRestoreFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberRestoreFragment) instance);
    }

    public NumberRestoreFragmentSubcomponent build(NumberRestoreFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberRestoreFragmentInjector(component, fragment);
    }

    private NumberRestoreFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder registered for ChatSubcomponent. Its accepted target type is
   * VoicemailGreetingFragment, as the cast in create shows.
   */
  private static final class ChatSubcomponentBuilder implements ChatSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((VoicemailGreetingFragment) instance);
    }

    public AndroidInjector build(VoicemailGreetingFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SelectCallerInjector(component, fragment);
    }

    private ChatSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class NumberCallForwardFragmentSubcomponentBuilder implements NumberCallForwardFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberCallForwardFragment) instance);
    }

    public NumberCallForwardFragmentSubcomponent build(NumberCallForwardFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberCallForwardFragmentInjector(component, fragment);
    }

    private NumberCallForwardFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class NumberRingerTextToneFragmentSubcomponentBuilder implements NumberRingerTextToneFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberRingerTextToneFragment) instance);
    }

    public NumberRingerTextToneFragmentSubcomponent build(NumberRingerTextToneFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberRingerTextToneFragmentInjector(component, fragment);
    }

    private NumberRingerTextToneFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for NumberCallManagementFragmentInjector, which sets only the factory member.
   */
  private static final class NumberCallManagementFragmentSubcomponentBuilder implements NumberCallManagementFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberCallManagementFragment) instance);
    }

    public NumberCallManagementFragmentSubcomponent build(NumberCallManagementFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberCallManagementFragmentInjector(component, fragment);
    }

    private NumberCallManagementFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class NumberAutoReplyFragmentSubcomponentBuilder implements NumberAutoReplyFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberAutoReplyFragment) instance);
    }

    public NumberAutoReplyFragmentSubcomponent build(NumberAutoReplyFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberAutoReplyFragmentInjector(component, fragment);
    }

    private NumberAutoReplyFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder registered for CallsSubcomponent. It accepts MediaCarouselFragment targets and returns
   * the injector built for that fragment.
   */
  private static final class CallsSubcomponentBuilder implements CallsSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((MediaCarouselFragment) instance);
    }

    public CallsSubcomponent build(MediaCarouselFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new MediaCarouselFragmentInjector(component, fragment);
    }

    private CallsSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class SharedMediaFragmentSubcomponentBuilder implements SharedMediaFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SharedMediaFragment) instance);
    }

    public SharedMediaFragmentSubcomponent build(SharedMediaFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SharedMediaFragmentInjector(component, fragment);
    }

    private SharedMediaFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder registered for ContactDetailsSubcomponent. It accepts PermissionBottomSheet targets, so
   * registering it for another class makes create throw ClassCastException.
   */
  private static final class ContactDetailsSubcomponentBuilder implements ContactDetailsSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((PermissionBottomSheet) instance);
    }

    public AndroidInjector build(PermissionBottomSheet target) {
      Preconditions.checkNotNull(target);

      return new ContactsInjector(component, target);
    }

    private ContactDetailsSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder registered for SubscriptionSubcomponent. It takes DiagnosticsBottomSheet targets.
   */
  private static final class SubscriptionSubcomponentBuilder implements SubscriptionSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((DiagnosticsBottomSheet) instance);
    }

    public AndroidInjector build(DiagnosticsBottomSheet fragment) {
      Preconditions.checkNotNull(fragment);

      return new ProfileInjector(component, fragment);
    }

    private SubscriptionSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder registered for CallSubcomponent. It takes NumberCallsFragment targets and is separate
   * from the CallsSubcomponent builder above.
   */
  private static final class CallSubcomponentBuilder implements CallSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberCallsFragment) instance);
    }

    public AndroidInjector build(NumberCallsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new CallsInjector(component, fragment);
    }

    private CallSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class BlockedNumbersBuilder implements BlockedNumbersSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((BlockedNumbersFragment) instance);
    }

    public AndroidInjector build(BlockedNumbersFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new BlockedNumbersFragmentInjector(component, fragment);
    }

    private BlockedNumbersBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class SignUpFragmentSubcomponentBuilder implements SignUpFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SignUpFragment) instance);
    }

    public SignUpFragmentSubcomponent build(SignUpFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SignUpFragmentInjector(component, fragment);
    }

    private SignUpFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class LogInFragmentSubcomponentBuilder implements LogInFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((LogInFragment) instance);
    }

    public LogInFragmentSubcomponent build(LogInFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new LogInFragmentInjector(component, fragment);
    }

    private LogInFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class ForgotPasswordSentFragmentSubcomponentBuilder implements ForgotPasswordSentFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ForgotPasswordSentFragment) instance);
    }

    public ForgotPasswordSentFragmentSubcomponent build(ForgotPasswordSentFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new ForgotPasswordSentFragmentInjector(component, fragment);
    }

    private ForgotPasswordSentFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * The fully qualified name keeps ForgotPasswordFragment apart from ForgotPasswordSentFragment,
   * which is imported under its short name.
   */
  private static final class ForgotPasswordFragmentSubcomponentBuilder implements ForgotPasswordFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((com.alleren.base.landing.login.ForgotPasswordFragment) instance);
    }

    public ForgotPasswordFragmentSubcomponent build(com.alleren.base.landing.login.ForgotPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new ForgotPasswordFragmentInjector(component, fragment);
    }

    private ForgotPasswordFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * ResetPasswordFragment is also referred to by its fully qualified name. The injector returned
   * is ResetPasswordFragmentInjector2.
   */
  private static final class ResetPasswordFragmentSubcomponentBuilder implements ResetPasswordFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((com.alleren.base.landing.login.ResetPasswordFragment) instance);
    }

    public ResetPasswordFragmentSubcomponent build(com.alleren.base.landing.login.ResetPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new ResetPasswordFragmentInjector2(component, fragment);
    }

    private ResetPasswordFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class ExpiryNotificationSettingsFragmentSubcomponentBuilder implements ExpiryNotificationSettingsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ExpiryNotificationSettingsFragment) instance);
    }

    public ExpiryNotificationSettingsFragmentSubcomponent build(ExpiryNotificationSettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new ExpiryNotificationSettingsFragmentInjector(component, fragment);
    }

    private ExpiryNotificationSettingsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class PasscodeSetupFragmentSubcomponentBuilder implements PasscodeSetupFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((PasscodeSetupFragment) instance);
    }

    public PasscodeSetupFragmentSubcomponent build(PasscodeSetupFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new PasscodeSetupInjector(component, fragment);
    }

    private PasscodeSetupFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class DeviceSettingsFragmentSubcomponentBuilder implements DeviceSettingsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((DeviceSettingsFragment) instance);
    }

    public DeviceSettingsFragmentSubcomponent build(DeviceSettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new DeviceSettingsInjector(component, fragment);
    }

    private DeviceSettingsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class SelectNumberFragmentSubcomponentBuilder implements SelectNumberFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SelectNumberFragment) instance);
    }

    public SelectNumberFragmentSubcomponent build(SelectNumberFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SelectNumberFragmentInjector(component, fragment);
    }

    private SelectNumberFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class SelectRegionFragmentSubcomponentBuilder implements SelectRegionFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SelectRegionFragment) instance);
    }

    public AndroidInjector build(SelectRegionFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SelectRegionFragmentInjector(component, fragment);
    }

    private SelectRegionFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class SelectNumberTypeFragmentSubcomponentBuilder implements SelectNumberTypeFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SelectNumberTypeFragment) instance);
    }

    public AndroidInjector build(SelectNumberTypeFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SelectNumberTypeFragmentInjector(component, fragment);
    }

    private SelectNumberTypeFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for the V2 country screen. It is registered apart from
   * SelectCountryFragmentSubcomponentBuilder, so both screens can be injected side by side.
   */
  private static final class SelectCountryFragmentV2SubcomponentBuilder implements SelectCountryFragmentV2Subcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SelectCountryFragmentV2) instance);
    }

    public SelectCountryFragmentV2Subcomponent build(SelectCountryFragmentV2 fragment) {
      Preconditions.checkNotNull(fragment);

      return new SelectCountryFragmentV2Injector(component, fragment);
    }

    private SelectCountryFragmentV2SubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class SelectCountryFragmentSubcomponentBuilder implements SelectCountryFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SelectCountryFragment) instance);
    }

    public SelectCountryFragmentSubcomponent build(SelectCountryFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SelectCountryFragmentInjector(component, fragment);
    }

    private SelectCountryFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class ChoosePackageFragmentSubcomponentBuilder implements ChoosePackageFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ChoosePackageFragment) instance);
    }

    public AndroidInjector build(ChoosePackageFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new ChoosePackageFragmentInjector(component, fragment);
    }

    private ChoosePackageFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class NumberContactsFragmentSubcomponentBuilder implements NumberContactsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberContactsFragment) instance);
    }

    public AndroidInjector build(NumberContactsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberContactsFragmentInjector(component, fragment);
    }

    private NumberContactsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class ContactDetailsFragmentSubcomponentBuilder implements ContactDetailsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ContactDetailFragment) instance);
    }

    public AndroidInjector build(ContactDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new ContactDetailsFragmentInjector(component, fragment);
    }

    private ContactDetailsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class SlackIntegrationsFragmentSubcomponentBuilder implements SlackIntegrationsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SlackIntegrationsFragment) instance);
    }

    public AndroidInjector build(SlackIntegrationsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SlackIntegrationsFragmentInjector(component, fragment);
    }

    private SlackIntegrationsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  private static final class DropboxIntegrationsFragmentSubcomponentBuilder implements DropboxIntegrationsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((DropboxIntegrationsFragment) instance);
    }

    public AndroidInjector build(DropboxIntegrationsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new DropboxIntegrationsFragmentInjector(component, fragment);
    }

    private DropboxIntegrationsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for TrialNumberSearchFragment injectors. The trial search screen is injected
   * separately from TrialNumberFlowBottomSheet, which has its own builder.
   */
  private static final class TrialNumberSearchFragmentSubcomponentBuilder implements TrialNumberSearchFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((TrialNumberSearchFragment) instance);
    }

    public AndroidInjector build(TrialNumberSearchFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new TrialNumberSearchFragmentInjector(component, fragment);
    }

    private TrialNumberSearchFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

    /**
     * Injects a MarketingPromptActivity with config values through AppConfigInjector and with a
     * view-model factory through MarketingPromptInjectors.
     */
    private static final class MarketingPromptActivityInjector implements MarketingPromptActivitySubcomponent {
        private final MarketingPromptActivityInjector marketingPromptActivityInjector = this;
        private final AppComponentImpl componentImpl;

        MarketingPromptActivityInjector(AppComponentImpl componentImpl, MarketingPromptActivity activity) {
            this.componentImpl = componentImpl;
        }

        private MarketingPromptActivity injectMarketingPromptActivity(MarketingPromptActivity activity) {
            // The config source comes from permissionHelperProvider and is cast to
            // PermissionHelper. A provider that yields a different type fails here with a
            // ClassCastException at injection time, not when the app is built.
            AppConfigInjector.injectConfigSource(activity, (PermissionHelper) componentImpl.permissionHelperProvider.get());
            AppConfigInjector.injectConfigPreferences(activity,
                    (SharedPreferences) componentImpl.sharedPreferencesProvider.get());
            // The same viewModelFactoryProvider is cast to ViewModelFactory here, not to
            // ViewModelProvider.Factory as elsewhere, so its value must be an instance of that
            // concrete class or this line throws a ClassCastException.
            MarketingPromptInjectors.injectViewModelFactory(activity,
                    (ViewModelFactory) componentImpl.viewModelFactoryProvider.get());
            return activity;
        }

        @Override
        public void inject(MarketingPromptActivity activity) {
            injectMarketingPromptActivity(activity);
        }
    }

    /**
     * Builder for the ScreenModel injector; its constructor is private, so it can only be created
     * from within this file.
     */
    private static final class ScreenModelInjectorBuilder implements ScreenModelSubcomponent.Factory {
        private final AppComponentImpl componentImpl;

        @Override
        public ScreenModelSubcomponent create(AccountNotificationSettingsFragment screenModel) {
            // Throws NullPointerException on a null model before any injector is created, so an
            // injector never holds a null target.
            Preconditions.checkNotNull(screenModel);
            return new AccountSettingsInjector(componentImpl, screenModel);
        }

        private ScreenModelInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Each builder from here on follows the same rule: create rejects a null target with a
     * NullPointerException, then returns a new injector bound to the shared AppComponentImpl.
     * Calling create twice gives two separate injectors.
     */
    private static final class NumberSummaryFragmentInjectorBuilder implements NumberSummaryFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public AndroidInjector create(NumberSummaryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NumberSummaryFragmentInjector(componentImpl, fragment);
        }

        private NumberSummaryFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Produces a NumberSettingsFragmentInjector, which sets the view-model factory on the fragment
     * twice, as described above.
     */
    private static final class NumberSettingsFragmentInjectorBuilder implements NumberSettingsFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public AndroidInjector create(NumberSettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NumberSettingsFragmentInjector(componentImpl, fragment);
        }

        private NumberSettingsFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a DialpadFragmentInjector for the given fragment after checking it is not null.
     */
    private static final class DialpadFragmentInjectorBuilder implements DialpadFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DialpadFragmentSubcomponent create(DialpadFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CallsFragmentInjector(componentImpl, fragment);
        }

        private DialpadFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a NumberMessagesFragmentInjector for the given fragment after checking it is not
     * null.
     */
    private static final class NumberMessagesFragmentInjectorBuilder implements NumberMessagesFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NumberMessagesFragmentSubcomponent create(NumberMessagesFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new MessagingFragmentInjector(componentImpl, fragment);
        }

        private NumberMessagesFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a DiagnosticsFragmentInjector for the given fragment after checking it is not null.
     */
    private static final class DiagnosticsFragmentInjectorBuilder implements DiagnosticsFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public AndroidInjector create(DiagnosticsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DiagnosticsFragmentInjector(componentImpl, fragment);
        }

        private DiagnosticsFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a DeleteAccountFragmentInjector for the given fragment after checking it is not null.
     */
    private static final class DeleteAccountFragmentInjectorBuilder implements DeleteAccountFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DeleteAccountFragmentSubcomponent create(DeleteAccountFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DeleteAccountFragmentInjector(componentImpl, fragment);
        }

        private DeleteAccountFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a BuyCreditsFragmentInjector for the given fragment after checking it is not null.
     */
    private static final class BuyCreditsFragmentInjectorBuilder implements BuyCreditsFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public BuyCreditsFragmentSubcomponent create(BuyCreditsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BuyCreditsFragmentSubcomponentImpl(componentImpl, fragment);
        }

        private BuyCreditsFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an AppSettingsRootFragmentInjector for the given fragment after checking it is not
     * null.
     */
    private static final class AppSettingsRootFragmentInjectorBuilder implements AppSettingsRootFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public AppSettingsRootFragmentSubcomponent create(AppSettingsRootFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AppSettingsRootFragmentSubcomponentImpl(componentImpl, fragment);
        }

        private AppSettingsRootFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Activity builders start here. They work the same way as the fragment builders: null is
     * rejected, and each call returns a new injector.
     */
    private static final class RegistrationActivityInjectorBuilder implements RegistrationActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public RegistrationActivitySubcomponent create(RegistrationActivity activity) {
            Preconditions.checkNotNull(activity);
            return new RegistrationActivityInjector(componentImpl, activity);
        }

        private RegistrationActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class ShareMediaActivityInjectorBuilder implements ShareMediaActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public ShareMediaActivitySubcomponent create(ShareMediaActivity activity) {
            Preconditions.checkNotNull(activity);
            return new ShareMediaActivityInjector(componentImpl, activity);
        }

        private ShareMediaActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a DeepLinkDispatcherActivityInjector for the given activity after checking it is not
     * null.
     */
    private static final class DeepLinkDispatcherActivityInjectorBuilder
            implements DeepLinkDispatcherActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DeepLinkDispatcherActivitySubcomponent create(DeepLinkDispatcherActivity activity) {
            Preconditions.checkNotNull(activity);
            return new DeepLinkDispatcherActivityInjector(componentImpl, activity);
        }

        private DeepLinkDispatcherActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class VideoRecorderActivityInjectorBuilder implements VideoRecorderActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public VideoRecorderActivitySubcomponent create(VideoRecorderActivity activity) {
            Preconditions.checkNotNull(activity);
            return new VideoRecorderActivityInjector(componentImpl, activity);
        }

        private VideoRecorderActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class LockScreenActivityInjectorBuilder implements LockScreenActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public LockScreenActivitySubcomponent create(LockScreenActivity activity) {
            Preconditions.checkNotNull(activity);
            return new LockScreenActivityInjector(componentImpl, activity);
        }

        private LockScreenActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class IntegrationAuthenticateActivityInjectorBuilder
            implements IntegrationAuthenticateActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public IntegrationAuthenticateActivitySubcomponent create(IntegrationAuthenticateActivity activity) {
            Preconditions.checkNotNull(activity);
            return new IntegrationAuthenticateActivityInjector(componentImpl, activity);
        }

        private IntegrationAuthenticateActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class SingleFragmentActivityInjectorBuilder implements SingleFragmentActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public SingleFragmentActivitySubcomponent create(SingleFragmentActivity activity) {
            Preconditions.checkNotNull(activity);
            return new SingleFragmentActivityInjector(componentImpl, activity);
        }

        private SingleFragmentActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /** Injects the onboarding fragment's view-model factory. */
    private static final class OnboardingFragmentSubcomponentImpl implements app.di2.OnboardingFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        OnboardingFragmentSubcomponentImpl(AppComponentImpl appComponent, OnboardingFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            registration.OnboardingFragmentInjector.injectFactory((OnboardingFragment) instance,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /**
     * Injects the e-mail sign-up/log-in fragment with the assisted factory of its view model: the
     * registration type, e-mail and remember-me flag come from the fragment, the rest from the
     * component.
     */
    private static final class EmailRegistrationFragmentSubcomponentImpl
            implements app.di2.EmailRegistrationFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        EmailRegistrationFragmentSubcomponentImpl(AppComponentImpl appComponent, EmailRegistrationFragment fragment) {
            this.appComponent = appComponent;
        }

        private com.alleren.base.registration.email.EmailRegistrationViewModel.AssistedFactory emailRegistrationViewModelFactory() {
            final AppComponentImpl component = appComponent;
            return new com.alleren.base.registration.email.EmailRegistrationViewModel.AssistedFactory() {
                @Override
                public com.alleren.base.registration.email.EmailRegistrationViewModel create(
                        authentication.RegistrationType registrationType, String email, boolean rememberMe) {
                    return new com.alleren.base.registration.email.EmailRegistrationViewModel(registrationType, email, rememberMe,
                            (com.alleren.base.landing.signup.SignUpUseCase) component.signUpUseCaseProvider.get(),
                            (com.alleren.base.landing.login.LogInUseCase) component.logInUseCaseProvider.get(),
                            (app.featureflags.RemoteConfigUseCase) component.remoteConfigUseCaseProvider.get(),
                            (app.callbacks2.Formatter2) component.networkMonitorProvider.get(),
                            (app.auth.mapping.SignUpStateHandler) component.signUpPresenterProvider.get(),
                            (app.auth.mapping.LogInStateHandler) component.logInPresenterProvider.get(),
                            (app.analytics.EventListener) component.eventLoggerProvider.get());
                }
            };
        }

        @Override
        public void inject(Object instance) {
            ((EmailRegistrationFragment) instance).setViewModelFactory(emailRegistrationViewModelFactory());
        }
    }

    /** Injects the e-mail verification fragment: its view-model factory and string provider. */
    private static final class EmailVerificationFragmentSubcomponentImpl
            implements app.di2.EmailVerificationFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        EmailVerificationFragmentSubcomponentImpl(AppComponentImpl appComponent, EmailVerificationFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            EmailVerificationFragment fragment = (EmailVerificationFragment) instance;
            fragment.setViewModelFactory((com.alleren.shared.registration.emailverification.EmailVerificationViewModel.Factory)
                    appComponent.emailVerificationViewModelProvider.get());
            fragment.setStringProvider((app.callbacks2.Formatter2) appComponent.networkMonitorProvider.get());
        }
    }

    /** Injects the landing fragment's view-model factory. */
    private static final class LandingFragmentSubcomponentImpl implements app.di2.LandingFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        LandingFragmentSubcomponentImpl(AppComponentImpl appComponent, LandingFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            com.alleren.base.landing.LandingFragment_MembersInjector.injectViewModelFactory((LandingFragment) instance,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the landing activity: the dispatching injector for its fragments, then its fields. */
    private static final class LandingPageActivityInjector implements LandingPageActivitySubcomponent {
        private final AppComponentImpl appComponent;

        LandingPageActivityInjector(AppComponentImpl appComponent, LandingPageActivity activity) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            LandingPageActivity activity = (LandingPageActivity) instance;
            com.alleren.base.landing.LandingPageActivity_MembersInjector.injectAndroidInjector(activity, appComponent.dispatchingAndroidInjector());
            com.alleren.base.landing.LandingPageActivity_MembersInjector.injectAccountManager(activity,
                    (AccountManager) appComponent.accountManagerProvider.get());
            com.alleren.base.landing.LandingPageActivity_MembersInjector.injectSettings(activity,
                    (SharedPreferences) appComponent.sharedPreferencesProvider.get());
            com.alleren.base.landing.LandingPageActivity_MembersInjector.injectViewModelFactory(activity,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            com.alleren.base.landing.LandingPageActivity_MembersInjector.injectPermissionHelper(activity,
                    (PermissionHelper) appComponent.permissionHelperProvider.get());
        }
    }

    /** Injects the in-call screen: its view-model factory and the call controller. */
    private static final class CallActivityInjector implements CallActivitySubcomponent {
        private final AppComponentImpl appComponent;

        CallActivityInjector(AppComponentImpl appComponent, CallActivity activity) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            CallActivity activity = (CallActivity) instance;
            com.alleren.base.telephony.CallActivityInjector.injectViewModelFactory(activity,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            com.alleren.base.telephony.CallActivityInjector.injectCallPresenter(activity,
                    (AllerenCallController) appComponent.callControllerProvider.get());
            activity.setPermissionHelper((PermissionHelper) appComponent.permissionHelperProvider.get());
            activity.setSharedPreferences((SharedPreferences) appComponent.sharedPreferencesProvider.get());
        }
    }

    /** Injects the passcode lock screen through its members injector. */
    private static final class LockScreenActivityInjector implements LockScreenActivitySubcomponent {
        private final AppComponentImpl appComponent;

        LockScreenActivityInjector(AppComponentImpl appComponent, LockScreenActivity activity) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            LockScreenActivity activity = (LockScreenActivity) instance;
            com.alleren.base.home.LockScreenActivityInjector.injectViewModelFactory(activity,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            com.alleren.base.home.LockScreenActivityInjector.injectUserPropertiesTracker(activity,
                    (app.analytics4.UserPropertiesTracker) appComponent.userPropertiesTrackerProvider.get());
            com.alleren.base.home.LockScreenActivityInjector.injectLockScreenReceiver(activity,
                    (app.lock.LockScreenReceiver) appComponent.lockScreenReceiverProvider.get());
            com.alleren.base.home.LockScreenActivityInjector.injectCallController(activity,
                    (AllerenCallController) appComponent.callControllerProvider.get());
            com.alleren.base.home.LockScreenActivityInjector.injectSettings(activity,
                    (com.alleren.base.repository.AllerenSettings) appComponent.allerenSettingsProvider.get());
        }
    }

    /** Injects the integration sign-in activity's view-model factory and its BaseActivity members. */
    private static final class IntegrationAuthenticateActivityInjector implements IntegrationAuthenticateActivitySubcomponent {
        private final AppComponentImpl appComponent;

        IntegrationAuthenticateActivityInjector(AppComponentImpl appComponent, IntegrationAuthenticateActivity activity) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivityInjector.inject(
                    (IntegrationAuthenticateActivity) instance, (ViewModelFactory) appComponent.viewModelFactoryProvider.get());
            ((IntegrationAuthenticateActivity) instance).setPermissionHelper((PermissionHelper) appComponent.permissionHelperProvider.get());
            ((IntegrationAuthenticateActivity) instance).setSharedPreferences((SharedPreferences) appComponent.sharedPreferencesProvider.get());
        }
    }

    /** Injects the purchase reminder worker. */
    private static final class PurchaseReminderWorkerInjector implements PurchaseReminderWorkerSubcomponent {
        private final AppComponentImpl appComponent;

        PurchaseReminderWorkerInjector(AppComponentImpl appComponent, PurchaseReminderWorker worker) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            PurchaseReminderWorker worker = (PurchaseReminderWorker) instance;
            app.reminders.PurchaseReminderWorkerInjectors.injectApplicationLifecycleListener(worker,
                    (com.alleren.base.core.app.BillingLifecycleObserver) appComponent.billingLifecycleObserverProvider.get());
            app.reminders.PurchaseReminderWorkerInjectors.injectBilling(worker,
                    (app.billing4.BillingRepository) appComponent.billingRepositoryProvider.get());
            app.reminders.PurchaseReminderWorkerInjectors.injectDispatchersProvider(worker,
                    (app.analytics3.DispatchersProvider) DispatchersProviderFactory.getInstance().get());
            app.reminders.PurchaseReminderWorkerInjectors.injectNotifications(worker,
                    (AppNotificationManager) appComponent.notificationManagerProvider.get());
            app.reminders.PurchaseReminderWorkerInjectors.injectPurchaseReminderScheduler(worker,
                    (app.reminders.PurchaseReminderScheduler) appComponent.purchaseReminderSchedulerProvider.get());
            app.reminders.PurchaseReminderWorkerInjectors.injectPreferences(worker,
                    (SharedPreferences) appComponent.sharedPreferencesProvider.get());
        }
    }

    /** Injects the subscription reminder worker. */
    private static final class SubscriptionReminderWorkerInjector implements SubscriptionReminderWorkerSubcomponent {
        private final AppComponentImpl appComponent;

        SubscriptionReminderWorkerInjector(AppComponentImpl appComponent, SubscriptionReminderWorker worker) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            SubscriptionReminderWorker worker = (SubscriptionReminderWorker) instance;
            app.reminders.SubscriptionReminderWorkerInjectors.injectDispatchersProvider(worker,
                    (app.analytics3.DispatchersProvider) DispatchersProviderFactory.getInstance().get());
            app.reminders.SubscriptionReminderWorkerInjectors.injectNotifications(worker,
                    (AppNotificationManager) appComponent.notificationManagerProvider.get());
        }
    }

    /** Injects the number expiry notification worker. */
    private static final class NumberNotificationWorkerInjector implements NumberNotificationWorkerSubcomponent {
        private final AppComponentImpl appComponent;

        NumberNotificationWorkerInjector(AppComponentImpl appComponent, NumberNotificationWorker worker) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            NumberNotificationWorker worker = (NumberNotificationWorker) instance;
            app.reminders.NumberNotificationWorkerInjectors.injectDispatchersProvider(worker,
                    (app.analytics3.DispatchersProvider) DispatchersProviderFactory.getInstance().get());
            app.reminders.NumberNotificationWorkerInjectors.injectNotifications(worker,
                    (AppNotificationManager) appComponent.notificationManagerProvider.get());
            app.reminders.NumberNotificationWorkerInjectors.injectNumberStatusWorkManagement(worker,
                    (com.alleren.base.core.platform.jobServices.NumberExpiryScheduler) appComponent.numberExpirySchedulerProvider.get());
            app.reminders.NumberNotificationWorkerInjectors.injectNumbersDBTransaction(worker,
                    (NumbersDBTransaction) appComponent.numbersDbTransactionProvider.get());
        }
    }

    /** Injects the phone-state receiver with the call controller, which is the app's HushedPhone. */
    private static final class PhoneStateReceiverSubcomponentImpl implements app.di2.PhoneStateReceiverSubcomponent {
        private final AppComponentImpl appComponent;

        PhoneStateReceiverSubcomponentImpl(AppComponentImpl appComponent, PhoneStateReceiver receiver) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            ((PhoneStateReceiver) instance).setPhone((phone.HushedPhone) appComponent.callControllerProvider.get());
        }
    }

    /**
     * Injects the package list screen: the assisted factory of its view model (the parameters come
     * from the fragment, the use cases are built from the component) and the purchase launcher.
     */
    private static final class ChoosePackageFragmentV2SubcomponentImpl implements app.di2.ChoosePackageFragmentV2Subcomponent {
        private final AppComponentImpl appComponent;

        ChoosePackageFragmentV2SubcomponentImpl(AppComponentImpl appComponent, ChoosePackageFragmentV2 fragment) {
            this.appComponent = appComponent;
        }

        private app.navigation.PackageListViewModel.PackageListViewModelFactory packageListViewModelFactory() {
            final AppComponentImpl component = appComponent;
            return new app.navigation.PackageListViewModel.PackageListViewModelFactory() {
                @Override
                public app.navigation.PackageListViewModel create(packages.ChoosePackageParametersV2 parameters) {
                    com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2 repository =
                            (com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2) component.numberPurchaseRepositoryV2Provider.get();
                    app.callbacks2.Formatter2 stringProvider = (app.callbacks2.Formatter2) component.networkMonitorProvider.get();
                    app.billing4.BillingRepository billingRepository = (app.billing4.BillingRepository) component.billingRepositoryProvider.get();
                    return new app.navigation.PackageListViewModel(parameters,
                            app.di2.AppModule2.Providers.bindNumberPaymentUseCase(repository, stringProvider, billingRepository),
                            app.di2.AppModule2.Providers.bindNumberCheckoutUseCase(repository, stringProvider, billingRepository),
                            component.appServicesModule.provideUtilSingleton(),
                            app.di2.AppModule2.Providers.bindAccountNumbersUseCase((AccountManager) component.accountManagerProvider.get()),
                            (app.text.TextFormatter) component.flagEmojiProvider.get(),
                            (app.analytics.EventListener) component.eventLoggerProvider.get(),
                            (onboarding.OnboardingProgressionUseCase) component.onboardingProgressionUseCaseProvider.get());
                }
            };
        }

        @Override
        public void inject(Object instance) {
            ChoosePackageFragmentV2 target = (ChoosePackageFragmentV2) instance;
            target.setViewModelFactory(packageListViewModelFactory());
            target.setPurchaseLauncher(appComponent.appServicesModule.provideBillingAwareService((app.billing4.BillingRepository) appComponent.billingRepositoryProvider.get()));
        }
    }

    /** Injects the number-group screen with the assisted factory of its view model. */
    private static final class SelectNumberGroupFragmentSubcomponentImpl implements app.di2.SelectNumberGroupFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        SelectNumberGroupFragmentSubcomponentImpl(AppComponentImpl appComponent, SelectNumberGroupFragment fragment) {
            this.appComponent = appComponent;
        }

        private numbergroup.SelectNumberGroupViewModel.AssistedFactory selectNumberGroupViewModelFactory() {
            final AppComponentImpl component = appComponent;
            return new numbergroup.SelectNumberGroupViewModel.AssistedFactory() {
                @Override
                public numbergroup.SelectNumberGroupViewModel create(numbergroup.SelectNumberGroupParameters parameters) {
                    return new numbergroup.SelectNumberGroupViewModel(parameters,
                            app.di2.AppModule2.Providers.bindNumberPurchaseUseCase(
                                    (com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2) component.numberPurchaseRepositoryV2Provider.get()),
                            (app.text.TextFormatter) component.flagEmojiProvider.get(),
                            (app.analytics.EventListener) component.eventLoggerProvider.get(),
                            (onboarding.OnboardingProgressionUseCase) component.onboardingProgressionUseCaseProvider.get());
                }
            };
        }

        @Override
        public void inject(Object instance) {
            ((SelectNumberGroupFragment) instance).setViewModelFactory(selectNumberGroupViewModelFactory());
        }
    }

    /** Injects the number list screen with the assisted factory of its view model. */
    private static final class SelectNumberFragmentV2SubcomponentImpl implements app.di2.SelectNumberFragmentV2Subcomponent {
        private final AppComponentImpl appComponent;

        SelectNumberFragmentV2SubcomponentImpl(AppComponentImpl appComponent, SelectNumberFragmentV2 fragment) {
            this.appComponent = appComponent;
        }

        private app.navigation4.SelectNumberViewModelV2.AssistedFactory selectNumberViewModelV2Factory() {
            final AppComponentImpl component = appComponent;
            return new app.navigation4.SelectNumberViewModelV2.AssistedFactory() {
                @Override
                public app.navigation4.SelectNumberViewModelV2 create(app.numbers.NumberSelectionData parameters) {
                    com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2 repository =
                            (com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2) component.numberPurchaseRepositoryV2Provider.get();
                    app.analytics.PhoneNumberFormatter phoneNumberFormatter = component.appServicesModule.provideUtilSingleton();
                    return new app.navigation4.SelectNumberViewModelV2(parameters,
                            app.di2.AppModule2.Providers.bindAvailableNumbersUseCase(
                                    app.di2.AppModule2.Providers.bindCountryCodeNumbersUseCase(repository, phoneNumberFormatter),
                                    app.di2.AppModule2.Providers.bindAreaCodeNumbersUseCase(repository, phoneNumberFormatter),
                                    app.di2.AppModule2.Providers.bindLocationNumbersUseCase(repository, phoneNumberFormatter)),
                            (app.text.TextFormatter) component.flagEmojiProvider.get(),
                            (app.analytics.EventListener) component.eventLoggerProvider.get(),
                            (onboarding.OnboardingProgressionUseCase) component.onboardingProgressionUseCaseProvider.get());
                }
            };
        }

        @Override
        public void inject(Object instance) {
            ((SelectNumberFragmentV2) instance).setViewModelFactory(selectNumberViewModelV2Factory());
        }
    }

    /** Injects the in-progress sheet holder's view-model factory. */
    private static final class InProgressSheetHolderSubcomponentImpl implements app.di2.InProgressSheetHolderSubcomponent {
        private final AppComponentImpl appComponent;

        InProgressSheetHolderSubcomponentImpl(AppComponentImpl appComponent, go.InProgressSheetHolder holder) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            ((go.InProgressSheetHolder) instance).setViewModelFactory((ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the select-your-number screen's view-model factory. */
    private static final class SelectYourNumberFragmentSubcomponentImpl implements app.di2.SelectYourNumberFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        SelectYourNumberFragmentSubcomponentImpl(AppComponentImpl appComponent, SelectYourNumberFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            ((SelectYourNumberFragment) instance).setViewModelFactory((ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the share-media screen's view-model factory. */
    private static final class ShareMediaFragmentSubcomponentImpl implements app.di2.ShareMediaFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        ShareMediaFragmentSubcomponentImpl(AppComponentImpl appComponent, ShareMediaFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            ((ShareMediaFragment) instance).setFactory((ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the single purchase sheet; its factory field lives on the shared parent sheet. */
    private static final class SinglePurchaseFlowBottomSheetSubcomponentImpl implements app.di2.SinglePurchaseFlowBottomSheetSubcomponent {
        private final AppComponentImpl appComponent;

        SinglePurchaseFlowBottomSheetSubcomponentImpl(AppComponentImpl appComponent, SinglePurchaseFlowBottomSheet sheet) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory((SinglePurchaseFlowBottomSheet) instance,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /**
     * Serves the login ResetPasswordFragment through ResetPasswordFragmentSubcomponent; the members
     * are set by the login ResetPasswordFragmentInjector.
     */
    private static final class ResetPasswordFragmentInjector2 implements ResetPasswordFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        ResetPasswordFragmentInjector2(AppComponentImpl appComponent, com.alleren.base.landing.login.ResetPasswordFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            com.alleren.base.landing.login.ResetPasswordFragment fragment = (com.alleren.base.landing.login.ResetPasswordFragment) instance;
            new ResetPasswordFragmentInjector(appComponent, fragment).inject(fragment);
        }
    }

    /** Injects the delete-account screen with the account manager and the API manager. */
    private static final class DeleteAccountFragmentInjector implements DeleteAccountFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        DeleteAccountFragmentInjector(AppComponentImpl appComponent, DeleteAccountFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            DeleteAccountFragment target = (DeleteAccountFragment) instance;
            target.setAccountManager((AccountManager) appComponent.accountManagerProvider.get());
            target.setBaseApiManager((BaseApiManager) appComponent.baseApiManagerProvider.get());
        }
    }

    /** Injects the share-media activity's view-model factory and its active-numbers source. */
    private static final class ShareMediaActivityInjector implements ShareMediaActivitySubcomponent {
        private final AppComponentImpl appComponent;

        ShareMediaActivityInjector(AppComponentImpl appComponent, ShareMediaActivity activity) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            ShareMediaActivity activity = (ShareMediaActivity) instance;
            activity.setFactory((ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            activity.setPhoneNumberReleaseUseCase((numberstatus.PhoneNumberReleaseUseCase) appComponent.phoneNumberSyncUseCaseProvider.get());
            activity.setPermissionHelper((PermissionHelper) appComponent.permissionHelperProvider.get());
            activity.setSharedPreferences((SharedPreferences) appComponent.sharedPreferencesProvider.get());
        }
    }

    /** Injects the deep-link dispatcher's view-model factory. */
    private static final class DeepLinkDispatcherActivityInjector implements DeepLinkDispatcherActivitySubcomponent {
        private final AppComponentImpl appComponent;

        DeepLinkDispatcherActivityInjector(AppComponentImpl appComponent, DeepLinkDispatcherActivity activity) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            ((DeepLinkDispatcherActivity) instance).setFactory((ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the video recorder with its view-model factory and the permission helper. */
    private static final class VideoRecorderActivityInjector implements VideoRecorderActivitySubcomponent {
        private final AppComponentImpl appComponent;

        VideoRecorderActivityInjector(AppComponentImpl appComponent, VideoRecorderActivity activity) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            VideoRecorderActivity target = (VideoRecorderActivity) instance;
            target.setViewModelFactory((ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            target.setPermissionHelper((PermissionHelper) appComponent.permissionHelperProvider.get());
        }
    }

    /** SingleFragmentActivity is registered for injection but receives no fields. */
    private static final class SingleFragmentActivityInjector implements SingleFragmentActivitySubcomponent {
        SingleFragmentActivityInjector(AppComponentImpl appComponent, SingleFragmentActivity activity) {
        }

        @Override
        public void inject(Object instance) {
            SingleFragmentActivity target = (SingleFragmentActivity) instance;
        }
    }

    /** Injects the media carousel's view-model factory. */
    private static final class MediaCarouselFragmentInjector implements CallsSubcomponent {
        private final AppComponentImpl appComponent;

        MediaCarouselFragmentInjector(AppComponentImpl appComponent, MediaCarouselFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            app.carousel.media.ViewModelFactoryInjector.setViewModelFactory((MediaCarouselFragment) instance,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the blocked-numbers screen. */
    private static final class BlockedNumbersFragmentSubcomponentImpl implements app.di2.BlockedNumbersFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        BlockedNumbersFragmentSubcomponentImpl(AppComponentImpl appComponent, BlockedNumbersFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            BlockedNumbersFragment target = (BlockedNumbersFragment) instance;
            com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment_MembersInjector.setViewModelFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment_MembersInjector.setContactsManager(target, (ContactsManager) appComponent.contactsManagerProvider.get());
        }
    }

    /** Injects the buy-credits screen. */
    private static final class BuyCreditsFragmentSubcomponentImpl implements app.di2.BuyCreditsFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        BuyCreditsFragmentSubcomponentImpl(AppComponentImpl appComponent, BuyCreditsFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            BuyCreditsFragment target = (BuyCreditsFragment) instance;
            com.alleren.base.purchases.credits.BuyCreditsFragment_MembersInjector.injectViewModelFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            com.alleren.base.purchases.credits.BuyCreditsFragment_MembersInjector.injectBalanceBarViewObjectFactory(target, appComponent.createAccountDataSource());
        }
    }

    /** Injects the terms-of-service sheet's view-model factory. */
    private static final class TOSBottomSheetSubcomponentImpl implements app.di2.TOSBottomSheetSubcomponent {
        private final AppComponentImpl appComponent;

        TOSBottomSheetSubcomponentImpl(AppComponentImpl appComponent, TOSBottomSheet fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            TOSBottomSheet target = (TOSBottomSheet) instance;
            com.alleren.base.landing.signup.tos.TOSBottomSheet_MembersInjector.injectViewModelFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the subscription chooser's view-model factory. */
    private static final class ChooseSubscriptionFragmentSubcomponentImpl implements app.di2.ChooseSubscriptionFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        ChooseSubscriptionFragmentSubcomponentImpl(AppComponentImpl appComponent, ChooseSubscriptionFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            ChooseSubscriptionFragment target = (ChooseSubscriptionFragment) instance;
            com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment_MembersInjector.injectFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the call-routing prompt. */
    private static final class RalriVioPromptSubcomponentImpl implements app.di2.RalriVioPromptSubcomponent {
        private final AppComponentImpl appComponent;

        RalriVioPromptSubcomponentImpl(AppComponentImpl appComponent, RalriVioPrompt fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            RalriVioPrompt target = (RalriVioPrompt) instance;
            com.alleren.base.routing.RalriVioPromptInjector.setCallback(target, (ContactActions) appComponent.contactActionsProvider.get());
            com.alleren.base.routing.RalriVioPromptInjector.setViewModelFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the support settings screen. */
    private static final class SupportSettingsFragmentSubcomponentImpl implements app.di2.SupportSettingsFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        SupportSettingsFragmentSubcomponentImpl(AppComponentImpl appComponent, SupportSettingsFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            SupportSettingsFragment target = (SupportSettingsFragment) instance;
            com.alleren.base.settings.support.SupportSettingsFragmentInjector.injectSupportHelper(target, (helpdesk.NotificationStore) appComponent.helpDeskNotificationStoreProvider.get());
            com.alleren.base.settings.support.SupportSettingsFragmentInjector.injectAppOptions(target, (AppOptions) appComponent.appOptionsProvider.get());
        }
    }

    /** Injects the rate-app fragment's view-model factory. */
    private static final class RateAppFragmentSubcomponentImpl implements app.di2.RateAppFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        RateAppFragmentSubcomponentImpl(AppComponentImpl appComponent, RateAppFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            RateAppFragment target = (RateAppFragment) instance;
            app.promotions.RateAppFragmentInjector.injectViewModelFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the feedback fragment's view-model factory. */
    private static final class FeedBackFragmentSubcomponentImpl implements app.di2.FeedBackFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        FeedBackFragmentSubcomponentImpl(AppComponentImpl appComponent, FeedBackFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            FeedBackFragment target = (FeedBackFragment) instance;
            app.promotions.FeedBackFragmentInjector.injectViewModelFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
        }
    }

    /** Injects the rate-app flow sheet. */
    private static final class PromotionFragmentSubcomponentImpl implements app.di2.PromotionFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        PromotionFragmentSubcomponentImpl(AppComponentImpl appComponent, RateAppFlowFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            RateAppFlowFragment target = (RateAppFlowFragment) instance;
            app.promotions.PromotionsFragmentInjector.injectViewModelFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            app.promotions.PromotionsFragmentInjector.injectSupportManager(target, (helpdesk.NotificationStore) appComponent.helpDeskNotificationStoreProvider.get());
            app.promotions.PromotionsFragmentInjector.injectAppRatingManager(target, (app.promotions.AppRatingManager) appComponent.appRatingManagerProvider.get());
        }
    }

    /** Injects the call-routing settings screen. */
    private static final class RalriVioFragmentSubcomponentImpl implements app.di2.RalriVioFragmentSubcomponent {
        private final AppComponentImpl appComponent;

        RalriVioFragmentSubcomponentImpl(AppComponentImpl appComponent, RalriVioFragment fragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            RalriVioFragment target = (RalriVioFragment) instance;
            com.alleren.base.number.settings.RalriVioFragmentInjector.injectViewModelFactory(target, (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            com.alleren.base.number.settings.RalriVioFragmentInjector.injectTransaction(target, (NumbersDBTransaction) appComponent.numbersDbTransactionProvider.get());
        }
    }

  /**
   * Injects the launcher activity: its view-model factory is the component's one scoped factory,
   * so the routing view model it builds reads the same account and preference bindings.
   */
  private static final class SplashRoutingActivityInjector implements SplashRoutingActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    SplashRoutingActivityInjector(AppComponentImpl appComponentImpl, SplashRoutingActivity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    private SplashRoutingActivity injectSplashRoutingActivity(SplashRoutingActivity activity) {
      SplashRoutingActivity_MembersInjector.injectViewModelFactory(activity,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return activity;
    }

    @Override
    public void inject(Object instance) {
      injectSplashRoutingActivity((SplashRoutingActivity) instance);
    }
  }

  /** Injects the registration (onboarding) activity's view-model factory. */
  private static final class RegistrationActivityInjector implements RegistrationActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    RegistrationActivityInjector(AppComponentImpl appComponentImpl, RegistrationActivity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    private RegistrationActivity injectRegistrationActivity(RegistrationActivity activity) {
      activity.setViewModelFactory((ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return activity;
    }

    @Override
    public void inject(Object instance) {
      injectRegistrationActivity((RegistrationActivity) instance);
    }
  }

  /**
   * Injects the home activity through its members injector (home's MainActivityInjector): the
   * dispatching injector for its fragments first, then every field it declares.
   */
  private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    private MainActivity injectMainActivity(MainActivity activity) {
      com.alleren.base.home.MainActivityInjector.injectAndroidInjector(activity, appComponentImpl.dispatchingAndroidInjector());
      com.alleren.base.home.MainActivityInjector.injectAccountSubscriptionsDbTransaction(activity, (com.alleren.base.repository.database.AccountSubscriptionsDbTransaction) appComponentImpl.accountSubscriptionsDbTransactionProvider.get());
      com.alleren.base.home.MainActivityInjector.injectActivityViewModelBinder(activity, (app.billing.ActivityViewModelBinder) appComponentImpl.activityViewModelBinderProvider.get());
      com.alleren.base.home.MainActivityInjector.injectAppExecutors(activity, (app.analytics3.AppExecutors) appComponentImpl.appExecutorsProvider.get());
      com.alleren.base.home.MainActivityInjector.injectAppOptions(activity, (AppOptions) appComponentImpl.appOptionsProvider.get());
      com.alleren.base.home.MainActivityInjector.injectBaseApiManager(activity, (BaseApiManager) appComponentImpl.baseApiManagerProvider.get());
      com.alleren.base.home.MainActivityInjector.injectContactActions(activity, (com.alleren.base.core.util.ContactActions) appComponentImpl.contactActionsProvider.get());
      com.alleren.base.home.MainActivityInjector.injectAppRatingManager(activity, (app.promotions.AppRatingManager) appComponentImpl.appRatingManagerProvider.get());
      com.alleren.base.home.MainActivityInjector.injectContactsManager(activity, (ContactsManager) appComponentImpl.contactsManagerProvider.get());
      com.alleren.base.home.MainActivityInjector.injectEventRepository(activity, (com.alleren.base.repository.events.EventRepository) appComponentImpl.eventRepositoryProvider.get());
      com.alleren.base.home.MainActivityInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      com.alleren.base.home.MainActivityInjector.injectInitialSyncStatusDBTransaction(activity, (InitialSyncStatusDBTransaction) appComponentImpl.initialSyncStatusDBTransactionProvider.get());
      com.alleren.base.home.MainActivityInjector.injectLockScreenReceiver(activity, (app.lock.LockScreenReceiver) appComponentImpl.lockScreenReceiverProvider.get());
      com.alleren.base.home.MainActivityInjector.injectNotificationStore(activity, (helpdesk.NotificationStore) appComponentImpl.helpDeskNotificationStoreProvider.get());
      com.alleren.base.home.MainActivityInjector.injectNumbersDBTransaction(activity, (NumbersDBTransaction) appComponentImpl.numbersDbTransactionProvider.get());
      com.alleren.base.home.MainActivityInjector.injectCallController(activity, (com.alleren.base.telephony.AllerenCallController) appComponentImpl.callControllerProvider.get());
      com.alleren.base.home.MainActivityInjector.injectReviewLauncher(activity, (app.notifications2.ReviewLauncher) appComponentImpl.reviewLauncherProvider.get());
      com.alleren.base.home.MainActivityInjector.injectSharedPreferences(activity, (SharedPreferences) appComponentImpl.sharedPreferencesProvider.get());
      com.alleren.base.core.app.AppConfigInjector.injectConfigSource(activity, (PermissionHelper) appComponentImpl.permissionHelperProvider.get());
      com.alleren.base.home.MainActivityInjector.injectShortcutHelper(activity, (com.alleren.base.core.util.ShortcutHelper) appComponentImpl.shortcutHelperProvider.get());
      com.alleren.base.home.MainActivityInjector.injectEventListener(activity, (app.analytics.EventListener) appComponentImpl.eventLoggerProvider.get());
      return activity;
    }

    @Override
    public void inject(Object instance) {
      injectMainActivity((MainActivity) instance);
    }
  }

    private static final class SplashRoutingActivityInjectorBuilder implements SplashRoutingActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public SplashRoutingActivitySubcomponent create(SplashRoutingActivity activity) {
            Preconditions.checkNotNull(activity);
            return new SplashRoutingActivityInjector(componentImpl, activity);
        }

        private SplashRoutingActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Produces a MarketingPromptActivityInjector; that injector requires the view-model provider
     * to yield a ViewModelFactory.
     */
    private static final class MarketingPromptActivityInjectorBuilder implements MarketingPromptActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public MarketingPromptActivitySubcomponent create(MarketingPromptActivity activity) {
            Preconditions.checkNotNull(activity);
            return new MarketingPromptActivityInjector(componentImpl, activity);
        }

        private MarketingPromptActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class LandingPageActivityInjectorBuilder implements LandingPageActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public LandingPageActivitySubcomponent create(LandingPageActivity activity) {
            Preconditions.checkNotNull(activity);
            return new LandingPageActivityInjector(componentImpl, activity);
        }

        private LandingPageActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class CallActivityInjectorBuilder implements CallActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public CallActivitySubcomponent create(CallActivity activity) {
            Preconditions.checkNotNull(activity);
            return new CallActivityInjector(componentImpl, activity);
        }

        private CallActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Worker builders. Each one checks the worker is not null and binds a new injector to the
     * shared component.
     */
    private static final class PurchaseReminderWorkerInjectorBuilder implements PurchaseReminderWorkerSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public PurchaseReminderWorkerSubcomponent create(PurchaseReminderWorker worker) {
            Preconditions.checkNotNull(worker);
            return new PurchaseReminderWorkerInjector(componentImpl, worker);
        }

        private PurchaseReminderWorkerInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class SubscriptionReminderWorkerInjectorBuilder
            implements SubscriptionReminderWorkerSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public SubscriptionReminderWorkerSubcomponent create(SubscriptionReminderWorker worker) {
            Preconditions.checkNotNull(worker);
            return new SubscriptionReminderWorkerInjector(componentImpl, worker);
        }

        private SubscriptionReminderWorkerInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class NumberNotificationWorkerInjectorBuilder implements NumberNotificationWorkerSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NumberNotificationWorkerSubcomponent create(NumberNotificationWorker worker) {
            Preconditions.checkNotNull(worker);
            return new NumberNotificationWorkerInjector(componentImpl, worker);
        }

        private NumberNotificationWorkerInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds the injector for a NotificationIntentProcessor; the processor must not be null.
     */
    private static final class NotificationIntentProcessorInjectorBuilder
            implements NotificationIntentProcessorSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NotificationIntentProcessorSubcomponent create(NotificationIntentProcessor processor) {
            Preconditions.checkNotNull(processor);
            return new NotificationIntentProcessorSubcomponentImpl(componentImpl, processor);
        }

        private NotificationIntentProcessorInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Service and receiver builders, following the same not-null check and new-injector rule as
     * the builders above.
     */
    private static final class DownloadMediaServiceInjectorBuilder implements DownloadMediaServiceSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DownloadMediaServiceSubcomponent create(DownloadMediaService service) {
            Preconditions.checkNotNull(service);
            return new DownloadMediaServiceSubcomponentImpl(componentImpl, service);
        }

        private DownloadMediaServiceInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    private static final class FileDeletionServiceInjectorBuilder implements FileDeletionServiceSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public FileDeletionServiceSubcomponent create(FileDeletionService service) {
            Preconditions.checkNotNull(service);
            return new FileDeletionServiceSubcomponentImpl(componentImpl, service);
        }

        private FileDeletionServiceInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a AllerenConnectionServiceInjector for the given service after checking it is not
     * null.
     */
    private static final class AllerenConnectionServiceInjectorBuilder implements HushedConnectionServiceSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public AndroidInjector create(AllerenConnectionService service) {
            Preconditions.checkNotNull(service);
            return new AllerenConnectionServiceInjector(componentImpl, service);
        }

        private AllerenConnectionServiceInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a NotificationServiceInjector for the given service after checking it is not null.
     */
    private static final class NotificationServiceInjectorBuilder implements NotificationServiceSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NotificationServiceSubcomponent create(NotificationService service) {
            Preconditions.checkNotNull(service);
            return new NotificationServiceSubcomponentImpl(componentImpl, service);
        }

        private NotificationServiceInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Holds every binding of the app graph as a Provider field. Fields are assigned by
     * the init methods below, and each factory call captures the current value of the fields it is
     * passed. A field read before it is assigned is passed as null, so assignment order inside and
     * between the init methods is part of the wiring.
     */
    /**
     * The provider fields are raw types, so the unchecked and raw-type warnings are suppressed for
     * the whole class. The casts at use sites carry the type information.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class AppComponentImpl implements AppComponent {
        // ---- members from the DaggerAppComponent half ----

        Provider appSettingsProvider;
        Provider accountRegistrationProvider;
        Provider contactsDbTransactionProvider;
        Provider numberPurchaseProvider;
        Provider contactsProvider;
        Provider selectRegionPresenterProvider;
        Provider specialContactsProvider;
        Provider sendMessageValidationProvider;
        Provider dataStoreProvider;
        Provider contactsManagerProvider;
        Provider purchaseRestoreUseCaseProvider;
        Provider contextServiceProvider;
        Provider purchaseUseCaseProvider;
        Provider chatManagerProvider;
        Provider purchaseValidationUseCaseProvider;
        Provider notificationManagerProvider;
        Provider repositoryBundleProvider;
        Provider notificationBuilderProvider;
        Provider selectNumberViewModelProvider;
        Provider appExecutorsProvider;
        Provider numberPurchaseAggregateProvider;
        Provider notificationDispatcherProvider;
        Provider numberGroupViewModelProvider;
        Provider appVersionManagerProvider;
        Provider numberPurchaseUseCaseProvider;
        Provider appVersionCheckerProvider;
        Provider productCatalogProvider;
        Provider okHttpBuilderProvider;
        Provider accountInfoUseCaseProvider;
        Provider sharedPreferencesProvider;
        Provider purchaseViewModelProvider;
        Provider tokenLocalDataSourceProvider;
        Provider emailVerificationRepositoryProvider;
        Provider retrofitBuilderProvider;
        Provider taskFactory;
        Provider verifyEmailUseCaseProvider;
        Provider authenticationServiceProvider;
        Provider conversationsPresenterProvider;
        Provider emailVerificationViewModelProvider;
        Provider tokenValidatorProvider;
        Provider shareViewModelProvider;
        Provider apiServiceProvider;
        Provider clockDriftValidatorProvider;
        Provider kycPresenterProvider;
        Provider messageStoreProvider;
        Provider tokenRepositoryProvider;
        Provider phoneNumberSyncUseCaseProvider;
        Provider messagesViewModelProvider;
        Provider authInterceptorProvider;
        Provider configClientProvider;
        Provider legacyTokenRepositoryProvider;
        Provider appConfigProvider;
        Provider analyticsRepositoryProvider;
        Provider shareHelperProvider;
        Provider brazeProvider;
        Provider kycRepositoryProvider;
        Provider analyticsHelperProvider;
        Provider kycVerificationProvider;
        Provider accountUseCaseProvider;
        Provider numbersPresenterProvider;
        Provider subscriptionsRepositoryProvider;
        Provider subscriptionStatusProvider;
        Provider accountDatabaseProvider;
        Provider numbersRepositoryProvider;
        Provider subscriptionPolicyProvider;
        Provider subscriptionUseCaseProvider;
        Provider workerFactory;
        Provider deviceUseCaseProvider;
        Provider transactionHandlerProvider;
        Provider accountStoreProvider;
        Provider purchaseSyncProvider;
        Provider syncUseCaseProvider;
        Provider accountSubscriptionsDbTransactionProvider;
        Provider workerAssistedFactory;
        Provider registrationPresenterProvider;
        Provider networkMonitorProvider;
        Provider signUpPresenterProvider;
        Provider numbersDbTransactionProvider;
        Provider baseApiServiceProvider;
        Provider logInPresenterProvider;
        Provider registrationViewModelProvider;
        Provider analyticsProvider;
        Provider routerProvider;
        Provider firebaseAnalyticsProvider;
        Provider permissionManagerProvider;
        Provider contextUseCaseProvider;
        Provider videoRecorderPresenterProvider;
        Provider accountManagerProvider;
        Provider viewModelCreatorsProvider;
        Provider viewModelFactoryProvider;
        Provider dialogHelperProvider;
        Provider connectivityMonitorProvider;
        Provider contextTrackerProvider;
        Provider accountRegistrationHandlerProvider;
        private final AppComponentImpl self = this;
        private final NetworkModule componentHolder;
        private final AppServicesModule appServicesModule;

        /**
         * A factory's create() captures the field values passed to it at that moment. The init
         * methods must therefore run in this order, so that every provider is assigned before a
         * later method passes it on. Moving a call earlier can hand a null provider to a factory.
         * For example, initRepositories must run before initNotifications, which reads
         * syncUseCaseProvider, and before initHelpers, which reads networkMonitorProvider.
         */
        AppComponentImpl(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            this.componentHolder = networkModule;
            this.networkModule = networkModule;
            this.appServicesModule = appServicesModule;
            initDatabaseProviders(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initCoreServices(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initializeCoreServices(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initializeFeatureServices(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initInjectorProviders(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initRepositoryBindings(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initViewModelProviders(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initCoreBindings(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initSecondaryBindings(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initRepositories(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initHelpers(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initNotifications(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
        }

        /**
         * Wires conversations, KYC, subscriptions, purchase sync, registration and analytics. It
         * reads accountUseCaseProvider and appVersionCheckerProvider, so it depends on
         * initCoreServices having run first.
         */
        private void initRepositories(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            // ConversationsRepository_Factory.create() is passed in directly, so the presenter's
            // repository is not shared through any field of this component.
            this.conversationsPresenterProvider = ConversationsPresenterFactory.create(ConversationsRepository_Factory.create(), DispatchersProviderFactory.getInstance());
            this.phoneNumberSyncUseCaseProvider = PhoneNumberSyncUseCaseFactory.create(this.phoneNumberRepositoryProvider, DispatchersProviderFactory.getInstance());
            // Scoped, so the sign-up presenter, the log-in presenter, the registration view model
            // and the purchase providers all observe the same monitor.
            this.networkMonitorProvider = DoubleCheck.provider(NetworkMonitorFactory.create(appModule, this.accountDatabaseProvider));
            this.kycRepositoryProvider = KYCRepository_Factory.create(this.baseApiServiceProvider, this.mediaStoreProvider, DispatchersProviderFactory.getInstance());
            this.kycVerificationProvider = KycVerificationFactory.create(this.kycRepositoryProvider, DispatchersProviderFactory.getInstance());
            this.numbersPresenterProvider = NumbersPresenterFactory.create(this.kycVerificationProvider, this.numbersNotifierProvider);
            // Scoped, so a single subscriptions repository backs subscriptionStatusProvider,
            // subscriptionUseCaseProvider and everything built on them.
            this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepositoryFactory.create(repositoryModule, this.accountDbTransactionProvider, this.accountSubscriptionsDbTransactionProvider, DispatchersProviderFactory.getInstance()));
            Provider accountOffersUseCase = new Provider() {
                @Override
                public account.AccountOffersUseCase get() {
                    return app.di2.AppModule2.Providers.bindAccountOffersUseCase((accounts.AccountRepository) subscriptionsRepositoryProvider.get());
                }
            };
            // Scoped for the same reason: subscriptionPolicyProvider and any other reader share
            // one numbers repository.
            this.numbersRepositoryProvider = DoubleCheck.provider(NumbersRepositoryFactory.create(repositoryModule, this.numbersDbTransactionProvider, DispatchersProviderFactory.getInstance()));
            this.subscriptionPolicyProvider = SubscriptionPolicyFactory.create(this.numbersRepositoryProvider);
            this.subscriptionUseCaseProvider = SubscriptionUseCaseFactory.create(this.subscriptionsRepositoryProvider);
            this.deviceUseCaseProvider = DeviceUseCaseFactory.create(this.billingRepositoryProvider);
            // Declared after its four inputs, because create() captures those fields as they
            // stand.
            this.transactionHandlerProvider = TransactionHandlerFactory.create(accountOffersUseCase, this.subscriptionPolicyProvider, this.subscriptionUseCaseProvider, this.deviceUseCaseProvider);
            this.purchaseSyncProvider = PurchaseSyncFactory.create(this.transactionHandlerProvider, this.remoteConfigUseCaseProvider, this.eventLoggerProvider);
            this.syncUseCaseProvider = SyncUseCaseFactory.create(this.syncManagerProvider, this.purchaseSyncProvider);
            this.registrationPresenterProvider = new Provider() {
                @Override
                public app.inject.registration.StartupViewModel get() {
                    return new app.inject.registration.StartupViewModel((com.alleren.base.core.app.AppVersionChecker) appVersionCheckerProvider.get(), (onboarding.PostAuthRouteFlowProvider) syncUseCaseProvider.get(), (onboarding.OnboardingProgressionUseCase) onboardingProgressionUseCaseProvider.get());
                }
            };
            this.signUpPresenterProvider = SignUpPresenterFactory.create(this.networkMonitorProvider);
            this.logInPresenterProvider = LogInPresenterFactory.create(this.networkMonitorProvider);
            // Reuses networkMonitorProvider and the two presenter providers assigned just above.
            // Reordering these lines would pass nulls.
            this.registrationViewModelProvider = registration.LandingPresenterFactory.create(this.signUpUseCaseProvider, this.logInUseCaseProvider, this.networkMonitorProvider, this.signUpPresenterProvider, this.logInPresenterProvider, this.remoteConfigUseCaseProvider, this.eventLoggerProvider);
            this.analyticsProvider = this.contactsManagerProvider;
        }

        /**
         * Builds the view model map and its factory. It must run after initRepositories, whose
         * providers it reads, and before any subcomponent calls viewModelFactoryProvider.get().
         */
        private void initHelpers(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            // The bindings the purchase providers below read under their own names.
            this.appSettingsProvider = this.allerenSettingsProvider;
            this.flagEmojiProvider = this.serviceConfigProvider;
            this.deviceInfoProvider = this.billingRepositoryProvider;
            this.permissionManagerProvider = PermissionManagerProvider.create(this.accountUseCaseProvider);
            this.contextUseCaseProvider = ContextUseCaseFactory.create(this.accountDatabaseProvider, DispatchersProviderFactory.getInstance());
            this.videoRecorderPresenterProvider = VideoRecorderPresenterFactory.create(this.contextUseCaseProvider, this.fileRepositoryProvider);
            // The creators map is assembled from providers set by the earlier init methods, so
            // this line has to stay after them.
            this.viewModelCreatorsProvider = createViewModelCreators(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            // Scoped, so every screen injected through a subcomponent receives the same
            // ViewModelProvider.Factory instance.
            this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(this.viewModelCreatorsProvider));
            this.dialogHelperProvider = DoubleCheck.provider(DialogHelperSupplier.create());
            this.connectivityMonitorProvider = DoubleCheck.provider(ConnectivityMonitorFactory.create(appModule, this.accountDatabaseProvider, this.appSettingsProvider, this.accountUseCaseProvider));
            this.contextTrackerProvider = DoubleCheck.provider(ContextTrackerFactory.create(appServicesModule, this.accountDatabaseProvider));
            this.accountRegistrationHandlerProvider = AccountRegistrationHandlerFactory.create(this.accountRegistrationRepositoryProvider);
            this.accountRegistrationProvider = AccountRegistrationFactory.create(this.accountRegistrationRepositoryProvider);
            this.numberPurchaseProvider = NumberPurchaseFactory.create(this.numberPurchaseApiProvider);
            // Scoped, so one SelectRegion presenter is shared for the whole component rather than
            // created once per screen.
            this.selectRegionPresenterProvider = DoubleCheck.provider(SelectRegionPresenter_Factory.create(this.numberPurchaseProvider, this.flagEmojiProvider, this.eventLoggerProvider, this.onboardingProgressionUseCaseProvider));
            this.selectRegionViewModelFactoryProvider = this.selectRegionPresenterProvider;
            this.dataStoreProvider = DoubleCheck.provider(DataStoreFactory.create(appServicesModule));
            // The restore, purchase and validation use cases share numberPurchaseRepositoryProvider and the single
            // scoped dataStoreProvider, so they read and write the same store.
            this.purchaseRestoreUseCaseProvider = PurchaseRestoreUseCaseFactory.create(this.numberPurchaseApiProvider, this.dataStoreProvider);
            this.purchaseUseCaseProvider = PurchaseUseCaseFactory.create(this.numberPurchaseApiProvider, this.dataStoreProvider);
            this.purchaseValidationUseCaseProvider = PurchaseValidationUseCaseFactory.create(this.numberPurchaseApiProvider, this.dataStoreProvider);
            this.repositoryBundleProvider = RepositoryBundleFactory.create(this.purchaseRestoreUseCaseProvider, this.purchaseUseCaseProvider, this.purchaseValidationUseCaseProvider);
            // Scoped, so every caller gets the same instance. It is not recreated per screen.
            this.selectNumberViewModelProvider = DoubleCheck.provider(SelectNumberViewModelProvider.create(this.repositoryBundleProvider, this.flagEmojiProvider, this.eventLoggerProvider, this.onboardingProgressionUseCaseProvider));
            this.numberPurchaseAggregateProvider = NumberPurchaseAggregateFactory.create(this.numberPurchaseApiProvider);
            // networkMonitorProvider is assigned in initRepositories, which runs earlier, so it is
            // already set when this line captures it.
            this.numberPurchaseUseCaseProvider = NumberPurchaseUseCaseFactory.create(this.numberPurchaseApiProvider, this.networkMonitorProvider, this.deviceInfoProvider);
            this.productCatalogProvider = ProductCatalogFactory.create(this.numberPurchaseApiProvider, this.networkMonitorProvider, this.deviceInfoProvider);
            // Scoped, like the other view models in this method, so the purchase flow sees one
            // shared instance.
        }

        /**
         * The view-model creators map behind ViewModelFactory: each view-model class the screens ask
         * for, mapped to the provider that builds it. Must run after every provider it names is
         * assigned (initCoreBindings, initSecondaryBindings, initRepositories).
         */
        private Provider createViewModelCreators(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            return MapProviderFactory.builder(26)
                    .put(com.alleren.base.landing.login.LogInViewModel.class, logInViewModelProvider)
                    .put(com.alleren.base.landing.signup.SignUpViewModel.class, signUpViewModelProvider)
                    .put(com.alleren.base.landing.login.ForgotPasswordViewModel.class, forgotPasswordViewModelProvider)
                    .put(com.alleren.base.landing.login.ResetPasswordViewModel.class, resetPasswordViewModelProvider)
                    .put(com.alleren.base.purchases.countries.SelectCountryViewModel.class, selectCountryViewModelProvider)
                    .put(com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel.class, selectNumberTypeViewModelProvider)
                    .put(com.alleren.base.purchases.region.SelectRegionViewModel.class, selectRegionViewModelProvider)
                    .put(com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel.class, choosePackageViewModelProvider)
                    .put(com.alleren.base.purchases.numbers.SelectNumberViewModel.class, selectNumberViewModelProvider)
                    .put(com.alleren.base.purchases.packages.numbers.NumberSummaryViewModel.class, numberSummaryViewModelProvider)
                    .put(com.alleren.base.number.messaging.MessageListViewModel.class, messageComposeViewModelProvider)
                    .put(com.alleren.base.number.messaging.videorecorder.VideoCompressViewModel.class, videoRecorderPresenterProvider)
                    .put(app.blocking.BlockedNumbersViewModel.class, blockedNumbersViewModelProvider)
                    .put(com.alleren.base.purchases.credits.PurchaseCreditsViewModel.class, purchaseCreditsViewModelProvider)
                    .put(com.alleren.base.number.contacts.details.ContactDetailViewModel.class, contactDetailViewModelProvider)
                    .put(app.numbers.dropbox.DropboxSyncViewModel.class, dropboxViewModelProvider)
                    .put(numbersettings.NumberViewModel.class, numbersettings.NumberIntegrationViewModelFactory.create(numberSettingsRepositoryProvider, integrationSettingsProvider))
                    .put(integrations.IntegrationAuthViewModel.class, integrationAuthViewModelProvider)
                    .put(com.alleren.base.number.calls.CallHistoryViewModel.class, numberCallsViewModelProvider)
                    .put(app.recording.GreetingViewModel.class, recordingViewModelProvider)
                    .put(com.alleren.base.purchases.trial.TrialNumberViewModel.class, trialNumberViewModelProvider)
                    .put(com.alleren.base.number.calls.NumberCallViewModel.class, dialpadViewModelProvider)
                    .put(com.alleren.base.telephony.CallViewModel.class, callSessionProvider)
                    .put(com.alleren.base.landing.LandingPageViewModel.class, landingPageViewModelProvider)
                    .put(com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionViewModel.class, chooseSubscriptionViewModelProvider)
                    .put(app.promotions.MarketingOptInViewModel.class, accountViewModelFactoryProvider)
                    .put(app.promotions.PromotionsViewModel.class, app.promotions.ProviderFactory.create())
                    .put(app.diagnostics.DiagnosticsViewModel.class, diagnosticsViewModelProvider)
                    .put(com.alleren.base.number.messaging.share.SenderRecipientViewModel.class, new Provider() {
                        @Override
                        public com.alleren.base.number.messaging.share.SenderRecipientViewModel get() {
                            return new com.alleren.base.number.messaging.share.SenderRecipientViewModel((app.analytics4.AnalyticsTracker) analyticsTrackerProvider.get());
                        }
                    })
                    .put(com.alleren.base.number.messaging.share.ShareMessageViewModel.class, new Provider() {
                        @Override
                        public com.alleren.base.number.messaging.share.ShareMessageViewModel get() {
                            return new com.alleren.base.number.messaging.share.ShareMessageViewModel(
                                    app.di2.AppModule2.Providers.bindNumberMessagingShareUseCase((com.alleren.base.repository.PhoneNumberRepository) phoneNumberRepositoryProvider.get(), (com.alleren.base.repository.database.EventsDBTransaction) eventsTransactionProvider.get(), (AccountManager) accountManagerProvider.get(), (ContactsManager) contactsManagerProvider.get(), (com.alleren.base.repository.contacts.SpecialContactsProvider) specialContactsProvider.get(), (app.analytics3.DispatchersProvider) DispatchersProviderFactory.getInstance().get()),
                                    (app.sms.SmsSender) smsSenderProvider.get(), (app.conversation2.SendMessageValidationUseCase) sendMessageValidationProvider.get(),
                                    (app.phonenumber.GetPhoneNumberByIdUseCase) phoneNumberUseCaseProvider.get(), (app.conversation2.ConversationCRUDUseCase) conversationsPresenterProvider.get(),
                                    (app.analytics4.AnalyticsTracker) analyticsTrackerProvider.get());
                        }
                    })
                    .put(app.contacts.SharedMediaViewModel.class, new Provider() {
                        @Override
                        public app.contacts.SharedMediaViewModel get() {
                            return new app.contacts.SharedMediaViewModel((com.alleren.base.repository.FileRepository) fileRepositoryProvider.get(), (com.alleren.base.repository.events.EventRepository) eventRepositoryProvider.get());
                        }
                    })
                    .put(app.account.AccountSettingsViewModel.class, new Provider() {
                        @Override
                        public app.account.AccountSettingsViewModel get() {
                            return new app.account.AccountSettingsViewModel((com.alleren.base.settings.account.AccountSettingsRepository) accountSettingsRepositoryProvider.get(), (app.billing4.BillingRepository) billingRepositoryProvider.get());
                        }
                    })
                    .put(com.alleren.base.landing.SplashRoutingViewModel.class, splashRoutingModelProvider)
                    .put(app.inject.registration.StartupViewModel.class, registrationPresenterProvider)
                    .put(registration.RegistrationViewModel.class, registrationViewModelProvider)
                    .put(com.alleren.base.home.HomeViewModel2.class, homeViewModelProvider)
                    .put(com.alleren.base.home.HomeViewModel.class, telephonyHomeProvider)
                    .put(ui.country.CountrySelectionViewModel.class, purchaseFlowViewModelProvider)
                    .put(com.alleren.base.purchases.PurchaseFlowSharedViewModel.class, (Provider) com.alleren.base.purchases.PurchaseFlowSharedViewModel::new)
                    .put(com.alleren.base.purchases.trial.TrialNumberClaimViewModel.class, com.alleren.base.purchases.trial.TrialNumberClaimViewModel_Factory.create(trialNumberRepositoryProvider, accountManagerProvider))
                    .put(com.alleren.base.purchases.packages.numbers.AddressInfoViewModel.class, com.alleren.base.purchases.packages.numbers.AddressInfoViewModel_Factory.create(com.alleren.base.purchases.packages.numbers.AddressInfoRepository_Factory.create(accountManagerProvider, baseApiManagerProvider, fileRepositoryProvider)))
                    .put(app.permission.PermissionManager.class, permissionManagerProvider)
                    .put(numberdetail.NumberDetailViewModel.class, numberdetail.PhoneNumberViewModelFactory.create(analyticsTrackerProvider, phoneNumberRepositoryProvider, allerenSettingsProvider))
                    .put(numberdetail.RestoreViewModel.class, numberdetail.RepositoryFactory.create(numberdetail.ApiServiceFactory.create(baseApiManagerProvider)))
                    .put(app.conversations.ConversationViewModel.class, app.conversations.NumberComposeViewModelFactory.create(daoSessionProvider, numberSettingsRepositoryProvider, eventRepositoryProvider, blockedNumbersDbTransactionProvider, DispatchersProviderFactory.getInstance(), contactsManagerProvider, phoneNumberVerifierProvider))
                    .put(app.kyc.InquiryViewModel.class, numbersPresenterProvider)
                    .put(go.ScreenTrackingViewModel.class, new Provider() {
                        @Override
                        public go.ScreenTrackingViewModel get() {
                            return new go.ScreenTrackingViewModel((app.analytics4.AnalyticsTracker) analyticsTrackerProvider.get());
                        }
                    })
                    .put(com.alleren.base.number.settings.NumberSettingsViewModel2.class, new Provider() {
                        @Override
                        public com.alleren.base.number.settings.NumberSettingsViewModel2 get() {
                            return new com.alleren.base.number.settings.NumberSettingsViewModel2((com.alleren.base.repository.settings.NumberSettingsRepository) numberSettingsRepositoryProvider.get(), (AccountManager) accountManagerProvider.get(), (app.phonenumber.GetPhoneNumberByIdUseCase) phoneNumberUseCaseProvider.get(), (app.featureflags.RemoteConfigUseCase) remoteConfigUseCaseProvider.get(), (app.analytics3.DispatchersProvider) DispatchersProviderFactory.getInstance().get(), (com.alleren.base.repository.dbnotifiers.NumbersDBNotifier) numbersNotifierProvider.get(), (com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepository) pendingBasePlanChangeRepositoryProvider.get());
                        }
                    })
                    .put(app.contacts.NumberContactsViewModel.class, new Provider() {
                        @Override
                        public app.contacts.NumberContactsViewModel get() {
                            return new app.contacts.NumberContactsViewModel(new app.contacts.ContactsRepository((com.alleren.base.repository.database.ContactsDBTransaction) contactsDbTransactionProvider.get()), (app.analytics3.DispatchersProvider) DispatchersProviderFactory.getInstance().get());
                        }
                    })
                    .put(com.alleren.base.number.settings.AutoReplySettingsViewModel.class, new Provider() {
                        @Override
                        public com.alleren.base.number.settings.AutoReplySettingsViewModel get() {
                            return new com.alleren.base.number.settings.AutoReplySettingsViewModel(new autoreply.AutoReplyRulesRepository((BaseApiManager) baseApiManagerProvider.get(), (com.alleren.base.repository.database.AutoReplyRulesDBTransaction) autoReplyRulesTransactionProvider.get()));
                        }
                    })
                    .put(autoreply.CallForwardViewModel.class, () -> new autoreply.CallForwardViewModel((com.alleren.base.repository.settings.NumberSettingsRepository) numberSettingsRepositoryProvider.get()))
                    .put(com.alleren.base.number.settings.NumberSettingsViewModel.class, () -> new com.alleren.base.number.settings.NumberSettingsViewModel((com.alleren.base.repository.settings.NumberSettingsRepository) numberSettingsRepositoryProvider.get()))
                    .put(autoreply.RingtoneViewModel.class, () -> new autoreply.RingtoneViewModel((com.alleren.base.repository.settings.NumberSettingsRepository) numberSettingsRepositoryProvider.get()))
                    .put(autoreply.PhoneNumberViewModel.class, () -> new autoreply.PhoneNumberViewModel((com.alleren.base.repository.settings.NumberSettingsRepository) numberSettingsRepositoryProvider.get()))
                    .put(com.alleren.base.registration.resetPassword.ResetPasswordViewModel.class, new Provider() {
                        @Override
                        public com.alleren.base.registration.resetPassword.ResetPasswordViewModel get() {
                            return new com.alleren.base.registration.resetPassword.ResetPasswordViewModel((app.analytics.EventListener) eventLoggerProvider.get());
                        }
                    })
                    .build();
        }

        /**
         * Must run after initCoreServices, which sets authenticationServiceProvider and
         * tokenRepositoryProvider, and after initRepositories, which sets syncUseCaseProvider.
         */
        private void initNotifications(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            this.emailVerificationRepositoryProvider = DoubleCheck.provider(EmailVerificationRepositoryFactory.create(repositoryModule, this.authenticationServiceProvider, this.tokenRepositoryProvider, DispatchersProviderFactory.getInstance(), this.accountRegistrationRepositoryProvider));
            this.verifyEmailUseCaseProvider = VerifyEmailUseCaseFactory.create(this.emailVerificationRepositoryProvider);
            this.emailVerificationViewModelProvider = DoubleCheck.provider(EmailVerificationFactory.create(this.verifyEmailUseCaseProvider, this.purchaseSyncProvider, InstanceFactory.create(com.alleren.shared.registration.emailverification.PurchaseFlowPreparationUseCase.NoOp.INSTANCE), this.eventLoggerProvider));
            // One scoped API service is shared by the message store and by the messages view model
            // built from it.
            this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(repositoryModule, this.baseApiServiceProvider, this.deviceInfoProvider, DispatchersProviderFactory.getInstance()));
            this.messageStoreProvider = MessageStoreFactory.create(this.apiServiceProvider);
        }

        /**
         * Assigns the contact, notification, network, token and account providers. The statements
         * are ordered so that each provider exists before the next line passes it on.
         */
        private void initCoreServices(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            this.contactsProvider = DoubleCheck.provider(ContactsFactory.create(appModule, this.accountDatabaseProvider));
            this.specialContactsProvider = DoubleCheck.provider(SpecialContactsProviderFactory.create(appModule, this.contactsProvider));
            // Contacts and special contacts are scoped and assigned first, so this manager, the
            // chat manager and the notification dispatcher share the same instances.
            this.contactsManagerProvider = DoubleCheck.provider(ContactsManager_Factory.create(this.contactsDbTransactionProvider, this.numbersDbTransactionProvider, this.specialContactsProvider));
            this.contextServiceProvider = DoubleCheck.provider(app.di2.ContextServiceFactory2.create(appModule, this.accountDatabaseProvider));
            this.chatManagerProvider = DoubleCheck.provider(ChatManagerFactory.create(appModule, this.accountDatabaseProvider, this.numbersDbTransactionProvider, this.contactsManagerProvider, this.contextServiceProvider));
            Provider notificationManagerCompat = DoubleCheck.provider(NotificationManagerFactory.create(appModule, this.accountDatabaseProvider));
            this.notificationBuilderProvider = NotificationPosterFactory.create(this.accountDatabaseProvider, notificationManagerCompat);
            this.appExecutorsProvider = DoubleCheck.provider(AppExecutorsFactory.getInstance());
            this.notificationDispatcherProvider = DoubleCheck.provider(NotificationDispatcherFactory.create(this.accountDatabaseProvider, this.contactsManagerProvider, this.numbersDbTransactionProvider, this.chatManagerProvider, this.contextServiceProvider, this.notificationBuilderProvider, this.appExecutorsProvider));
            // The app's notification manager is the dispatcher (AppNotificationManager).
            this.notificationManagerProvider = this.notificationDispatcherProvider;
            this.appVersionManagerProvider = DoubleCheck.provider(AppVersionManagerFactory.create(appModule));
            this.appVersionCheckerProvider = DoubleCheck.provider(AppVersionCheckerFactory.create(this.appVersionManagerProvider));
            // Not scoped, so each get() returns a new OkHttp builder. Each builder is tied to the
            // single scoped appVersionCheckerProvider.
            this.okHttpBuilderProvider = OkHttpBuilderFactory.create(networkModule, this.appVersionCheckerProvider);
            this.sharedPreferencesProvider = DoubleCheck.provider(app.di2.SharedPreferencesFactory.create(appModule, this.accountDatabaseProvider));
            // Token storage and SharedPreferences are both scoped, so every token reader uses one
            // local data source.
            this.tokenLocalDataSourceProvider = DoubleCheck.provider(TokenLocalDataSourceFactory.create(repositoryModule, this.sharedPreferencesProvider));
            this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitBuilderFactory.create(networkModule));
            this.authenticationServiceProvider = DoubleCheck.provider(AuthenticationServiceFactory.create(networkModule, this.okHttpBuilderProvider, this.retrofitBuilderProvider));
            // TokenValidator and TokenRepository each receive their own
            // TokenInfoProvider_Factory.create() result. No TokenInfoProvider is shared through a
            // field of this component.
            this.tokenValidatorProvider = TokenValidator_Factory.create(
                    TokenInfoProvider_Factory.create()
            );
            this.clockDriftValidatorProvider = ClockDriftValidator_Factory.create(
                    this.accountDatabaseProvider,
                    DispatchersProviderFactory.getInstance());
            // Not scoped, so each get() builds a new repository. The local store and the
            // authentication service behind it are scoped and shared.
            this.tokenRepositoryProvider = TokenRepository_Factory.create(
                    this.tokenLocalDataSourceProvider,
                    this.authenticationServiceProvider,
                    this.tokenValidatorProvider,
                    this.clockDriftValidatorProvider,
                    TokenInfoProvider_Factory.create(),
                    DispatchersProviderFactory.getInstance());
            // Scoped, so a single interceptor instance holds the token repository provider and
            // validator.
            this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptorFactory.create(networkModule, this.tokenRepositoryProvider, this.tokenValidatorProvider));
            this.legacyTokenRepositoryProvider = LegacyTokenRepository_Factory.create(this.accountManagerProvider, this.accountDbTransactionProvider, this.authenticationServiceProvider, this.tokenLocalDataSourceProvider);
            this.analyticsRepositoryProvider = app.analytics4.AnalyticsManagerProvider.create(this.firebaseAnalyticsProvider, this.accountManagerProvider);
            this.brazeProvider = DoubleCheck.provider(BrazeFactory.create(appModule, this.accountDatabaseProvider));
            this.analyticsHelperProvider = app.analytics4.BrazeProvider.create(this.brazeProvider);
            // Scoped and assigned last, because it depends on the analytics repository and helper
            // created on the two lines above. Router, permission and share providers elsewhere all
            // read this one instance.
            this.accountUseCaseProvider = DoubleCheck.provider(AccountUseCaseFactory.create(appModule, this.analyticsRepositoryProvider, this.analyticsHelperProvider, this.accountManagerProvider));
            this.eventLoggerProvider = DoubleCheck.provider(app.di2.SessionRepositoryFactory.create(app.di2.AnalyticsWrapperFactory.create(this.firebaseAnalyticsProvider), app.di2.BrazeUtilFactory.create(this.brazeProvider)));
        }

        Provider flagEmojiProvider;
        Provider onboardingProgressionUseCaseProvider;
        Provider remoteConfigUseCaseProvider;
        Provider shortcutHelperProvider;
        Provider contactDetailCallbacksProvider;
        Provider billingLifecycleObserverProvider;
        Provider loggerProvider;
        Provider localStorageProvider;
        Provider numberExpirySchedulerProvider;
        Provider appRatingManagerProvider;
        Provider activityViewModelBinderProvider;
        Provider contactActionsProvider;
        Provider helpDeskNotificationStoreProvider;
        Provider diagnosticsRunnerProvider;
        Provider emergencyDialerProvider;
        Provider geocoderFactoryProvider;
        Provider reviewLauncherProvider;
        // Fields of the bindings the init methods assign (declared with the generated raw Provider type).
        Provider accountDeletionTransactionsProvider;
        Provider accountRegistrationRepositoryProvider;
        Provider accountRegistrationServiceProvider;
        Provider accountRegistrationUseCaseProvider;
        Provider accountSettingsMyAccountFragmentInjectorProvider;
        Provider accountStateProvider;
        Provider accountSubscriptionNotifierProvider;
        Provider adCampaignFragmentInjectorProvider;
        Provider allerenSettingsProvider;
        Provider appCoreProvider;
        Provider appSettingsRootFragmentInjectorProvider;
        Provider audioRouterProvider;
        Provider authAuthenticatorProvider;
        Provider authFlowProvider;
        Provider billingManagerProvider;
        Provider billingRepositoryProvider;
        Provider blockedNumbersDbTransactionProvider;
        Provider brazeManagerProvider;
        Provider buyCreditsFragmentInjectorProvider;
        Provider callActivityInjectorProvider;
        Provider callControllerProvider;
        Provider callForwardBottomSheetInjectorProvider;
        Provider choosePackageViewModelProvider;
        Provider chooseSubscriptionFragmentInjectorProvider;
        Provider configSourceProvider;
        Provider contactsObserverProvider;
        Provider contactsSyncerProvider;
        Provider contextCacheProvider;
        Provider creditsBottomSheetInjectorProvider;
        Provider daoSessionProvider;
        Provider databaseHelperProvider;
        Provider deepLinkDispatcherActivityInjectorProvider;
        Provider defaultSharedPrefRepositoryProvider;
        Provider deleteAccountFragmentInjectorProvider;
        Provider diagnosticsFragmentInjectorProvider;
        Provider dialpadFragmentInjectorProvider;
        Provider eventLoggerProvider;
        Provider extendFlowBottomSheetInjectorProvider;
        Provider feedBackFragmentInjectorProvider;
        Provider promotionFragmentInjectorProvider;
        Provider forgotPasswordViewModelProvider;
        Provider getTrialEligibilityUseCaseProvider;
        Provider googleSignOutProvider;
        Provider homeViewModelProvider;
        Provider httpClientProvider;
        Provider incompletePurchaseProvider;
        Provider initialSyncStatusProvider;
        Provider integrationAuthenticateActivityInjectorProvider;
        Provider landingFragmentInjectorProvider;
        Provider landingPageActivityInjectorProvider;
        Provider lockScreenActivityInjectorProvider;
        Provider logInUseCaseProvider;
        Provider logInViewModelProvider;
        Provider mainActivityInjectorProvider;
        Provider marketingPromptActivityInjectorProvider;
        Provider notificationPreferenceStoreProvider;
        Provider notificationStoreProvider;
        Provider numberCallForwardFragmentInjectorProvider;
        Provider numberMessagesFragmentInjectorProvider;
        Provider numberPurchaseApiProvider;
        Provider numberPurchaseRatesProvider;
        Provider numberPurchaseRepositoryProvider;
        Provider numberPurchaseRepositoryV2Provider;
        Provider numberRestoreFragmentInjectorProvider;
        Provider numberRingerTextToneFragmentInjectorProvider;
        Provider numberSelectorViewModelProvider;
        Provider numberSettingsFragmentInjectorProvider;
        Provider numberSettingsRepositoryProvider;
        Provider numberSummaryFragmentInjectorProvider;
        Provider numberSummaryViewModelProvider;
        Provider numbersNotifierProvider;
        Provider onboardingFragmentInjectorProvider;
        Provider pendingBasePlanChangeDbTransactionProvider;
        Provider pendingBasePlanChangeRepositoryProvider;
        Provider phoneNumberDataTransactionProvider;
        Provider phoneNumberRepositoryProvider;
        Provider phoneNumberVerifierProvider;
        Provider preferenceStoreProvider;
        Provider purchaseFlowBottomSheetInjectorProvider;
        Provider purchaseFlowViewModelProvider;
        Provider purchaseReminderSchedulerProvider;
        Provider purchaseRepositoryProvider;
        Provider purchaseStateProvider;
        Provider ralriVioFragmentInjectorProvider;
        Provider ralriVioPromptInjectorProvider;
        Provider rateAppFragmentInjectorProvider;
        Provider registrationActivityInjectorProvider;
        Provider registrationServiceManagerProvider;
        Provider remoteConfigRepositoryProvider;
        Provider resetPasswordViewModelProvider;
        Provider resourceProvider;
        Provider selectCountryViewModelProvider;
        Provider selectNumberTypeViewModelProvider;
        Provider selectRegionViewModelProvider;
        Provider selectRegionViewModelFactoryProvider;
        Provider serviceConfigProvider;
        Provider settingDbTransactionProvider;
        Provider shareMediaActivityInjectorProvider;
        Provider sharedImagesViewModelProvider;
        Provider sharedPrefRepositoryProvider;
        Provider signUpUseCaseProvider;
        Provider signUpViewModelProvider;
        Provider singleFragmentActivityInjectorProvider;
        Provider singlePurchaseFlowBottomSheetInjectorProvider;
        Provider socialRegistrationRepositoryProvider;
        Provider splashRoutingActivityInjectorProvider;
        Provider splashRoutingModelProvider;
        Provider ssoVisibilityUseCaseProvider;
        Provider subscriptionReminderSchedulerProvider;
        Provider supportSettingsFragmentInjectorProvider;
        Provider syncManagerProvider;
        Provider taskSchedulerProvider;
        Provider trialEligibilityCheckProvider;
        Provider trialEligibilityRepositoryProvider;
        Provider trialNumberFlowBottomSheetInjectorProvider;
        Provider userPropertiesTrackerProvider;
        Provider videoRecorderActivityInjectorProvider;
        Provider voicemailGreetingFragmentInjectorProvider;
        // ---- members from the AppComponent2 half ----

        Provider phoneNumberFormatterProvider;
        Provider callNotificationProvider;
        Provider blockedNumbersTransactionProvider;
        Provider mediaStoreProvider;
        Provider callApiManagerProvider;
        Provider permissionHelperProvider;
        Provider numberRepositoryProvider;
        Provider connectivityHelperProvider;
        Provider crashReporterProvider;
        Provider communicationGuardProvider;
        Provider remoteConfigProvider;
        Provider connectionManagerProvider;
        Provider billingClientProvider;
        Provider callSoundPlayerProvider;
        Provider callManagerProvider;
        Provider contactDbTransactionProvider;
        Provider smsSenderProvider;
        Provider userInteractorProvider;
        Provider imageUploaderProvider;
        Provider deviceInfoProvider;
        Provider workerConfigurationProvider;
        Provider outgoingMessageDispatcherProvider;
        Provider jsonParserProvider;
        Provider notificationOptionsProvider;
        Provider fcmTokenManagerProvider;
        Provider streamSyncProcessorProvider;
        Provider mediaClientConfigProvider;
        InitialSyncModule initialSyncModule;
        Provider initialSyncWorkerFactoryProvider;
        Provider workerFactoryMapProvider;
        Provider delegatingWorkerFactoryProvider;
        Provider cacheDirectoryProvider;
        Provider allerenAppProvider;
        Provider apiConfigProvider;
        Provider connectivityManagerProvider;
        Provider sessionManagerProvider;
        Provider okHttpClientProvider;
        Provider baseApiManagerProvider;
        Provider contextProvider;
        Provider notificationChannelManagerProvider;
        Provider eventsDaoProvider;
        Provider preferencesProvider;
        Provider eventRepositoryProvider;
        Provider conversationSyncHandlerProvider;
        Provider databaseProvider;
        Provider conversationSyncHandlerFactoryProvider;
        Provider mediaApiServiceProvider;
        Provider fileRepositoryProvider;
        Provider fileSyncHandlerProvider;
        Provider messagesDbTransactionProvider;
        Provider fileSyncHandlerFactoryProvider;
        Provider syncPreferencesProvider;
        Provider initialSyncStatusDBTransactionProvider;
        Provider accountRepositoryProvider;
        Provider callsDbTransactionProvider;
        Provider contactDetailRepositoryProvider;
        Provider initialSyncServiceProvider;
        Provider systemServicesProvider;
        Provider appOptionsProvider;
        Provider workManagerProvider;
        Provider autoReplyRulesTransactionProvider;
        Provider verificationOptionsDBTransactionProvider;
        Provider appScopeProvider;
        Provider accountIntegrationsDBTransactionProvider;
        Provider syncCoordinatorProvider;
        Provider telephonyManagerProvider;
        Provider callHandlerProvider;
        Provider callNotifierProvider;
        Provider contactsRepositoryProvider;
        // Anonymous Provider classes return subcomponent factories built with this reference, so
        // each child can reach the parent's providers.

        // Builds the shared core graph: networking, database access, sync and telephony. Each
        // factory keeps the providers handed to it, so every provider field read here must already
        // be assigned when this runs. A field that is still null here stays null inside the
        // factory and fails only later, on first use. This method must also run before
        // initializeFeatureServices, which reads contactsRepositoryProvider, callNotifierProvider
        // and others set here.
        private void initializeCoreServices(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            // The local alias and the field point to the same DoubleCheck wrapper. Whether
            // MediaApiService reads the alias or the field, it gets the one cached client.
            // Swapping in the unwrapped factory would give each consumer its own client.
            Provider okHttpClient = authAuthenticatorProvider = DoubleCheck.provider(app.di2.AuthAuthenticatorFactory.create(networkModule, tokenRepositoryProvider, legacyTokenRepositoryProvider, accountUseCaseProvider));
            // Readers of the HTTP client binding take the OkHttp builder.
            okHttpClientProvider = okHttpBuilderProvider;
            // DoubleCheck.provider caches the first result and returns it on every later get(),
            // also across threads. Only one BaseApiManager exists per component.
            baseApiManagerProvider = DoubleCheck.provider(app.di2.BaseApiManagerFactory.create(networkModule, contextProvider, okHttpBuilderProvider, authInterceptorProvider, okHttpClient));
            notificationChannelManagerProvider = brazeManagerProvider = DoubleCheck.provider(app.analytics4.ContextBoundProvider.create(contextProvider));
            // The DAO is cached, but databaseProvider is passed as a provider, not as a value. The
            // database is resolved only on the first get() of the DAO.
            eventsDaoProvider = blockedNumbersDbTransactionProvider;
            // This provider is not wrapped in DoubleCheck. Each get() builds a new
            // EventRepository, so the conversation sync handler, the initial sync service and the
            // sync coordinator each hold their own instance rather than a shared one.
            eventRepositoryProvider = EventRepository_Factory.create(DispatchersProviderFactory.getInstance(), accountManagerProvider, blockedNumbersDbTransactionProvider, daoSessionProvider, baseApiManagerProvider);
            // The handler factory is kept in its own field with its concrete type, and the _Impl
            // wrapper is built on top of it. Consumers that ask for the handler factory reach
            // handlers through that wrapper.
            // The unscoped FileRepository factory is cast back to its concrete type so it can be
            // passed where FileSyncHandler_Factory expects that type. MediaApiService is cached
            // and built inline, so its field is assigned as a side effect of this statement.
            fileRepositoryProvider = FileRepository_Factory.create(mediaApiServiceProvider = DoubleCheck.provider(app.di2.MediaApiServiceFactory.create(networkModule,
                    okHttpBuilderProvider, retrofitBuilderProvider, authInterceptorProvider, authAuthenticatorProvider)), tokenRepositoryProvider, DispatchersProviderFactory.getInstance(), okHttpBuilderProvider);
            // Every file sync handler built through this factory gets a new FileRepository,
            // because the repository provider above is unscoped.
            // Cached because the outgoing message dispatcher, the stream sync processor and the
            // initial sync module all read this transaction. They must see one instance.
            initialSyncStatusDBTransactionProvider = DoubleCheck.provider(InitialSyncStatusDBTransaction_Factory.create(daoSessionProvider));
            // The alias feeds the contact detail repository on the next statement. AppOptions
            // reads the field; both refer to the same cached service.
            Provider baseApiService = baseApiServiceProvider = DoubleCheck.provider(app.di2.BaseApiServiceFactory.create(networkModule, baseApiManagerProvider));
            // The repository is unscoped, and the concrete type is needed by
            // InitialSyncServiceProvider. Because the initial sync service is cached, it holds
            // exactly one contact detail repository for its lifetime.
            ContactDetailRepository_Factory contactDetailRepositoryFactory = (ContactDetailRepository_Factory) (contactDetailRepositoryProvider = ContactDetailRepository_Factory.create(appExecutorsProvider,
                    fileRepositoryProvider, contactsDbTransactionProvider, baseApiService, allerenSettingsProvider));
            // The stream sync processor (read by the sync coordinator below).
            initialSyncServiceProvider = DoubleCheck.provider(StreamSyncProcessorProvider.create(accountManagerProvider, contactDetailRepositoryFactory, eventRepositoryProvider, contactsDbTransactionProvider, numbersDbTransactionProvider));
            // Unscoped: each AppOptions or other consumer gets a new NotificationBuilder. All of
            // them share the one cached channel manager.
            // The rating manager is bound in initRepositoryBindings; AppOptions takes it through this delegate.
            appRatingManagerProvider = new dagger.internal.DelegateFactory();
            appOptionsProvider = DoubleCheck.provider(AppOptionsFactory.create(contextProvider, preferencesProvider, accountManagerProvider, baseApiServiceProvider, DispatchersProviderFactory.getInstance(), appRatingManagerProvider));
            autoReplyRulesTransactionProvider = DoubleCheck.provider(app.di2.AutoReplyRulesTransactionFactory.create(databaseModule, daoSessionProvider));
            verificationOptionsDBTransactionProvider = DoubleCheck.provider(VerificationOptionsDBTransaction_Factory.create(daoSessionProvider));
            // Takes the account manager for the signed-in account. The cached wrapper keeps one instance.
            Provider accountIntegrationsTransaction = accountIntegrationsDBTransactionProvider = DoubleCheck.provider(AccountIntegrationsDBTransaction_Factory.create(daoSessionProvider, accountManagerProvider));
            // The coordinator provider is not cached, so each get() builds a new coordinator. The
            // cached stream sync processor and each initial sync module hold whichever instance
            // they received. Most of the arguments are cached or come from elsewhere, so the new
            // coordinators share their dependencies.
            syncCoordinatorProvider = SyncRepositoryFactory.create(accountManagerProvider, initialSyncServiceProvider, appOptionsProvider, subscriptionReminderSchedulerProvider, eventRepositoryProvider, blockedNumbersDbTransactionProvider,
                    autoReplyRulesTransactionProvider, numbersDbTransactionProvider, verificationOptionsDBTransactionProvider, accountSubscriptionsDbTransactionProvider, accountIntegrationsTransaction, numberExpirySchedulerProvider,
                    daoSessionProvider, numbersNotifierProvider, baseApiManagerProvider, brazeManagerProvider);
            // Order matters in this block. The telephony manager is created first, the call
            // handler takes it, and the notifier takes both. All three are cached, so the notifier
            // and the handler see the same TelephonyManager.
            Provider telephonyManager = telephonyManagerProvider = DoubleCheck.provider(TelephonyManagerFactory.create(contextProvider));
            Provider callHandler = callHandlerProvider = audioRouterProvider = DoubleCheck.provider(CallHandlerFactory.create(contextProvider, telephonyManager));
            callNotifierProvider = DoubleCheck.provider(CallNotifierFactory.create(contextProvider, telephonyManagerProvider, callHandler));
            // Must be assigned here, before initializeFeatureServices. The connection manager and
            // the call manager capture this field when they are created.
            contactsRepositoryProvider = DoubleCheck.provider(app.di2.ContactsRepositoryFactory.create(appModule, contactsManagerProvider, numbersDbTransactionProvider, accountManagerProvider));
        }

        // Builds the calling, messaging, sync-worker and analytics graph on top of the core
        // services. It depends on fields set in initializeCoreServices, so the core services must
        // be initialized first.
        private void initializeFeatureServices(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            // Assigned before the connection manager and the call manager, which both capture this
            // field. Cached, so both share one CallNotification.
            callNotificationProvider = DoubleCheck.provider(CallNotificationFactory.create(contextProvider, contactsManagerProvider, notificationManagerProvider, DispatchersProviderFactory.getInstance()));
            mediaStoreProvider = DoubleCheck.provider(app.di2.MediaStoreFactory.create(networkModule, contextProvider));
            callApiManagerProvider = DoubleCheck.provider(CallApiManagerFactory.create(baseApiManagerProvider, DispatchersProviderFactory.getInstance(), accountDbTransactionProvider, accountManagerProvider, numbersDbTransactionProvider, mediaStoreProvider));
            // The connection manager and the SMS sender report to the app's event listener.
            communicationGuardProvider = eventLoggerProvider;
            connectionManagerProvider = DoubleCheck.provider(ConnectionManagerFactory.create(contextProvider, contactsRepositoryProvider, callNotificationProvider, callApiManagerProvider, DispatchersProviderFactory.getInstance(),
                    eventLoggerProvider, mediaStoreProvider));
            // The sound player is unscoped, but its only consumer shown here, the call manager, is
            // cached. In practice one player is created when the call manager is first resolved.
            CallSoundPlayerFactory callSoundPlayer = (CallSoundPlayerFactory) (callSoundPlayerProvider = CallSoundPlayerFactory.create(contextProvider));
            // Reads callNotifierProvider and contactsRepositoryProvider from the core step and
            // connectionManagerProvider from just above. Moving this line earlier would capture
            // null providers.
            callManagerProvider = DoubleCheck.provider(CallManagerFactory.create(contextProvider, callNotifierProvider, connectionManagerProvider, callSoundPlayer, notificationManagerProvider, callNotificationProvider,
                    contactsRepositoryProvider, DispatchersProviderFactory.getInstance(), contactsManagerProvider));
            callControllerProvider = callManagerProvider;
            // The SMS sender captures the unscoped communication guard provider, so the sender
            // gets its own guard instance.
            smsSenderProvider = DoubleCheck.provider(SmsSenderProvider.create(fileRepositoryProvider, appExecutorsProvider, baseApiManagerProvider, numbersDbTransactionProvider, notificationManagerProvider,
                    contextProvider, eventLoggerProvider));
            imageUploaderProvider = DoubleCheck.provider(app.di2.ImageUploaderFactory.create(networkModule, fileRepositoryProvider));
            // The outgoing dispatcher needs the call manager, the SMS sender and the image
            // uploader. All three must be assigned above this line. The alias is passed into
            // NotificationOptions on the next statement.
            // NotificationOptions is cached and built inline, so its field is assigned before the
            // FCM token manager factory is created. The token manager itself is unscoped, so each
            // get() builds a new one.
            diagnosticsRunnerProvider = app.diagnostics.DiagnosticsRunnerFactory.create(accountManagerProvider, initialSyncStatusDBTransactionProvider, baseApiManagerProvider, contextProvider, callManagerProvider, smsSenderProvider, imageUploaderProvider, numbersDbTransactionProvider, blockedNumbersDbTransactionProvider, contactsManagerProvider, app.cache.PowerManagerWrapperFactory.create(contextProvider));
            fcmTokenManagerProvider = FcmTokenManagerFactory.create(notificationOptionsProvider = DoubleCheck.provider(app.di2.NotificationOptionsFactory.create(appModule, preferencesProvider, accountManagerProvider,
                    appOptionsProvider, diagnosticsRunnerProvider, DispatchersProviderFactory.getInstance())), preferencesProvider, baseApiManagerProvider, callManagerProvider, brazeManagerProvider);
            notificationStoreProvider = notificationOptionsProvider;
            helpDeskNotificationStoreProvider = notificationOptionsProvider;
            // The stream sync processor is cached. It keeps the FCM token manager and the sync
            // coordinator it received on first resolution, even though both of those providers are
            // unscoped.
            Provider streamSyncProcessor = streamSyncProcessorProvider = syncManagerProvider = DoubleCheck.provider(SyncManagerFactory.create(syncCoordinatorProvider, DispatchersProviderFactory.getInstance(), fcmTokenManagerProvider,
                    preferencesProvider, accountManagerProvider, initialSyncStatusDBTransactionProvider));
            // The module instance is stored in a field as well as being passed to the worker
            // provider. It captures the stream sync processor alias, the same cached instance as
            // the field.
            initialSyncWorkerFactoryProvider = InitialSyncWorkerProvider.create(initialSyncModule = InitialSyncModule.create(accountManagerProvider, initialSyncStatusDBTransactionProvider, notificationManagerProvider,
                    streamSyncProcessor, syncCoordinatorProvider, numbersDbTransactionProvider, userPropertiesTrackerProvider, numbersNotifierProvider));
            // The delegating worker factory is cached, so the worker factory map is fetched
            // through one instance. The map is built by a helper method, and the helper receives
            // the same module arguments as this method.
            // The worker map is built on first use, after every worker provider is assigned.
            delegatingWorkerFactoryProvider = DoubleCheck.provider(new Provider() {
                @Override
                public worker.MapWorkerFactory get() {
                    workerFactoryMapProvider = workerFactory(appModule, networkModule, databaseModule,
                            appServicesModule, repositoryModule);
                    return new worker.MapWorkerFactory((Map) workerFactoryMapProvider.get());
                }
            });
            // The app provider is cached and built inline as an argument to analytics, so its
            // field is assigned as part of this statement.
            authFlowProvider = DoubleCheck.provider(app.di2.AnalyticsFactory.create(appServicesModule, allerenAppProvider = DoubleCheck.provider(app.di2.AllerenAppFactory.create(appModule)), DispatchersProviderFactory.getInstance()));
            // Each get() returns a new, lightweight subcomponent factory. Passing self lets every
            // child built from it share this component's cached providers.
        }
        Provider lockScreenSourceProvider;
        Provider lockScreenReceiverProvider;
        Provider analyticsTrackerProvider;
        Provider accountDbTransactionProvider;
        private final app.di2.NetworkModule networkModule;

        /**
         * Every provider field read in this method must already be assigned when it runs, because
         * Java passes a field's current value, and an unassigned field is null.
         * analyticsTrackerProvider below reads contextProvider, which is set in
         * initDatabaseProviders.
         */
        private void initInjectorProviders(app.di2.AppModule appModule, app.di2.NetworkModule networkModule, app.di2.DatabaseModule databaseModule, app.di2.AppServicesModule appServicesModule, app.di2.RepositoryModule repositoryModule) {
            // Each get() returns a new builder bound to the component returned by parentOf, not to
            // this instance itself. Each lambda-style provider here follows the same rule.
            // The assignment inside the argument sets lockScreenSourceProvider first, so the
            // receiver factory gets the cached source. Moving that assignment to a later line
            // would pass null here.
            lockScreenReceiverProvider = DoubleCheck.provider(app.lock.LockScreenManagerFactory.create(lockScreenSourceProvider = DoubleCheck.provider(app.di2.ConfigSourceFactory2.create(appModule))));
            // contextProvider must already hold its cached value. If this runs before
            // initDatabaseProviders, the tracker factory captures null.
            analyticsTrackerProvider = accountUseCaseProvider;
            emergencyDialerProvider = app.di2.ConnectivityMonitorFactory.create(appModule, contextProvider, allerenSettingsProvider, analyticsTrackerProvider);
            geocoderFactoryProvider = app.di2.ContextTrackerFactory.create(appServicesModule, contextProvider);
        }

        /**
         * Field order matters here. daoSessionProvider, accountManagerProvider,
         * sharedPreferencesProvider, numbersDbTransactionProvider and the other database-side
         * fields are read as they stand, so initDatabaseProviders has to run first.
         */
        private void initRepositoryBindings(app.di2.AppModule appModule, app.di2.NetworkModule networkModule, app.di2.DatabaseModule databaseModule, app.di2.AppServicesModule appServicesModule, app.di2.RepositoryModule repositoryModule) {
            // The inner assignment stores the DB transaction provider before it is handed on. The
            // repository and any later reader of pendingBasePlanChangeDbTransactionProvider then
            // see the same wrapped instance.
            pendingBasePlanChangeRepositoryProvider = DoubleCheck.provider(app.di2.PendingBasePlanChangeRepositoryFactory.create(repositoryModule, pendingBasePlanChangeDbTransactionProvider = DoubleCheck.provider(PendingBasePlanChangeDbTransaction_Factory.create(daoSessionProvider)),
                    DispatchersProviderFactory.getInstance()));
            // The field subscriptionStatusProvider and the local refer to one object. The cast
            // only retypes it for AppCoreFactory.create, and it throws ClassCastException if
            // create() ever returns another type. billingRepositoryProvider is assigned inside
            // this expression, so later lines may read it.
            SubscriptionStatusFactory subscriptionStatusFactory = (SubscriptionStatusFactory) (subscriptionStatusProvider = SubscriptionStatusFactory.create(billingRepositoryProvider = DoubleCheck.provider(app.di2.AccountSubscriptionRepositoryFactory.create(appModule, accountManagerProvider, baseApiManagerProvider, notificationManagerProvider, syncManagerProvider, appExecutorsProvider, numbersDbTransactionProvider, accountSubscriptionsDbTransactionProvider, DispatchersProviderFactory.getInstance(), accountUseCaseProvider, pendingBasePlanChangeRepositoryProvider, accountSubscriptionNotifierProvider))));
            // subscriptionStatusFactory is the object assigned on the line above, so the order of
            // these two lines cannot be swapped.
            appCoreProvider = DoubleCheck.provider(app.di2.AppCoreFactory.create(appModule, callControllerProvider, subscriptionStatusFactory));
            activityViewModelBinderProvider = DoubleCheck.provider(new Provider() {
                @Override
                public app.billing.ActivityViewModelBinder get() {
                    return app.di2.AuthenticatorFactory.provideAuthenticator(appServicesModule, (app.billing4.BillingRepository) billingRepositoryProvider.get());
                }
            });
            contactActionsProvider = new Provider() {
                @Override
                public com.alleren.base.core.util.ContactActions get() {
                    return new com.alleren.base.core.util.ContactActions((Context) contextProvider.get(), (com.alleren.base.telephony.AllerenCallController) callControllerProvider.get(), (NumbersDBTransaction) numbersDbTransactionProvider.get());
                }
            };
            billingLifecycleObserverProvider = appCoreProvider;
            permissionHelperProvider = DoubleCheck.provider(app.permission.PermissionHelperProvider.create(contactsManagerProvider));
            numberPurchaseApiProvider = DoubleCheck.provider(app.di2.NumberPurchaseRepositoryFactory.create(repositoryModule, baseApiServiceProvider, DispatchersProviderFactory.getInstance()));
            // serviceConfigProvider is not wrapped with DoubleCheck.provider, unlike most
            // neighbours. Whatever the factory does per get() applies on each call.
            serviceConfigProvider = app.di2.DataSourceFactory.create(appServicesModule);
            // trialEligibilityRepositoryProvider is set inside this expression.
            // billingRepositoryProvider must already be set, which line 382 does.
            app.di2.TrialEligibilityUseCaseFactory trialEligibilityCheckFactory = (app.di2.TrialEligibilityUseCaseFactory) (trialEligibilityCheckProvider = app.di2.TrialEligibilityUseCaseFactory.create(trialEligibilityRepositoryProvider = DoubleCheck.provider(app.di2.TrialEligibilityRepositoryFactory.create(repositoryModule, baseApiServiceProvider, DispatchersProviderFactory.getInstance())), billingRepositoryProvider));
            // The cast local from the line above is passed, not the field. Both hold the same
            // object.
            numberPurchaseRatesProvider = app.di2.NumberPurchaseRatesFactory.create(numberPurchaseApiProvider, serviceConfigProvider, trialEligibilityCheckFactory);
            // defaultSharedPrefRepositoryProvider is assigned here. Lines 397 and 398 read it, so
            // they must stay below this one.
            app.di2.PreferenceStoreFactory preferenceStoreFactory = (app.di2.PreferenceStoreFactory) (preferenceStoreProvider = onboardingProgressionUseCaseProvider = app.di2.PreferenceStoreFactory.create(defaultSharedPrefRepositoryProvider = DoubleCheck.provider(app.di2.DefaultSharedPrefRepositoryFactory.create(repositoryModule, sharedPreferencesProvider))));
            purchaseFlowViewModelProvider = app.di2.ViewModelFactory.create(numberPurchaseRatesProvider, eventLoggerProvider, preferenceStoreFactory);
            // preferenceStoreProvider was assigned on line 390. Passing it before that line would
            // pass null.
            splashRoutingModelProvider = SplashRoutingViewModel_Factory.create(accountManagerProvider, preferenceStoreProvider, DispatchersProviderFactory.getInstance());
            numberSettingsRepositoryProvider = NumberSettingsRepository_Factory.create(appExecutorsProvider, baseApiManagerProvider, fileRepositoryProvider, daoSessionProvider, eventRepositoryProvider, blockedNumbersDbTransactionProvider, numbersDbTransactionProvider, accountSubscriptionsDbTransactionProvider, eventLoggerProvider);
            accountStateProvider = app.menu.AccountManagerProvider.create(accountManagerProvider);
            // phoneNumberRepositoryProvider is created inline and is used only by this view-model
            // factory in the code shown.
            numberSelectorViewModelProvider = app.numberselector.NumberSelectorProvider.create(phoneNumberRepositoryProvider = DoubleCheck.provider(PhoneNumberRepositoryFactory.create(numbersDbTransactionProvider, numbersNotifierProvider, DispatchersProviderFactory.getInstance())), accountManagerProvider);
            // notificationPreferenceStoreProvider is assigned inline and is not cached.
            phoneNumberVerifierProvider = PhoneNumberVerifierFactory.create(notificationPreferenceStoreProvider = app.notifications2.PreferenceStoreFactory.create(sharedPreferencesProvider), accountManagerProvider, callControllerProvider, DispatchersProviderFactory.getInstance());
            sharedPrefRepositoryProvider = app.di2.SharedPrefRepositoryFactory.create(app.cache.PowerManagerWrapperFactory.create(contextProvider), defaultSharedPrefRepositoryProvider, DispatchersProviderFactory.getInstance());
            // incompletePurchaseProvider needs purchaseReminderSchedulerProvider, which is assigned in
            // initDatabaseProviders.
            purchaseRepositoryProvider = app.di2.PurchaseRepositoryFactory.create(incompletePurchaseProvider = DoubleCheck.provider(app.di2.IncompletePurchaseFactory.create(repositoryModule, defaultSharedPrefRepositoryProvider, purchaseReminderSchedulerProvider)));
            // Bindings read under a second name by the view-model and injector code below.
            apiManagerProvider = baseApiManagerProvider;
            httpClientProvider = okHttpClientProvider;
            initialSyncStatusProvider = initialSyncStatusDBTransactionProvider;
            initialSyncWorkerProvider = initialSyncWorkerFactoryProvider;
            downloadMediaWorkerProvider = app.reminders.DownloadMediaWorkerFactoryImpl.create(app.reminders.DownloadMediaWorkerFactory.create(notificationManagerProvider, fileRepositoryProvider, DispatchersProviderFactory.getInstance()));
            saveDraftTextWorkerProvider = app.reminders.SaveDraftTextWorkerFactoryImpl.create(app.reminders.SaveDraftTextWorkerFactory.create(ConversationsRepository_Factory.create(), eventRepositoryProvider, accountUseCaseProvider));
            shortcutHelperProvider = DoubleCheck.provider(new Provider() {
                @Override
                public com.alleren.base.core.util.ShortcutHelper get() {
                    return new com.alleren.base.core.util.ShortcutHelper((Context) contextProvider.get());
                }
            });
            numberExpirySchedulerProvider = DoubleCheck.provider(new Provider() {
                @Override
                public com.alleren.base.core.platform.jobServices.NumberExpiryScheduler get() {
                    return new com.alleren.base.core.platform.jobServices.NumberExpiryScheduler((com.alleren.base.repository.database.NumbersDBTransaction) numbersDbTransactionProvider.get(), (app.analytics3.DispatchersProvider) DispatchersProviderFactory.getInstance().get());
                }
            });
            reviewLauncherProvider = DoubleCheck.provider(new Provider() {
                @Override
                public app.notifications2.ReviewLauncher get() {
                    return new app.notifications2.ReviewLauncher((Context) contextProvider.get());
                }
            });
            dagger.internal.DelegateFactory.setDelegate(appRatingManagerProvider, DoubleCheck.provider(new Provider() {
                @Override
                public app.promotions.AppRatingManager get() {
                    return new app.promotions.AppRatingManager((SharedPreferences) sharedPreferencesProvider.get(), (app.analytics4.BrazeManager) brazeManagerProvider.get());
                }
            }));
            loggerProvider = InstanceFactory.create(new analytics.Logger());
            contactDetailCallbacksProvider = InstanceFactory.create(new reminders.ContactDetailCallbacks());
            localStorageProvider = InstanceFactory.create(new storage.LocalStorage());
        }

        /**
         * Each get() below runs against fields set by the init methods. Any that is still null
         * throws NullPointerException, so this must only be called after all init methods have
         * run. Values from the create* helpers are built at this call, not taken from a provider
         * field.
         */
        /** A new balance bar factory over the account on each call. */
        app.menu.BalanceBarFactory createAccountDataSource() {
            return new app.menu.BalanceBarFactory((AccountManager) accountManagerProvider.get());
        }

        /** A new shortcut helper bound to the component's context on each call. */
        com.alleren.base.core.util.ShortcutHelper createUserRepository() {
            return new com.alleren.base.core.util.ShortcutHelper((Context) contextProvider.get());
        }

        /** The one expiry scheduler of the component. */
        com.alleren.base.core.platform.jobServices.NumberExpiryScheduler createJobService() {
            return (com.alleren.base.core.platform.jobServices.NumberExpiryScheduler) numberExpirySchedulerProvider.get();
        }

        private AllerenApp injectAllerenApp(AllerenApp allerenApp) {
            com.alleren.base.core.AllerenAppInjector.injectShortcutHelper(allerenApp, (com.alleren.base.core.util.ShortcutHelper) shortcutHelperProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectContactDetailCallbacks(allerenApp, (reminders.ContactDetailCallbacks) contactDetailCallbacksProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectNotificationStore(allerenApp, (helpdesk.NotificationStore) notificationStoreProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectSyncManager(allerenApp, (com.alleren.base.core.platform.sync.SyncManager) syncManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectTokenRepository(allerenApp, (com.alleren.base.repository.token.TokenRepository) tokenRepositoryProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectPreferences(allerenApp, (SharedPreferences) sharedPreferencesProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAccountManager(allerenApp, (AccountManager) accountManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAppExecutors(allerenApp, (app.analytics3.AppExecutors) appExecutorsProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectBillingLifecycleObserver(allerenApp, (com.alleren.base.core.app.BillingLifecycleObserver) billingLifecycleObserverProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAppOptions(allerenApp, (AppOptions) appOptionsProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectLogger(allerenApp, (analytics.Logger) loggerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAudioRouter(allerenApp, (app.audio.AudioRouter) callHandlerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectApiManager(allerenApp, (BaseApiManager) baseApiManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectBillingRepository(allerenApp, (app.billing4.BillingRepository) billingRepositoryProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectBrazeManager(allerenApp, (app.analytics4.BrazeManager) brazeManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAuthFlow(allerenApp, (app.auth.AuthFlow) authFlowProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectContactsManager(allerenApp, (ContactsManager) contactsManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectLocalStorage(allerenApp, (storage.LocalStorage) localStorageProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectDaoSession(allerenApp, (DaoSession) daoSessionProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectDispatchingInjector(allerenApp, dispatchingAndroidInjector());
            com.alleren.base.core.AllerenAppInjector.injectFcmTokenManager(allerenApp, (com.alleren.base.core.platform.notifications.FcmTokenManager) fcmTokenManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectFirebaseAnalytics(allerenApp, (FirebaseAnalytics) firebaseAnalyticsProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectUserPropertiesTracker(allerenApp, (app.analytics4.UserPropertiesTracker) userPropertiesTrackerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectInitialSyncStatusDBTransaction(allerenApp, (InitialSyncStatusDBTransaction) initialSyncStatusDBTransactionProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectLockScreenReceiver(allerenApp, (app.lock.LockScreenReceiver) lockScreenReceiverProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAppNotificationManager(allerenApp, (AppNotificationManager) notificationManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectNumberExpiryScheduler(allerenApp, (com.alleren.base.core.platform.jobServices.NumberExpiryScheduler) numberExpirySchedulerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectCallController(allerenApp, (com.alleren.base.telephony.AllerenCallController) callControllerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectPurchaseReminderScheduler(allerenApp, (app.reminders.PurchaseReminderScheduler) purchaseReminderSchedulerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAppRatingManager(allerenApp, (app.promotions.AppRatingManager) appRatingManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectRemoteConfigUseCase(allerenApp, (app.featureflags.RemoteConfigUseCase) remoteConfigUseCaseProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectSettings(allerenApp, (AllerenSettings) allerenSettingsProvider.get());
            allerenApp.workerFactory = (worker.MapWorkerFactory) delegatingWorkerFactoryProvider.get();
            return allerenApp;
        }

        /**
         * The injector AllerenApp serves to activities, fragments, services and receivers: the
         * provider map below keyed by class, and no string keys.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(providerMap(), Collections.emptyMap());
        }

        @Override
        public void inject(AllerenApp application) {
            injectAllerenApp(application);
        }

        @Override
        public DaoSession getDaoSession() {
            return (DaoSession) daoSessionProvider.get();
        }

        @Override
        public BaseApiManager getApiManager() {
            return (BaseApiManager) baseApiManagerProvider.get();
        }

        @Override
        public ContactsManager getContactsManager() {
            return (ContactsManager) contactsManagerProvider.get();
        }

        @Override
        public AppNotificationManager getNotificationManager() {
            return (AppNotificationManager) notificationManagerProvider.get();
        }

        @Override
        public com.alleren.base.repository.database.AccountSubscriptionsDbTransaction getAccountSubscriptionsDbTransaction() {
            return (com.alleren.base.repository.database.AccountSubscriptionsDbTransaction) accountSubscriptionsDbTransactionProvider.get();
        }

        @Override
        public ContactsDBTransaction getContactsDbTransaction() {
            return (ContactsDBTransaction) contactsDbTransactionProvider.get();
        }

        @Override
        public NumbersDBTransaction getNumbersDbTransaction() {
            return (NumbersDBTransaction) numbersDbTransactionProvider.get();
        }

        /**
         * Returns the given component itself (its self field). The subcomponent builders are
         * handed that value, not the caller itself.
         */
        static AppComponentImpl parentOf(AppComponentImpl component) {
            return component.self;
        }

        /**
         * Steps here are ordered by dependency. contextProvider is set in line 442 before 443
         * reads it. daoSessionProvider and databaseProvider are set inside line 444 before 446,
         * 449 and 455 read them. numbersDbTransactionProvider is set inside 449.
         */
        private void initDatabaseProviders(app.di2.AppModule appModule, app.di2.NetworkModule networkModule, app.di2.DatabaseModule databaseModule, app.di2.AppServicesModule appServicesModule, app.di2.RepositoryModule repositoryModule) {
            databaseHelperProvider = DoubleCheck.provider(app.di2.DatabaseHelperFactory.create(databaseModule, contextProvider = DoubleCheck.provider(app.di2.ContextFactory.create(appModule))));
            // The local and the field hold the same wrapped provider. The local is passed on line
            // 444, while line 454 reads the field.
            Provider sharedPreferences = sharedPreferencesProvider = DoubleCheck.provider(app.di2.SharedPreferencesFactory.create(appModule, contextProvider));
            // Three fields are assigned in one nested expression, innermost first:
            // databaseProvider, then daoSessionProvider, then accountDbTransactionProvider.
            accountDbTransactionProvider = DoubleCheck.provider(app.di2.AccountsTransactionFactory.create(databaseModule, daoSessionProvider = DoubleCheck.provider(app.di2.DaoSessionFactory.create(databaseModule, databaseProvider = DoubleCheck.provider(app.di2.DatabaseFactory.create(databaseModule, databaseHelperProvider, sharedPreferences))))));
            // The same notifier instance goes to the subscriptions transaction on the next line,
            // so both share one provider.
            Provider accountSubscriptionNotifier = accountSubscriptionNotifierProvider = DoubleCheck.provider(app.di2.AccountSubscriptionNotifierFactory.create(databaseModule, DispatchersProviderFactory.getInstance()));
            accountSubscriptionsDbTransactionProvider = DoubleCheck.provider(app.di2.AccountSubscriptionsTransactionFactory.create(databaseModule, daoSessionProvider, accountSubscriptionNotifier));
            // This scheduler provider is not cached. It must be created after
            // accountSubscriptionsDbTransactionProvider, which it receives.
            subscriptionReminderSchedulerProvider = app.reminders.SubscriptionReminderProvider.create(DispatchersProviderFactory.getInstance(), accountSubscriptionsDbTransactionProvider);
            Provider numbersNotifier = numbersNotifierProvider = DoubleCheck.provider(app.di2.NumbersNotifierFactory.create(databaseModule, DispatchersProviderFactory.getInstance()));
            numbersDbTransactionProvider = DoubleCheck.provider(app.di2.NumbersTransactionFactory.create(databaseModule, daoSessionProvider, numbersNotifier));
            purchaseReminderSchedulerProvider = app.di2.EngineProviderFactory.create(appModule);
            Provider taskScheduler = numberExpirySchedulerProvider = DoubleCheck.provider(app.reminders.NumberExpirySchedulerFactory.create(numbersDbTransactionProvider, DispatchersProviderFactory.getInstance()));
            // It needs both reminder schedulers and the task scheduler, so it must stay below
            // lines 447 to 450.
            accountDeletionTransactionsProvider = AccountDeletionDatabaseTransactions_Factory.create(databaseProvider, subscriptionReminderSchedulerProvider, taskScheduler, purchaseReminderSchedulerProvider);
            // firebaseAnalyticsProvider is first assigned here. injectAllerenApp reads it later.
            userPropertiesTrackerProvider = app.analytics4.FirebaseProvider.create(firebaseAnalyticsProvider = DoubleCheck.provider(app.di2.FirebaseAnalyticsFactory.create(appModule, contextProvider)));
            GoogleSignOut_Factory googleSignOutFactory = (GoogleSignOut_Factory) (googleSignOutProvider = GoogleSignOut_Factory.create(contextProvider, DispatchersProviderFactory.getInstance()));
            // accountManagerProvider depends on every provider assigned above it in this method
            // except the notifiers. Moving it up would pass nulls.
            accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(accountDbTransactionProvider, accountDeletionTransactionsProvider, sharedPreferencesProvider, subscriptionReminderSchedulerProvider, taskScheduler, userPropertiesTrackerProvider, googleSignOutFactory));
            settingDbTransactionProvider = DoubleCheck.provider(SettingDBTransaction_Factory.create(daoSessionProvider));
            remoteConfigProvider = DoubleCheck.provider(app.di2.RemoteConfigFactory.create(appModule));
            Provider configSource = configSourceProvider = DoubleCheck.provider(app.di2.ConfigSourceFactory.create(repositoryModule));
            // remoteConfigRepositoryProvider and purchaseStateProvider are assigned inline.
            // allerenSettingsProvider on the next line needs the cast local.
            PurchaseStateFactory purchaseStateFactory = (PurchaseStateFactory) (purchaseStateProvider = PurchaseStateFactory.create(remoteConfigRepositoryProvider = DoubleCheck.provider(app.di2.RemoteConfigRepositoryFactory.create(repositoryModule, remoteConfigProvider, configSource, DispatchersProviderFactory.getInstance()))));
            remoteConfigUseCaseProvider = purchaseStateProvider;
            // It needs settingDbTransactionProvider, accountManagerProvider and
            // purchaseStateFactory, all set above.
            allerenSettingsProvider = DoubleCheck.provider(AllerenSettings_Factory.create(settingDbTransactionProvider, accountManagerProvider, purchaseStateFactory, DispatchersProviderFactory.getInstance()));
            contactsDbTransactionProvider = DoubleCheck.provider(app.di2.ContactsTransactionFactory.create(databaseModule, daoSessionProvider));
            // The DaggerAppComponent half names the same bindings differently: its "account database"
            // argument is the application Context (BrazeFactory, ContactsFactory and
            // SharedPreferencesFactory take a Context there), its preferences, API manager, user
            // account and account store are the bindings set above.
            accountDatabaseProvider = contextProvider;
            preferencesProvider = sharedPreferencesProvider;
            contactDbTransactionProvider = contactsDbTransactionProvider;
            userAccountProvider = accountManagerProvider;
            accountStoreProvider = accountManagerProvider;
            blockedNumbersDbTransactionProvider = blockedNumbersTransactionProvider = DoubleCheck.provider(app.di2.BlockedNumbersTransactionFactory.create(databaseModule, daoSessionProvider));
        }

        /**
         * This runs after the database and repository setup. numberSettingsRepositoryProvider,
         * accountStateProvider, numberSelectorViewModelProvider, preferenceStoreProvider and
         * others read here are assigned in initRepositoryBindings.
         */
        private void initViewModelProviders(app.di2.AppModule appModule, app.di2.NetworkModule networkModule, app.di2.DatabaseModule databaseModule, app.di2.AppServicesModule appServicesModule, app.di2.RepositoryModule repositoryModule) {
            homeViewModelProvider = app.calls.home.HomeViewModelProvider.create(numberSettingsRepositoryProvider, accountManagerProvider, syncManagerProvider, callControllerProvider, contextProvider, billingRepositoryProvider, brazeManagerProvider, appVersionCheckerProvider, accountStateProvider, numberSelectorViewModelProvider, accountUseCaseProvider, allerenSettingsProvider, phoneNumberVerifierProvider, preferenceStoreProvider, sharedPrefRepositoryProvider, purchaseRepositoryProvider);
            sharedImagesViewModelProvider = app.carousel.media.SharedImagesViewModel_Factory.create(eventRepositoryProvider);
            ssoVisibilityUseCaseProvider = SSOVisibilityUseCaseFactory.create(allerenSettingsProvider);
            // registrationServiceManagerProvider, then accountRegistrationServiceProvider, then
            // socialRegistrationRepositoryProvider are assigned innermost first. Line 469 reads
            // accountRegistrationServiceProvider, so it must come after this line.
            SocialRegistrationRepository_Factory socialRegistrationFactory = (SocialRegistrationRepository_Factory) (socialRegistrationRepositoryProvider = SocialRegistrationRepository_Factory.create(accountRegistrationServiceProvider = DoubleCheck.provider(app.di2.AccountRegistrationServiceFactory.create(networkModule,
                    registrationServiceManagerProvider = DoubleCheck.provider(app.di2.AccountRegistrationServiceManagerFactory.create(networkModule, httpClientProvider, authInterceptorProvider, authAuthenticatorProvider)))), tokenRepositoryProvider, baseApiServiceProvider, accountManagerProvider, allerenSettingsProvider, syncManagerProvider, DispatchersProviderFactory.getInstance(), accountUseCaseProvider));
            accountRegistrationRepositoryProvider = app.di2.AccountRegistrationRepositoryFactory.create(repositoryModule, accountManagerProvider, accountRegistrationServiceProvider, baseApiManagerProvider, allerenSettingsProvider, syncManagerProvider, socialRegistrationFactory, tokenRepositoryProvider, authenticationServiceProvider, clockDriftValidatorProvider, TokenInfoProvider_Factory.create(), accountUseCaseProvider, DispatchersProviderFactory.getInstance());
            // contextCacheProvider is set here. The local goes to the log-in use case and the
            // field to the sign-up use case, and both are the same object.
            Provider contextCache = contextCacheProvider = DoubleCheck.provider(app.di2.ContextCacheFactory.create(appServicesModule, contextProvider));
            LogInUseCaseFactory logInUseCaseFactory = (LogInUseCaseFactory) (logInUseCaseProvider = LogInUseCaseFactory.create(accountRegistrationRepositoryProvider, allerenSettingsProvider, contextCache, authFlowProvider));
            logInViewModelProvider = LogInViewModel_Factory.create(accountUseCaseProvider, ssoVisibilityUseCaseProvider, logInUseCaseFactory);
            SignUpUseCaseFactory signUpUseCaseFactory = (SignUpUseCaseFactory) (signUpUseCaseProvider = SignUpUseCaseFactory.create(accountRegistrationRepositoryProvider, allerenSettingsProvider, contextCacheProvider, authFlowProvider));
            signUpViewModelProvider = SignUpViewModel_Factory.create(accountUseCaseProvider, ssoVisibilityUseCaseProvider, signUpUseCaseFactory);
            // accountRegistrationUseCaseProvider is first assigned here.
            // ForgotPasswordFragmentInjector2 reads it when a subcomponent is built, so that
            // happens only after this method has run.
            forgotPasswordViewModelProvider = ForgotPasswordViewModel_Factory.create(accountRegistrationUseCaseProvider = app.di2.AccountRegistrationUseCaseFactory.create(accountRegistrationRepositoryProvider));
            resetPasswordViewModelProvider = ResetPasswordViewModel_Factory.create(accountRegistrationRepositoryProvider);
            // numberPurchaseRepositoryProvider is assigned inline and is reused by the five view
            // models below.
            numberPurchaseRepositoryProvider = NumberPurchaseRepository_Factory.create(appExecutorsProvider, baseApiManagerProvider);
            numberPurchaseRepositoryV2Provider = DoubleCheck.provider(new Provider() {
                @Override
                public com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2 get() {
                    return repositoryModule.provideNumberPurchaseRepository((com.alleren.base.repository.http.apis.BaseApiService) baseApiServiceProvider.get(), DispatchersProviderFactory.getInstance().get());
                }
            });
            Provider trialEligibilityFactory = getTrialEligibilityUseCaseProvider = new Provider() {
                @Override
                public com.alleren.base.purchases.GetTrialEligibilityUseCase get() {
                    return new com.alleren.base.purchases.GetTrialEligibilityUseCase((com.alleren.base.repository.purchases.NumberPurchaseRepository) numberPurchaseRepositoryProvider.get(), (app.billing4.BillingRepository) billingRepositoryProvider.get());
                }
            };
            selectCountryViewModelProvider = SelectCountryViewModel_Factory.create(numberPurchaseRepositoryProvider, trialEligibilityFactory);
            selectNumberTypeViewModelProvider = SelectNumberTypeViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
            selectRegionViewModelProvider = SelectRegionViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
            choosePackageViewModelProvider = ChoosePackageViewModel_Factory.create(numberPurchaseRepositoryProvider, billingRepositoryProvider);
            selectNumberViewModelProvider = SelectNumberViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
            numberSummaryViewModelProvider = NumberSummaryViewModel_Factory.create(billingRepositoryProvider);
            // phoneNumberDataTransactionProvider is assigned inline and is not cached.
            messageRepositoryProvider = MessageRepository_Factory.create(phoneNumberDataTransactionProvider = PhoneNumberDataDBTransaction_Factory.create(daoSessionProvider), notificationManagerProvider);
        }
        Provider appStateProvider;
        Provider trialNumberSearchFragmentInjectorProvider;
        Provider tosBottomSheetInjectorProvider;
        Provider subscriptionsProvider;
        Provider trialNumberRepositoryProvider;
        Provider contactsResolverProvider;
        Provider sessionStoreProvider;
        Provider dropboxIntegrationsFragmentInjectorProvider;
        Provider trialNumberViewModelProvider;
        Provider slackIntegrationsFragmentInjectorProvider;
        Provider shareMediaFragmentInjectorProvider;
        Provider dialpadViewModelProvider;
        Provider contactDetailFragmentInjectorProvider;
        Provider selectYourNumberFragmentInjectorProvider;
        Provider numberDetailSettingsViewModelProvider;
        Provider numberMessageDetailFragmentInjectorProvider;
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
        Provider sharedDataProvider;
        Provider selectCountryFragmentInjectorProvider;
        Provider registrationResetPasswordFragmentInjectorProvider;
        Provider callSessionProvider;
        Provider userAccountProvider;
        Provider contactsLookupProvider;
        Provider selectCountryFragmentV2InjectorProvider;
        Provider changePasswordFragmentInjectorProvider;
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
        Provider eventsUseCaseProvider;
        Provider expiryNotificationSettingsFragmentInjectorProvider;
        Provider phoneStateReceiverInjectorProvider;
        Provider initialSyncWorkerProvider;
        Provider landingResetPasswordFragmentInjectorProvider;
        Provider glideModuleInjectorProvider;
        Provider permissionBottomSheetInjectorProvider;
        Provider phoneVerificationBottomSheetInjectorProvider;
        Provider ralriVioFragment2InjectorProvider;
        Provider changeBillingCycleFragmentInjectorProvider;
        Provider diagnosticsBottomSheetInjectorProvider;
        Provider landingForgotPasswordFragmentInjectorProvider;
        Provider messageSenderProvider;
        Provider forgotPasswordSentFragmentInjectorProvider;
        Provider logInFragmentInjectorProvider;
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
        Provider creditsPurchaseRepositoryProvider;
        Provider fileDeletionServiceInjectorProvider;
        Provider purchaseCreditsViewModelProvider;
        Provider numberDetailSourceProvider;
        Provider downloadMediaServiceInjectorProvider;
        Provider sharedMediaFragmentInjectorProvider;
        Provider mediaCarouselFragmentInjectorProvider;
        Provider contactDetailViewModelProvider;
        Provider notificationIntentProcessorInjectorProvider;
        Provider integrationViewModelProvider;
        Provider apiManagerProvider;
        Provider numberNotificationWorkerInjectorProvider;
        Provider numberAutoReplyFragmentInjectorProvider;
        Provider dropboxViewModelProvider;
        Provider subscriptionReminderWorkerInjectorProvider;
        Provider numberCallManagementFragmentInjectorProvider;
        Provider integrationsAuthenticationRepositoryProvider;
        Provider purchaseReminderWorkerInjectorProvider;
        Provider integrationAuthViewModelProvider;
        Provider eventsProvider;
        Provider contactsDataSourceProvider;
        Provider contactsViewModelProvider;
        Provider historyRepositoryProvider;
        Provider saveDraftTextWorkerProvider;
        Provider settingsStoreProvider;
        Provider accountPurchasesViewModelProvider;
        Provider contactsSettingsViewModelProvider;
        Provider downloadMediaWorkerProvider;
        Provider statusRepositoryProvider;
        Provider conversationsViewModelProvider;
        Provider telephonyProvider;
        Provider dialerProvider;
        Provider numberCallsViewModelProvider;
        Provider fileTransactionProvider;
        Provider notificationsProvider;
        Provider autoReplyRepositoryProvider;
        Provider autoReplyListViewModelProvider;
        Provider autoReplyScheduleViewModelProvider;
        Provider conversationFilterProvider;
        Provider autoReplyToggleViewModelProvider;
        Provider specialContactsSourceProvider;
        Provider autoReplyEditViewModelProvider;
        Provider autoReplyDaoProvider;
        Provider fileSettingsUseCaseProvider;
        Provider numberSettingsUseCaseProvider;
        Provider integrationSettingsProvider;
        Provider fileUseCaseProvider;
        Provider combinedUseCaseProvider;
        Provider recordingViewModelProvider;
        Provider numberDetailRepositoryProvider;
        Provider deferredBindingProvider;
        Provider numberDetailViewModelProvider;
        Provider messageRepositoryProvider;
        Provider autoReplyDetailsViewModelProvider;
        Provider accountSettingsRepositoryProvider;

        /**
         * Must run before initSecondaryBindings, which reads phoneNumberUseCaseProvider and
         * accountManagerProvider assigned here. Inside this method each provider is assigned
         * before the lines that pass it on, for example creditsPurchaseRepositoryProvider before
         * purchaseCreditsViewModelProvider.
         */
        private void initCoreBindings(
                final AppModule appModuleParam,
                final NetworkModule networkModuleParam,
                final DatabaseModule databaseModuleParam,
                final AppServicesModule appServicesModuleParam,
                final RepositoryModule repositoryModuleParam) {
            // One provider per injector-map entry: each get() returns a new subcomponent factory or
            // builder bound to this component, so nothing is built before an Android class asks to
            // be injected.
            notificationServiceInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NotificationServiceInjectorBuilder(self);
                }
            };
            connectionServiceInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new AllerenConnectionServiceSubcomponentBuilder(self);
                }
            };
            fileDeletionServiceInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new FileDeletionServiceInjectorBuilder(self);
                }
            };
            downloadMediaServiceInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new DownloadMediaServiceInjectorBuilder(self);
                }
            };
            notificationIntentProcessorInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NotificationIntentProcessorInjectorBuilder(self);
                }
            };
            numberNotificationWorkerInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberNotificationWorkerInjectorBuilder(self);
                }
            };
            subscriptionReminderWorkerInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SubscriptionReminderWorkerInjectorBuilder(self);
                }
            };
            purchaseReminderWorkerInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new PurchaseReminderWorkerInjectorBuilder(self);
                }
            };
            callActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new CallActivityInjectorBuilder(self);
                }
            };
            landingPageActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new LandingPageActivityInjectorBuilder(self);
                }
            };
            mainActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new MainActivityInjectorBuilder(self);
                }
            };
            marketingPromptActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new MarketingPromptActivityInjectorBuilder(self);
                }
            };
            splashRoutingActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SplashRoutingActivityInjectorBuilder(self);
                }
            };
            singleFragmentActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SingleFragmentActivityInjectorBuilder(self);
                }
            };
            integrationAuthenticateActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new IntegrationAuthenticateActivityInjectorBuilder(self);
                }
            };
            lockScreenActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new LockScreenActivityInjectorBuilder(self);
                }
            };
            videoRecorderActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new VideoRecorderActivityInjectorBuilder(self);
                }
            };
            deepLinkDispatcherActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new DeepLinkDispatcherActivityInjectorBuilder(self);
                }
            };
            shareMediaActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ShareMediaActivityInjectorBuilder(self);
                }
            };
            registrationActivityInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new RegistrationActivityInjectorBuilder(self);
                }
            };
            accountSettingsMyAccountFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new AccountSettingsMyAccountFragmentInjectorBuilder(self);
                }
            };
            appSettingsRootFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new AppSettingsRootFragmentSubcomponentFactory(self);
                }
            };
            buyCreditsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new BuyCreditsFragmentSubcomponentFactory(self);
                }
            };
            deleteAccountFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new DeleteAccountFragmentInjectorBuilder(self);
                }
            };
            diagnosticsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new DiagnosticsFragmentInjectorBuilder(self);
                }
            };
            numberMessagesFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberMessagesFragmentInjectorBuilder(self);
                }
            };
            dialpadFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new DialpadFragmentInjectorBuilder(self);
                }
            };
            numberSettingsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberSettingsFragmentInjectorBuilder(self);
                }
            };
            numberSummaryFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberSummaryFragmentInjectorBuilder(self);
                }
            };
            trialNumberSearchFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new TrialNumberSearchFragmentSubcomponentBuilder(self);
                }
            };
            dropboxIntegrationsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new DropboxIntegrationsFragmentSubcomponentBuilder(self);
                }
            };
            slackIntegrationsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SlackIntegrationsFragmentSubcomponentBuilder(self);
                }
            };
            contactDetailFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ContactDetailsFragmentSubcomponentBuilder(self);
                }
            };
            numberMessageDetailFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberMessageDetailFragmentInjectorFactory(self);
                }
            };
            numberContactsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberContactsFragmentSubcomponentBuilder(self);
                }
            };
            numberComposeFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberComposeFragmentInjectorFactory(self);
                }
            };
            choosePackageFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ChoosePackageFragmentSubcomponentBuilder(self);
                }
            };
            selectCountryFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectCountryFragmentSubcomponentBuilder(self);
                }
            };
            selectCountryFragmentV2InjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectCountryFragmentV2SubcomponentBuilder(self);
                }
            };
            selectNumberTypeFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectNumberTypeFragmentSubcomponentBuilder(self);
                }
            };
            selectRegionFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectRegionFragmentSubcomponentBuilder(self);
                }
            };
            selectNumberFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectNumberFragmentSubcomponentBuilder(self);
                }
            };
            screenModelInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ScreenModelSubcomponentFactory(self);
                }
            };
            deviceSettingsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new DeviceSettingsFragmentSubcomponentFactory(self);
                }
            };
            passcodeSetupFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new PasscodeSetupFragmentSubcomponentBuilder(self);
                }
            };
            expiryNotificationSettingsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ExpiryNotificationSettingsFragmentSubcomponentBuilder(self);
                }
            };
            landingResetPasswordFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ResetPasswordFragmentSubcomponentBuilder(self);
                }
            };
            landingForgotPasswordFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ForgotPasswordFragmentSubcomponentBuilder(self);
                }
            };
            forgotPasswordSentFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ForgotPasswordSentFragmentSubcomponentBuilder(self);
                }
            };
            logInFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new LogInFragmentSubcomponentBuilder(self);
                }
            };
            signUpFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SignUpFragmentSubcomponentBuilder(self);
                }
            };
            blockedNumbersFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new BlockedNumbersFragmentSubcomponentFactory(self);
                }
            };
            numberCallsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new CallSubcomponentBuilder(self);
                }
            };
            sharedMediaFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SharedMediaFragmentSubcomponentBuilder(self);
                }
            };
            mediaCarouselFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new CallsSubcomponentBuilder(self);
                }
            };
            numberAutoReplyFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberAutoReplyFragmentSubcomponentBuilder(self);
                }
            };
            numberCallManagementFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberCallManagementFragmentSubcomponentBuilder(self);
                }
            };
            numberRingerTextToneFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberRingerTextToneFragmentSubcomponentBuilder(self);
                }
            };
            numberCallForwardFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberCallForwardFragmentSubcomponentBuilder(self);
                }
            };
            voicemailGreetingFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ChatSubcomponentBuilder(self);
                }
            };
            numberRestoreFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new NumberRestoreFragmentSubcomponentBuilder(self);
                }
            };
            purchaseFlowBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new PurchaseFlowBottomSheetSubcomponentBuilder(self);
                }
            };
            trialNumberFlowBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new TrialNumberFlowBottomSheetSubcomponentBuilder(self);
                }
            };
            extendFlowBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ExtendFlowBottomSheetSubcomponentBuilder(self);
                }
            };
            creditsBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new CreditsBottomSheetSubcomponentFactory(self);
                }
            };
            ralriVioFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new RalriVioFragmentSubcomponentFactory(self);
                }
            };
            singlePurchaseFlowBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SinglePurchaseFlowBottomSheetSubcomponentFactory(self);
                }
            };
            feedBackFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new FeedBackFragmentSubcomponentFactory(self);
                }
            };
            rateAppFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new RateAppFragmentSubcomponentFactory(self);
                }
            };
            promotionFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new PromotionFragmentSubcomponentFactory(self);
                }
            };
            landingFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new LandingFragmentSubcomponentFactory(self);
                }
            };
            onboardingFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new OnboardingFragmentSubcomponentFactory(self);
                }
            };
            supportSettingsFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SupportSettingsFragmentSubcomponentFactory(self);
                }
            };
            callForwardBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new CallForwardBottomSheetSubcomponentFactory(self);
                }
            };
            ralriVioPromptInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new RalriVioPromptSubcomponentFactory(self);
                }
            };
            chooseSubscriptionFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ChooseSubscriptionFragmentSubcomponentFactory(self);
                }
            };
            adCampaignFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new AdCampaignFragmentSubcomponentFactory(self);
                }
            };
            tosBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new TOSBottomSheetSubcomponentFactory(self);
                }
            };
            shareMediaFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ShareMediaFragmentSubcomponentFactory(self);
                }
            };
            selectYourNumberFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectYourNumberFragmentSubcomponentFactory(self);
                }
            };
            inProgressSheetHolderInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new InProgressSheetHolderSubcomponentFactory(self);
                }
            };
            emailRegistrationFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new EmailRegistrationFragmentSubcomponentFactory(self);
                }
            };
            registrationForgotPasswordFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ForgotPasswordFragmentSubcomponentFactory(self);
                }
            };
            registrationResetPasswordFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ResetPasswordFragmentSubcomponentFactory(self);
                }
            };
            changePasswordFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ChangePasswordFragmentSubcomponentFactory(self);
                }
            };
            selectRegionFragmentV2InjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectRegionFragmentV2SubcomponentFactory(self);
                }
            };
            selectNumberFragmentV2InjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectNumberFragmentV2SubcomponentFactory(self);
                }
            };
            selectNumberGroupFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SelectNumberGroupFragmentSubcomponentFactory(self);
                }
            };
            choosePackageFragmentV2InjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ChoosePackageFragmentV2SubcomponentFactory(self);
                }
            };
            emailVerificationFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new EmailVerificationFragmentSubcomponentFactory(self);
                }
            };
            phoneStateReceiverInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new PhoneStateReceiverSubcomponentFactory(self);
                }
            };
            glideModuleInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new AllerenGlideModuleSubcomponentFactory(self);
                }
            };
            phoneVerificationBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new PhoneVerificationBottomSheetSubcomponentFactory(self);
                }
            };
            permissionBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ContactDetailsSubcomponentBuilder(self);
                }
            };
            ralriVioFragment2InjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ViewModelFragmentSubcomponentFactory(self);
                }
            };
            changeBillingCycleFragmentInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new ContentFragmentSubcomponentFactory(self);
                }
            };
            diagnosticsBottomSheetInjectorProvider = new Provider() {
                @Override
                public Object get() {
                    return new SubscriptionSubcomponentBuilder(self);
                }
            };
            // contextServiceProvider is assigned here because messageComposeViewModelProvider
            // below takes it. Moving it after that line would hand the view model factory a null
            // provider.
            // The bindings the view-model factories below read under their own names.
            accountRepositoryProvider = accountManagerProvider;
            analyticsProvider = contactsManagerProvider;
            statusRepositoryProvider = numberSettingsRepositoryProvider;
            eventsProvider = eventRepositoryProvider;
            historyRepositoryProvider = daoSessionProvider;
            settingsStoreProvider = fileRepositoryProvider;
            fileTransactionProvider = numbersDbTransactionProvider;
            integrationSettingsProvider = accountIntegrationsDBTransactionProvider;
            userAccountProvider = appExecutorsProvider;
            messageSenderProvider = messageRepositoryProvider;
            contactsLookupProvider = smsSenderProvider;
            dialerProvider = accountStateProvider;
            purchaseAnalyticsProvider = billingRepositoryProvider;
            appStateProvider = allerenSettingsProvider;
            loginServiceProvider = syncManagerProvider;
            audioManagerProvider = eventLoggerProvider;
            routingNumberRepositoryProvider = getTrialEligibilityUseCaseProvider;
            numberRepositoryProvider = numberPurchaseRepositoryProvider;
            billingClientProvider = accountSubscriptionsDbTransactionProvider;
            specialContactsSourceProvider = appOptionsProvider;
            telephonyProvider = numbersNotifierProvider;
            this.contextServiceProvider = ContextServiceFactory.create(accountDatabaseProvider);
            // The assignment stores the provider in the field and also keeps it as the concrete
            // factory type in a local. The cast is needed because the field is declared as
            // Provider while MessageComposeViewModelFactory takes the factory type.
            PhoneNumberUseCaseFactory2 phoneNumberUseCaseFactory =
                    (PhoneNumberUseCaseFactory2) (this.phoneNumberUseCaseProvider =
                            PhoneNumberUseCaseFactory2.create(phoneNumberRepositoryProvider,
                                    DispatchersProviderFactory.getInstance()));
            // Takes the typed local from the line above rather than the field, so it must stay
            // after that assignment.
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
            // Reads phoneNumberUseCaseProvider, which has already been assigned by this point, so
            // the view model gets the same provider instance as message compose.
            this.blockedNumbersViewModelProvider =
                    BlockedNumbersViewModel_Factory.create(
                            statusRepositoryProvider, blockedNumbersDbTransactionProvider, userAccountProvider,
                            historyRepositoryProvider, analyticsProvider);
            // Assigned before purchaseCreditsViewModelProvider, which is built from it on the next
            // statement.
            this.creditsPurchaseRepositoryProvider =
                    CreditsPurchaseRepository_Factory.create(userAccountProvider, apiManagerProvider);
            this.purchaseCreditsViewModelProvider =
                    PurchaseCreditsViewModel_Factory.create(creditsPurchaseRepositoryProvider, purchaseAnalyticsProvider);
            this.contactDetailViewModelProvider = ContactDetailViewModelFactory.create(contactDetailRepositoryProvider);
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
            // Must stay ahead of contactsViewModelProvider, which captures this field.
            // Same store-and-cast pattern as the phone number use case. SessionManagerFactory
            // takes the concrete AccountManagerFactory type, not the field, so this local has to
            // exist before the session manager line.
            this.accountSettingsRepositoryProvider = new Provider() {
                @Override
                public com.alleren.base.settings.account.AccountSettingsRepository get() {
                    return new com.alleren.base.settings.account.AccountSettingsRepository((com.alleren.base.repository.http.apis.BaseApiService) baseApiServiceProvider.get(), (com.alleren.base.repository.http.apis.AccountRegistrationService) accountRegistrationServiceProvider.get(), (AccountManager) accountManagerProvider.get(), (app.analytics4.UserPropertiesTracker) userPropertiesTrackerProvider.get(), (app.analytics3.DispatchersProvider) DispatchersProviderFactory.getInstance().get());
                }
            };
            // Reads the accountManagerProvider field assigned two statements above.
            // AccountViewModelFactory_Factory in initSecondaryBindings reads the same field, so
            // both view models share this provider.
            this.numberCallsViewModelProvider = dagger.internal.Providers.asDaggerProvider(
                    NumberCallsViewModelFactory.create(
                            eventsProvider, historyRepositoryProvider, statusRepositoryProvider,
                            DispatchersProviderFactory.getInstance(), analyticsProvider, blockedNumbersDbTransactionProvider));
            // Assigned before autoReplyListViewModelProvider, which is the only binding here built
            // from it.
        }

        /**
         * Runs after initCoreBindings. dialpadViewModelProvider reads
         * phoneNumberUseCaseProvider and accountViewModelFactoryProvider reads
         * accountManagerProvider, both set there. Calling this first would pass nulls into those
         * factories.
         */
        private void initSecondaryBindings(
                final AppModule appModuleParam,
                final NetworkModule networkModuleParam,
                final DatabaseModule databaseModuleParam,
                final AppServicesModule appServicesModuleParam,
                final RepositoryModule repositoryModuleParam) {
            // The two use cases set first here and the file use case after them are the three
            // inputs of combinedUseCaseProvider, so all three must precede it.
            this.fileSettingsUseCaseProvider =
                    FileSettingsUseCaseFactory.create(statusRepositoryProvider, settingsStoreProvider);
            this.numberSettingsUseCaseProvider =
                    NumberSettingsUseCaseFactory.create(
                            statusRepositoryProvider, settingsStoreProvider);
            // Stored in the field and kept as the concrete type, because CombinedUseCaseFactory
            // takes FileUseCaseFactory in its third slot rather than a plain provider.
            FileUseCaseFactory fileUseCaseFactory =
                    (FileUseCaseFactory) (this.fileUseCaseProvider = FileUseCaseFactory.create(settingsStoreProvider));
            this.combinedUseCaseProvider = CombinedUseCaseFactory.create(
                    fileSettingsUseCaseProvider,
                    numberSettingsUseCaseProvider,
                    fileUseCaseFactory);
            // Built on the combined use case, so it has to come after the combined provider is
            // assigned.
            this.recordingViewModelProvider = app.recording.ViewModelFactory.create(
                    combinedUseCaseProvider);
            // Assigned before numberDetailViewModelProvider, which captures it on the next
            // statement.
            // Precedes trialNumberViewModelProvider, its only consumer in this method.
            this.trialNumberRepositoryProvider = TrialNumberRepository_Factory.create(
                    apiManagerProvider,
                    fileTransactionProvider);
            this.trialNumberViewModelProvider = TrialNumberViewModel_Factory.create(
                    trialNumberRepositoryProvider);
            this.dialpadViewModelProvider = DialpadViewModelFactory.create(
                    eventsProvider,
                    dialerProvider,
                    phoneNumberUseCaseProvider,
                    telephonyProvider);
            this.landingPageViewModelProvider = LandingPageViewModel_Factory.create(
                    appStateProvider,
                    accountRepositoryProvider,
                    loginServiceProvider);
            this.telephonyHomeProvider = TelephonyHomeProvider.create(
                    callControllerProvider);
            // Built from the AppModule parameter rather than from another field, and wrapped in
            // DoubleCheck.provider. It must be assigned before callSessionProvider, which captures
            // it.
            this.sharedDataProvider = DoubleCheck.provider(
                    SharedDataFactory.create(
                            appModuleParam));
            this.callSessionProvider = CallSessionFactory.create(
                    callControllerProvider,
                    sharedDataProvider,
                    fileTransactionProvider,
                    DispatchersProviderFactory.getInstance(),
                    analyticsProvider,
                    audioManagerProvider);
            // This is a separate binding from phoneNumberUseCaseProvider. It uses
            // PhoneNumberUseCaseFactory with only the numbers database transaction, not
            // PhoneNumberUseCaseFactory2. Diagnostics reads this one, so replacing either field
            // does not affect the other.
            this.basicPhoneNumberUseCaseProvider = PhoneNumberUseCaseFactory.create(
                    phoneNumberRepositoryProvider);
            this.diagnosticsViewModelProvider = app.diagnostics.DiagnosticsViewModelProvider.create(
                    basicPhoneNumberUseCaseProvider,
                    callControllerProvider);
            // Assigned before chooseSubscriptionViewModelProvider, which takes it as its first
            // argument.
            this.chooseSubscriptionRepositoryProvider = ChooseSubscriptionRepository_Factory.create(
                    billingClientProvider,
                    DispatchersProviderFactory.getInstance());
            this.chooseSubscriptionViewModelProvider = ChooseSubscriptionViewModel_Factory.create(
                    chooseSubscriptionRepositoryProvider,
                    numberRepositoryProvider,
                    routingNumberRepositoryProvider,
                    purchaseAnalyticsProvider);
            this.accountViewModelFactoryProvider = AccountViewModelFactory_Factory.create(
                    accountRepositoryProvider,
                    accountSettingsRepositoryProvider);
            // Built from the DatabaseModule parameter and wrapped in DoubleCheck.provider. It must
            // stay ahead of eventsUseCaseProvider, which captures it.
            this.eventsTransactionProvider = DoubleCheck.provider(
                    EventsTransactionFactory.create(
                            databaseModuleParam));
            this.eventsUseCaseProvider = EventsUseCaseFactory.create(
                    phoneNumberRepositoryProvider,
                    eventsTransactionProvider,
                    accountRepositoryProvider,
                    analyticsProvider,
                    specialContactsProvider,
                    DispatchersProviderFactory.getInstance());
            this.sendMessageValidationProvider = SpecialContactsFactory.create(
                    accountRepositoryProvider,
                    specialContactsProvider,
                    specialContactsSourceProvider);
        }

        // Worker classes mapped to the providers that build them.
        dagger.internal.MapFactory workerFactory(
                final AppModule appModuleParam,
                final NetworkModule networkModuleParam,
                final DatabaseModule databaseModuleParam,
                final AppServicesModule appServicesModuleParam,
                final RepositoryModule repositoryModuleParam) {
            // The 3 is the expected entry count and matches the three puts below. Update it when a
            // worker is added so the builder is sized to the real count.
            dagger.internal.MapFactory.Builder builder = dagger.internal.MapFactory.builder(3);
            builder.put(SaveDraftTextWorker.class, saveDraftTextWorkerProvider);
            builder.put(DownloadMediaWorker.class, downloadMediaWorkerProvider);
            builder.put(InitialSyncWorker.class, initialSyncWorkerProvider);
            return builder.build();
        }

        // Injector providers keyed by the Android class they inject.
        Map providerMap() {
            // Dagger's MapBuilder (Guava is not on the class path) keeps insertion order; a class
            // added twice keeps the later provider. Every
            // injector provider field named here must be assigned before this runs, and each class
            // may appear only once. The 100 is only a sizing hint; going past it still works. The
            // two ResetPasswordFragment and two ForgotPasswordFragment entries are different
            // classes from the landing and registration packages, so they are distinct keys.
            return
                    MapBuilder.newMapBuilder(
                                    100)
                            .put(
                                    NotificationService.class, notificationServiceInjectorProvider)
                            .put(
                                    AllerenConnectionService.class,
                                    connectionServiceInjectorProvider)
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
                                    com.alleren.base.purchases.packages.numbers.AddressInfoFragment.class, (Provider) () -> (AndroidInjector.Factory) fragment -> instance -> {
                                        com.alleren.base.purchases.packages.numbers.AddressInfoFragment target = (com.alleren.base.purchases.packages.numbers.AddressInfoFragment) instance;
                                        com.alleren.base.purchases.packages.numbers.AddressInfoFragment_MembersInjector.injectFactory(target, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
                                        com.alleren.base.purchases.packages.numbers.AddressInfoFragment_MembersInjector.injectAccountManager(target, (AccountManager) accountManagerProvider.get());
                                        com.alleren.base.purchases.packages.numbers.AddressInfoFragment_MembersInjector.injectBaseApiManager(target, (BaseApiManager) baseApiManagerProvider.get());
                                        com.alleren.base.purchases.packages.numbers.AddressInfoFragment_MembersInjector.injectPermissionHelper(target, (PermissionHelper) permissionHelperProvider.get());
                                        com.alleren.base.purchases.packages.numbers.AddressInfoFragment_MembersInjector.injectSupportHelper(target,
                                                new com.alleren.base.core.util.SupportHelper((helpdesk.NotificationStore) helpDeskNotificationStoreProvider.get()));
                                    })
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
                                    AccountNotificationSettingsFragment.class, screenModelInjectorProvider)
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
                                    SharedMediaFragment.class, sharedMediaFragmentInjectorProvider)
                            .put(
                                    MediaCarouselFragment.class, mediaCarouselFragmentInjectorProvider)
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
                                    PurchaseFlowBottomSheet.class, purchaseFlowBottomSheetInjectorProvider)
                            .put(
                                    TrialNumberFlowBottomSheet.class, trialNumberFlowBottomSheetInjectorProvider)
                            .put(
                                    ExtendFlowBottomSheet.class, extendFlowBottomSheetInjectorProvider)
                            .put(
                                    restore.NumberRestoreSheet.class, (Provider) () -> new SharedPurchaseFlowBottomSheetSubcomponentFactory(self))
                            .put(
                                    CreditsBottomSheet.class, creditsBottomSheetInjectorProvider)
                            .put(
                                    RalriVioFragment.class, ralriVioFragmentInjectorProvider)
                            .put(
                                    SinglePurchaseFlowBottomSheet.class, singlePurchaseFlowBottomSheetInjectorProvider)
                            .put(
                                    FeedBackFragment.class, feedBackFragmentInjectorProvider)
                            .put(
                                    RateAppFragment.class, rateAppFragmentInjectorProvider)
                            .put(
                                    RateAppFlowFragment.class, promotionFragmentInjectorProvider)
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
                                    ChooseSubscriptionFragment.class, chooseSubscriptionFragmentInjectorProvider)
                            .put(
                                    AdCampaignFragment.class, adCampaignFragmentInjectorProvider)
                            .put(
                                    TOSBottomSheet.class, tosBottomSheetInjectorProvider)
                            .put(
                                    ShareMediaFragment.class, shareMediaFragmentInjectorProvider)
                            .put(
                                    SelectYourNumberFragment.class, selectYourNumberFragmentInjectorProvider)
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
                                    PhoneStateReceiver.class, phoneStateReceiverInjectorProvider)
                            .put(
                                    AllerenGlideModule.class, glideModuleInjectorProvider)
                            .put(
                                    PhoneVerificationBottomSheet.class, phoneVerificationBottomSheetInjectorProvider)
                            .put(
                                    PermissionBottomSheet.class, permissionBottomSheetInjectorProvider)
                            .put(
                                    RalriVioFragment2.class, ralriVioFragment2InjectorProvider)
                            .put(
                                    ChangeBillingCycleFragment.class, changeBillingCycleFragmentInjectorProvider)
                            .put(
                                    DiagnosticsBottomSheet.class, diagnosticsBottomSheetInjectorProvider)
                            .build();
        }

    }
}

/*
 * Wires the app's object graph with Dagger: one component instance builds each shared helper once
 * through cached providers and hands it to the app, its services, activities, fragments and views.
 * initialize() creates the provider chain in dependency order, so the first get() on a cached
 * provider such as the AccountManager one also builds the database, preferences and context
 * beneath it and keeps them for every later caller. Services, activities and fragments are filled
 * through per-class subcomponent builders collected in one 44-entry map that dispatching injectors
 * search by the object's class, while other objects call a matching inject method directly. View
 * models come from a 13-entry map of providers behind one shared ViewModelFactory. The component
 * can only be obtained through builder(), which needs an AppModule and a NetworkModule before
 * build().
 */
package com.alleren.base.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.alleren.base.ErrorDialogPresenter;
import com.alleren.base.ErrorDialogPresenter_Factory;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenApp_MembersInjector;
import com.alleren.base.SharedData;
import com.alleren.base.activities.LandingPageActivity;
import com.alleren.base.activities.LandingPageActivity_MembersInjector;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.activities.MainActivity_MembersInjector;
import com.alleren.base.activities.SingleFragmentActivity;
import com.alleren.base.activities.SplashActivity;
import com.alleren.base.activities.SplashActivity_MembersInjector;
import com.alleren.base.activities.TermsOfServiceActivity;
import com.alleren.base.activities.captcha.CaptchaActivity;
import com.alleren.base.activities.captcha.CaptchaActivity_MembersInjector;
import com.alleren.base.activities.promotions.MarketingPromptActivity;
import com.alleren.base.activities.promotions.MarketingPromptActivity_MembersInjector;
import com.alleren.base.components.NavigationMenuView;
import com.alleren.base.components.NavigationMenuView_MembersInjector;
import com.alleren.base.components.NumberCallsListView;
import com.alleren.base.components.NumberCallsListView_MembersInjector;
import com.alleren.base.components.NumberSettingBalanceView;
import com.alleren.base.components.NumberSettingBalanceView_MembersInjector;
import com.alleren.base.components.NumberSettingOnDemandBalanceView;
import com.alleren.base.components.imageslider.EventsRepository;
import com.alleren.base.components.imageslider.EventsRepository_Factory;
import com.alleren.base.components.imageslider.ImageViewerFragment;
import com.alleren.base.components.imageslider.ImageViewerFragment_MembersInjector;
import com.alleren.base.components.imageslider.ImageViewerViewModel;
import com.alleren.base.components.imageslider.ImageViewerViewModel_Factory;
import com.alleren.base.components.landingPage.login.ForgotPasswordFragment;
import com.alleren.base.components.landingPage.login.ForgotPasswordFragment_MembersInjector;
import com.alleren.base.components.landingPage.login.ForgotPasswordViewModel;
import com.alleren.base.components.landingPage.login.ForgotPasswordViewModel_Factory;
import com.alleren.base.components.landingPage.login.LogInFragment;
import com.alleren.base.components.landingPage.login.LogInViewModel;
import com.alleren.base.components.landingPage.login.LogInViewModel_Factory;
import com.alleren.base.components.landingPage.login.LoginStateHandlingFragment_MembersInjector;
import com.alleren.base.components.landingPage.login.ResetPasswordFragment;
import com.alleren.base.components.landingPage.login.ResetPasswordFragment_MembersInjector;
import com.alleren.base.components.landingPage.login.ResetPasswordViewModel;
import com.alleren.base.components.landingPage.login.ResetPasswordViewModel_Factory;
import com.alleren.base.components.landingPage.signup.SignUpFragment;
import com.alleren.base.components.landingPage.signup.SignUpFragment_MembersInjector;
import com.alleren.base.components.landingPage.signup.SignUpViewModel;
import com.alleren.base.components.landingPage.signup.SignUpViewModel_Factory;
import com.alleren.base.components.messaging.MessageCompose;
import com.alleren.base.components.messaging.MessageRepository;
import com.alleren.base.components.messaging.MessageRepository_Factory;
import com.alleren.base.components.messaging.NumberMessageDetailFragment;
import com.alleren.base.components.messaging.NumberMessageDetailFragment_MembersInjector;
import com.alleren.base.components.messaging.NumberMessageDetailViewModel;
import com.alleren.base.components.messaging.NumberMessageDetailViewModel_Factory;
import com.alleren.base.databaseTransaction.AccountDeletionDatabaseTransactions;
import com.alleren.base.databaseTransaction.AccountDeletionDatabaseTransactions_Factory;
import com.alleren.base.databaseTransaction.DaoMaster;
import com.alleren.base.databaseTransaction.DaoSession;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction_Factory;
import com.alleren.base.databaseTransaction.PhoneNumberDataDBTransaction;
import com.alleren.base.databaseTransaction.PhoneNumberDataDBTransaction_Factory;
import com.alleren.base.di.modules.ActivityContributorModule_ContributeCaptchaActivity;
import com.alleren.base.di.modules.ActivityContributorModule_ContributeLandingPageActivity;
import com.alleren.base.di.modules.ActivityContributorModule_ContributeMainActivity;
import com.alleren.base.di.modules.ActivityContributorModule_ContributeMarketingPromptActivity;
import com.alleren.base.di.modules.ActivityContributorModule_ContributeSingleFragmentActivity;
import com.alleren.base.di.modules.ActivityContributorModule_ContributeSplashActivity;
import com.alleren.base.di.modules.ActivityContributorModule_ContributeTermsOfServiceActivity;
import com.alleren.base.di.modules.AppModule;
import com.alleren.base.di.modules.AppModule_ProvideContextFactory;
import com.alleren.base.di.modules.AppModule_ProvideSharedPreferencesFactory;
import com.alleren.base.di.modules.DatabaseTransactionModule;
import com.alleren.base.di.modules.DatabaseTransactionModule_GetAccountsDBTransactionFactory;
import com.alleren.base.di.modules.DatabaseTransactionModule_ProvideDaoSessionFactory;
import com.alleren.base.di.modules.DatabaseTransactionModule_ProvideDatabaseFactory;
import com.alleren.base.di.modules.DatabaseTransactionModule_ProvideAllerenDatabaseFactory;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeAccountSettingsMyAccountFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeAccountSettingsRootFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeAddressInfoFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeBlockedNumberFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeBuyCreditsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeChoosePackageFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeContactDetailFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeDeleteAccountFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeDeviceSettingsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeDiagnosticsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeDropboxIntegrationsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeForgotPasswordFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeImageViewerFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeLogInFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeNotificationExpirySettingsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeNotificationSettingsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeNumberContactsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeNumberMessageDetailFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeNumberMessagesFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeNumberPhoneFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeNumberSettingsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeNumberSummaryFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributePasscodeSetupFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeResetPasswordFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeSelectCountryFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeSelectNumberFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeSelectNumberTypeFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeSelectRegionFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeSignUpFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeSlackIntegrationsFragment;
import com.alleren.base.di.modules.FragmentContributorModule_ContributeTrialNumberFragment;
import com.alleren.base.di.modules.HelperModule;
import com.alleren.base.di.modules.HelperModule_ProvideGeocoderFactoryFactory;
import com.alleren.base.di.modules.NetworkModule;
import com.alleren.base.di.modules.NetworkModule_GetBaseOkHTTPClientBuilderFactory;
import com.alleren.base.di.modules.NetworkModule_ProvideAccountRegistrationServiceManagerFactory;
import com.alleren.base.di.modules.NetworkModule_ProvideAuthenticationManagerFactory;
import com.alleren.base.di.modules.NetworkModule_ProvideBaseAPIServiceFactory;
import com.alleren.base.di.modules.NetworkModule_ProvideStreamsAPIServiceFactory;
import com.alleren.base.di.modules.ServiceBuilderModule_ContributeCallActionService;
import com.alleren.base.di.modules.ServiceBuilderModule_ContributeFileDeletionService;
import com.alleren.base.di.modules.ServiceBuilderModule_ContributeGPSTracker;
import com.alleren.base.di.modules.ServiceBuilderModule_ContributeInitialSyncService;
import com.alleren.base.di.modules.ServiceBuilderModule_ContributeNotificationService;
import com.alleren.base.di.modules.ServiceBuilderModule_ContributeV3UpgradeService;
import com.alleren.base.diagnostics.DiagnosticsHelper;
import com.alleren.base.diagnostics.DiagnosticsHelper_Factory;
import com.alleren.base.fragments.TrialNumberFragment;
import com.alleren.base.fragments.TrialNumberFragment_MembersInjector;
import com.alleren.base.fragments.ViewModelFactory;
import com.alleren.base.fragments.ViewModelFactory_Factory;
import com.alleren.base.fragments.accountSettings.AccountNotificationSettingsFragment;
import com.alleren.base.fragments.accountSettings.AccountNotificationSettingsFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.AccountSettingsMyAccountFragment;
import com.alleren.base.fragments.accountSettings.AccountSettingsMyAccountFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.AccountSettingsRootFragment;
import com.alleren.base.fragments.accountSettings.AccountSettingsRootFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.BlockedNumberViewModel;
import com.alleren.base.fragments.accountSettings.BlockedNumberViewModel_Factory;
import com.alleren.base.fragments.accountSettings.BlockedNumbersFragment;
import com.alleren.base.fragments.accountSettings.BlockedNumbersFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.DeleteAccountFragment;
import com.alleren.base.fragments.accountSettings.DeleteAccountFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.DeviceSettingsFragment;
import com.alleren.base.fragments.accountSettings.DeviceSettingsFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.DiagnosticsFragment;
import com.alleren.base.fragments.accountSettings.DiagnosticsFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.DropboxIntegrationsFragment;
import com.alleren.base.fragments.accountSettings.DropboxIntegrationsFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.ExpiryNotificationSettingsFragment;
import com.alleren.base.fragments.accountSettings.ExpiryNotificationSettingsFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.PasscodeSetupFragment;
import com.alleren.base.fragments.accountSettings.PasscodeSetupFragment_MembersInjector;
import com.alleren.base.fragments.accountSettings.SlackIntegrationsFragment;
import com.alleren.base.fragments.accountSettings.SlackIntegrationsFragment_MembersInjector;
import com.alleren.base.fragments.contacts.ContactDetailFragment;
import com.alleren.base.fragments.contacts.ContactDetailFragment_MembersInjector;
import com.alleren.base.fragments.number.NumberContactsFragment;
import com.alleren.base.fragments.number.NumberContactsFragment_MembersInjector;
import com.alleren.base.fragments.number.NumberMessagesFragment;
import com.alleren.base.fragments.number.NumberMessagesFragment_MembersInjector;
import com.alleren.base.fragments.number.NumberPhoneFragment;
import com.alleren.base.fragments.number.NumberPhoneFragment_MembersInjector;
import com.alleren.base.fragments.number.settings.NumberSettingsFragment;
import com.alleren.base.fragments.number.settings.NumberSettingsFragment_MembersInjector;
import com.alleren.base.fragments.number.settings.NumberSettingsRepository;
import com.alleren.base.fragments.number.settings.NumberSettingsRepository_Factory;
import com.alleren.base.fragments.number.settings.NumberSettingsViewModel;
import com.alleren.base.fragments.number.settings.NumberSettingsViewModel_Factory;
import com.alleren.base.helpers.AccountRegistrationRepository;
import com.alleren.base.helpers.AccountRegistrationRepository_Factory;
import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.helpers.AppExecutors_Factory;
import com.alleren.base.helpers.GPSTracker;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.accounts.AccountManager_Factory;
import com.alleren.base.helpers.accounts.AccountsDBTransaction;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.AsyncRestHelper_MembersInjector;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.HTTPHelper_Factory;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.helpers.http.SyncRestHelper_MembersInjector;
import com.alleren.base.helpers.http.apis.AccountRegistrationServiceManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;
import com.alleren.base.helpers.http.apis.BaseApiManager;
import com.alleren.base.helpers.http.apis.StreamsApiManager;
import com.alleren.base.helpers.http.authenticators.BasicAuthenticator;
import com.alleren.base.helpers.http.authenticators.BasicAuthenticator_MembersInjector;
import com.alleren.base.helpers.http.authenticators.BasicV3Authenticator;
import com.alleren.base.helpers.http.authenticators.BasicV3Authenticator_MembersInjector;
import com.alleren.base.helpers.http.authenticators.JWTAuthenticator;
import com.alleren.base.helpers.util.CallUtil;
import com.alleren.base.helpers.util.CallUtil_Factory;
import com.alleren.base.helpers.util.FileUtil;
import com.alleren.base.helpers.util.GeocoderFactory;
import com.alleren.base.helpers.util.ShortcutUtil;
import com.alleren.base.helpers.util.StreamProcessUtil;
import com.alleren.base.helpers.util.StreamProcessUtil_MembersInjector;
import com.alleren.base.helpers.util.SupportHelper;
import com.alleren.base.models.server.Account;
import com.alleren.base.notifications.FCMHelper;
import com.alleren.base.purchases.NumberPurchaseRepository;
import com.alleren.base.purchases.NumberPurchaseRepository_Factory;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.countries.SelectCountryFragment_MembersInjector;
import com.alleren.base.purchases.countries.SelectCountryViewModel;
import com.alleren.base.purchases.countries.SelectCountryViewModel_Factory;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragment_MembersInjector;
import com.alleren.base.purchases.numbers.SelectNumberViewModel;
import com.alleren.base.purchases.numbers.SelectNumberViewModel_Factory;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment_MembersInjector;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel_Factory;
import com.alleren.base.purchases.packages.BasePurchaseFragment_MembersInjector;
import com.alleren.base.purchases.packages.credits.BuyCreditsFragment;
import com.alleren.base.purchases.packages.numbers.AddressInfoFragment;
import com.alleren.base.purchases.packages.numbers.AddressInfoFragment_MembersInjector;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment_MembersInjector;
import com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel;
import com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel_Factory;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment_MembersInjector;
import com.alleren.base.purchases.region.SelectRegionFragment;
import com.alleren.base.purchases.region.SelectRegionFragment_MembersInjector;
import com.alleren.base.purchases.region.SelectRegionViewModel;
import com.alleren.base.purchases.region.SelectRegionViewModel_Factory;
import com.alleren.base.services.CallActionService;
import com.alleren.base.services.CallActionService_MembersInjector;
import com.alleren.base.services.DataService;
import com.alleren.base.services.DownloadMediaService;
import com.alleren.base.services.DownloadMediaService_MembersInjector;
import com.alleren.base.services.InitialSyncService;
import com.alleren.base.services.InitialSyncService_MembersInjector;
import com.alleren.base.services.NotificationGenerator;
import com.alleren.base.services.NotificationGenerator_Factory;
import com.alleren.base.services.NotificationIntentProcessor;
import com.alleren.base.services.NotificationIntentProcessor_MembersInjector;
import com.alleren.base.services.NotificationService;
import com.alleren.base.services.NotificationService_MembersInjector;
import com.alleren.base.services.SynchronizeStreamsThread;
import com.alleren.base.services.SynchronizeStreamsThread_MembersInjector;
import com.alleren.base.services.V3UpgradeService;
import com.alleren.base.services.V3UpgradeService_Factory;
import com.alleren.base.services.V3UpgradeService_MembersInjector;
import com.alleren.base.services.jobServices.ExpiredNumberJobService;
import com.alleren.base.services.jobServices.ExpiredNumberJobService_MembersInjector;
import com.alleren.base.services.jobServices.FileDeletionService;
import com.alleren.base.services.jobServices.SubscriptionReminderJobService;
import com.alleren.base.services.jobServices.SubscriptionReminderJobService_MembersInjector;
import com.alleren.base.settings.AllerenSettings;
import com.alleren.base.settings.AllerenSettings_Factory;
import com.alleren.base.settings.SettingDBTransaction;
import com.alleren.base.settings.SettingDBTransaction_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.database.Database;

/**
 * Implements AppComponent by holding one provider per binding; the suppressed unchecked and
 * rawtypes warnings come from the raw Provider casts used to fill the injector map and the
 * view-model map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Cached AppExecutors; the authentication manager and the events, purchase, message and
  // number-settings repositories all share this one instance.
  private Provider<AppExecutors> appExecutorsProvider;

  // Application Context from AppModule, cached so that one value feeds the database helper,
  // preferences, settings, diagnostics, the geocoder factory and each GPSTracker built for region
  // selection.
  private Provider<Context> provideContextProvider;

  // Cached database open helper, so the database is opened through a single helper for the whole
  // life of the component.
  private Provider<DaoMaster.DevOpenHelper> provideAllerenDatabaseProvider;

  // Cached SharedPreferences; the Database provider, AccountManager, registration repository, FCM
  // and shortcut helpers and several screens all read this one object.
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  // Database built from the open helper and the preferences; both the DaoSession and the accounts
  // transaction are built on this same cached object.
  private Provider<Database> provideDatabaseProvider;

  // Cached DaoSession over the shared Database, read by the settings, initial-sync and
  // phone-number transactions.
  private Provider<DaoSession> provideDaoSessionProvider;

  // Cached, so account deletion, AccountManager, diagnostics, AllerenApp, MainActivity and the
  // initial sync service all work with one sync-status object.
  private Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider;

  // Left uncached, so each get() builds a new instance; its only reader here is the cached
  // AccountManager, so in practice one is made per component.
  private Provider<AccountDeletionDatabaseTransactions> accountDeletionDatabaseTransactionsProvider;

  // Accounts transaction built straight on the Database rather than on the DaoSession; cached, and
  // read only while building the AccountManager.
  private Provider<AccountsDBTransaction> getAccountsDBTransactionProvider;

  // The most widely shared object in the graph: cached, and read by settings, the HTTP stack,
  // diagnostics, several view models and nearly every injector below.
  private Provider<AccountManager> accountManagerProvider;

  // Cached settings transaction over the DaoSession; its one reader is AllerenSettings.
  private Provider<SettingDBTransaction> settingDBTransactionProvider;

  // Cached AllerenSettings built from the settings transaction, the Context and the
  // AccountManager; given to the app, the marketing prompt and the account and device settings
  // screens.
  private Provider<AllerenSettings> allerenSettingsProvider;

  // Uncached: every get() calls the NetworkModule method again, and the authentication manager,
  // HTTP helper and API managers each call it when they are first built, so no builder is held
  // here.
  private Provider<OkHttpClient.Builder> getBaseOkHTTPClientBuilderProvider;

  // Cached AuthenticationManager built from a client builder, the AccountManager and AppExecutors;
  // the HTTP helper, the API managers and the registration repository all depend on it.
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  // Cached HTTPHelper; the sync and async REST helpers and CaptchaActivity all receive this same
  // instance.
  private Provider<HTTPHelper> hTTPHelperProvider;

  // Cached base API manager, shared by the purchase and number-settings repositories, the
  // registration objects and every FCMHelper.
  private Provider<BaseApiManager> provideBaseAPIServiceProvider;

  // Cached NotificationGenerator with no inputs, shared by the services, job services,
  // notification processor and message-detail fragment.
  private Provider<NotificationGenerator> notificationGeneratorProvider;

  // Cached DiagnosticsHelper; DiagnosticsFragment reads it directly and each new SupportHelper
  // reads it as well.
  private Provider<DiagnosticsHelper> diagnosticsHelperProvider;

  // The providers from here through the image-viewer one return a new subcomponent builder on
  // every get(), so each service, activity or fragment that is injected gets its own one-time
  // subcomponent.
  private Provider<ServiceBuilderModule_ContributeV3UpgradeService.V3UpgradeServiceSubcomponent.Builder> v3UpgradeServiceSubcomponentBuilderProvider;

  private Provider<ServiceBuilderModule_ContributeInitialSyncService.InitialSyncServiceSubcomponent.Builder> initialSyncServiceSubcomponentBuilderProvider;

  private Provider<ServiceBuilderModule_ContributeNotificationService.NotificationServiceSubcomponent.Builder> notificationServiceSubcomponentBuilderProvider;

  private Provider<ServiceBuilderModule_ContributeCallActionService.CallActionServiceSubcomponent.Builder> callActionServiceSubcomponentBuilderProvider;

  private Provider<ServiceBuilderModule_ContributeGPSTracker.GPSTrackerSubcomponent.Builder> gPSTrackerSubcomponentBuilderProvider;

  private Provider<ServiceBuilderModule_ContributeFileDeletionService.FileDeletionServiceSubcomponent.Builder> fileDeletionServiceSubcomponentBuilderProvider;

  // The seven activity builder providers start here; only activities whose class appears as a key
  // in the injector map can be injected through the dispatcher.
  private Provider<ActivityContributorModule_ContributeCaptchaActivity.CaptchaActivitySubcomponent.Builder> captchaActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_ContributeLandingPageActivity.LandingPageActivitySubcomponent.Builder> landingPageActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_ContributeMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_ContributeMarketingPromptActivity.MarketingPromptActivitySubcomponent.Builder> marketingPromptActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_ContributeSplashActivity.SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_ContributeTermsOfServiceActivity.TermsOfServiceActivitySubcomponent.Builder> termsOfServiceActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_ContributeSingleFragmentActivity.SingleFragmentActivitySubcomponent.Builder> singleFragmentActivitySubcomponentBuilderProvider;

  // The thirty-one fragment builder providers start here; the LandingPage and Main activity
  // subcomponents hand them out through their fragment dispatchers.
  private Provider<FragmentContributorModule_ContributeAccountSettingsMyAccountFragment.AccountSettingsMyAccountFragmentSubcomponent.Builder> accountSettingsMyAccountFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeAccountSettingsRootFragment.AccountSettingsRootFragmentSubcomponent.Builder> accountSettingsRootFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeBuyCreditsFragment.BuyCreditsFragmentSubcomponent.Builder> buyCreditsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeDeleteAccountFragment.DeleteAccountFragmentSubcomponent.Builder> deleteAccountFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeDiagnosticsFragment.DiagnosticsFragmentSubcomponent.Builder> diagnosticsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeNumberMessagesFragment.NumberMessagesFragmentSubcomponent.Builder> numberMessagesFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeNumberPhoneFragment.NumberPhoneFragmentSubcomponent.Builder> numberPhoneFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeNumberSettingsFragment.NumberSettingsFragmentSubcomponent.Builder> numberSettingsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeNumberSummaryFragment.NumberSummaryFragmentSubcomponent.Builder> numberSummaryFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeTrialNumberFragment.TrialNumberFragmentSubcomponent.Builder> trialNumberFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeDropboxIntegrationsFragment.DropboxIntegrationsFragmentSubcomponent.Builder> dropboxIntegrationsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeSlackIntegrationsFragment.SlackIntegrationsFragmentSubcomponent.Builder> slackIntegrationsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeContactDetailFragment.ContactDetailFragmentSubcomponent.Builder> contactDetailFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeNumberMessageDetailFragment.NumberMessageDetailFragmentSubcomponent.Builder> numberMessageDetailFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeAddressInfoFragment.AddressInfoFragmentSubcomponent.Builder> addressInfoFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeNumberContactsFragment.NumberContactsFragmentSubcomponent.Builder> numberContactsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeChoosePackageFragment.ChoosePackageFragmentSubcomponent.Builder> choosePackageFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeSelectCountryFragment.SelectCountryFragmentSubcomponent.Builder> selectCountryFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeSelectNumberTypeFragment.SelectNumberTypeFragmentSubcomponent.Builder> selectNumberTypeFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeSelectRegionFragment.SelectRegionFragmentSubcomponent.Builder> selectRegionFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeSelectNumberFragment.SelectNumberFragmentSubcomponent.Builder> selectNumberFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeNotificationSettingsFragment.AccountNotificationSettingsFragmentSubcomponent.Builder> accountNotificationSettingsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeDeviceSettingsFragment.DeviceSettingsFragmentSubcomponent.Builder> deviceSettingsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributePasscodeSetupFragment.PasscodeSetupFragmentSubcomponent.Builder> passcodeSetupFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeNotificationExpirySettingsFragment.ExpiryNotificationSettingsFragmentSubcomponent.Builder> expiryNotificationSettingsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeResetPasswordFragment.ResetPasswordFragmentSubcomponent.Builder> resetPasswordFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Builder> forgotPasswordFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeLogInFragment.LogInFragmentSubcomponent.Builder> logInFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeSignUpFragment.SignUpFragmentSubcomponent.Builder> signUpFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeBlockedNumberFragment.BlockedNumbersFragmentSubcomponent.Builder> blockedNumbersFragmentSubcomponentBuilderProvider;

  private Provider<FragmentContributorModule_ContributeImageViewerFragment.ImageViewerFragmentSubcomponent.Builder> imageViewerFragmentSubcomponentBuilderProvider;

  // Cached CallUtil built on the AccountManager; the calls list view and the message-detail
  // fragment share it.
  private Provider<CallUtil> callUtilProvider;

  // Uncached, so each ImageViewerViewModel receives a new EventsRepository over the shared
  // AppExecutors.
  private Provider<EventsRepository> eventsRepositoryProvider;

  // Uncached; each lookup of ImageViewerViewModel through the factory map builds a new view model.
  private Provider<ImageViewerViewModel> imageViewerViewModelProvider;

  // Cached registration service manager built from a client builder and the base API manager.
  private Provider<AccountRegistrationServiceManager> provideAccountRegistrationServiceManagerProvider;

  // Uncached: the login, sign-up, forgot-password and reset-password view models each get their
  // own repository, all holding the same cached managers, settings and preferences.
  private Provider<AccountRegistrationRepository> accountRegistrationRepositoryProvider;

  private Provider<LogInViewModel> logInViewModelProvider;

  private Provider<SignUpViewModel> signUpViewModelProvider;

  private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

  private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

  // Uncached purchase repository; each purchase-flow view model built from the map receives a new
  // one.
  private Provider<NumberPurchaseRepository> numberPurchaseRepositoryProvider;

  private Provider<SelectCountryViewModel> selectCountryViewModelProvider;

  private Provider<SelectNumberTypeViewModel> selectNumberTypeViewModelProvider;

  private Provider<SelectRegionViewModel> selectRegionViewModelProvider;

  private Provider<ChoosePackageViewModel> choosePackageViewModelProvider;

  private Provider<SelectNumberViewModel> selectNumberViewModelProvider;

  // Uncached phone-number transaction over the cached DaoSession, created once per
  // MessageRepository.
  private Provider<PhoneNumberDataDBTransaction> phoneNumberDataDBTransactionProvider;

  // Cached streams API manager, the fourth reader of the client builder and a further reader of
  // the AccountManager and AuthenticationManager.
  private Provider<StreamsApiManager> provideStreamsAPIServiceProvider;

  // Uncached like the other repositories, so each NumberMessageDetailViewModel gets its own.
  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<NumberMessageDetailViewModel> numberMessageDetailViewModelProvider;

  private Provider<NumberSettingsRepository> numberSettingsRepositoryProvider;

  private Provider<NumberSettingsViewModel> numberSettingsViewModelProvider;

  // Provider of a class-to-provider map: looking a class up yields a provider, so a view model is
  // built only when that provider is called, not when the map is built.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Cached ViewModelFactory over that map; every fragment that takes a factory receives this same
  // instance.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Cached GeocoderFactory from HelperModule, read only by SelectRegionFragment.
  private Provider<GeocoderFactory> provideGeocoderFactoryProvider;

  // Cached ErrorDialogPresenter, given to the fragments filled through
  // LoginStateHandlingFragment's injector.
  private Provider<ErrorDialogPresenter> errorDialogPresenterProvider;

  // Kept because two places call the module's client-builder method directly instead of through
  // getBaseOkHTTPClientBuilderProvider: getHTTPClientBuilder() and CaptchaActivity injection.
  private final NetworkModule networkModule;

  // Reached only from Builder.build(), which has already checked that the app and network modules
  // are present and supplied the other two modules itself.
  private DaggerAppComponent(AppModule appModuleParam,
      DatabaseTransactionModule databaseTransactionModuleParam,
      NetworkModule networkModuleParam, HelperModule helperModuleParam) {
    // Set before initialize() so the field is ready for the direct module calls; initialize()
    // itself reads only its parameters.
    this.networkModule = networkModuleParam;
    // After this returns every provider field is set, yet no managed object exists: DoubleCheck
    // providers build on their first get() and keep the result.
    initialize(appModuleParam, databaseTransactionModuleParam, networkModuleParam, helperModuleParam);
  }

  // Single way to obtain a component; the returned builder must receive an AppModule and a
  // NetworkModule before build(), or build() throws IllegalStateException.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new repository on each call from the cached AppExecutors and base API manager; its
  // one caller is getSelectCountryViewModel().
  private NumberPurchaseRepository getNumberPurchaseRepository() {
    return new NumberPurchaseRepository(appExecutorsProvider.get(), provideBaseAPIServiceProvider.get());
  }

  // Unscoped: AllerenApp, MainActivity and NumberSettingsFragment each get their own ShortcutUtil,
  // all sharing the same AccountManager and SharedPreferences.
  private ShortcutUtil getShortcutUtil() {
    return new ShortcutUtil(accountManagerProvider.get(), provideSharedPreferencesProvider.get());
  }

  // New SupportHelper per call from the cached AccountManager and DiagnosticsHelper, so
  // AllerenApp, DiagnosticsFragment and each FCMHelper hold separate helpers over the same two
  // shared objects.
  private SupportHelper getSupportHelper() {
    return new SupportHelper(accountManagerProvider.get(), diagnosticsHelperProvider.get());
  }

  // Constructs the service through its no-argument factory and fills it here, so this copy never
  // passes through the service subcomponent; a service the system starts is filled by
  // V3UpgradeServiceSubcomponentImpl instead.
  private V3UpgradeService getV3UpgradeService() {
    return injectV3UpgradeService(V3UpgradeService_Factory.newV3UpgradeService());
  }

  // A new FCMHelper, with a new SupportHelper, for every caller: AllerenApp, MainActivity and each
  // NotificationService injection.
  private FCMHelper getFCMHelper() {
    // The SupportHelper argument is built first, so the first call here can also trigger the first
    // build of the AccountManager and DiagnosticsHelper if nothing had asked for them yet.
    return new FCMHelper(getSupportHelper(), provideSharedPreferencesProvider.get(), provideBaseAPIServiceProvider.get());
  }

  // Maps each of 6 service, 7 activity and 31 fragment classes, 44 in all as given to
  // newMapBuilder, to the provider of its subcomponent builder. A new map is built on each call,
  // but its values are the provider fields set in initialize(), so it must not be built before
  // initialize() has run.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
      ) {
    // The raw Provider cast stores each typed builder provider under the map's
    // AndroidInjector.Factory value type, and these casts are what the class-level suppression
    // covers; a class with no put here cannot be injected through any dispatcher this component
    // builds.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(44).put(V3UpgradeService.class, ((Provider) v3UpgradeServiceSubcomponentBuilderProvider)).put(InitialSyncService.class, ((Provider) initialSyncServiceSubcomponentBuilderProvider)).put(NotificationService.class, ((Provider) notificationServiceSubcomponentBuilderProvider)).put(CallActionService.class, ((Provider) callActionServiceSubcomponentBuilderProvider)).put(GPSTracker.class, ((Provider) gPSTrackerSubcomponentBuilderProvider)).put(FileDeletionService.class, ((Provider) fileDeletionServiceSubcomponentBuilderProvider)).put(CaptchaActivity.class, ((Provider) captchaActivitySubcomponentBuilderProvider)).put(LandingPageActivity.class, ((Provider) landingPageActivitySubcomponentBuilderProvider)).put(MainActivity.class, ((Provider) mainActivitySubcomponentBuilderProvider)).put(MarketingPromptActivity.class, ((Provider) marketingPromptActivitySubcomponentBuilderProvider)).put(SplashActivity.class, ((Provider) splashActivitySubcomponentBuilderProvider)).put(TermsOfServiceActivity.class, ((Provider) termsOfServiceActivitySubcomponentBuilderProvider)).put(SingleFragmentActivity.class, ((Provider) singleFragmentActivitySubcomponentBuilderProvider)).put(AccountSettingsMyAccountFragment.class, ((Provider) accountSettingsMyAccountFragmentSubcomponentBuilderProvider)).put(AccountSettingsRootFragment.class, ((Provider) accountSettingsRootFragmentSubcomponentBuilderProvider)).put(BuyCreditsFragment.class, ((Provider) buyCreditsFragmentSubcomponentBuilderProvider)).put(DeleteAccountFragment.class, ((Provider) deleteAccountFragmentSubcomponentBuilderProvider)).put(DiagnosticsFragment.class, ((Provider) diagnosticsFragmentSubcomponentBuilderProvider)).put(NumberMessagesFragment.class, ((Provider) numberMessagesFragmentSubcomponentBuilderProvider)).put(NumberPhoneFragment.class, ((Provider) numberPhoneFragmentSubcomponentBuilderProvider)).put(NumberSettingsFragment.class, ((Provider) numberSettingsFragmentSubcomponentBuilderProvider)).put(NumberSummaryFragment.class, ((Provider) numberSummaryFragmentSubcomponentBuilderProvider)).put(TrialNumberFragment.class, ((Provider) trialNumberFragmentSubcomponentBuilderProvider)).put(DropboxIntegrationsFragment.class, ((Provider) dropboxIntegrationsFragmentSubcomponentBuilderProvider)).put(SlackIntegrationsFragment.class, ((Provider) slackIntegrationsFragmentSubcomponentBuilderProvider)).put(ContactDetailFragment.class, ((Provider) contactDetailFragmentSubcomponentBuilderProvider)).put(NumberMessageDetailFragment.class, ((Provider) numberMessageDetailFragmentSubcomponentBuilderProvider)).put(AddressInfoFragment.class, ((Provider) addressInfoFragmentSubcomponentBuilderProvider)).put(NumberContactsFragment.class, ((Provider) numberContactsFragmentSubcomponentBuilderProvider)).put(ChoosePackageFragment.class, ((Provider) choosePackageFragmentSubcomponentBuilderProvider)).put(SelectCountryFragment.class, ((Provider) selectCountryFragmentSubcomponentBuilderProvider)).put(SelectNumberTypeFragment.class, ((Provider) selectNumberTypeFragmentSubcomponentBuilderProvider)).put(SelectRegionFragment.class, ((Provider) selectRegionFragmentSubcomponentBuilderProvider)).put(SelectNumberFragment.class, ((Provider) selectNumberFragmentSubcomponentBuilderProvider)).put(AccountNotificationSettingsFragment.class, ((Provider) accountNotificationSettingsFragmentSubcomponentBuilderProvider)).put(DeviceSettingsFragment.class, ((Provider) deviceSettingsFragmentSubcomponentBuilderProvider)).put(PasscodeSetupFragment.class, ((Provider) passcodeSetupFragmentSubcomponentBuilderProvider)).put(ExpiryNotificationSettingsFragment.class, ((Provider) expiryNotificationSettingsFragmentSubcomponentBuilderProvider)).put(ResetPasswordFragment.class, ((Provider) resetPasswordFragmentSubcomponentBuilderProvider)).put(ForgotPasswordFragment.class, ((Provider) forgotPasswordFragmentSubcomponentBuilderProvider)).put(LogInFragment.class, ((Provider) logInFragmentSubcomponentBuilderProvider)).put(SignUpFragment.class, ((Provider) signUpFragmentSubcomponentBuilderProvider)).put(BlockedNumbersFragment.class, ((Provider) blockedNumbersFragmentSubcomponentBuilderProvider)).put(ImageViewerFragment.class, ((Provider) imageViewerFragmentSubcomponentBuilderProvider)).build();
  }

  // Built fresh on each call from a fresh map. The dispatcher is injected into AllerenApp once, so
  // this runs once per app injection.
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    // Receives all 44 entries even though only the service keys can match: lookup goes by the
    // injected object's class, and the empty second map contributes no string-keyed factories.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // Same full map as the service dispatcher; only activity keys can match an Activity, and an
  // activity whose class has no entry cannot be injected by this dispatcher.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // Creates every provider in dependency order but no managed object: DoubleCheck providers build
  // on first get() and keep that instance for the component's lifetime, while bare factory
  // providers build a new object on every get(). Each create call stores the provider fields
  // passed to it, so a field must be assigned before any line that passes it; moving a line above
  // its inputs would hand a null provider in and fail only when that object is first requested.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final DatabaseTransactionModule databaseTransactionModuleParam,
      final NetworkModule networkModuleParam, final HelperModule helperModuleParam) {
    // Context comes first because the database helper, preferences, settings, diagnostics and
    // geocoder factory providers all take it.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // The database helper and the preferences each need only the Context, so their relative order
    // is free; both must precede the Database provider.
    this.provideAllerenDatabaseProvider = DoubleCheck.provider(DatabaseTransactionModule_ProvideAllerenDatabaseFactory.create(databaseTransactionModuleParam, provideContextProvider));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(appModuleParam, provideContextProvider));
    // The Database takes both the helper and the preferences, so it can only be created after the
    // two lines above.
    this.provideDatabaseProvider = DoubleCheck.provider(DatabaseTransactionModule_ProvideDatabaseFactory.create(databaseTransactionModuleParam, provideAllerenDatabaseProvider, provideSharedPreferencesProvider));
    // DaoSession sits on the Database; the settings, initial-sync and phone-number transactions
    // below take this session rather than the raw Database.
    this.provideDaoSessionProvider = DoubleCheck.provider(DatabaseTransactionModule_ProvideDaoSessionFactory.create(databaseTransactionModuleParam, provideDatabaseProvider));
    // Takes the database provider; it must exist before accountManagerProvider captures it.
    this.getAccountsDBTransactionProvider = DoubleCheck.provider(DatabaseTransactionModule_GetAccountsDBTransactionFactory.create(databaseTransactionModuleParam, provideDatabaseProvider));
    // Cached, so the instance handed to account deletion here is the same one AccountManager,
    // diagnostics, AllerenApp, MainActivity and InitialSyncService receive.
    this.initialSyncStatusDBTransactionProvider = DoubleCheck.provider(InitialSyncStatusDBTransaction_Factory.create(provideDaoSessionProvider));
    // Not wrapped in DoubleCheck, so each get() builds a new object from the cached Database and
    // sync transaction.
    this.accountDeletionDatabaseTransactionsProvider = AccountDeletionDatabaseTransactions_Factory.create(provideDatabaseProvider, initialSyncStatusDBTransactionProvider);
    // Trace of a first accountManagerProvider.get(): it asks for the accounts transaction, which
    // builds the Database, which builds the open helper and Context and then the preferences; next
    // the deletion transactions reuse that Database and build the DaoSession through the sync
    // transaction; the preferences already exist. A second get() returns the same AccountManager
    // with no further work.
    this.accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(getAccountsDBTransactionProvider, accountDeletionDatabaseTransactionsProvider, initialSyncStatusDBTransactionProvider, provideSharedPreferencesProvider));
    // Cached settings transaction over the DaoSession, placed before AllerenSettings which needs
    // it.
    this.settingDBTransactionProvider = DoubleCheck.provider(SettingDBTransaction_Factory.create(provideDaoSessionProvider));
    // Needs the AccountManager provider, so it must come after the line that assigns it.
    this.allerenSettingsProvider = DoubleCheck.provider(AllerenSettings_Factory.create(settingDBTransactionProvider, provideContextProvider, accountManagerProvider));
    // Bare module factory with no DoubleCheck: each consumer's get() runs the module method again.
    this.getBaseOkHTTPClientBuilderProvider = NetworkModule_GetBaseOkHTTPClientBuilderFactory.create(networkModuleParam);
    // AppExecutors has no inputs, but it must exist before the AuthenticationManager line, which
    // takes it.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
    // Built from a fresh client-builder call, the AccountManager and AppExecutors; the HTTP helper
    // and the API managers below take this provider, so it is assigned before them.
    this.provideAuthenticationManagerProvider = DoubleCheck.provider(NetworkModule_ProvideAuthenticationManagerFactory.create(networkModuleParam, getBaseOkHTTPClientBuilderProvider, accountManagerProvider, appExecutorsProvider));
    // The HTTP helper takes its own client-builder result, so its client is not the builder object
    // held by the AuthenticationManager unless the module returns a shared one.
    this.hTTPHelperProvider = DoubleCheck.provider(HTTPHelper_Factory.create(accountManagerProvider, provideAuthenticationManagerProvider, getBaseOkHTTPClientBuilderProvider));
    // Base API manager built from a client builder, the AccountManager and the
    // AuthenticationManager; the registration manager and several repositories depend on it.
    this.provideBaseAPIServiceProvider = DoubleCheck.provider(NetworkModule_ProvideBaseAPIServiceFactory.create(networkModuleParam, getBaseOkHTTPClientBuilderProvider, accountManagerProvider, provideAuthenticationManagerProvider));
    // No inputs; cached so all notification users share one generator.
    this.notificationGeneratorProvider = DoubleCheck.provider(NotificationGenerator_Factory.create());
    // Cached, and built from the AccountManager, the sync-status transaction and the Context.
    this.diagnosticsHelperProvider = DoubleCheck.provider(DiagnosticsHelper_Factory.create(accountManagerProvider, initialSyncStatusDBTransactionProvider, provideContextProvider));
    // Each anonymous provider here returns a new builder on every get(); the builders are inner
    // classes, so the subcomponents they build read this component's cached providers directly.
    this.v3UpgradeServiceSubcomponentBuilderProvider = new Provider<ServiceBuilderModule_ContributeV3UpgradeService.V3UpgradeServiceSubcomponent.Builder>() {
      @Override
      public ServiceBuilderModule_ContributeV3UpgradeService.V3UpgradeServiceSubcomponent.Builder get(
          ) {
        return new V3UpgradeServiceSubcomponentBuilder();
      }
    };
    this.initialSyncServiceSubcomponentBuilderProvider = new Provider<ServiceBuilderModule_ContributeInitialSyncService.InitialSyncServiceSubcomponent.Builder>() {
      @Override
      public ServiceBuilderModule_ContributeInitialSyncService.InitialSyncServiceSubcomponent.Builder get(
          ) {
        return new InitialSyncServiceSubcomponentBuilder();
      }
    };
    this.notificationServiceSubcomponentBuilderProvider = new Provider<ServiceBuilderModule_ContributeNotificationService.NotificationServiceSubcomponent.Builder>() {
      @Override
      public ServiceBuilderModule_ContributeNotificationService.NotificationServiceSubcomponent.Builder get(
          ) {
        return new NotificationServiceSubcomponentBuilder();
      }
    };
    this.callActionServiceSubcomponentBuilderProvider = new Provider<ServiceBuilderModule_ContributeCallActionService.CallActionServiceSubcomponent.Builder>() {
      @Override
      public ServiceBuilderModule_ContributeCallActionService.CallActionServiceSubcomponent.Builder get(
          ) {
        return new CallActionServiceSubcomponentBuilder();
      }
    };
    this.gPSTrackerSubcomponentBuilderProvider = new Provider<ServiceBuilderModule_ContributeGPSTracker.GPSTrackerSubcomponent.Builder>() {
      @Override
      public ServiceBuilderModule_ContributeGPSTracker.GPSTrackerSubcomponent.Builder get() {
        return new GPSTrackerSubcomponentBuilder();
      }
    };
    this.fileDeletionServiceSubcomponentBuilderProvider = new Provider<ServiceBuilderModule_ContributeFileDeletionService.FileDeletionServiceSubcomponent.Builder>() {
      @Override
      public ServiceBuilderModule_ContributeFileDeletionService.FileDeletionServiceSubcomponent.Builder get(
          ) {
        return new FileDeletionServiceSubcomponentBuilder();
      }
    };
    // Activity builder providers begin here and feed the activity keys of the injector map.
    this.captchaActivitySubcomponentBuilderProvider = new Provider<ActivityContributorModule_ContributeCaptchaActivity.CaptchaActivitySubcomponent.Builder>() {
      @Override
      public ActivityContributorModule_ContributeCaptchaActivity.CaptchaActivitySubcomponent.Builder get(
          ) {
        return new CaptchaActivitySubcomponentBuilder();
      }
    };
    this.landingPageActivitySubcomponentBuilderProvider = new Provider<ActivityContributorModule_ContributeLandingPageActivity.LandingPageActivitySubcomponent.Builder>() {
      @Override
      public ActivityContributorModule_ContributeLandingPageActivity.LandingPageActivitySubcomponent.Builder get(
          ) {
        return new LandingPageActivitySubcomponentBuilder();
      }
    };
    // The MainActivity builder's subcomponent also builds a fragment dispatcher, so fragments
    // under MainActivity are injected through the same map.
    this.mainActivitySubcomponentBuilderProvider = new Provider<ActivityContributorModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
      @Override
      public ActivityContributorModule_ContributeMainActivity.MainActivitySubcomponent.Builder get(
          ) {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.marketingPromptActivitySubcomponentBuilderProvider = new Provider<ActivityContributorModule_ContributeMarketingPromptActivity.MarketingPromptActivitySubcomponent.Builder>() {
      @Override
      public ActivityContributorModule_ContributeMarketingPromptActivity.MarketingPromptActivitySubcomponent.Builder get(
          ) {
        return new MarketingPromptActivitySubcomponentBuilder();
      }
    };
    this.splashActivitySubcomponentBuilderProvider = new Provider<ActivityContributorModule_ContributeSplashActivity.SplashActivitySubcomponent.Builder>() {
      @Override
      public ActivityContributorModule_ContributeSplashActivity.SplashActivitySubcomponent.Builder get(
          ) {
        return new SplashActivitySubcomponentBuilder();
      }
    };
    this.termsOfServiceActivitySubcomponentBuilderProvider = new Provider<ActivityContributorModule_ContributeTermsOfServiceActivity.TermsOfServiceActivitySubcomponent.Builder>() {
      @Override
      public ActivityContributorModule_ContributeTermsOfServiceActivity.TermsOfServiceActivitySubcomponent.Builder get(
          ) {
        return new TermsOfServiceActivitySubcomponentBuilder();
      }
    };
    this.singleFragmentActivitySubcomponentBuilderProvider = new Provider<ActivityContributorModule_ContributeSingleFragmentActivity.SingleFragmentActivitySubcomponent.Builder>() {
      @Override
      public ActivityContributorModule_ContributeSingleFragmentActivity.SingleFragmentActivitySubcomponent.Builder get(
          ) {
        return new SingleFragmentActivitySubcomponentBuilder();
      }
    };
    // Fragment builder providers begin here; they are reached through the fragment dispatchers the
    // LandingPage and Main activity subcomponents build.
    this.accountSettingsMyAccountFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeAccountSettingsMyAccountFragment.AccountSettingsMyAccountFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeAccountSettingsMyAccountFragment.AccountSettingsMyAccountFragmentSubcomponent.Builder get(
          ) {
        return new AccountSettingsMyAccountFragmentSubcomponentBuilder();
      }
    };
    this.accountSettingsRootFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeAccountSettingsRootFragment.AccountSettingsRootFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeAccountSettingsRootFragment.AccountSettingsRootFragmentSubcomponent.Builder get(
          ) {
        return new AccountSettingsRootFragmentSubcomponentBuilder();
      }
    };
    this.buyCreditsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeBuyCreditsFragment.BuyCreditsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeBuyCreditsFragment.BuyCreditsFragmentSubcomponent.Builder get(
          ) {
        return new BuyCreditsFragmentSubcomponentBuilder();
      }
    };
    this.deleteAccountFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeDeleteAccountFragment.DeleteAccountFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeDeleteAccountFragment.DeleteAccountFragmentSubcomponent.Builder get(
          ) {
        return new DeleteAccountFragmentSubcomponentBuilder();
      }
    };
    this.diagnosticsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeDiagnosticsFragment.DiagnosticsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeDiagnosticsFragment.DiagnosticsFragmentSubcomponent.Builder get(
          ) {
        return new DiagnosticsFragmentSubcomponentBuilder();
      }
    };
    this.numberMessagesFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeNumberMessagesFragment.NumberMessagesFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeNumberMessagesFragment.NumberMessagesFragmentSubcomponent.Builder get(
          ) {
        return new NumberMessagesFragmentSubcomponentBuilder();
      }
    };
    this.numberPhoneFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeNumberPhoneFragment.NumberPhoneFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeNumberPhoneFragment.NumberPhoneFragmentSubcomponent.Builder get(
          ) {
        return new NumberPhoneFragmentSubcomponentBuilder();
      }
    };
    this.numberSettingsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeNumberSettingsFragment.NumberSettingsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeNumberSettingsFragment.NumberSettingsFragmentSubcomponent.Builder get(
          ) {
        return new NumberSettingsFragmentSubcomponentBuilder();
      }
    };
    this.numberSummaryFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeNumberSummaryFragment.NumberSummaryFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeNumberSummaryFragment.NumberSummaryFragmentSubcomponent.Builder get(
          ) {
        return new NumberSummaryFragmentSubcomponentBuilder();
      }
    };
    this.trialNumberFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeTrialNumberFragment.TrialNumberFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeTrialNumberFragment.TrialNumberFragmentSubcomponent.Builder get(
          ) {
        return new TrialNumberFragmentSubcomponentBuilder();
      }
    };
    this.dropboxIntegrationsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeDropboxIntegrationsFragment.DropboxIntegrationsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeDropboxIntegrationsFragment.DropboxIntegrationsFragmentSubcomponent.Builder get(
          ) {
        return new DropboxIntegrationsFragmentSubcomponentBuilder();
      }
    };
    this.slackIntegrationsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeSlackIntegrationsFragment.SlackIntegrationsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeSlackIntegrationsFragment.SlackIntegrationsFragmentSubcomponent.Builder get(
          ) {
        return new SlackIntegrationsFragmentSubcomponentBuilder();
      }
    };
    this.contactDetailFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeContactDetailFragment.ContactDetailFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeContactDetailFragment.ContactDetailFragmentSubcomponent.Builder get(
          ) {
        return new ContactDetailFragmentSubcomponentBuilder();
      }
    };
    this.numberMessageDetailFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeNumberMessageDetailFragment.NumberMessageDetailFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeNumberMessageDetailFragment.NumberMessageDetailFragmentSubcomponent.Builder get(
          ) {
        return new NumberMessageDetailFragmentSubcomponentBuilder();
      }
    };
    this.addressInfoFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeAddressInfoFragment.AddressInfoFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeAddressInfoFragment.AddressInfoFragmentSubcomponent.Builder get(
          ) {
        return new AddressInfoFragmentSubcomponentBuilder();
      }
    };
    this.numberContactsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeNumberContactsFragment.NumberContactsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeNumberContactsFragment.NumberContactsFragmentSubcomponent.Builder get(
          ) {
        return new NumberContactsFragmentSubcomponentBuilder();
      }
    };
    this.choosePackageFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeChoosePackageFragment.ChoosePackageFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeChoosePackageFragment.ChoosePackageFragmentSubcomponent.Builder get(
          ) {
        return new ChoosePackageFragmentSubcomponentBuilder();
      }
    };
    this.selectCountryFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeSelectCountryFragment.SelectCountryFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeSelectCountryFragment.SelectCountryFragmentSubcomponent.Builder get(
          ) {
        return new SelectCountryFragmentSubcomponentBuilder();
      }
    };
    this.selectNumberTypeFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeSelectNumberTypeFragment.SelectNumberTypeFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeSelectNumberTypeFragment.SelectNumberTypeFragmentSubcomponent.Builder get(
          ) {
        return new SelectNumberTypeFragmentSubcomponentBuilder();
      }
    };
    this.selectRegionFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeSelectRegionFragment.SelectRegionFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeSelectRegionFragment.SelectRegionFragmentSubcomponent.Builder get(
          ) {
        return new SelectRegionFragmentSubcomponentBuilder();
      }
    };
    this.selectNumberFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeSelectNumberFragment.SelectNumberFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeSelectNumberFragment.SelectNumberFragmentSubcomponent.Builder get(
          ) {
        return new SelectNumberFragmentSubcomponentBuilder();
      }
    };
    this.accountNotificationSettingsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeNotificationSettingsFragment.AccountNotificationSettingsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeNotificationSettingsFragment.AccountNotificationSettingsFragmentSubcomponent.Builder get(
          ) {
        return new AccountNotificationSettingsFragmentSubcomponentBuilder();
      }
    };
    this.deviceSettingsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeDeviceSettingsFragment.DeviceSettingsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeDeviceSettingsFragment.DeviceSettingsFragmentSubcomponent.Builder get(
          ) {
        return new DeviceSettingsFragmentSubcomponentBuilder();
      }
    };
    this.passcodeSetupFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributePasscodeSetupFragment.PasscodeSetupFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributePasscodeSetupFragment.PasscodeSetupFragmentSubcomponent.Builder get(
          ) {
        return new PasscodeSetupFragmentSubcomponentBuilder();
      }
    };
    this.expiryNotificationSettingsFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeNotificationExpirySettingsFragment.ExpiryNotificationSettingsFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeNotificationExpirySettingsFragment.ExpiryNotificationSettingsFragmentSubcomponent.Builder get(
          ) {
        return new ExpiryNotificationSettingsFragmentSubcomponentBuilder();
      }
    };
    this.resetPasswordFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeResetPasswordFragment.ResetPasswordFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeResetPasswordFragment.ResetPasswordFragmentSubcomponent.Builder get(
          ) {
        return new ResetPasswordFragmentSubcomponentBuilder();
      }
    };
    this.forgotPasswordFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Builder get(
          ) {
        return new ForgotPasswordFragmentSubcomponentBuilder();
      }
    };
    this.logInFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeLogInFragment.LogInFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeLogInFragment.LogInFragmentSubcomponent.Builder get(
          ) {
        return new LogInFragmentSubcomponentBuilder();
      }
    };
    this.signUpFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeSignUpFragment.SignUpFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeSignUpFragment.SignUpFragmentSubcomponent.Builder get(
          ) {
        return new SignUpFragmentSubcomponentBuilder();
      }
    };
    this.blockedNumbersFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeBlockedNumberFragment.BlockedNumbersFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeBlockedNumberFragment.BlockedNumbersFragmentSubcomponent.Builder get(
          ) {
        return new BlockedNumbersFragmentSubcomponentBuilder();
      }
    };
    this.imageViewerFragmentSubcomponentBuilderProvider = new Provider<FragmentContributorModule_ContributeImageViewerFragment.ImageViewerFragmentSubcomponent.Builder>() {
      @Override
      public FragmentContributorModule_ContributeImageViewerFragment.ImageViewerFragmentSubcomponent.Builder get(
          ) {
        return new ImageViewerFragmentSubcomponentBuilder();
      }
    };
    // Cached CallUtil over the AccountManager.
    this.callUtilProvider = DoubleCheck.provider(CallUtil_Factory.create(accountManagerProvider));
    // Bare factory over the cached executors, so each image-viewer view model gets its own
    // repository.
    this.eventsRepositoryProvider = EventsRepository_Factory.create(appExecutorsProvider);
    // Uncached view model; the ViewModelFactory decides whether a built one is reused.
    this.imageViewerViewModelProvider = ImageViewerViewModel_Factory.create(eventsRepositoryProvider);
    // Placed after the base API line because it takes that provider as well as a client builder.
    this.provideAccountRegistrationServiceManagerProvider = DoubleCheck.provider(NetworkModule_ProvideAccountRegistrationServiceManagerFactory.create(networkModuleParam, getBaseOkHTTPClientBuilderProvider, provideBaseAPIServiceProvider));
    // Uncached repository built from six inputs, all of them cached providers assigned above, so
    // it must stay below all of them.
    this.accountRegistrationRepositoryProvider = AccountRegistrationRepository_Factory.create(accountManagerProvider, provideAccountRegistrationServiceManagerProvider, provideAuthenticationManagerProvider, provideBaseAPIServiceProvider, allerenSettingsProvider, provideSharedPreferencesProvider);
    // The four login-flow view models share this repository provider, but since it is uncached
    // each view model receives its own repository.
    this.logInViewModelProvider = LogInViewModel_Factory.create(accountRegistrationRepositoryProvider);
    this.signUpViewModelProvider = SignUpViewModel_Factory.create(accountRegistrationRepositoryProvider);
    this.forgotPasswordViewModelProvider = ForgotPasswordViewModel_Factory.create(accountRegistrationRepositoryProvider);
    this.resetPasswordViewModelProvider = ResetPasswordViewModel_Factory.create(accountRegistrationRepositoryProvider);
    // Uncached, so each purchase view model gets a new repository over the shared executors and
    // base API manager.
    this.numberPurchaseRepositoryProvider = NumberPurchaseRepository_Factory.create(appExecutorsProvider, provideBaseAPIServiceProvider);
    // Country, number-type, region and number selection take the AccountManager plus the purchase
    // repository; package choice takes only the repository.
    this.selectCountryViewModelProvider = SelectCountryViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
    this.selectNumberTypeViewModelProvider = SelectNumberTypeViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
    this.selectRegionViewModelProvider = SelectRegionViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
    // The one purchase view model built without the AccountManager.
    this.choosePackageViewModelProvider = ChoosePackageViewModel_Factory.create(numberPurchaseRepositoryProvider);
    this.selectNumberViewModelProvider = SelectNumberViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
    // Uncached, built over the cached DaoSession, once per message repository.
    this.phoneNumberDataDBTransactionProvider = PhoneNumberDataDBTransaction_Factory.create(provideDaoSessionProvider);
    // Cached streams API manager, built like the base one from a client builder, the
    // AccountManager and the AuthenticationManager.
    this.provideStreamsAPIServiceProvider = DoubleCheck.provider(NetworkModule_ProvideStreamsAPIServiceFactory.create(networkModuleParam, getBaseOkHTTPClientBuilderProvider, accountManagerProvider, provideAuthenticationManagerProvider));
    // Message repository combining executors, the phone-number transaction, the streams API and
    // the AccountManager; uncached.
    this.messageRepositoryProvider = MessageRepository_Factory.create(appExecutorsProvider, phoneNumberDataDBTransactionProvider, provideStreamsAPIServiceProvider, accountManagerProvider);
    this.numberMessageDetailViewModelProvider = NumberMessageDetailViewModel_Factory.create(messageRepositoryProvider);
    // Number-settings repository over the shared executors and base API manager, uncached.
    this.numberSettingsRepositoryProvider = NumberSettingsRepository_Factory.create(appExecutorsProvider, provideBaseAPIServiceProvider);
    this.numberSettingsViewModelProvider = NumberSettingsViewModel_Factory.create(numberSettingsRepositoryProvider);
    // Thirteen entries, one per view model class; must run after all twelve view-model provider
    // fields above are assigned. BlockedNumberViewModel's factory takes no inputs and is created
    // inline rather than held in a field.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(13).put(ImageViewerViewModel.class, ((Provider) imageViewerViewModelProvider)).put(LogInViewModel.class, ((Provider) logInViewModelProvider)).put(SignUpViewModel.class, ((Provider) signUpViewModelProvider)).put(ForgotPasswordViewModel.class, ((Provider) forgotPasswordViewModelProvider)).put(ResetPasswordViewModel.class, ((Provider) resetPasswordViewModelProvider)).put(SelectCountryViewModel.class, ((Provider) selectCountryViewModelProvider)).put(SelectNumberTypeViewModel.class, ((Provider) selectNumberTypeViewModelProvider)).put(SelectRegionViewModel.class, ((Provider) selectRegionViewModelProvider)).put(ChoosePackageViewModel.class, ((Provider) choosePackageViewModelProvider)).put(SelectNumberViewModel.class, ((Provider) selectNumberViewModelProvider)).put(NumberMessageDetailViewModel.class, ((Provider) numberMessageDetailViewModelProvider)).put(NumberSettingsViewModel.class, ((Provider) numberSettingsViewModelProvider)).put(BlockedNumberViewModel.class, ((Provider) BlockedNumberViewModel_Factory.create())).build();
    // Cached factory over the map provider; the map itself is read when the factory is built, and
    // each view model is built when its entry is called.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Cached GeocoderFactory built from HelperModule and the Context.
    this.provideGeocoderFactoryProvider = DoubleCheck.provider(HelperModule_ProvideGeocoderFactoryFactory.create(helperModuleParam, provideContextProvider));
    // Cached presenter with no inputs, last because nothing else here depends on it.
    this.errorDialogPresenterProvider = DoubleCheck.provider(ErrorDialogPresenter_Factory.create());
  }

  // Returns the cached Context, building it on the first call.
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  // The first call builds the whole database chain: open helper, Context, preferences, Database
  // and session.
  @Override
  public DaoSession daoSession() {
    return provideDaoSessionProvider.get();
  }

  // Returns the shared AccountManager, building the database chain beneath it on the first call.
  @Override
  public AccountManager getAccountManager() {
    return accountManagerProvider.get();
  }

  // Returns the shared settings object; calling it first also builds the AccountManager it depends
  // on.
  @Override
  public AllerenSettings getAllerenSettings() {
    return allerenSettingsProvider.get();
  }

  // Returns the cached HTTPHelper, the same instance the REST helpers and CaptchaActivity hold.
  @Override
  public HTTPHelper getHttpHelper() {
    return hTTPHelperProvider.get();
  }

  // Builds a new view model with new on each call, from the cached AccountManager and a new
  // purchase repository; it does not pass through the ViewModelFactory, so two calls give two
  // separate view models.
  @Override
  public SelectCountryViewModel getSelectCountryViewModel() {
    return new SelectCountryViewModel(accountManagerProvider.get(), getNumberPurchaseRepository());
  }

  // Returns the single shared NotificationGenerator.
  @Override
  public NotificationGenerator getNotificationGenerator() {
    return notificationGeneratorProvider.get();
  }

  // Calls the module method directly on each call; nothing is cached here, so whether two calls
  // share a builder depends on NetworkModule alone.
  @Override
  public OkHttpClient.Builder getHTTPClientBuilder() {
    return NetworkModule_GetBaseOkHTTPClientBuilderFactory.proxyGetBaseOkHTTPClientBuilder(networkModule);
  }

  // Returns the cached AuthenticationManager, building the AccountManager and executors first if
  // needed.
  @Override
  public AuthenticationManager getAuthenticationManager() {
    return provideAuthenticationManagerProvider.get();
  }

  // Fills AllerenApp with shared singletons, new per-call helpers and the service and activity
  // dispatchers.
  @Override
  public void inject(AllerenApp allerenApp) {
    injectAllerenApp(allerenApp);
  }

  // Gives the helper the cached HTTPHelper; nothing else is set.
  @Override
  public void inject(AsyncRestHelper asyncRestHelper) {
    injectAsyncRestHelper(asyncRestHelper);
  }

  // Only the AccountManager field is set on this view.
  @Override
  public void inject(NumberSettingBalanceView numberSettingBalanceView) {
    injectNumberSettingBalanceView(numberSettingBalanceView);
  }

  // Does nothing: no member of this view is set by this component.
  @Override
  public void inject(NumberSettingOnDemandBalanceView numberSettingOnDemandBalanceView) {}

  @Override
  public void inject(BasicAuthenticator basicAuthenticator) {
    // Sets only the AccountManager on the authenticator.
    injectBasicAuthenticator(basicAuthenticator);
  }

  @Override
  public void inject(BasicV3Authenticator basicV3Authenticator) {
    // Sets only the AccountManager, the same instance BasicAuthenticator receives.
    injectBasicV3Authenticator(basicV3Authenticator);
  }

  // Does nothing; a MessageCompose passed here keeps its fields unchanged.
  @Override
  public void inject(MessageCompose messageCompose) {}

  @Override
  public void inject(SyncRestHelper syncRestHelper) {
    // Gives the synchronous helper the same HTTPHelper as the asynchronous one.
    injectSyncRestHelper(syncRestHelper);
  }

  // Does nothing; no Account member is set here.
  @Override
  public void inject(Account account) {}

  @Override
  public void inject(SynchronizeStreamsThread synchronizeStreamsThread) {
    // Sets only the AccountManager on the thread object.
    injectSynchronizeStreamsThread(synchronizeStreamsThread);
  }

  @Override
  public void inject(StreamProcessUtil streamProcessUtil) {
    // Sets only the AccountManager.
    injectStreamProcessUtil(streamProcessUtil);
  }

  // Does nothing; SharedData gets no members from this component.
  @Override
  public void inject(SharedData sharedData) {}

  @Override
  public void inject(NavigationMenuView navigationMenuView) {
    // Sets only the AccountManager on the navigation menu view.
    injectNavigationMenuView(navigationMenuView);
  }

  @Override
  public void inject(NumberCallsListView numberCallsListView) {
    // Sets only the cached CallUtil on the list view.
    injectNumberCallsListView(numberCallsListView);
  }

  @Override
  public void inject(NotificationIntentProcessor notificationIntentProcessor) {
    // Sets only the shared NotificationGenerator.
    injectNotificationIntentProcessor(notificationIntentProcessor);
  }

  @Override
  public void inject(SubscriptionReminderJobService subscriptionReminderJobService) {
    // Sets only the shared NotificationGenerator on the reminder job service.
    injectSubscriptionReminderJobService(subscriptionReminderJobService);
  }

  @Override
  public void inject(ExpiredNumberJobService expiredNumberJobService) {
    // Sets only the shared NotificationGenerator on the expired-number job service.
    injectExpiredNumberJobService(expiredNumberJobService);
  }

  @Override
  public void inject(DownloadMediaService downloadMediaService) {
    // Sets only the shared generator, through the injector's generator setter.
    injectDownloadMediaService(downloadMediaService);
  }

  // Does nothing; a JWTAuthenticator passed here is left as it was.
  @Override
  public void inject(JWTAuthenticator jwtAuthenticator) {}

  // Does nothing; the cached HTTPHelper is built through its factory, not through this method.
  @Override
  public void inject(HTTPHelper hTTPHelper) {}

  // Does nothing; FileUtil gets no members here.
  @Override
  public void inject(FileUtil fileUtil) {}

  // Does nothing; repositories are built through their factory, so this method sets no field.
  @Override
  public void inject(AccountRegistrationRepository accountRegistrationRepository) {}

  // Does nothing for the accounts synchronization thread.
  @Override
  public void inject(DataService.SynchronizeAccountsThread synchronizeAccountsThread) {}

  // Used only by getV3UpgradeService() for the copy held by AllerenApp.
  private V3UpgradeService injectV3UpgradeService(V3UpgradeService instance) {
    // AccountManager before preferences; both come from cached providers, so this copy shares them
    // with every other service.
    V3UpgradeService_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    V3UpgradeService_MembersInjector.injectSettings(instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  // Sets thirteen members in order: shared singletons, then the new ShortcutUtil, SupportHelper,
  // V3UpgradeService and FCMHelper, then the two dispatchers. A second call on the same app keeps
  // the same singletons but replaces every per-call helper and dispatcher with new objects.
  private AllerenApp injectAllerenApp(AllerenApp instance) {
    // Two separate members take settings: this one receives the SharedPreferences, the
    // injectSettings call below receives AllerenSettings.
    AllerenApp_MembersInjector.inject_settings(instance, provideSharedPreferencesProvider.get());
    // Reading the DaoSession here forces the database chain to exist by the time the app is
    // filled.
    AllerenApp_MembersInjector.injectDaosession(instance, provideDaoSessionProvider.get());
    AllerenApp_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    AllerenApp_MembersInjector.injectSettings(instance, allerenSettingsProvider.get());
    // New ShortcutUtil for the app; MainActivity and NumberSettingsFragment later get their own.
    AllerenApp_MembersInjector.injectShortcutUtil(instance, getShortcutUtil());
    AllerenApp_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
    // This SupportHelper is a different object from the one built inside the FCMHelper a few lines
    // below.
    AllerenApp_MembersInjector.injectSupportHelper(instance, getSupportHelper());
    // A V3UpgradeService built here by the component, distinct from any instance the system
    // starts.
    AllerenApp_MembersInjector.injectV3UpgradeService(instance, getV3UpgradeService());
    AllerenApp_MembersInjector.injectInitialSyncStatusDBTransaction(instance, initialSyncStatusDBTransactionProvider.get());
    AllerenApp_MembersInjector.injectAppExecutors(instance, appExecutorsProvider.get());
    AllerenApp_MembersInjector.injectFCMHelper(instance, getFCMHelper());
    // The dispatchers come last; each builds a fresh 44-entry map through
    // getMapOfClassOfAndProviderOfFactoryOf().
    AllerenApp_MembersInjector.injectDispatchingServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    AllerenApp_MembersInjector.injectDispatchingActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  private AsyncRestHelper injectAsyncRestHelper(AsyncRestHelper instance) {
    // Sets only the shared HTTPHelper.
    AsyncRestHelper_MembersInjector.injectHttpHelper(instance, hTTPHelperProvider.get());
    return instance;
  }

  private NumberSettingBalanceView injectNumberSettingBalanceView(
      NumberSettingBalanceView instance) {
    // AccountManager is the only member set.
    NumberSettingBalanceView_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private BasicAuthenticator injectBasicAuthenticator(BasicAuthenticator instance) {
    // AccountManager is the only member set.
    BasicAuthenticator_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private BasicV3Authenticator injectBasicV3Authenticator(BasicV3Authenticator instance) {
    // AccountManager is the only member set.
    BasicV3Authenticator_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private SyncRestHelper injectSyncRestHelper(SyncRestHelper instance) {
    // Shared HTTPHelper, same as the async helper's.
    SyncRestHelper_MembersInjector.injectHttpHelper(instance, hTTPHelperProvider.get());
    return instance;
  }

  private SynchronizeStreamsThread injectSynchronizeStreamsThread(
      SynchronizeStreamsThread instance) {
    // AccountManager only.
    SynchronizeStreamsThread_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private StreamProcessUtil injectStreamProcessUtil(StreamProcessUtil instance) {
    // AccountManager only.
    StreamProcessUtil_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private NavigationMenuView injectNavigationMenuView(NavigationMenuView instance) {
    // AccountManager only.
    NavigationMenuView_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    return instance;
  }

  private NumberCallsListView injectNumberCallsListView(NumberCallsListView instance) {
    // Cached CallUtil, shared with the message-detail fragment.
    NumberCallsListView_MembersInjector.injectCallUtil(instance, callUtilProvider.get());
    return instance;
  }

  private NotificationIntentProcessor injectNotificationIntentProcessor(
      NotificationIntentProcessor instance) {
    // Shared generator only.
    NotificationIntentProcessor_MembersInjector.injectNotificationGenerator(instance, notificationGeneratorProvider.get());
    return instance;
  }

  private SubscriptionReminderJobService injectSubscriptionReminderJobService(
      SubscriptionReminderJobService instance) {
    // Shared generator only.
    SubscriptionReminderJobService_MembersInjector.injectNotificationGenerator(instance, notificationGeneratorProvider.get());
    return instance;
  }

  private ExpiredNumberJobService injectExpiredNumberJobService(ExpiredNumberJobService instance) {
    // Shared generator only.
    ExpiredNumberJobService_MembersInjector.injectNotificationGenerator(instance, notificationGeneratorProvider.get());
    return instance;
  }

  private DownloadMediaService injectDownloadMediaService(DownloadMediaService instance) {
    // The shared generator is passed through the injector's injectGenerator method.
    DownloadMediaService_MembersInjector.injectGenerator(instance, notificationGeneratorProvider.get());
    return instance;
  }

  // Collects the one service to inject: seedInstance rejects null with a NullPointerException from
  // checkNotNull, and build() refuses to run until a seed has been stored.
  private final class V3UpgradeServiceSubcomponentBuilder extends ServiceBuilderModule_ContributeV3UpgradeService.V3UpgradeServiceSubcomponent.Builder {
    private V3UpgradeService seedInstance;

    @Override
    public void seedInstance(V3UpgradeService instance) {
      // Storing replaces any earlier seed; only the last instance given is checked by build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ServiceBuilderModule_ContributeV3UpgradeService.V3UpgradeServiceSubcomponent build() {
      // Guards against build() without a seed, naming the service class in the
      // IllegalStateException message.
      if (seedInstance == null) {
        throw new IllegalStateException(V3UpgradeService.class.getCanonicalName() + " must be set");
      }
      // The seed is passed on only to satisfy the constructor, which keeps nothing.
      return new V3UpgradeServiceSubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for one V3UpgradeService; it holds no state and reads the outer component's
  // providers.
  private final class V3UpgradeServiceSubcomponentImpl implements ServiceBuilderModule_ContributeV3UpgradeService.V3UpgradeServiceSubcomponent {
    /**
     * Body is empty: the service given here is not stored, and inject() receives it again.
     */
    private V3UpgradeServiceSubcomponentImpl(V3UpgradeService service) {

    }

    @Override
    public void inject(V3UpgradeService service) {
      injectV3UpgradeService(service);
    }

    /**
     * Sets the same two members as the outer injectV3UpgradeService from the same cached
     * providers, so the app-held copy and a system-started service share one AccountManager and
     * one SharedPreferences.
     */
    private V3UpgradeService injectV3UpgradeService(V3UpgradeService instance) {
      V3UpgradeService_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      V3UpgradeService_MembersInjector.injectSettings(instance, provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  // Same seed-then-build contract as the other builders, for InitialSyncService.
  private final class InitialSyncServiceSubcomponentBuilder extends ServiceBuilderModule_ContributeInitialSyncService.InitialSyncServiceSubcomponent.Builder {
    private InitialSyncService seedInstance;

    @Override
    public void seedInstance(InitialSyncService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ServiceBuilderModule_ContributeInitialSyncService.InitialSyncServiceSubcomponent build() {
      // Thrown when build() runs before seedInstance(), naming InitialSyncService.
      if (seedInstance == null) {
        throw new IllegalStateException(InitialSyncService.class.getCanonicalName() + " must be set");
      }
      return new InitialSyncServiceSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for InitialSyncService.
  private final class InitialSyncServiceSubcomponentImpl implements ServiceBuilderModule_ContributeInitialSyncService.InitialSyncServiceSubcomponent {
    private InitialSyncServiceSubcomponentImpl(InitialSyncService service) {

    }

    @Override
    public void inject(InitialSyncService service) {
      injectInitialSyncService(service);
    }

    /**
     * Sets the AccountManager, the shared sync-status transaction and the shared generator, so
     * sync progress written here is seen by MainActivity and AllerenApp through the same object.
     */
    private InitialSyncService injectInitialSyncService(InitialSyncService instance) {
      InitialSyncService_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      InitialSyncService_MembersInjector.injectInitialSyncStatusDBTransaction(instance, initialSyncStatusDBTransactionProvider.get());
      InitialSyncService_MembersInjector.injectNotificationGenerator(instance, notificationGeneratorProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for NotificationService.
  private final class NotificationServiceSubcomponentBuilder extends ServiceBuilderModule_ContributeNotificationService.NotificationServiceSubcomponent.Builder {
    private NotificationService seedInstance;

    @Override
    public void seedInstance(NotificationService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ServiceBuilderModule_ContributeNotificationService.NotificationServiceSubcomponent build() {
      // Fails with IllegalStateException naming NotificationService if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(NotificationService.class.getCanonicalName() + " must be set");
      }
      return new NotificationServiceSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for NotificationService.
  private final class NotificationServiceSubcomponentImpl implements ServiceBuilderModule_ContributeNotificationService.NotificationServiceSubcomponent {
    private NotificationServiceSubcomponentImpl(NotificationService service) {

    }

    @Override
    public void inject(NotificationService service) {
      injectNotificationService(service);
    }

    /**
     * Sets four members; the last gets a new FCMHelper, and with it a new SupportHelper, on every
     * injection, while the first three are shared singletons.
     */
    private NotificationService injectNotificationService(NotificationService instance) {
      NotificationService_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      NotificationService_MembersInjector.injectSettings(instance, provideSharedPreferencesProvider.get());
      NotificationService_MembersInjector.injectNotificationGenerator(instance, notificationGeneratorProvider.get());
      // getFCMHelper() runs on each injection, so two NotificationService injections produce two
      // separate FCMHelpers.
      NotificationService_MembersInjector.injectFcmHelper(instance, getFCMHelper());
      return instance;
    }
  }

  // Seed-then-build builder for CallActionService.
  private final class CallActionServiceSubcomponentBuilder extends ServiceBuilderModule_ContributeCallActionService.CallActionServiceSubcomponent.Builder {
    private CallActionService seedInstance;

    @Override
    public void seedInstance(CallActionService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ServiceBuilderModule_ContributeCallActionService.CallActionServiceSubcomponent build() {
      // Fails with IllegalStateException naming CallActionService if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(CallActionService.class.getCanonicalName() + " must be set");
      }
      return new CallActionServiceSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for CallActionService.
  private final class CallActionServiceSubcomponentImpl implements ServiceBuilderModule_ContributeCallActionService.CallActionServiceSubcomponent {
    private CallActionServiceSubcomponentImpl(CallActionService service) {

    }

    @Override
    public void inject(CallActionService service) {
      injectCallActionService(service);
    }

    /**
     * Sets only the shared NotificationGenerator.
     */
    private CallActionService injectCallActionService(CallActionService instance) {
      CallActionService_MembersInjector.injectNotificationGenerator(instance, notificationGeneratorProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for GPSTracker, keyed in the injector map alongside the services.
  private final class GPSTrackerSubcomponentBuilder extends ServiceBuilderModule_ContributeGPSTracker.GPSTrackerSubcomponent.Builder {
    private GPSTracker seedInstance;

    @Override
    public void seedInstance(GPSTracker instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ServiceBuilderModule_ContributeGPSTracker.GPSTrackerSubcomponent build() {
      // Fails with IllegalStateException naming GPSTracker if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(GPSTracker.class.getCanonicalName() + " must be set");
      }
      return new GPSTrackerSubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for a GPSTracker that sets no members.
  private final class GPSTrackerSubcomponentImpl implements ServiceBuilderModule_ContributeGPSTracker.GPSTrackerSubcomponent {
    private GPSTrackerSubcomponentImpl(GPSTracker tracker) {

    }

    /**
     * Sets nothing; the tracker built for SelectRegionFragment is constructed with new and never
     * passes through here.
     */
    @Override
    public void inject(GPSTracker tracker) {}
  }

  // Seed-then-build builder for FileDeletionService.
  private final class FileDeletionServiceSubcomponentBuilder extends ServiceBuilderModule_ContributeFileDeletionService.FileDeletionServiceSubcomponent.Builder {
    private FileDeletionService seedInstance;

    @Override
    public void seedInstance(FileDeletionService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ServiceBuilderModule_ContributeFileDeletionService.FileDeletionServiceSubcomponent build() {
      // Fails with IllegalStateException naming FileDeletionService if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(FileDeletionService.class.getCanonicalName() + " must be set");
      }
      return new FileDeletionServiceSubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for FileDeletionService with no members to set.
  private final class FileDeletionServiceSubcomponentImpl implements ServiceBuilderModule_ContributeFileDeletionService.FileDeletionServiceSubcomponent {
    private FileDeletionServiceSubcomponentImpl(FileDeletionService service) {

    }

    /**
     * Sets nothing on the service.
     */
    @Override
    public void inject(FileDeletionService service) {}
  }

  // Seed-then-build builder for CaptchaActivity.
  private final class CaptchaActivitySubcomponentBuilder extends ActivityContributorModule_ContributeCaptchaActivity.CaptchaActivitySubcomponent.Builder {
    private CaptchaActivity seedInstance;

    @Override
    public void seedInstance(CaptchaActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityContributorModule_ContributeCaptchaActivity.CaptchaActivitySubcomponent build() {
      // Fails with IllegalStateException naming CaptchaActivity if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(CaptchaActivity.class.getCanonicalName() + " must be set");
      }
      return new CaptchaActivitySubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for CaptchaActivity.
  private final class CaptchaActivitySubcomponentImpl implements ActivityContributorModule_ContributeCaptchaActivity.CaptchaActivitySubcomponent {
    private CaptchaActivitySubcomponentImpl(CaptchaActivity activity) {

    }

    @Override
    public void inject(CaptchaActivity activity) {
      injectCaptchaActivity(activity);
    }

    /**
     * Sets the AuthenticationManager, the HTTPHelper, a client builder and the AccountManager.
     */
    private CaptchaActivity injectCaptchaActivity(CaptchaActivity instance) {
      CaptchaActivity_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      CaptchaActivity_MembersInjector.injectHttpHelper(instance, hTTPHelperProvider.get());
      // Calls the module directly, so this activity's client builder comes from a new module call
      // rather than from any cached object.
      CaptchaActivity_MembersInjector.injectAuthHttpClient(instance, NetworkModule_GetBaseOkHTTPClientBuilderFactory.proxyGetBaseOkHTTPClientBuilder(networkModule));
      CaptchaActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for LandingPageActivity.
  private final class LandingPageActivitySubcomponentBuilder extends ActivityContributorModule_ContributeLandingPageActivity.LandingPageActivitySubcomponent.Builder {
    private LandingPageActivity seedInstance;

    @Override
    public void seedInstance(LandingPageActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityContributorModule_ContributeLandingPageActivity.LandingPageActivitySubcomponent build() {
      // Fails with IllegalStateException naming LandingPageActivity if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(LandingPageActivity.class.getCanonicalName() + " must be set");
      }
      return new LandingPageActivitySubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for LandingPageActivity; besides filling the activity it builds a fragment
  // dispatcher for fragments hosted there.
  private final class LandingPageActivitySubcomponentImpl implements ActivityContributorModule_ContributeLandingPageActivity.LandingPageActivitySubcomponent {
    private LandingPageActivitySubcomponentImpl(LandingPageActivity activity) {

    }

    /**
     * Builds a new fragment dispatcher from the full 44-entry map, where only fragment keys can
     * match a Fragment; each activity injection gets its own dispatcher.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(LandingPageActivity activity) {
      injectLandingPageActivity(activity);
    }

    /**
     * Sets the fragment dispatcher first, then the AccountManager and the SharedPreferences.
     */
    private LandingPageActivity injectLandingPageActivity(LandingPageActivity instance) {
      LandingPageActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      LandingPageActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      LandingPageActivity_MembersInjector.injectSettings(instance, provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for MainActivity.
  private final class MainActivitySubcomponentBuilder extends ActivityContributorModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityContributorModule_ContributeMainActivity.MainActivitySubcomponent build() {
      // Fails with IllegalStateException naming MainActivity if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for MainActivity, which also builds the fragment dispatcher for the activity's
  // fragments.
  private final class MainActivitySubcomponentImpl implements ActivityContributorModule_ContributeMainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity activity) {

    }

    /**
     * Builds a new dispatcher over a new 44-entry map on each injection; its providers are the
     * outer component's fields.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets six members: shared AccountManager, a new ShortcutUtil, a new fragment dispatcher, the
     * shared sync-status transaction, the shared preferences and a new FCMHelper.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      MainActivity_MembersInjector.injectShortcutUtil(instance, getShortcutUtil());
      MainActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectInitialSyncStatusDBTransaction(instance, initialSyncStatusDBTransactionProvider.get());
      MainActivity_MembersInjector.injectSettings(instance, provideSharedPreferencesProvider.get());
      // A new FCMHelper for this activity, separate from the app's and from each
      // NotificationService's.
      MainActivity_MembersInjector.injectFCMHelper(instance, getFCMHelper());
      return instance;
    }
  }

  // Seed-then-build builder for MarketingPromptActivity.
  private final class MarketingPromptActivitySubcomponentBuilder extends ActivityContributorModule_ContributeMarketingPromptActivity.MarketingPromptActivitySubcomponent.Builder {
    private MarketingPromptActivity seedInstance;

    @Override
    public void seedInstance(MarketingPromptActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityContributorModule_ContributeMarketingPromptActivity.MarketingPromptActivitySubcomponent build() {
      // Fails with IllegalStateException naming MarketingPromptActivity if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(MarketingPromptActivity.class.getCanonicalName() + " must be set");
      }
      return new MarketingPromptActivitySubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for MarketingPromptActivity.
  private final class MarketingPromptActivitySubcomponentImpl implements ActivityContributorModule_ContributeMarketingPromptActivity.MarketingPromptActivitySubcomponent {
    private MarketingPromptActivitySubcomponentImpl(MarketingPromptActivity activity) {

    }

    @Override
    public void inject(MarketingPromptActivity activity) {
      injectMarketingPromptActivity(activity);
    }

    /**
     * Sets only the shared AllerenSettings.
     */
    private MarketingPromptActivity injectMarketingPromptActivity(MarketingPromptActivity instance) {
      MarketingPromptActivity_MembersInjector.injectAllerenSettings(instance, allerenSettingsProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for SplashActivity.
  private final class SplashActivitySubcomponentBuilder extends ActivityContributorModule_ContributeSplashActivity.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public void seedInstance(SplashActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityContributorModule_ContributeSplashActivity.SplashActivitySubcomponent build() {
      // Fails with IllegalStateException naming SplashActivity if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for SplashActivity.
  private final class SplashActivitySubcomponentImpl implements ActivityContributorModule_ContributeSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {

    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * AccountManager and SharedPreferences only; reading the AccountManager here may be what first
     * builds the database chain.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      SplashActivity_MembersInjector.injectSettings(instance, provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for TermsOfServiceActivity.
  private final class TermsOfServiceActivitySubcomponentBuilder extends ActivityContributorModule_ContributeTermsOfServiceActivity.TermsOfServiceActivitySubcomponent.Builder {
    private TermsOfServiceActivity seedInstance;

    @Override
    public void seedInstance(TermsOfServiceActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityContributorModule_ContributeTermsOfServiceActivity.TermsOfServiceActivitySubcomponent build() {
      // Fails with IllegalStateException naming TermsOfServiceActivity if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(TermsOfServiceActivity.class.getCanonicalName() + " must be set");
      }
      return new TermsOfServiceActivitySubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for TermsOfServiceActivity with no members to set.
  private final class TermsOfServiceActivitySubcomponentImpl implements ActivityContributorModule_ContributeTermsOfServiceActivity.TermsOfServiceActivitySubcomponent {
    private TermsOfServiceActivitySubcomponentImpl(TermsOfServiceActivity activity) {

    }

    /**
     * Sets nothing on the activity.
     */
    @Override
    public void inject(TermsOfServiceActivity activity) {}
  }

  // Seed-then-build builder for SingleFragmentActivity.
  private final class SingleFragmentActivitySubcomponentBuilder extends ActivityContributorModule_ContributeSingleFragmentActivity.SingleFragmentActivitySubcomponent.Builder {
    private SingleFragmentActivity seedInstance;

    @Override
    public void seedInstance(SingleFragmentActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityContributorModule_ContributeSingleFragmentActivity.SingleFragmentActivitySubcomponent build() {
      // Fails with IllegalStateException naming SingleFragmentActivity if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(SingleFragmentActivity.class.getCanonicalName() + " must be set");
      }
      return new SingleFragmentActivitySubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for SingleFragmentActivity; unlike the LandingPage and Main ones it builds no
  // fragment dispatcher.
  private final class SingleFragmentActivitySubcomponentImpl implements ActivityContributorModule_ContributeSingleFragmentActivity.SingleFragmentActivitySubcomponent {
    private SingleFragmentActivitySubcomponentImpl(SingleFragmentActivity activity) {

    }

    /**
     * Sets nothing on the activity.
     */
    @Override
    public void inject(SingleFragmentActivity activity) {}
  }

  // Seed-then-build builder for AccountSettingsMyAccountFragment.
  private final class AccountSettingsMyAccountFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeAccountSettingsMyAccountFragment.AccountSettingsMyAccountFragmentSubcomponent.Builder {
    private AccountSettingsMyAccountFragment seedInstance;

    @Override
    public void seedInstance(AccountSettingsMyAccountFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeAccountSettingsMyAccountFragment.AccountSettingsMyAccountFragmentSubcomponent build() {
      // Fails with IllegalStateException naming the fragment class if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(AccountSettingsMyAccountFragment.class.getCanonicalName() + " must be set");
      }
      return new AccountSettingsMyAccountFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for AccountSettingsMyAccountFragment.
  private final class AccountSettingsMyAccountFragmentSubcomponentImpl implements FragmentContributorModule_ContributeAccountSettingsMyAccountFragment.AccountSettingsMyAccountFragmentSubcomponent {
    private AccountSettingsMyAccountFragmentSubcomponentImpl(
        AccountSettingsMyAccountFragment fragment) {

    }

    @Override
    public void inject(AccountSettingsMyAccountFragment fragment) {
      injectAccountSettingsMyAccountFragment(fragment);
    }

    /**
     * Sets the shared AccountManager and the shared AllerenSettings.
     */
    private AccountSettingsMyAccountFragment injectAccountSettingsMyAccountFragment(
        AccountSettingsMyAccountFragment instance) {
      AccountSettingsMyAccountFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      AccountSettingsMyAccountFragment_MembersInjector.injectSettings(instance, allerenSettingsProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for AccountSettingsRootFragment.
  private final class AccountSettingsRootFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeAccountSettingsRootFragment.AccountSettingsRootFragmentSubcomponent.Builder {
    private AccountSettingsRootFragment seedInstance;

    @Override
    public void seedInstance(AccountSettingsRootFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeAccountSettingsRootFragment.AccountSettingsRootFragmentSubcomponent build() {
      // Fails with IllegalStateException naming the fragment class if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(AccountSettingsRootFragment.class.getCanonicalName() + " must be set");
      }
      return new AccountSettingsRootFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for AccountSettingsRootFragment.
  private final class AccountSettingsRootFragmentSubcomponentImpl implements FragmentContributorModule_ContributeAccountSettingsRootFragment.AccountSettingsRootFragmentSubcomponent {
    private AccountSettingsRootFragmentSubcomponentImpl(AccountSettingsRootFragment fragment) {

    }

    @Override
    public void inject(AccountSettingsRootFragment fragment) {
      injectAccountSettingsRootFragment(fragment);
    }

    /**
     * AccountManager is the only member set.
     */
    private AccountSettingsRootFragment injectAccountSettingsRootFragment(
        AccountSettingsRootFragment instance) {
      AccountSettingsRootFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for BuyCreditsFragment.
  private final class BuyCreditsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeBuyCreditsFragment.BuyCreditsFragmentSubcomponent.Builder {
    private BuyCreditsFragment seedInstance;

    @Override
    public void seedInstance(BuyCreditsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeBuyCreditsFragment.BuyCreditsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming BuyCreditsFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(BuyCreditsFragment.class.getCanonicalName() + " must be set");
      }
      return new BuyCreditsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for BuyCreditsFragment.
  private final class BuyCreditsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeBuyCreditsFragment.BuyCreditsFragmentSubcomponent {
    private BuyCreditsFragmentSubcomponentImpl(BuyCreditsFragment fragment) {

    }

    @Override
    public void inject(BuyCreditsFragment fragment) {
      injectBuyCreditsFragment(fragment);
    }

    /**
     * Only BasePurchaseFragment's injector is called, so the one member set is the AccountManager
     * declared through that base injector.
     */
    private BuyCreditsFragment injectBuyCreditsFragment(BuyCreditsFragment instance) {
      BasePurchaseFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for DeleteAccountFragment.
  private final class DeleteAccountFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeDeleteAccountFragment.DeleteAccountFragmentSubcomponent.Builder {
    private DeleteAccountFragment seedInstance;

    @Override
    public void seedInstance(DeleteAccountFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeDeleteAccountFragment.DeleteAccountFragmentSubcomponent build() {
      // Fails with IllegalStateException naming DeleteAccountFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(DeleteAccountFragment.class.getCanonicalName() + " must be set");
      }
      return new DeleteAccountFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for DeleteAccountFragment.
  private final class DeleteAccountFragmentSubcomponentImpl implements FragmentContributorModule_ContributeDeleteAccountFragment.DeleteAccountFragmentSubcomponent {
    private DeleteAccountFragmentSubcomponentImpl(DeleteAccountFragment fragment) {

    }

    @Override
    public void inject(DeleteAccountFragment fragment) {
      injectDeleteAccountFragment(fragment);
    }

    /**
     * Sets the shared AccountManager and AuthenticationManager.
     */
    private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
      DeleteAccountFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      DeleteAccountFragment_MembersInjector.injectAuthenticationManager(instance, provideAuthenticationManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for DiagnosticsFragment.
  private final class DiagnosticsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeDiagnosticsFragment.DiagnosticsFragmentSubcomponent.Builder {
    private DiagnosticsFragment seedInstance;

    @Override
    public void seedInstance(DiagnosticsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeDiagnosticsFragment.DiagnosticsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming DiagnosticsFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(DiagnosticsFragment.class.getCanonicalName() + " must be set");
      }
      return new DiagnosticsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for DiagnosticsFragment.
  private final class DiagnosticsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeDiagnosticsFragment.DiagnosticsFragmentSubcomponent {
    private DiagnosticsFragmentSubcomponentImpl(DiagnosticsFragment fragment) {

    }

    @Override
    public void inject(DiagnosticsFragment fragment) {
      injectDiagnosticsFragment(fragment);
    }

    /**
     * The fragment receives the cached DiagnosticsHelper directly and again inside a new
     * SupportHelper, so both refer to one helper.
     */
    private DiagnosticsFragment injectDiagnosticsFragment(DiagnosticsFragment instance) {
      DiagnosticsFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      DiagnosticsFragment_MembersInjector.injectDiagnosticsHelper(instance, diagnosticsHelperProvider.get());
      DiagnosticsFragment_MembersInjector.injectSupportHelper(instance, getSupportHelper());
      return instance;
    }
  }

  // Seed-then-build builder for NumberMessagesFragment.
  private final class NumberMessagesFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeNumberMessagesFragment.NumberMessagesFragmentSubcomponent.Builder {
    private NumberMessagesFragment seedInstance;

    @Override
    public void seedInstance(NumberMessagesFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeNumberMessagesFragment.NumberMessagesFragmentSubcomponent build() {
      // Fails with IllegalStateException naming NumberMessagesFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(NumberMessagesFragment.class.getCanonicalName() + " must be set");
      }
      return new NumberMessagesFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for NumberMessagesFragment.
  private final class NumberMessagesFragmentSubcomponentImpl implements FragmentContributorModule_ContributeNumberMessagesFragment.NumberMessagesFragmentSubcomponent {
    private NumberMessagesFragmentSubcomponentImpl(NumberMessagesFragment fragment) {

    }

    @Override
    public void inject(NumberMessagesFragment fragment) {
      injectNumberMessagesFragment(fragment);
    }

    /**
     * AccountManager only.
     */
    private NumberMessagesFragment injectNumberMessagesFragment(NumberMessagesFragment instance) {
      NumberMessagesFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for NumberPhoneFragment.
  private final class NumberPhoneFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeNumberPhoneFragment.NumberPhoneFragmentSubcomponent.Builder {
    private NumberPhoneFragment seedInstance;

    @Override
    public void seedInstance(NumberPhoneFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeNumberPhoneFragment.NumberPhoneFragmentSubcomponent build() {
      // Fails with IllegalStateException naming NumberPhoneFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(NumberPhoneFragment.class.getCanonicalName() + " must be set");
      }
      return new NumberPhoneFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for NumberPhoneFragment.
  private final class NumberPhoneFragmentSubcomponentImpl implements FragmentContributorModule_ContributeNumberPhoneFragment.NumberPhoneFragmentSubcomponent {
    private NumberPhoneFragmentSubcomponentImpl(NumberPhoneFragment fragment) {

    }

    @Override
    public void inject(NumberPhoneFragment fragment) {
      injectNumberPhoneFragment(fragment);
    }

    /**
     * Sets the AccountManager and the shared SharedPreferences.
     */
    private NumberPhoneFragment injectNumberPhoneFragment(NumberPhoneFragment instance) {
      NumberPhoneFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      NumberPhoneFragment_MembersInjector.injectSettings(instance, provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for NumberSettingsFragment.
  private final class NumberSettingsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeNumberSettingsFragment.NumberSettingsFragmentSubcomponent.Builder {
    private NumberSettingsFragment seedInstance;

    @Override
    public void seedInstance(NumberSettingsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeNumberSettingsFragment.NumberSettingsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming NumberSettingsFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(NumberSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new NumberSettingsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for NumberSettingsFragment.
  private final class NumberSettingsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeNumberSettingsFragment.NumberSettingsFragmentSubcomponent {
    private NumberSettingsFragmentSubcomponentImpl(NumberSettingsFragment fragment) {

    }

    @Override
    public void inject(NumberSettingsFragment fragment) {
      injectNumberSettingsFragment(fragment);
    }

    /**
     * Sets the AccountManager, a new ShortcutUtil and the shared ViewModelFactory, through which
     * the fragment can reach NumberSettingsViewModel.
     */
    private NumberSettingsFragment injectNumberSettingsFragment(NumberSettingsFragment instance) {
      NumberSettingsFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      NumberSettingsFragment_MembersInjector.injectShortcutUtil(instance, getShortcutUtil());
      NumberSettingsFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for NumberSummaryFragment.
  private final class NumberSummaryFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeNumberSummaryFragment.NumberSummaryFragmentSubcomponent.Builder {
    private NumberSummaryFragment seedInstance;

    @Override
    public void seedInstance(NumberSummaryFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeNumberSummaryFragment.NumberSummaryFragmentSubcomponent build() {
      // Fails with IllegalStateException naming NumberSummaryFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(NumberSummaryFragment.class.getCanonicalName() + " must be set");
      }
      return new NumberSummaryFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for NumberSummaryFragment.
  private final class NumberSummaryFragmentSubcomponentImpl implements FragmentContributorModule_ContributeNumberSummaryFragment.NumberSummaryFragmentSubcomponent {
    private NumberSummaryFragmentSubcomponentImpl(NumberSummaryFragment fragment) {

    }

    @Override
    public void inject(NumberSummaryFragment fragment) {
      injectNumberSummaryFragment(fragment);
    }

    /**
     * Calls the base injector then the fragment's own, setting two AccountManager members; both
     * receive the same cached instance, so they cannot diverge.
     */
    private NumberSummaryFragment injectNumberSummaryFragment(NumberSummaryFragment instance) {
      BasePurchaseFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      NumberSummaryFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for TrialNumberFragment.
  private final class TrialNumberFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeTrialNumberFragment.TrialNumberFragmentSubcomponent.Builder {
    private TrialNumberFragment seedInstance;

    @Override
    public void seedInstance(TrialNumberFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeTrialNumberFragment.TrialNumberFragmentSubcomponent build() {
      // Fails with IllegalStateException naming TrialNumberFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(TrialNumberFragment.class.getCanonicalName() + " must be set");
      }
      return new TrialNumberFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for TrialNumberFragment.
  private final class TrialNumberFragmentSubcomponentImpl implements FragmentContributorModule_ContributeTrialNumberFragment.TrialNumberFragmentSubcomponent {
    private TrialNumberFragmentSubcomponentImpl(TrialNumberFragment fragment) {

    }

    @Override
    public void inject(TrialNumberFragment fragment) {
      injectTrialNumberFragment(fragment);
    }

    /**
     * AccountManager only.
     */
    private TrialNumberFragment injectTrialNumberFragment(TrialNumberFragment instance) {
      TrialNumberFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for DropboxIntegrationsFragment.
  private final class DropboxIntegrationsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeDropboxIntegrationsFragment.DropboxIntegrationsFragmentSubcomponent.Builder {
    private DropboxIntegrationsFragment seedInstance;

    @Override
    public void seedInstance(DropboxIntegrationsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeDropboxIntegrationsFragment.DropboxIntegrationsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming the fragment class if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(DropboxIntegrationsFragment.class.getCanonicalName() + " must be set");
      }
      return new DropboxIntegrationsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for DropboxIntegrationsFragment.
  private final class DropboxIntegrationsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeDropboxIntegrationsFragment.DropboxIntegrationsFragmentSubcomponent {
    private DropboxIntegrationsFragmentSubcomponentImpl(DropboxIntegrationsFragment fragment) {

    }

    @Override
    public void inject(DropboxIntegrationsFragment fragment) {
      injectDropboxIntegrationsFragment(fragment);
    }

    /**
     * AccountManager only.
     */
    private DropboxIntegrationsFragment injectDropboxIntegrationsFragment(
        DropboxIntegrationsFragment instance) {
      DropboxIntegrationsFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for SlackIntegrationsFragment.
  private final class SlackIntegrationsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeSlackIntegrationsFragment.SlackIntegrationsFragmentSubcomponent.Builder {
    private SlackIntegrationsFragment seedInstance;

    @Override
    public void seedInstance(SlackIntegrationsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeSlackIntegrationsFragment.SlackIntegrationsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming the fragment class if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(SlackIntegrationsFragment.class.getCanonicalName() + " must be set");
      }
      return new SlackIntegrationsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for SlackIntegrationsFragment.
  private final class SlackIntegrationsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeSlackIntegrationsFragment.SlackIntegrationsFragmentSubcomponent {
    private SlackIntegrationsFragmentSubcomponentImpl(SlackIntegrationsFragment fragment) {

    }

    @Override
    public void inject(SlackIntegrationsFragment fragment) {
      injectSlackIntegrationsFragment(fragment);
    }

    /**
     * AccountManager only, the same one the Dropbox screen receives.
     */
    private SlackIntegrationsFragment injectSlackIntegrationsFragment(
        SlackIntegrationsFragment instance) {
      SlackIntegrationsFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for ContactDetailFragment.
  private final class ContactDetailFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeContactDetailFragment.ContactDetailFragmentSubcomponent.Builder {
    private ContactDetailFragment seedInstance;

    @Override
    public void seedInstance(ContactDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeContactDetailFragment.ContactDetailFragmentSubcomponent build() {
      // Fails with IllegalStateException naming ContactDetailFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(ContactDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactDetailFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for ContactDetailFragment.
  private final class ContactDetailFragmentSubcomponentImpl implements FragmentContributorModule_ContributeContactDetailFragment.ContactDetailFragmentSubcomponent {
    private ContactDetailFragmentSubcomponentImpl(ContactDetailFragment fragment) {

    }

    @Override
    public void inject(ContactDetailFragment fragment) {
      injectContactDetailFragment(fragment);
    }

    /**
     * AccountManager only.
     */
    private ContactDetailFragment injectContactDetailFragment(ContactDetailFragment instance) {
      ContactDetailFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for NumberMessageDetailFragment.
  private final class NumberMessageDetailFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeNumberMessageDetailFragment.NumberMessageDetailFragmentSubcomponent.Builder {
    private NumberMessageDetailFragment seedInstance;

    @Override
    public void seedInstance(NumberMessageDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeNumberMessageDetailFragment.NumberMessageDetailFragmentSubcomponent build() {
      // Fails with IllegalStateException naming the fragment class if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(NumberMessageDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new NumberMessageDetailFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for NumberMessageDetailFragment.
  private final class NumberMessageDetailFragmentSubcomponentImpl implements FragmentContributorModule_ContributeNumberMessageDetailFragment.NumberMessageDetailFragmentSubcomponent {
    private NumberMessageDetailFragmentSubcomponentImpl(NumberMessageDetailFragment fragment) {

    }

    @Override
    public void inject(NumberMessageDetailFragment fragment) {
      injectNumberMessageDetailFragment(fragment);
    }

    /**
     * Sets four shared objects: CallUtil, NotificationGenerator, AccountManager and
     * ViewModelFactory; the factory's NumberMessageDetailViewModel entry builds a new message
     * repository each time it is called.
     */
    private NumberMessageDetailFragment injectNumberMessageDetailFragment(
        NumberMessageDetailFragment instance) {
      NumberMessageDetailFragment_MembersInjector.injectCallUtil(instance, callUtilProvider.get());
      NumberMessageDetailFragment_MembersInjector.injectNotificationGenerator(instance, notificationGeneratorProvider.get());
      NumberMessageDetailFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      NumberMessageDetailFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for AddressInfoFragment.
  private final class AddressInfoFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeAddressInfoFragment.AddressInfoFragmentSubcomponent.Builder {
    private AddressInfoFragment seedInstance;

    @Override
    public void seedInstance(AddressInfoFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeAddressInfoFragment.AddressInfoFragmentSubcomponent build() {
      // Fails with IllegalStateException naming AddressInfoFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(AddressInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new AddressInfoFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for AddressInfoFragment.
  private final class AddressInfoFragmentSubcomponentImpl implements FragmentContributorModule_ContributeAddressInfoFragment.AddressInfoFragmentSubcomponent {
    private AddressInfoFragmentSubcomponentImpl(AddressInfoFragment fragment) {

    }

    @Override
    public void inject(AddressInfoFragment fragment) {
      injectAddressInfoFragment(fragment);
    }

    /**
     * Only the fragment's own AccountManager member is set; BasePurchaseFragment's injector is not
     * called here.
     */
    private AddressInfoFragment injectAddressInfoFragment(AddressInfoFragment instance) {
      AddressInfoFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for NumberContactsFragment.
  private final class NumberContactsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeNumberContactsFragment.NumberContactsFragmentSubcomponent.Builder {
    private NumberContactsFragment seedInstance;

    @Override
    public void seedInstance(NumberContactsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeNumberContactsFragment.NumberContactsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming NumberContactsFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(NumberContactsFragment.class.getCanonicalName() + " must be set");
      }
      return new NumberContactsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for NumberContactsFragment.
  private final class NumberContactsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeNumberContactsFragment.NumberContactsFragmentSubcomponent {
    private NumberContactsFragmentSubcomponentImpl(NumberContactsFragment fragment) {

    }

    @Override
    public void inject(NumberContactsFragment fragment) {
      injectNumberContactsFragment(fragment);
    }

    /**
     * AccountManager only.
     */
    private NumberContactsFragment injectNumberContactsFragment(NumberContactsFragment instance) {
      NumberContactsFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for ChoosePackageFragment.
  private final class ChoosePackageFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeChoosePackageFragment.ChoosePackageFragmentSubcomponent.Builder {
    private ChoosePackageFragment seedInstance;

    @Override
    public void seedInstance(ChoosePackageFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeChoosePackageFragment.ChoosePackageFragmentSubcomponent build() {
      // Fails with IllegalStateException naming ChoosePackageFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(ChoosePackageFragment.class.getCanonicalName() + " must be set");
      }
      return new ChoosePackageFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for ChoosePackageFragment.
  private final class ChoosePackageFragmentSubcomponentImpl implements FragmentContributorModule_ContributeChoosePackageFragment.ChoosePackageFragmentSubcomponent {
    private ChoosePackageFragmentSubcomponentImpl(ChoosePackageFragment fragment) {

    }

    @Override
    public void inject(ChoosePackageFragment fragment) {
      injectChoosePackageFragment(fragment);
    }

    /**
     * Sets the AccountManager and the shared ViewModelFactory, whose ChoosePackageViewModel entry
     * takes only a purchase repository.
     */
    private ChoosePackageFragment injectChoosePackageFragment(ChoosePackageFragment instance) {
      ChoosePackageFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      ChoosePackageFragment_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for SelectCountryFragment.
  private final class SelectCountryFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeSelectCountryFragment.SelectCountryFragmentSubcomponent.Builder {
    private SelectCountryFragment seedInstance;

    @Override
    public void seedInstance(SelectCountryFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeSelectCountryFragment.SelectCountryFragmentSubcomponent build() {
      // Fails with IllegalStateException naming SelectCountryFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(SelectCountryFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectCountryFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for SelectCountryFragment.
  private final class SelectCountryFragmentSubcomponentImpl implements FragmentContributorModule_ContributeSelectCountryFragment.SelectCountryFragmentSubcomponent {
    private SelectCountryFragmentSubcomponentImpl(SelectCountryFragment fragment) {

    }

    @Override
    public void inject(SelectCountryFragment fragment) {
      injectSelectCountryFragment(fragment);
    }

    /**
     * Sets the AccountManager and the shared ViewModelFactory; a view model obtained through the
     * factory is a different object from one returned by getSelectCountryViewModel().
     */
    private SelectCountryFragment injectSelectCountryFragment(SelectCountryFragment instance) {
      SelectCountryFragment_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      SelectCountryFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for SelectNumberTypeFragment.
  private final class SelectNumberTypeFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeSelectNumberTypeFragment.SelectNumberTypeFragmentSubcomponent.Builder {
    private SelectNumberTypeFragment seedInstance;

    @Override
    public void seedInstance(SelectNumberTypeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeSelectNumberTypeFragment.SelectNumberTypeFragmentSubcomponent build() {
      // Fails with IllegalStateException naming the fragment class if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(SelectNumberTypeFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectNumberTypeFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for SelectNumberTypeFragment.
  private final class SelectNumberTypeFragmentSubcomponentImpl implements FragmentContributorModule_ContributeSelectNumberTypeFragment.SelectNumberTypeFragmentSubcomponent {
    private SelectNumberTypeFragmentSubcomponentImpl(SelectNumberTypeFragment fragment) {

    }

    @Override
    public void inject(SelectNumberTypeFragment fragment) {
      injectSelectNumberTypeFragment(fragment);
    }

    /**
     * Only the shared ViewModelFactory is set.
     */
    private SelectNumberTypeFragment injectSelectNumberTypeFragment(
        SelectNumberTypeFragment instance) {
      SelectNumberTypeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for SelectRegionFragment.
  private final class SelectRegionFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeSelectRegionFragment.SelectRegionFragmentSubcomponent.Builder {
    private SelectRegionFragment seedInstance;

    @Override
    public void seedInstance(SelectRegionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeSelectRegionFragment.SelectRegionFragmentSubcomponent build() {
      // Fails with IllegalStateException naming SelectRegionFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(SelectRegionFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectRegionFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for SelectRegionFragment; it also builds a GPSTracker for each injection.
  private final class SelectRegionFragmentSubcomponentImpl implements FragmentContributorModule_ContributeSelectRegionFragment.SelectRegionFragmentSubcomponent {
    private SelectRegionFragmentSubcomponentImpl(SelectRegionFragment fragment) {

    }

    /**
     * A new tracker per call, built with new from the cached Context; it skips the GPSTracker
     * subcomponent, whose inject would set nothing anyway.
     */
    private GPSTracker getGPSTracker() {
      return new GPSTracker(provideContextProvider.get());
    }

    @Override
    public void inject(SelectRegionFragment fragment) {
      injectSelectRegionFragment(fragment);
    }

    /**
     * Sets the shared ViewModelFactory, the cached GeocoderFactory and a new GPSTracker, in that
     * order.
     */
    private SelectRegionFragment injectSelectRegionFragment(SelectRegionFragment instance) {
      SelectRegionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SelectRegionFragment_MembersInjector.injectGeocoderFactory(instance, provideGeocoderFactoryProvider.get());
      SelectRegionFragment_MembersInjector.injectLocationManager(instance, getGPSTracker());
      return instance;
    }
  }

  // Seed-then-build builder for SelectNumberFragment.
  private final class SelectNumberFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeSelectNumberFragment.SelectNumberFragmentSubcomponent.Builder {
    private SelectNumberFragment seedInstance;

    @Override
    public void seedInstance(SelectNumberFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeSelectNumberFragment.SelectNumberFragmentSubcomponent build() {
      // Fails with IllegalStateException naming SelectNumberFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(SelectNumberFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectNumberFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for SelectNumberFragment.
  private final class SelectNumberFragmentSubcomponentImpl implements FragmentContributorModule_ContributeSelectNumberFragment.SelectNumberFragmentSubcomponent {
    private SelectNumberFragmentSubcomponentImpl(SelectNumberFragment fragment) {

    }

    @Override
    public void inject(SelectNumberFragment fragment) {
      injectSelectNumberFragment(fragment);
    }

    /**
     * Only the shared ViewModelFactory is set.
     */
    private SelectNumberFragment injectSelectNumberFragment(SelectNumberFragment instance) {
      SelectNumberFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for AccountNotificationSettingsFragment.
  private final class AccountNotificationSettingsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeNotificationSettingsFragment.AccountNotificationSettingsFragmentSubcomponent.Builder {
    private AccountNotificationSettingsFragment seedInstance;

    @Override
    public void seedInstance(AccountNotificationSettingsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeNotificationSettingsFragment.AccountNotificationSettingsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming the fragment class if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(AccountNotificationSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new AccountNotificationSettingsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for AccountNotificationSettingsFragment.
  private final class AccountNotificationSettingsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeNotificationSettingsFragment.AccountNotificationSettingsFragmentSubcomponent {
    private AccountNotificationSettingsFragmentSubcomponentImpl(
        AccountNotificationSettingsFragment fragment) {

    }

    @Override
    public void inject(AccountNotificationSettingsFragment fragment) {
      injectAccountNotificationSettingsFragment(fragment);
    }

    /**
     * Only the shared AllerenSettings is set.
     */
    private AccountNotificationSettingsFragment injectAccountNotificationSettingsFragment(
        AccountNotificationSettingsFragment instance) {
      AccountNotificationSettingsFragment_MembersInjector.injectSettings(instance, allerenSettingsProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for DeviceSettingsFragment.
  private final class DeviceSettingsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeDeviceSettingsFragment.DeviceSettingsFragmentSubcomponent.Builder {
    private DeviceSettingsFragment seedInstance;

    @Override
    public void seedInstance(DeviceSettingsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeDeviceSettingsFragment.DeviceSettingsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming DeviceSettingsFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(DeviceSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new DeviceSettingsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for DeviceSettingsFragment.
  private final class DeviceSettingsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeDeviceSettingsFragment.DeviceSettingsFragmentSubcomponent {
    private DeviceSettingsFragmentSubcomponentImpl(DeviceSettingsFragment fragment) {

    }

    @Override
    public void inject(DeviceSettingsFragment fragment) {
      injectDeviceSettingsFragment(fragment);
    }

    /**
     * Only the shared AllerenSettings is set.
     */
    private DeviceSettingsFragment injectDeviceSettingsFragment(DeviceSettingsFragment instance) {
      DeviceSettingsFragment_MembersInjector.injectSettings(instance, allerenSettingsProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for PasscodeSetupFragment.
  private final class PasscodeSetupFragmentSubcomponentBuilder extends FragmentContributorModule_ContributePasscodeSetupFragment.PasscodeSetupFragmentSubcomponent.Builder {
    private PasscodeSetupFragment seedInstance;

    @Override
    public void seedInstance(PasscodeSetupFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributePasscodeSetupFragment.PasscodeSetupFragmentSubcomponent build() {
      // Fails with IllegalStateException naming PasscodeSetupFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(PasscodeSetupFragment.class.getCanonicalName() + " must be set");
      }
      return new PasscodeSetupFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for PasscodeSetupFragment.
  private final class PasscodeSetupFragmentSubcomponentImpl implements FragmentContributorModule_ContributePasscodeSetupFragment.PasscodeSetupFragmentSubcomponent {
    private PasscodeSetupFragmentSubcomponentImpl(PasscodeSetupFragment fragment) {

    }

    @Override
    public void inject(PasscodeSetupFragment fragment) {
      injectPasscodeSetupFragment(fragment);
    }

    /**
     * Only the shared AllerenSettings is set, the same object the device settings screen receives.
     */
    private PasscodeSetupFragment injectPasscodeSetupFragment(PasscodeSetupFragment instance) {
      PasscodeSetupFragment_MembersInjector.injectSettings(instance, allerenSettingsProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for ExpiryNotificationSettingsFragment.
  private final class ExpiryNotificationSettingsFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeNotificationExpirySettingsFragment.ExpiryNotificationSettingsFragmentSubcomponent.Builder {
    private ExpiryNotificationSettingsFragment seedInstance;

    @Override
    public void seedInstance(ExpiryNotificationSettingsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeNotificationExpirySettingsFragment.ExpiryNotificationSettingsFragmentSubcomponent build() {
      // Fails with IllegalStateException naming the fragment class if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(ExpiryNotificationSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new ExpiryNotificationSettingsFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for ExpiryNotificationSettingsFragment.
  private final class ExpiryNotificationSettingsFragmentSubcomponentImpl implements FragmentContributorModule_ContributeNotificationExpirySettingsFragment.ExpiryNotificationSettingsFragmentSubcomponent {
    private ExpiryNotificationSettingsFragmentSubcomponentImpl(
        ExpiryNotificationSettingsFragment fragment) {

    }

    @Override
    public void inject(ExpiryNotificationSettingsFragment fragment) {
      injectExpiryNotificationSettingsFragment(fragment);
    }

    /**
     * Only the shared AllerenSettings is set.
     */
    private ExpiryNotificationSettingsFragment injectExpiryNotificationSettingsFragment(
        ExpiryNotificationSettingsFragment instance) {
      ExpiryNotificationSettingsFragment_MembersInjector.injectSettings(instance, allerenSettingsProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for ResetPasswordFragment.
  private final class ResetPasswordFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeResetPasswordFragment.ResetPasswordFragmentSubcomponent.Builder {
    private ResetPasswordFragment seedInstance;

    @Override
    public void seedInstance(ResetPasswordFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeResetPasswordFragment.ResetPasswordFragmentSubcomponent build() {
      // Fails with IllegalStateException naming ResetPasswordFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(ResetPasswordFragment.class.getCanonicalName() + " must be set");
      }
      return new ResetPasswordFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for ResetPasswordFragment.
  private final class ResetPasswordFragmentSubcomponentImpl implements FragmentContributorModule_ContributeResetPasswordFragment.ResetPasswordFragmentSubcomponent {
    private ResetPasswordFragmentSubcomponentImpl(ResetPasswordFragment fragment) {

    }

    @Override
    public void inject(ResetPasswordFragment fragment) {
      injectResetPasswordFragment(fragment);
    }

    /**
     * The LoginStateHandlingFragment injector runs first and the fragment's own second; both
     * factory members get the same cached ViewModelFactory, and the presenter is the cached
     * ErrorDialogPresenter.
     */
    private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
      LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginStateHandlingFragment_MembersInjector.injectErrorDialogPresenter(instance, errorDialogPresenterProvider.get());
      ResetPasswordFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for ForgotPasswordFragment.
  private final class ForgotPasswordFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Builder {
    private ForgotPasswordFragment seedInstance;

    @Override
    public void seedInstance(ForgotPasswordFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent build() {
      // Fails with IllegalStateException naming ForgotPasswordFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(ForgotPasswordFragment.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for ForgotPasswordFragment.
  private final class ForgotPasswordFragmentSubcomponentImpl implements FragmentContributorModule_ContributeForgotPasswordFragment.ForgotPasswordFragmentSubcomponent {
    private ForgotPasswordFragmentSubcomponentImpl(ForgotPasswordFragment fragment) {

    }

    @Override
    public void inject(ForgotPasswordFragment fragment) {
      injectForgotPasswordFragment(fragment);
    }

    /**
     * Only the fragment's own factory member is set; the LoginStateHandlingFragment injector is
     * not called here.
     */
    private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
      ForgotPasswordFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for LogInFragment.
  private final class LogInFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeLogInFragment.LogInFragmentSubcomponent.Builder {
    private LogInFragment seedInstance;

    @Override
    public void seedInstance(LogInFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeLogInFragment.LogInFragmentSubcomponent build() {
      // Fails with IllegalStateException naming LogInFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(LogInFragment.class.getCanonicalName() + " must be set");
      }
      return new LogInFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for LogInFragment.
  private final class LogInFragmentSubcomponentImpl implements FragmentContributorModule_ContributeLogInFragment.LogInFragmentSubcomponent {
    private LogInFragmentSubcomponentImpl(LogInFragment fragment) {

    }

    @Override
    public void inject(LogInFragment fragment) {
      injectLogInFragment(fragment);
    }

    /**
     * Only the LoginStateHandlingFragment injector is called, setting the shared factory and the
     * shared error presenter.
     */
    private LogInFragment injectLogInFragment(LogInFragment instance) {
      LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      LoginStateHandlingFragment_MembersInjector.injectErrorDialogPresenter(instance, errorDialogPresenterProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for SignUpFragment.
  private final class SignUpFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeSignUpFragment.SignUpFragmentSubcomponent.Builder {
    private SignUpFragment seedInstance;

    @Override
    public void seedInstance(SignUpFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeSignUpFragment.SignUpFragmentSubcomponent build() {
      // Fails with IllegalStateException naming SignUpFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpFragment.class.getCanonicalName() + " must be set");
      }
      return new SignUpFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for SignUpFragment.
  private final class SignUpFragmentSubcomponentImpl implements FragmentContributorModule_ContributeSignUpFragment.SignUpFragmentSubcomponent {
    private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {

    }

    @Override
    public void inject(SignUpFragment fragment) {
      injectSignUpFragment(fragment);
    }

    /**
     * Only the fragment's own factory member is set, with the shared ViewModelFactory.
     */
    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      SignUpFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for BlockedNumbersFragment.
  private final class BlockedNumbersFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeBlockedNumberFragment.BlockedNumbersFragmentSubcomponent.Builder {
    private BlockedNumbersFragment seedInstance;

    @Override
    public void seedInstance(BlockedNumbersFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeBlockedNumberFragment.BlockedNumbersFragmentSubcomponent build() {
      // Fails with IllegalStateException naming BlockedNumbersFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(BlockedNumbersFragment.class.getCanonicalName() + " must be set");
      }
      return new BlockedNumbersFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for BlockedNumbersFragment.
  private final class BlockedNumbersFragmentSubcomponentImpl implements FragmentContributorModule_ContributeBlockedNumberFragment.BlockedNumbersFragmentSubcomponent {
    private BlockedNumbersFragmentSubcomponentImpl(BlockedNumbersFragment fragment) {

    }

    @Override
    public void inject(BlockedNumbersFragment fragment) {
      injectBlockedNumbersFragment(fragment);
    }

    /**
     * Only the shared factory is set; its BlockedNumberViewModel entry is the inline no-input
     * factory.
     */
    private BlockedNumbersFragment injectBlockedNumbersFragment(BlockedNumbersFragment instance) {
      BlockedNumbersFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Seed-then-build builder for ImageViewerFragment.
  private final class ImageViewerFragmentSubcomponentBuilder extends FragmentContributorModule_ContributeImageViewerFragment.ImageViewerFragmentSubcomponent.Builder {
    private ImageViewerFragment seedInstance;

    @Override
    public void seedInstance(ImageViewerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public FragmentContributorModule_ContributeImageViewerFragment.ImageViewerFragmentSubcomponent build() {
      // Fails with IllegalStateException naming ImageViewerFragment if no seed was given.
      if (seedInstance == null) {
        throw new IllegalStateException(ImageViewerFragment.class.getCanonicalName() + " must be set");
      }
      return new ImageViewerFragmentSubcomponentImpl(seedInstance);
    }
  }

  // Stateless subcomponent for ImageViewerFragment.
  private final class ImageViewerFragmentSubcomponentImpl implements FragmentContributorModule_ContributeImageViewerFragment.ImageViewerFragmentSubcomponent {
    private ImageViewerFragmentSubcomponentImpl(ImageViewerFragment fragment) {

    }

    @Override
    public void inject(ImageViewerFragment fragment) {
      injectImageViewerFragment(fragment);
    }

    /**
     * Only the shared factory is set; its ImageViewerViewModel entry brings a new EventsRepository
     * with each view model.
     */
    private ImageViewerFragment injectImageViewerFragment(ImageViewerFragment instance) {
      ImageViewerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  // Collects the modules for one component; the app and network modules must be given, the
  // database module is filled in by build() and HelperModule is always created there.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Required: build() fails if this is still null.
     */
    private AppModule appModule;

    /**
     * Never set from outside; only build() assigns it, to a new default module when null.
     */
    private DatabaseTransactionModule databaseTransactionModule;

    /**
     * Required: build() fails if this is still null.
     */
    private NetworkModule networkModule;

    @Override
    public Builder appModule(AppModule appModuleParam) {
      // A null module is rejected here with a NullPointerException rather than later in build().
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    @Override
    public Builder networkModule(NetworkModule networkModuleParam) {
      // A null module is rejected here with a NullPointerException.
      this.networkModule = Preconditions.checkNotNull(networkModuleParam);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming AppModule when appModule() was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Only build() assigns this field, so a component always gets a newly created
      // DatabaseTransactionModule.
      if (databaseTransactionModule == null) {
        this.databaseTransactionModule = new DatabaseTransactionModule();
      }
      // Throws IllegalStateException naming NetworkModule when networkModule() was never called;
      // checked after the database default is set.
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      // Each build() yields an independent component with its own cached providers, so calling
      // build twice gives two AccountManagers, two open helpers and two sets of every other cached
      // object.
      return new DaggerAppComponent(appModule, databaseTransactionModule, networkModule, new HelperModule());
    }
  }
}

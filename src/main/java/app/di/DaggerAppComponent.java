package app.di;

import androidx.lifecycle.ViewModelProvider;
import app.analytics.AnalyticsFactory;
import app.auth.mapping.LogInPresenterFactory;
import app.auth.mapping.SignUpPresenterFactory;
import app.config.AppConfigFactory;
import app.analytics3.AppExecutorsFactory;
import app.core.DispatcherFactory;
import app.analytics3.ViewModelFactoryFactory;
import app.permission.PermissionManagerProvider;
import app.country.SelectCountryBottomSheet;
import app.country.SelectCountryBottomSheet_MembersInjector;
import app.inject.registration.RegistrationPresenterFactory;
import app.inject.share.ShareHelperFactory;
import app.inject.share.ShareViewModelFactory;
import app.inject.video.VideoRecorderPresenterFactory;
import app.kyc.KycPresenterFactory;
import app.messages.MessagesViewModelFactory;
import app.modules.AccountInfoUseCaseFactory;
import app.di2.AccountRegistrationFactory;
import app.di2.AccountRegistrationHandlerFactory;
import app.di2.AccountUseCaseFactory;
import app.di2.ApiServiceFactory;
import app.di2.AppModule;
import app.di2.AppServicesModule;
import app.di2.AppSettingsRootFragmentSubcomponent;
import app.di2.AppVersionCheckerFactory;
import app.di2.AppVersionManagerFactory;
import app.di2.AuthInterceptorFactory;
import app.di2.AuthenticationServiceFactory;
import app.di2.BrazeFactory;
import app.di2.CallForwardBottomSheetSubcomponent;
import app.di2.ChatManagerFactory;
import app.di2.ConnectivityMonitorFactory;
import app.di2.ContactsFactory;
import app.modules.ContextServiceFactory;
import app.di2.ContextTrackerFactory;
import app.di2.ContextUseCaseFactory;
import app.di2.ConversationsPresenterFactory;
import app.di2.DataStoreFactory;
import app.di2.DatabaseModule;
import app.di2.DeviceSettingsFragmentSubcomponent;
import app.di2.DeviceUseCaseFactory;
import app.di2.EmailVerificationRepositoryFactory;
import app.di2.KycVerificationFactory;
import app.di2.MessageStoreFactory;
import app.di2.NetworkModule;
import app.di2.NetworkMonitorFactory;
import app.di2.NotificationManagerFactory;
import app.di2.NumberPurchaseAggregateFactory;
import app.di2.NumberPurchaseFactory;
import app.di2.NumberPurchaseUseCaseFactory;
import app.di2.NumberSettingsFragmentSubcomponent;
import app.di2.NumbersRepositoryFactory;
import app.di2.OkHttpBuilderFactory;
import app.di2.PhoneNumberSyncUseCaseFactory;
import app.di2.ProductCatalogFactory;
import app.di2.PurchaseRestoreUseCaseFactory;
import app.di2.PurchaseSyncFactory;
import app.di2.PurchaseUseCaseFactory;
import app.di2.PurchaseValidationUseCaseFactory;
import app.di2.RepositoryBundleFactory;
import app.di2.RepositoryModule;
import app.di2.RetrofitBuilderFactory;
import app.di2.ScreenModelSubcomponent;
import app.di2.SelectCountryBottomSheetSubcomponent;
import app.modules.SharedPreferencesFactory;
import app.di2.SharedPurchaseFlowBottomSheetSubcomponent;
import app.di2.SpecialContactsProviderFactory;
import app.di2.SubscriptionPolicyFactory;
import app.modules.SubscriptionStatusFactory;
import app.di2.SubscriptionUseCaseFactory;
import app.di2.SubscriptionsRepositoryFactory;
import app.di2.SyncUseCaseFactory;
import app.di2.TokenLocalDataSourceFactory;
import app.di2.TransactionHandlerFactory;
import app.di2.VerifyEmailUseCaseFactory;
import app.numbergroup.NumberGroupViewModelFactory;
import app.kyc.NumbersPresenterFactory;
import app.numbers.areacode.SelectRegionPresenter_Factory;
import app.numbers.search.SelectNumberViewModelProvider;
import app.purchaseflow.SharedPurchaseFlowBottomSheet;
import app.remoteconfig.ConfigClientFactory;
import app.router.RouterFactory;
import app.screens.ScreenModel;
import app.tasks.TaskFactory;
import app.tracking.AnalyticsHelperFactory;
import app.tracking.AnalyticsRepositoryFactory;
import app.verification.EmailVerificationFactory;
import app.viewmodel.ViewModelFactory;
import app.work.WorkerAssistedFactory;
import app.work.WorkerFactory;
import com.alleren.base.core.platform.notifications.NotificationBuilderFactory;
import com.alleren.base.core.platform.notifications.NotificationDispatcherFactory;
import com.alleren.base.core.util.DialogHelperSupplier;
import com.alleren.base.number.settings.CallForwardBottomSheet;
import com.alleren.base.number.settings.NumberSettingsFragment;
import com.alleren.base.number.settings.NumberSettingsFragment_MembersInjector;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.ConversationsRepository_Factory;
import com.alleren.base.repository.KYCRepository_Factory;
import com.alleren.base.repository.contacts.ContactsManager_Factory;
import com.alleren.base.repository.token.ClockDriftValidator_Factory;
import com.alleren.base.repository.token.LegacyTokenRepository_Factory;
import com.alleren.base.repository.token.TokenInfoProvider_Factory;
import com.alleren.base.repository.token.TokenRepository_Factory;
import com.alleren.base.repository.token.TokenValidator_Factory;
import com.alleren.base.settings.AppSettingsRootFragment;
import com.alleren.base.settings.device.DeviceSettingsFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import numberdetail.NumberSettingsViewModelInjector;
import registration.RegistrationViewModelFactory;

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

        SelectCountryBottomSheetSubcomponentImpl(AppComponentImpl component, SelectCountryBottomSheet bottomSheet) {
            this.component = component;
        }

        /**
         * The providers are raw types, so get() returns Object and each value must be cast to the
         * field type the injector expects.
         */
        private SelectCountryBottomSheet injectFields(SelectCountryBottomSheet bottomSheet) {
            SelectCountryBottomSheet_MembersInjector.injectViewModelFactory(
                    bottomSheet,
                    (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            return bottomSheet;
        }

        @Override
        public void inject(SelectCountryBottomSheet bottomSheet) {
            injectFields(bottomSheet);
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
            NumberSettingsViewModelInjector.injectViewModelFactory(
                    fragment,
                    (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            NumberSettingsFragment_MembersInjector.injectAccountManager(
                    fragment,
                    (AccountManager) component.accountManagerProvider.get());
            // createUserRepository() and createAccountDataSource() run on every injection, so each
            // fragment gets whatever those methods return at that moment rather than a value
            // cached here.
            NumberSettingsFragment_MembersInjector.injectContactRepository(
                    fragment,
                    component.createUserRepository());
            NumberSettingsFragment_MembersInjector.injectViewModelFactory(
                    fragment,
                    (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            NumberSettingsFragment_MembersInjector.injectSettingsStore(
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
            return new CallForwardBottomSheetSubcomponentImpl(component, sheet);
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
            return new SharedPurchaseFlowBottomSheetSubcomponentImpl(component, bottomSheet);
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
            return new DeviceSettingsFragmentSubcomponentImpl(component, fragment);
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
        public ScreenModelSubcomponent create(ScreenModel screenModel) {
            Preconditions.checkNotNull(screenModel);
            return new ScreenModelSubcomponentImpl(component, screenModel);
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
     * Each Provider field is wired once in the constructor and never reassigned. Providers wrapped
     * in DoubleCheck.provider hand out one shared instance for the life of this component. The
     * others build a new object on every get().
     */
    private static final class AppComponentImpl implements AppComponent {
        Provider appSettingsProvider;
        Provider binding1;
        Provider binding2;
        Provider binding3;
        Provider binding4;
        Provider binding5;
        Provider accountRegistrationProvider;
        Provider contactsDbTransactionProvider;
        Provider binding6;
        Provider binding7;
        Provider binding8;
        Provider binding9;
        Provider binding10;
        Provider numberPurchaseProvider;
        Provider contactsProvider;
        Provider binding11;
        Provider binding12;
        Provider binding13;
        Provider binding14;
        Provider binding15;
        Provider selectRegionPresenterProvider;
        Provider specialContactsProvider;
        Provider binding16;
        Provider binding17;
        Provider binding18;
        Provider binding19;
        Provider binding20;
        Provider dataStoreProvider;
        Provider contactsManagerProvider;
        Provider binding21;
        Provider binding22;
        Provider binding23;
        Provider binding24;
        Provider binding25;
        Provider purchaseRestoreUseCaseProvider;
        Provider contextServiceProvider;
        Provider binding26;
        Provider binding27;
        Provider binding28;
        Provider binding29;
        Provider binding30;
        Provider purchaseUseCaseProvider;
        Provider chatManagerProvider;
        Provider binding31;
        Provider binding32;
        Provider binding33;
        Provider binding34;
        Provider binding35;
        Provider purchaseValidationUseCaseProvider;
        Provider notificationManagerProvider;
        Provider binding36;
        Provider binding37;
        Provider binding38;
        Provider binding39;
        Provider binding40;
        Provider repositoryBundleProvider;
        Provider notificationBuilderProvider;
        Provider binding41;
        Provider binding42;
        Provider binding43;
        Provider binding44;
        Provider binding45;
        Provider selectNumberViewModelProvider;
        Provider appExecutorsProvider;
        Provider binding46;
        Provider binding47;
        Provider binding48;
        Provider binding49;
        Provider binding50;
        Provider numberPurchaseAggregateProvider;
        Provider notificationDispatcherProvider;
        Provider binding51;
        Provider binding52;
        Provider binding53;
        Provider binding54;
        Provider binding55;
        Provider numberGroupViewModelProvider;
        Provider appVersionManagerProvider;
        Provider binding56;
        Provider binding57;
        Provider binding58;
        Provider binding59;
        Provider binding60;
        Provider numberPurchaseUseCaseProvider;
        Provider appVersionCheckerProvider;
        Provider binding61;
        Provider binding62;
        Provider binding63;
        Provider binding64;
        Provider binding65;
        Provider productCatalogProvider;
        Provider okHttpBuilderProvider;
        Provider binding66;
        Provider binding67;
        Provider binding68;
        Provider binding69;
        Provider binding70;
        Provider accountInfoUseCaseProvider;
        Provider sharedPreferencesProvider;
        Provider binding71;
        Provider binding72;
        Provider binding73;
        Provider binding74;
        Provider binding75;
        Provider purchaseViewModelProvider;
        Provider tokenLocalDataSourceProvider;
        Provider binding76;
        Provider binding77;
        Provider binding78;
        Provider binding79;
        Provider binding80;
        Provider emailVerificationRepositoryProvider;
        Provider retrofitBuilderProvider;
        TaskFactory taskFactory;
        Provider binding81;
        Provider binding82;
        Provider binding83;
        Provider binding84;
        Provider verifyEmailUseCaseProvider;
        Provider authenticationServiceProvider;
        Provider binding85;
        Provider binding86;
        Provider binding87;
        Provider binding88;
        Provider conversationsPresenterProvider;
        Provider emailVerificationViewModelProvider;
        Provider tokenValidatorProvider;
        Provider binding89;
        Provider binding90;
        Provider binding91;
        Provider binding92;
        Provider shareViewModelProvider;
        Provider apiServiceProvider;
        Provider clockDriftValidatorProvider;
        Provider binding93;
        Provider binding94;
        Provider binding95;
        Provider binding96;
        Provider kycPresenterProvider;
        Provider messageStoreProvider;
        Provider tokenRepositoryProvider;
        Provider binding97;
        Provider binding98;
        Provider binding99;
        Provider binding100;
        Provider phoneNumberSyncUseCaseProvider;
        Provider messagesViewModelProvider;
        Provider authInterceptorProvider;
        Provider binding101;
        Provider binding102;
        Provider binding103;
        Provider binding104;
        Provider configClientProvider;
        Provider legacyTokenRepositoryProvider;
        Provider binding105;
        Provider binding106;
        Provider binding107;
        Provider binding108;
        Provider appConfigProvider;
        Provider analyticsRepositoryProvider;
        Provider binding109;
        Provider binding110;
        Provider binding111;
        Provider binding112;
        Provider shareHelperProvider;
        Provider brazeProvider;
        Provider binding113;
        Provider binding114;
        Provider binding115;
        Provider binding116;
        Provider kycRepositoryProvider;
        Provider analyticsHelperProvider;
        Provider binding117;
        Provider binding118;
        Provider binding119;
        Provider binding120;
        Provider kycVerificationProvider;
        Provider accountUseCaseProvider;
        Provider binding121;
        Provider binding122;
        Provider binding123;
        Provider binding124;
        Provider numbersPresenterProvider;
        Provider binding125;
        Provider binding126;
        Provider binding127;
        Provider binding128;
        Provider binding129;
        Provider subscriptionsRepositoryProvider;
        Provider binding130;
        Provider binding131;
        Provider binding132;
        Provider binding133;
        Provider binding134;
        Provider subscriptionStatusProvider;
        Provider accountDatabaseProvider;
        Provider binding135;
        Provider binding136;
        Provider binding137;
        Provider binding138;
        Provider binding139;
        Provider numbersRepositoryProvider;
        Provider binding140;
        Provider binding141;
        Provider binding142;
        Provider binding143;
        Provider binding144;
        Provider binding145;
        Provider subscriptionPolicyProvider;
        Provider binding146;
        Provider binding147;
        Provider binding148;
        Provider binding149;
        Provider binding150;
        Provider binding151;
        Provider subscriptionUseCaseProvider;
        Provider binding152;
        WorkerFactory workerFactory;
        Provider binding153;
        Provider binding154;
        Provider binding155;
        Provider binding156;
        Provider deviceUseCaseProvider;
        Provider binding157;
        Provider binding158;
        Provider binding159;
        Provider binding160;
        Provider binding161;
        Provider binding162;
        Provider transactionHandlerProvider;
        Provider accountStoreProvider;
        Provider binding163;
        Provider binding164;
        Provider binding165;
        Provider binding166;
        Provider binding167;
        Provider purchaseSyncProvider;
        Provider binding168;
        Provider binding169;
        Provider binding170;
        Provider binding171;
        Provider binding172;
        Provider binding173;
        Provider syncUseCaseProvider;
        Provider accountSubscriptionsDbTransactionProvider;
        WorkerAssistedFactory workerAssistedFactory;
        Provider binding174;
        Provider binding175;
        Provider binding176;
        Provider binding177;
        Provider registrationPresenterProvider;
        Provider binding178;
        Provider binding179;
        Provider binding180;
        Provider binding181;
        Provider binding182;
        Provider binding183;
        Provider networkMonitorProvider;
        Provider binding184;
        Provider binding185;
        Provider binding186;
        Provider binding187;
        Provider binding188;
        Provider binding189;
        Provider signUpPresenterProvider;
        Provider numbersDbTransactionProvider;
        Provider baseApiServiceProvider;
        Provider binding190;
        Provider binding191;
        Provider binding192;
        Provider binding193;
        Provider logInPresenterProvider;
        Provider binding194;
        Provider binding195;
        Provider binding196;
        Provider binding197;
        Provider binding198;
        Provider binding199;
        Provider registrationViewModelProvider;
        Provider binding200;
        Provider binding201;
        Provider binding202;
        Provider binding203;
        Provider binding204;
        Provider binding205;
        Provider analyticsProvider;
        Provider binding206;
        Provider binding207;
        Provider binding208;
        Provider binding209;
        Provider binding210;
        Provider binding211;
        Provider routerProvider;
        Provider firebaseAnalyticsProvider;
        Provider binding212;
        Provider binding213;
        Provider binding214;
        Provider binding215;
        Provider binding216;
        Provider permissionManagerProvider;
        Provider binding217;
        Provider binding218;
        Provider binding219;
        Provider binding220;
        Provider binding221;
        Provider binding222;
        Provider contextUseCaseProvider;
        Provider binding223;
        Provider binding224;
        Provider binding225;
        Provider binding226;
        Provider binding227;
        Provider binding228;
        Provider videoRecorderPresenterProvider;
        Provider accountManagerProvider;
        Provider binding229;
        Provider binding230;
        Provider binding231;
        Provider binding232;
        Provider binding233;
        Provider viewModelCreatorsProvider;
        Provider binding234;
        Provider binding235;
        Provider binding236;
        Provider binding237;
        Provider binding238;
        Provider binding239;
        Provider viewModelFactoryProvider;
        Provider binding240;
        Provider binding241;
        Provider binding242;
        Provider binding243;
        Provider binding244;
        Provider binding245;
        Provider dialogHelperProvider;
        Provider binding246;
        Provider binding247;
        Provider binding248;
        Provider binding249;
        Provider binding250;
        Provider binding251;
        Provider connectivityMonitorProvider;
        Provider binding252;
        Provider binding253;
        Provider binding254;
        Provider binding255;
        Provider binding256;
        Provider binding257;
        Provider contextTrackerProvider;
        Provider binding258;
        Provider binding259;
        Provider binding260;
        Provider binding261;
        Provider binding262;
        Provider binding263;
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
            this.appServicesModule = appServicesModule;
            initDatabaseProviders(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initCoreServices(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initializeCoreServices(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initializeFeatureServices(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initializeProviders(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initializeScreenProviders(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            initializeActivityProviders(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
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
            this.conversationsPresenterProvider = ConversationsPresenterFactory.create(ConversationsRepository_Factory.create(), DispatcherFactory.create());
            this.shareViewModelProvider = ShareViewModelFactory.create(this.binding80, this.binding46, this.binding84, this.binding100, this.conversationsPresenterProvider, this.accountUseCaseProvider);
            this.kycPresenterProvider = KycPresenterFactory.create(this.binding198);
            this.phoneNumberSyncUseCaseProvider = PhoneNumberSyncUseCaseFactory.create(this.binding192, DispatcherFactory.create());
            this.configClientProvider = ConfigClientFactory.create(this.accountManagerProvider, this.phoneNumberSyncUseCaseProvider, this.accountDatabaseProvider, DispatcherFactory.create());
            this.appConfigProvider = AppConfigFactory.create(this.configClientProvider);
            this.shareHelperProvider = ShareHelperFactory.create(this.accountUseCaseProvider);
            this.kycRepositoryProvider = KYCRepository_Factory.create(this.baseApiServiceProvider, this.binding6, DispatcherFactory.create());
            this.kycVerificationProvider = KycVerificationFactory.create(this.kycRepositoryProvider, DispatcherFactory.create());
            this.numbersPresenterProvider = NumbersPresenterFactory.create(this.kycVerificationProvider, this.binding184);
            // Scoped, so a single subscriptions repository backs subscriptionStatusProvider,
            // subscriptionUseCaseProvider and everything built on them.
            this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepositoryFactory.create(repositoryModule, this.accountStoreProvider, this.accountSubscriptionsDbTransactionProvider, DispatcherFactory.create()));
            this.subscriptionStatusProvider = SubscriptionStatusFactory.create(this.subscriptionsRepositoryProvider);
            // Scoped for the same reason: subscriptionPolicyProvider and any other reader share
            // one numbers repository.
            this.numbersRepositoryProvider = DoubleCheck.provider(NumbersRepositoryFactory.create(repositoryModule, this.numbersDbTransactionProvider, DispatcherFactory.create()));
            this.subscriptionPolicyProvider = SubscriptionPolicyFactory.create(this.numbersRepositoryProvider);
            this.subscriptionUseCaseProvider = SubscriptionUseCaseFactory.create(this.subscriptionsRepositoryProvider);
            this.deviceUseCaseProvider = DeviceUseCaseFactory.create(this.binding111);
            // Declared after its four inputs, because create() captures those fields as they
            // stand.
            this.transactionHandlerProvider = TransactionHandlerFactory.create(this.subscriptionStatusProvider, this.subscriptionPolicyProvider, this.subscriptionUseCaseProvider, this.deviceUseCaseProvider);
            this.purchaseSyncProvider = PurchaseSyncFactory.create(this.transactionHandlerProvider, this.binding258, this.binding26);
            this.syncUseCaseProvider = SyncUseCaseFactory.create(this.binding76, this.purchaseSyncProvider);
            this.registrationPresenterProvider = RegistrationPresenterFactory.create(this.appVersionCheckerProvider, this.syncUseCaseProvider, this.binding166);
            // Scoped, so the sign-up presenter, the log-in presenter, the registration view model
            // and the purchase providers all observe the same monitor.
            this.networkMonitorProvider = DoubleCheck.provider(NetworkMonitorFactory.create(appModule, this.accountDatabaseProvider));
            this.signUpPresenterProvider = SignUpPresenterFactory.create(this.networkMonitorProvider);
            this.logInPresenterProvider = LogInPresenterFactory.create(this.networkMonitorProvider);
            // Reuses networkMonitorProvider and the two presenter providers assigned just above.
            // Reordering these lines would pass nulls.
            this.registrationViewModelProvider = RegistrationViewModelFactory.create(this.binding24, this.binding14, this.networkMonitorProvider, this.signUpPresenterProvider, this.logInPresenterProvider, this.binding258, this.binding26);
            this.analyticsProvider = AnalyticsFactory.create(this.binding26);
        }

        /**
         * Builds the view model map and its factory. It must run after initRepositories, whose
         * providers it reads, and before any subcomponent calls viewModelFactoryProvider.get().
         */
        private void initHelpers(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            this.routerProvider = RouterFactory.create(this.accountUseCaseProvider);
            this.permissionManagerProvider = PermissionManagerProvider.create(this.accountUseCaseProvider);
            this.contextUseCaseProvider = ContextUseCaseFactory.create(this.accountDatabaseProvider, DispatcherFactory.create());
            this.videoRecorderPresenterProvider = VideoRecorderPresenterFactory.create(this.contextUseCaseProvider, this.binding169);
            // The creators map is assembled from providers set by the earlier init methods, so
            // this line has to stay after them.
            this.viewModelCreatorsProvider = createViewModelCreators(appModule, networkModule, databaseModule, appServicesModule, repositoryModule);
            // Scoped, so every screen injected through a subcomponent receives the same
            // ViewModelProvider.Factory instance.
            this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(this.viewModelCreatorsProvider));
            this.dialogHelperProvider = DoubleCheck.provider(DialogHelperSupplier.create());
            this.connectivityMonitorProvider = DoubleCheck.provider(ConnectivityMonitorFactory.create(appModule, this.accountDatabaseProvider, this.appSettingsProvider, this.accountUseCaseProvider));
            this.contextTrackerProvider = DoubleCheck.provider(ContextTrackerFactory.create(appServicesModule, this.accountDatabaseProvider));
            this.accountRegistrationHandlerProvider = AccountRegistrationHandlerFactory.create(this.binding4);
            this.accountRegistrationProvider = AccountRegistrationFactory.create(this.binding4);
            this.numberPurchaseProvider = NumberPurchaseFactory.create(this.binding133);
            // Scoped, so one SelectRegion presenter is shared for the whole component rather than
            // created once per screen.
            this.selectRegionPresenterProvider = DoubleCheck.provider(SelectRegionPresenter_Factory.create(this.numberPurchaseProvider, this.binding138, this.binding26, this.binding166));
            this.dataStoreProvider = DoubleCheck.provider(DataStoreFactory.create(appServicesModule));
            // The restore, purchase and validation use cases share binding133 and the single
            // scoped dataStoreProvider, so they read and write the same store.
            this.purchaseRestoreUseCaseProvider = PurchaseRestoreUseCaseFactory.create(this.binding133, this.dataStoreProvider);
            this.purchaseUseCaseProvider = PurchaseUseCaseFactory.create(this.binding133, this.dataStoreProvider);
            this.purchaseValidationUseCaseProvider = PurchaseValidationUseCaseFactory.create(this.binding133, this.dataStoreProvider);
            this.repositoryBundleProvider = RepositoryBundleFactory.create(this.purchaseRestoreUseCaseProvider, this.purchaseUseCaseProvider, this.purchaseValidationUseCaseProvider);
            // Scoped, so every caller gets the same instance. It is not recreated per screen.
            this.selectNumberViewModelProvider = DoubleCheck.provider(SelectNumberViewModelProvider.create(this.repositoryBundleProvider, this.binding138, this.binding26, this.binding166));
            this.numberPurchaseAggregateProvider = NumberPurchaseAggregateFactory.create(this.binding133);
            this.numberGroupViewModelProvider = DoubleCheck.provider(NumberGroupViewModelFactory.create(this.numberPurchaseAggregateProvider, this.binding138, this.binding26, this.binding166));
            // networkMonitorProvider is assigned in initRepositories, which runs earlier, so it is
            // already set when this line captures it.
            this.numberPurchaseUseCaseProvider = NumberPurchaseUseCaseFactory.create(this.binding133, this.networkMonitorProvider, this.binding111);
            this.productCatalogProvider = ProductCatalogFactory.create(this.binding133, this.networkMonitorProvider, this.binding111);
            this.accountInfoUseCaseProvider = AccountInfoUseCaseFactory.create(this.accountManagerProvider);
            // Scoped, like the other view models in this method, so the purchase flow sees one
            // shared instance.
            this.purchaseViewModelProvider = DoubleCheck.provider(ViewModelFactory.create(this.numberPurchaseUseCaseProvider, this.productCatalogProvider, this.dataStoreProvider, this.accountInfoUseCaseProvider, this.binding138, this.binding26, this.binding166));
        }

        /**
         * Must run after initCoreServices, which sets authenticationServiceProvider and
         * tokenRepositoryProvider, and after initRepositories, which sets syncUseCaseProvider.
         */
        private void initNotifications(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            this.emailVerificationRepositoryProvider = DoubleCheck.provider(EmailVerificationRepositoryFactory.create(repositoryModule, this.authenticationServiceProvider, this.tokenRepositoryProvider, DispatcherFactory.create(), this.binding4));
            this.verifyEmailUseCaseProvider = VerifyEmailUseCaseFactory.create(this.emailVerificationRepositoryProvider);
            this.emailVerificationViewModelProvider = DoubleCheck.provider(EmailVerificationFactory.create(this.verifyEmailUseCaseProvider, this.syncUseCaseProvider, this.binding26));
            // One scoped API service is shared by the message store and by the messages view model
            // built from it.
            this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(repositoryModule, this.baseApiServiceProvider, this.binding111, DispatcherFactory.create()));
            this.messageStoreProvider = MessageStoreFactory.create(this.apiServiceProvider);
            this.messagesViewModelProvider = DoubleCheck.provider(MessagesViewModelFactory.create(this.messageStoreProvider, this.binding26));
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
            this.contextServiceProvider = DoubleCheck.provider(ContextServiceFactory.create(appModule, this.accountDatabaseProvider));
            this.chatManagerProvider = DoubleCheck.provider(ChatManagerFactory.create(appModule, this.accountDatabaseProvider, this.numbersDbTransactionProvider, this.contactsManagerProvider, this.contextServiceProvider));
            this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerFactory.create(appModule, this.accountDatabaseProvider));
            this.notificationBuilderProvider = NotificationBuilderFactory.create(this.accountDatabaseProvider, this.notificationManagerProvider);
            this.appExecutorsProvider = DoubleCheck.provider(AppExecutorsFactory.create());
            this.notificationDispatcherProvider = DoubleCheck.provider(NotificationDispatcherFactory.create(this.accountDatabaseProvider, this.contactsManagerProvider, this.numbersDbTransactionProvider, this.chatManagerProvider, this.contextServiceProvider, this.notificationBuilderProvider, this.appExecutorsProvider));
            this.appVersionManagerProvider = DoubleCheck.provider(AppVersionManagerFactory.create(appModule));
            this.appVersionCheckerProvider = DoubleCheck.provider(AppVersionCheckerFactory.create(this.appVersionManagerProvider));
            // Not scoped, so each get() returns a new OkHttp builder. Each builder is tied to the
            // single scoped appVersionCheckerProvider.
            this.okHttpBuilderProvider = OkHttpBuilderFactory.create(networkModule, this.appVersionCheckerProvider);
            this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(appModule, this.accountDatabaseProvider));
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
                    DispatcherFactory.create());
            // Not scoped, so each get() builds a new repository. The local store and the
            // authentication service behind it are scoped and shared.
            this.tokenRepositoryProvider = TokenRepository_Factory.create(
                    this.tokenLocalDataSourceProvider,
                    this.authenticationServiceProvider,
                    this.tokenValidatorProvider,
                    this.clockDriftValidatorProvider,
                    TokenInfoProvider_Factory.create(),
                    DispatcherFactory.create());
            // Scoped, so a single interceptor instance holds the token repository provider and
            // validator.
            this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptorFactory.create(networkModule, this.tokenRepositoryProvider, this.tokenValidatorProvider));
            this.legacyTokenRepositoryProvider = LegacyTokenRepository_Factory.create(this.accountManagerProvider, this.accountStoreProvider, this.authenticationServiceProvider, this.tokenLocalDataSourceProvider);
            this.analyticsRepositoryProvider = AnalyticsRepositoryFactory.create(this.firebaseAnalyticsProvider, this.accountManagerProvider);
            this.brazeProvider = DoubleCheck.provider(BrazeFactory.create(appModule, this.accountDatabaseProvider));
            this.analyticsHelperProvider = AnalyticsHelperFactory.create(this.brazeProvider);
            // Scoped and assigned last, because it depends on the analytics repository and helper
            // created on the two lines above. Router, permission and share providers elsewhere all
            // read this one instance.
            this.accountUseCaseProvider = DoubleCheck.provider(AccountUseCaseFactory.create(appModule, this.analyticsRepositoryProvider, this.analyticsHelperProvider, this.accountManagerProvider));
        }
    }
}

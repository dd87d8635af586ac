package app.di;

import android.content.SharedPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.AllerenGlideModule;
import com.alleren.base.landing.SplashRoutingViewModel_Factory;
import com.alleren.base.landing.google.GoogleSignOut_Factory;
import com.alleren.base.landing.login.ForgotPasswordViewModel_Factory;
import com.alleren.base.landing.login.LogInViewModel_Factory;
import com.alleren.base.landing.login.ResetPasswordViewModel_Factory;
import com.alleren.base.landing.signup.SignUpViewModel_Factory;
import com.alleren.base.number.settings.NumberAutoReplyFragment;
import com.alleren.base.promotions.AdCampaignFragment;
import com.alleren.base.purchases.GetTrialEligibilityUseCase_Factory;
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;
import com.alleren.base.purchases.countries.SelectCountryViewModel_Factory;
import com.alleren.base.purchases.credits.CreditsBottomSheet;
import com.alleren.base.purchases.numbers.SelectNumberViewModel_Factory;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeViewModel_Factory;
import com.alleren.base.purchases.packages.numbers.ChoosePackageViewModel_Factory;
import com.alleren.base.purchases.packages.numbers.NumberSummaryViewModel_Factory;
import com.alleren.base.purchases.region.SelectRegionViewModel_Factory;
import com.alleren.base.registration.forgotPassword.ForgotPasswordFragment;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AccountManager_Factory;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.AllerenSettings_Factory;
import com.alleren.base.repository.MessageRepository_Factory;
import com.alleren.base.repository.account.SocialRegistrationRepository_Factory;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.AccountDeletionDatabaseTransactions_Factory;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.PendingBasePlanChangeDbTransaction_Factory;
import com.alleren.base.repository.database.PhoneNumberDataDBTransaction_Factory;
import com.alleren.base.repository.database.SettingDBTransaction_Factory;
import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;
import com.alleren.base.repository.purchases.NumberPurchaseRepository_Factory;
import com.alleren.base.repository.settings.NumberSettingsRepository_Factory;
import com.alleren.base.repository.token.TokenInfoProvider_Factory;

import app.di2.PhoneNumberRepositoryFactory;
import app.di2.PurchaseStateFactory;
import app.di2.SSOVisibilityUseCaseFactory;
import app.di2.SignUpUseCaseFactory;
import modules.PurchaseFlowViewModelFactory;
import app.di2.LogInUseCaseFactory;
import app.di2.SubscriptionStatusFactory;
import app.di2.PhoneNumberVerifierFactory;
import modules.PreferenceStoreFactory;

// Dependency wiring for the application component: member injectors and provider setup.
public abstract class AppComponent2 {

    /**
     * Members injector for AllerenGlideModule. The module instance passed to the constructor is not
     * kept; fields are filled only when inject is called.
     */
    private static final class AllerenGlideModuleInjector implements modules.AllerenGlideModuleSubcomponent {
        private final AllerenGlideModuleInjector self = this;
        private final AppComponentImpl component;

        AllerenGlideModuleInjector(AppComponentImpl component, AllerenGlideModule module) {
            this.component = component;
        }

        private AllerenGlideModule injectAllerenGlideModule(AllerenGlideModule module) {
            // The casts fail with ClassCastException if a provider yields another type.
            com.alleren.base.core.util.AllerenGlideModuleMembersInjector.injectAuthAuthenticator(module, (AuthAuthenticator) component.authAuthenticatorProvider.get());
            com.alleren.base.core.util.AllerenGlideModuleMembersInjector.injectAuthInterceptor(module, (AuthInterceptor) component.authInterceptorProvider.get());
            // The HTTP client comes from createGlideHttpClient at each injection, not from a
            // provider field.
            com.alleren.base.core.util.AllerenGlideModuleMembersInjector.injectHttpClient(module, component.createGlideHttpClient());
            return module;
        }

        @Override
        public void injectObject(Object obj) {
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
    private static final class ForgotPasswordFragmentInjector2 implements modules.ForgotPasswordFragmentSubcomponent {
        recovery.ForgotPasswordDelegateFactory factory;
        providers.DependencyProvider injectorProvider;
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
                    factory = recovery.ForgotPasswordDelegateFactory.create(component.navigationProvider, component.accountRegistrationUseCaseProvider, component.resourceProvider));
        }

        private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment fragment) {
            // injectorProvider.get() is called on every injection, so one subcomponent can inject
            // several fragments.
            com.alleren.base.registration.forgotPassword.ForgotPasswordFragmentInjector.injectFragment(fragment,
                    (com.alleren.base.registration.forgotPassword.ForgotPasswordPresenter.Factory) injectorProvider.get());
            return fragment;
        }

        @Override
        public void injectObject(Object obj) {
            inject((ForgotPasswordFragment) obj);
        }

        public void inject(ForgotPasswordFragment fragment) {
            injectForgotPasswordFragment(fragment);
        }
    }

    /**
     * Injects only the ViewModelProvider.Factory into the sheet holder.
     */
    private static final class FragmentMembersInjector implements modules.InProgressSheetSubcomponent {
        private final FragmentMembersInjector self = this;
        private final AppComponentImpl appComponent;

        FragmentMembersInjector(AppComponentImpl appComponent, go.InProgressSheetHolder inProgressSheetHolder) {
            this.appComponent = appComponent;
        }

        private go.InProgressSheetHolder injectFragment(go.InProgressSheetHolder inProgressSheetHolder) {
            progress.InProgressSheetInjector.injectSheetHolder(inProgressSheetHolder, (androidx.lifecycle.ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            return inProgressSheetHolder;
        }

        @Override
        public void injectObject(Object obj) {
            injectFragmentMembers((go.InProgressSheetHolder) obj);
        }

        public void injectFragmentMembers(go.InProgressSheetHolder inProgressSheetHolder) {
            injectFragment(inProgressSheetHolder);
        }
    }

    /**
     * The fragment gets both a view-model factory and the Braze manager from the parent component.
     */
    private static final class AdCampaignFragmentInjector implements modules.AdCampaignFragmentSubcomponent {
        private final AdCampaignFragmentInjector self = this;
        private final AppComponentImpl component;

        AdCampaignFragmentInjector(AppComponentImpl component, AdCampaignFragment fragment) {
            this.component = component;
        }

        private AdCampaignFragment injectAdCampaignFragment(AdCampaignFragment fragment) {
            campaigns.AdCampaignFragmentMembersInjector.injectViewModelFactory(fragment, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            campaigns.AdCampaignFragmentMembersInjector.injectPresenter(fragment, (app.analytics4.BrazeManager) component.brazeManagerProvider.get());
            return fragment;
        }

        @Override
        public void injectObject(Object obj) {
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
    private static final class CreditsBottomSheetInjector implements modules.CreditsBottomSheetSubcomponent {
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
        public void injectObject(Object obj) {
            inject((CreditsBottomSheet) obj);
        }

        public void inject(CreditsBottomSheet creditsBottomSheet) {
            injectFields(creditsBottomSheet);
        }
    }

    /**
     * Only the view-model factory is injected into the auto-reply fragment.
     */
    private static final class NumberAutoReplyFragmentInjector implements modules.NumberAutoReplyFragmentSubcomponent {
        private final NumberAutoReplyFragmentInjector self = this;
        private final AppComponentImpl component;

        NumberAutoReplyFragmentInjector(AppComponentImpl component, NumberAutoReplyFragment numberAutoReplyFragment) {
            this.component = component;
        }

        private NumberAutoReplyFragment injectMembers(NumberAutoReplyFragment numberAutoReplyFragment) {
            autoreply.AutoReplyFragmentInjector.injectViewModelFactory(numberAutoReplyFragment, (androidx.lifecycle.ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
            return numberAutoReplyFragment;
        }

        @Override
        public void injectObject(Object obj) {
            inject((NumberAutoReplyFragment) obj);
        }

        public void inject(NumberAutoReplyFragment numberAutoReplyFragment) {
            injectMembers(numberAutoReplyFragment);
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        providers.DependencyProvider tosBottomSheetFactoryProvider;
        providers.DependencyProvider numberSelectorFactoryProvider;
        providers.DependencyProvider shareMediaFactoryProvider;
        providers.DependencyProvider selectYourNumberFactoryProvider;
        providers.DependencyProvider argEqFactoryProvider;
        providers.DependencyProvider inProgressSheetFactoryProvider;
        providers.DependencyProvider emailRegistrationFactoryProvider;
        providers.DependencyProvider forgotPasswordFactoryProvider;
        providers.DependencyProvider resetPasswordFactoryProvider;
        providers.DependencyProvider appExecutorsProvider;
        providers.DependencyProvider changePasswordFactoryProvider;
        providers.DependencyProvider selectRegionFactoryProvider;
        providers.DependencyProvider selectNumberFactoryProvider;
        providers.DependencyProvider selectNumberGroupFactoryProvider;
        providers.DependencyProvider choosePackageFactoryProvider;
        providers.DependencyProvider emailVerificationFactoryProvider;
        providers.DependencyProvider argFactoryProvider;
        providers.DependencyProvider phoneStateReceiverFactoryProvider;
        providers.DependencyProvider allerenGlideModuleFactoryProvider;
        providers.DependencyProvider lockScreenSourceProvider;
        providers.DependencyProvider lockScreenReceiverProvider;
        providers.DependencyProvider analyticsTrackerProvider;
        providers.DependencyProvider contextProvider;
        providers.DependencyProvider accountDbTransactionProvider;
        providers.DependencyProvider ralriVioPromptFactoryProvider;
        providers.DependencyProvider ralriVioPromptSourceFactoryProvider;
        providers.DependencyProvider chooseSubscriptionFactoryProvider;
        providers.DependencyProvider adCampaignFactoryProvider;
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
            ralriVioPromptFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.RalriVioPromptSubcomponent.Factory get() {
                    return new RalriVioPromptBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            ralriVioPromptSourceFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.RalriVioPromptSourceSubcomponent.Factory get() {
                    return new RalriVioPromptBuilderSource(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            chooseSubscriptionFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.ChooseSubscriptionSubcomponent.Factory get() {
                    return new ChooseSubscriptionBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            adCampaignFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.AdCampaignFragmentSubcomponent.Factory get() {
                    return new AdCampaignBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            tosBottomSheetFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.TosBottomSheetSubcomponent.Factory get() {
                    return new TosBottomSheetBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            numberSelectorFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.NumberSelectorSubcomponent.Factory get() {
                    return new NumberSelectorBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            shareMediaFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.ShareMediaSubcomponent.Factory get() {
                    return new ShareMediaBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            selectYourNumberFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.SelectYourNumberSubcomponent.Factory get() {
                    return new SelectYourNumberBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            argEqFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.ArgEqSubcomponent.Factory get() {
                    return new ArgEqBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            inProgressSheetFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.InProgressSheetSubcomponent.Factory get() {
                    return new InProgressSheetBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            emailRegistrationFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.EmailRegistrationSubcomponent.Factory get() {
                    return new EmailRegistrationBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            forgotPasswordFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.ForgotPasswordFragmentSubcomponent.Factory get() {
                    return new ForgotPasswordBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            resetPasswordFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.ResetPasswordFragmentSubcomponent.Factory get() {
                    return new ResetPasswordFragmentSubcomponentFactory(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            changePasswordFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.ChangePasswordSubcomponent.Factory get() {
                    return new ChangePasswordBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            selectRegionFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.SelectRegionSubcomponent.Factory get() {
                    return new SelectRegionBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            selectNumberFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.SelectNumberSubcomponent.Factory get() {
                    return new SelectNumberBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            selectNumberGroupFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.SelectNumberGroupSubcomponent.Factory get() {
                    return new SelectNumberGroupBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            choosePackageFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.ChoosePackageSubcomponent.Factory get() {
                    return new ChoosePackageBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            emailVerificationFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.EmailVerificationSubcomponent.Factory get() {
                    return new EmailVerificationBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            argFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.ArgSubcomponent.Factory get() {
                    return new ArgSubcomponentBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            phoneStateReceiverFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.PhoneStateReceiverSubcomponent.Factory get() {
                    return new PhoneStateReceiverBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            allerenGlideModuleFactoryProvider = new providers.DependencyProvider() {
                @Override
                public modules.AllerenGlideModuleSubcomponent.Factory get() {
                    return new AllerenGlideModuleBuilder(AppComponentImpl.parentOf(AppComponentImpl.this));
                }
            };
            // The assignment inside the argument sets lockScreenSourceProvider first, so the
            // receiver factory gets the cached source. Moving that assignment to a later line
            // would pass null here.
            lockScreenReceiverProvider = providers.CachedProvider.cache(lockscreen.LockScreenReceiverFactory.create(lockScreenSourceProvider = providers.CachedProvider.cache(modules.LockScreenSourceFactory.create(appModule))));
            // contextProvider must already hold its cached value. If this runs before
            // initDatabaseProviders, the tracker factory captures null.
            analyticsTrackerProvider = providers.CachedProvider.cache(modules.AnalyticsTrackerFactory.create(appModule, contextProvider, dispatch.DispatcherFactory.create()));
        }

        /**
         * Field order matters here. daoSessionProvider, accountManagerProvider,
         * sharedPreferencesProvider, numbersDbTransactionProvider and the other database-side
         * fields are read as they stand, so initDatabaseProviders has to run first.
         */
        private void initRepositories2(app.di2.AppModule appModule, app.di2.NetworkModule networkModule, app.di2.DatabaseModule databaseModule, app.di2.AppServicesModule appServicesModule, app.di2.RepositoryModule repositoryModule) {
            // The inner assignment stores the DB transaction provider before it is handed on. The
            // repository and any later reader of pendingBasePlanChangeDbTransactionProvider then
            // see the same wrapped instance.
            pendingBasePlanChangeRepositoryProvider = providers.CachedProvider.cache(app.di2.PendingBasePlanChangeRepositoryFactory.create(repositoryModule, pendingBasePlanChangeDbTransactionProvider = providers.CachedProvider.cache(PendingBasePlanChangeDbTransaction_Factory.create(daoSessionProvider)),
                    dispatch.DispatcherFactory.create()));
            // The field subscriptionStatusProvider and the local refer to one object. The cast
            // only retypes it for AppCoreFactory.create, and it throws ClassCastException if
            // create() ever returns another type. billingRepositoryProvider is assigned inside
            // this expression, so later lines may read it.
            SubscriptionStatusFactory subscriptionStatusFactory = (SubscriptionStatusFactory) (subscriptionStatusProvider = SubscriptionStatusFactory.create(billingRepositoryProvider = providers.CachedProvider.cache(modules.BillingRepositoryFactory.create(appModule, accountManagerProvider, baseApiManagerProvider, notificationManagerProvider, syncManagerProvider, appExecutorsProvider, numbersDbTransactionProvider, accountSubscriptionsDbTransactionProvider, dispatch.DispatcherFactory.create(), eventLoggerProvider, pendingBasePlanChangeRepositoryProvider, accountSubscriptionNotifierProvider))));
            // subscriptionStatusFactory is the object assigned on the line above, so the order of
            // these two lines cannot be swapped.
            appCoreProvider = providers.CachedProvider.cache(app.di2.AppCoreFactory.create(appModule, callControllerProvider, subscriptionStatusFactory));
            contactsSyncerProvider = providers.CachedProvider.cache(com.alleren.base.core.util.ContactsSyncerFactory.create(contextProvider, accountManagerProvider, appOptionsProvider, numbersDbTransactionProvider, notificationManagerProvider, callControllerProvider, contactsManagerProvider, contactsObserverProvider, resourceProvider));
            permissionHelperProvider = providers.CachedProvider.cache(permissions.PermissionHelperFactory.create(contactsManagerProvider));
            numberPurchaseApiProvider = providers.CachedProvider.cache(modules.NumberPurchaseApiFactory.create(repositoryModule, baseApiServiceProvider, dispatch.DispatcherFactory.create()));
            // serviceConfigProvider is not wrapped with CachedProvider.cache, unlike most
            // neighbours. Whatever the factory does per get() applies on each call.
            serviceConfigProvider = modules.ServiceConfigFactory.create(appServicesModule);
            // trialEligibilityRepositoryProvider is set inside this expression.
            // billingRepositoryProvider must already be set, which line 382 does.
            modules.TrialEligibilityCheckFactory trialEligibilityCheckFactory = (modules.TrialEligibilityCheckFactory) (trialEligibilityCheckProvider = modules.TrialEligibilityCheckFactory.create(trialEligibilityRepositoryProvider = providers.CachedProvider.cache(app.di2.TrialEligibilityRepositoryFactory.create(repositoryModule, baseApiServiceProvider, dispatch.DispatcherFactory.create())), billingRepositoryProvider));
            // The cast local from the line above is passed, not the field. Both hold the same
            // object.
            numberPurchaseRatesProvider = app.di2.NumberPurchaseRatesFactory.create(numberPurchaseApiProvider, serviceConfigProvider, trialEligibilityCheckFactory);
            // defaultSharedPrefRepositoryProvider is assigned here. Lines 397 and 398 read it, so
            // they must stay below this one.
            PreferenceStoreFactory preferenceStoreFactory = (PreferenceStoreFactory) (preferenceStoreProvider = PreferenceStoreFactory.create(defaultSharedPrefRepositoryProvider = providers.CachedProvider.cache(app.di2.DefaultSharedPrefRepositoryFactory.create(repositoryModule, sharedPreferencesProvider))));
            purchaseFlowViewModelProvider = PurchaseFlowViewModelFactory.create(numberPurchaseRatesProvider, resourceProvider, preferenceStoreFactory);
            // preferenceStoreProvider was assigned on line 390. Passing it before that line would
            // pass null.
            splashRoutingModelProvider = SplashRoutingViewModel_Factory.create(accountManagerProvider, preferenceStoreProvider, dispatch.DispatcherFactory.create());
            numberSettingsRepositoryProvider = NumberSettingsRepository_Factory.create(appExecutorsProvider, baseApiManagerProvider, fileRepositoryProvider, daoSessionProvider, eventRepositoryProvider, blockedNumbersDbTransactionProvider, numbersDbTransactionProvider, accountSubscriptionsDbTransactionProvider, resourceProvider);
            accountStateProvider = accountstate.AccountStateFactory.create(accountManagerProvider);
            // phoneNumberRepositoryProvider is created inline and is used only by this view-model
            // factory in the code shown.
            numberSelectorViewModelProvider = numberselector.NumberSelectorViewModelFactory.create(phoneNumberRepositoryProvider = providers.CachedProvider.cache(PhoneNumberRepositoryFactory.create(numbersDbTransactionProvider, numbersNotifierProvider, dispatch.DispatcherFactory.create())), accountManagerProvider);
            // notificationPreferenceStoreProvider is assigned inline and is not cached.
            phoneNumberVerifierProvider = PhoneNumberVerifierFactory.create(notificationPreferenceStoreProvider = notificationprefs.NotificationPreferenceStoreFactory.create(sharedPreferencesProvider), accountManagerProvider, callControllerProvider, dispatch.DispatcherFactory.create());
            sharedPrefRepositoryProvider = app.di2.SharedPrefRepositoryFactory.create(billingClientProvider, defaultSharedPrefRepositoryProvider, dispatch.DispatcherFactory.create());
            // incompletePurchaseProvider needs taskSchedulerProvider, which is assigned in
            // initDatabaseProviders.
            purchaseRepositoryProvider = app.di2.PurchaseRepositoryFactory.create(incompletePurchaseProvider = providers.CachedProvider.cache(app.di2.IncompletePurchaseFactory.create(repositoryModule, defaultSharedPrefRepositoryProvider, taskSchedulerProvider)));
        }

        /**
         * Each get() below runs against fields set by the init methods. Any that is still null
         * throws NullPointerException, so this must only be called after all init methods have
         * run. Values from the create* helpers are built at this call, not taken from a provider
         * field.
         */
        private AllerenApp injectAllerenApp(AllerenApp allerenApp) {
            com.alleren.base.core.AllerenAppInjector.injectDeviceInfo(allerenApp, createDeviceInfo());
            com.alleren.base.core.AllerenAppInjector.injectBillingManager(allerenApp, (billing.BillingManager) billingManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectPreferences(allerenApp, (SharedPreferences) sharedPreferencesProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectDaoSession(allerenApp, (DaoSession) daoSessionProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAccountManager(allerenApp, (AccountManager) accountManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectSettings(allerenApp, (AllerenSettings) allerenSettingsProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectUserRepository(allerenApp, createUserRepository());
            com.alleren.base.core.AllerenAppInjector.injectNotificationStore(allerenApp, (notificationstore.NotificationStore) notificationStoreProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAuthFlow(allerenApp, (app.auth.AuthFlow) authFlowProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectSyncStatus(allerenApp, (InitialSyncStatusDBTransaction) initialSyncStatusProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAppExecutors(allerenApp, (app.analytics3.AppExecutors) appExecutorsProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectNotificationsRepository(allerenApp, createNotificationsRepository());
            com.alleren.base.core.AllerenAppInjector.injectApiManager(allerenApp, (BaseApiManager) baseApiManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectTelephony(allerenApp, (com.alleren.base.telephony.AllerenCallController) callControllerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAudioRouter(allerenApp, (app.audio.AudioRouter) audioRouterProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAnalytics(allerenApp, (FirebaseAnalytics) firebaseAnalyticsProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectMediaController(allerenApp, createMediaController());
            com.alleren.base.core.AllerenAppInjector.injectContactsManager(allerenApp, (ContactsManager) contactsManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectNavigator(allerenApp, createNavigator());
            com.alleren.base.core.AllerenAppInjector.injectSyncManager(allerenApp, (com.alleren.base.core.platform.sync.SyncManager) syncManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectAppOptions(allerenApp, (AppOptions) appOptionsProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectSubscriptionRepository(allerenApp, createSubscriptionRepository());
            com.alleren.base.core.AllerenAppInjector.injectNotificationManager(allerenApp, (com.alleren.base.core.platform.notifications.AppNotificationManager) notificationManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectLockScreenReceiver(allerenApp, (app.lock.LockScreenReceiver) lockScreenReceiverProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectJobService(allerenApp, createJobService());
            com.alleren.base.core.AllerenAppInjector.injectAnalyticsRepository(allerenApp, createAnalyticsRepository());
            com.alleren.base.core.AllerenAppInjector.injectAnalyticsTracker(allerenApp, (analytics.AnalyticsTracker) analyticsTrackerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectBrazeManager(allerenApp, (app.analytics4.BrazeManager) brazeManagerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectTokenRepository(allerenApp, createTokenRepository());
            com.alleren.base.core.AllerenAppInjector.injectAppCore(allerenApp, (com.alleren.base.core.app.AppCore) appCoreProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectTaskScheduler(allerenApp, (reminders.TaskScheduler) taskSchedulerProvider.get());
            com.alleren.base.core.AllerenAppInjector.injectBillingRepository(allerenApp, (app.billing4.BillingRepository) billingRepositoryProvider.get());
            return allerenApp;
        }

        /**
         * Returns the componentImpl field of the given component. The subcomponent builders are
         * handed that value, not the caller itself.
         */
        static AppComponentImpl parentOf(AppComponentImpl component) {
            return component.componentImpl;
        }

        /**
         * Steps here are ordered by dependency. contextProvider is set in line 442 before 443
         * reads it. daoSessionProvider and databaseProvider are set inside line 444 before 446,
         * 449 and 455 read them. numbersDbTransactionProvider is set inside 449.
         */
        private void initDatabaseProviders(app.di2.AppModule appModule, app.di2.NetworkModule networkModule, app.di2.DatabaseModule databaseModule, app.di2.AppServicesModule appServicesModule, app.di2.RepositoryModule repositoryModule) {
            databaseHelperProvider = providers.CachedProvider.cache(app.di2.DatabaseHelperFactory.create(databaseModule, contextProvider = providers.CachedProvider.cache(app.di2.ContextFactory.create(appModule))));
            // The local and the field hold the same wrapped provider. The local is passed on line
            // 444, while line 454 reads the field.
            providers.DependencyProvider sharedPreferences = sharedPreferencesProvider = providers.CachedProvider.cache(app.di2.SharedPreferencesFactory.create(appModule, contextProvider));
            // Three fields are assigned in one nested expression, innermost first:
            // databaseProvider, then daoSessionProvider, then accountDbTransactionProvider.
            accountDbTransactionProvider = providers.CachedProvider.cache(modules.AccountDbTransactionFactory.create(databaseModule, daoSessionProvider = providers.CachedProvider.cache(app.di2.DaoSessionFactory.create(databaseModule, databaseProvider = providers.CachedProvider.cache(app.di2.DatabaseFactory.create(databaseModule, databaseHelperProvider, sharedPreferences))))));
            // The same notifier instance goes to the subscriptions transaction on the next line,
            // so both share one provider.
            providers.DependencyProvider accountSubscriptionNotifier = accountSubscriptionNotifierProvider = providers.CachedProvider.cache(app.di2.AccountSubscriptionNotifierFactory.create(databaseModule, dispatch.DispatcherFactory.create()));
            accountSubscriptionsDbTransactionProvider = providers.CachedProvider.cache(app.di2.AccountSubscriptionsTransactionFactory.create(databaseModule, daoSessionProvider, accountSubscriptionNotifier));
            // This scheduler provider is not cached. It must be created after
            // accountSubscriptionsDbTransactionProvider, which it receives.
            subscriptionReminderSchedulerProvider = reminders.SubscriptionReminderSchedulerFactory.create(dispatch.DispatcherFactory.create(), accountSubscriptionsDbTransactionProvider);
            providers.DependencyProvider numbersNotifier = numbersNotifierProvider = providers.CachedProvider.cache(app.di2.NumbersNotifierFactory.create(databaseModule, dispatch.DispatcherFactory.create()));
            purchaseReminderSchedulerProvider = reminders.PurchaseReminderSchedulerFactory.create(numbersDbTransactionProvider = providers.CachedProvider.cache(app.di2.NumbersTransactionFactory.create(databaseModule, daoSessionProvider, numbersNotifier)), dispatch.DispatcherFactory.create());
            providers.DependencyProvider taskScheduler = taskSchedulerProvider = providers.CachedProvider.cache(modules.TaskSchedulerFactory.create(appModule));
            // It needs both reminder schedulers and the task scheduler, so it must stay below
            // lines 447 to 450.
            accountDeletionTransactionsProvider = AccountDeletionDatabaseTransactions_Factory.create(databaseProvider, subscriptionReminderSchedulerProvider, purchaseReminderSchedulerProvider, taskScheduler);
            // firebaseAnalyticsProvider is first assigned here. injectAllerenApp reads it later.
            userPropertiesTrackerProvider = analytics.UserPropertiesTrackerFactory.create(firebaseAnalyticsProvider = providers.CachedProvider.cache(app.di2.FirebaseAnalyticsFactory.create(appModule, contextProvider)));
            GoogleSignOut_Factory googleSignOutFactory = (GoogleSignOut_Factory) (googleSignOutProvider = GoogleSignOut_Factory.create(contextProvider, dispatch.DispatcherFactory.create()));
            // accountManagerProvider depends on every provider assigned above it in this method
            // except the notifiers. Moving it up would pass nulls.
            accountManagerProvider = providers.CachedProvider.cache(AccountManager_Factory.create(accountDbTransactionProvider, accountDeletionTransactionsProvider, sharedPreferencesProvider, subscriptionReminderSchedulerProvider, purchaseReminderSchedulerProvider, userPropertiesTrackerProvider, googleSignOutFactory));
            settingDbTransactionProvider = providers.CachedProvider.cache(SettingDBTransaction_Factory.create(daoSessionProvider));
            remoteConfigProvider = providers.CachedProvider.cache(app.di2.RemoteConfigFactory.create(appModule));
            providers.DependencyProvider configSource = configSourceProvider = providers.CachedProvider.cache(app.di2.ConfigSourceFactory.create(repositoryModule));
            // remoteConfigRepositoryProvider and purchaseStateProvider are assigned inline.
            // allerenSettingsProvider on the next line needs the cast local.
            PurchaseStateFactory purchaseStateFactory = (PurchaseStateFactory) (purchaseStateProvider = PurchaseStateFactory.create(remoteConfigRepositoryProvider = providers.CachedProvider.cache(app.di2.RemoteConfigRepositoryFactory.create(repositoryModule, remoteConfigProvider, configSource, dispatch.DispatcherFactory.create()))));
            // It needs settingDbTransactionProvider, accountManagerProvider and
            // purchaseStateFactory, all set above.
            allerenSettingsProvider = providers.CachedProvider.cache(AllerenSettings_Factory.create(settingDbTransactionProvider, accountManagerProvider, purchaseStateFactory, dispatch.DispatcherFactory.create()));
            contactsDbTransactionProvider = providers.CachedProvider.cache(app.di2.ContactsTransactionFactory.create(databaseModule, daoSessionProvider));
        }

        /**
         * This runs after the database and repository setup. numberSettingsRepositoryProvider,
         * accountStateProvider, numberSelectorViewModelProvider, preferenceStoreProvider and
         * others read here are assigned in initRepositories2.
         */
        private void initViewModelProviders(app.di2.AppModule appModule, app.di2.NetworkModule networkModule, app.di2.DatabaseModule databaseModule, app.di2.AppServicesModule appServicesModule, app.di2.RepositoryModule repositoryModule) {
            homeViewModelProvider = home.HomeViewModelFactory.create(numberSettingsRepositoryProvider, accountManagerProvider, syncManagerProvider, callControllerProvider, contextProvider, billingRepositoryProvider, brazeManagerProvider, appConfigProvider, accountStateProvider, numberSelectorViewModelProvider, eventLoggerProvider, allerenSettingsProvider, phoneNumberVerifierProvider, preferenceStoreProvider, sharedPrefRepositoryProvider, purchaseRepositoryProvider);
            sharedImagesViewModelProvider = sharedimages.SharedImagesViewModelFactory.create(eventRepositoryProvider);
            ssoVisibilityUseCaseProvider = SSOVisibilityUseCaseFactory.create(allerenSettingsProvider);
            // registrationServiceManagerProvider, then accountRegistrationServiceProvider, then
            // socialRegistrationRepositoryProvider are assigned innermost first. Line 469 reads
            // accountRegistrationServiceProvider, so it must come after this line.
            SocialRegistrationRepository_Factory socialRegistrationFactory = (SocialRegistrationRepository_Factory) (socialRegistrationRepositoryProvider = SocialRegistrationRepository_Factory.create(accountRegistrationServiceProvider = providers.CachedProvider.cache(app.di2.AccountRegistrationServiceFactory.create(networkModule,
                    registrationServiceManagerProvider = providers.CachedProvider.cache(app.di2.AccountRegistrationServiceManagerFactory.create(networkModule, httpClientProvider, authInterceptorProvider, authAuthenticatorProvider)))), tokenRepositoryProvider, baseApiServiceProvider, accountManagerProvider, allerenSettingsProvider, syncManagerProvider, dispatch.DispatcherFactory.create(), eventLoggerProvider));
            accountRegistrationRepositoryProvider = app.di2.AccountRegistrationRepositoryFactory.create(repositoryModule, accountManagerProvider, accountRegistrationServiceProvider, baseApiManagerProvider, allerenSettingsProvider, syncManagerProvider, socialRegistrationFactory, tokenRepositoryProvider, clockDriftValidatorProvider, authenticationServiceProvider, TokenInfoProvider_Factory.create(), eventLoggerProvider, dispatch.DispatcherFactory.create());
            // contextCacheProvider is set here. The local goes to the log-in use case and the
            // field to the sign-up use case, and both are the same object.
            providers.DependencyProvider contextCache = contextCacheProvider = providers.CachedProvider.cache(app.di2.ContextCacheFactory.create(appServicesModule, contextProvider));
            LogInUseCaseFactory logInUseCaseFactory = (LogInUseCaseFactory) (logInUseCaseProvider = LogInUseCaseFactory.create(accountRegistrationRepositoryProvider, allerenSettingsProvider, contextCache, authFlowProvider));
            logInViewModelProvider = LogInViewModel_Factory.create(eventLoggerProvider, ssoVisibilityUseCaseProvider, logInUseCaseFactory);
            SignUpUseCaseFactory signUpUseCaseFactory = (SignUpUseCaseFactory) (signUpUseCaseProvider = SignUpUseCaseFactory.create(accountRegistrationRepositoryProvider, allerenSettingsProvider, contextCacheProvider, authFlowProvider));
            signUpViewModelProvider = SignUpViewModel_Factory.create(eventLoggerProvider, ssoVisibilityUseCaseProvider, signUpUseCaseFactory);
            // accountRegistrationUseCaseProvider is first assigned here.
            // ForgotPasswordFragmentInjector2 reads it when a subcomponent is built, so that
            // happens only after this method has run.
            forgotPasswordViewModelProvider = ForgotPasswordViewModel_Factory.create(accountRegistrationUseCaseProvider = app.di2.AccountRegistrationUseCaseFactory.create(accountRegistrationRepositoryProvider));
            resetPasswordViewModelProvider = ResetPasswordViewModel_Factory.create(accountRegistrationRepositoryProvider);
            // numberPurchaseRepositoryProvider is assigned inline and is reused by the five view
            // models below.
            GetTrialEligibilityUseCase_Factory trialEligibilityFactory = (GetTrialEligibilityUseCase_Factory) (getTrialEligibilityUseCaseProvider = GetTrialEligibilityUseCase_Factory.create(numberPurchaseRepositoryProvider = NumberPurchaseRepository_Factory.create(appExecutorsProvider,
                    baseApiManagerProvider), billingRepositoryProvider));
            selectCountryViewModelProvider = SelectCountryViewModel_Factory.create(numberPurchaseRepositoryProvider, trialEligibilityFactory);
            selectNumberTypeViewModelProvider = SelectNumberTypeViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
            selectRegionViewModelProvider = SelectRegionViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
            choosePackageViewModelProvider = ChoosePackageViewModel_Factory.create(numberPurchaseRepositoryProvider, billingRepositoryProvider);
            selectNumberViewModelProvider = SelectNumberViewModel_Factory.create(accountManagerProvider, numberPurchaseRepositoryProvider);
            numberSummaryViewModelProvider = NumberSummaryViewModel_Factory.create(billingRepositoryProvider);
            // phoneNumberDataTransactionProvider is assigned inline and is not cached.
            messageRepositoryProvider = MessageRepository_Factory.create(phoneNumberDataTransactionProvider = PhoneNumberDataDBTransaction_Factory.create(daoSessionProvider), notificationManagerProvider);
        }
    }
}

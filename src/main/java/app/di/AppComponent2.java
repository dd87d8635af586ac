package app.di;

import androidx.lifecycle.ViewModelProvider;
import app.alerts.NotificationBuilder_Factory;
import app.audio.CallApiManagerFactory;
import app.audio.CallHandlerFactory;
import app.audio.CallManagerFactory;
import app.audio.CallNotificationFactory;
import app.audio.CallNotifierFactory;
import app.audio.CallSoundPlayerFactory;
import app.audio.ConnectionManagerFactory;
import app.channels.NotificationChannelManager_Factory;
import app.content.ContentFragment;
import app.coroutines.IoDispatcherFactory;
import app.device.DeviceInfoFactory;
import app.di2.*;
import app.handlers.ConversationSyncHandlerFactory_Impl;
import app.handlers.ConversationSyncHandler_Factory;
import app.handlers.FileSyncHandlerFactory_Impl;
import app.handlers.FileSyncHandler_Factory;
import app.outgoing.OutgoingMessageDispatcherFactory;
import app.packagemodel.ChoosePackageViewModel;
import app.packageselection.ChoosePackageFragmentV2_MembersInjector;
import app.regionmodel.SelectRegionViewModel;
import app.regionselection.SelectRegionFragmentV2_MembersInjector;
import app.screens.ViewModelFragment;
import app.screens.ViewModelFragment_MembersInjector;
import app.sms.SmsSenderProvider;
import app.sync.di.InitialSyncModule;
import app.sync.di.InitialSyncServiceProvider;
import app.sync.di.InitialSyncWorkerProvider;
import app.sync.di.StreamSyncProcessorProvider;
import app.sync.di.SyncCoordinatorProvider;
import app.audio.TelephonyManagerFactory;
import app.work.DelegatingWorkerFactory_Factory;
import com.alleren.base.core.platform.notifications.AppOptionsFactory;
import com.alleren.base.core.platform.notifications.FcmTokenManagerFactory;
import com.alleren.base.promotions.AdCampaignFragment;
import com.alleren.base.purchasesV2.number.packages.ChoosePackageFragmentV2;
import com.alleren.base.purchasesV2.region.SelectRegionFragmentV2;
import com.alleren.base.repository.ConversationsRepository_Factory;
import com.alleren.base.repository.FileRepository_Factory;
import com.alleren.base.repository.contacts.ContactDetailRepository_Factory;
import com.alleren.base.repository.database.AccountIntegrationsDBTransaction_Factory;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction_Factory;
import com.alleren.base.repository.database.VerificationOptionsDBTransaction_Factory;
import com.alleren.base.repository.events.EventRepository_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class AppComponent2 {

    /**
     * Injects a ChoosePackageFragmentV2 from the parent component. The fragment passed to the
     * constructor is not kept; members are set only when inject is called.
     */
    private static final class ChoosePackageFragmentInjector implements ChoosePackageFragmentV2Subcomponent {
        private final ChoosePackageFragmentInjector self = this;
        private final AppComponentImpl componentHolder;

        ChoosePackageFragmentInjector(AppComponentImpl componentHolder, ChoosePackageFragmentV2 fragment) {
            this.componentHolder = componentHolder;
        }

        /**
         * Both members come from the parent component. The view model factory is read through its
         * provider at inject time and cast to the fragment's factory type.
         */
        private ChoosePackageFragmentV2 injectChoosePackageFragment(ChoosePackageFragmentV2 fragment) {
            ChoosePackageFragmentV2_MembersInjector.injectViewModelFactory(fragment, (ChoosePackageViewModel.Factory) componentHolder.choosePackageViewModelFactoryProvider.get());
            ChoosePackageFragmentV2_MembersInjector.injectPurchaseHelper(fragment, componentHolder.purchaseHelper());
            return fragment;
        }

        @Override
        public void inject(ChoosePackageFragmentV2 fragment) {
            injectChoosePackageFragment(fragment);
        }
    }

    /**
     * Injects a SelectRegionFragmentV2. Only the view model factory is set, and it is read from
     * the parent component at inject time.
     */
    private static final class SelectRegionFragmentInjector implements SelectRegionFragmentV2Subcomponent {
        private final SelectRegionFragmentInjector self = this;
        private final AppComponentImpl componentHolder;

        SelectRegionFragmentInjector(AppComponentImpl componentHolder, SelectRegionFragmentV2 fragment) {
            this.componentHolder = componentHolder;
        }

        private SelectRegionFragmentV2 injectSelectRegionFragment(SelectRegionFragmentV2 fragment) {
            SelectRegionFragmentV2_MembersInjector.injectViewModelFactory(fragment, (SelectRegionViewModel.Factory) componentHolder.selectRegionViewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(SelectRegionFragmentV2 fragment) {
            injectSelectRegionFragment(fragment);
        }
    }

    /**
     * Injects any ViewModelFragment with the component's shared ViewModelProvider.Factory.
     */
    private static final class ViewModelFragmentInjector implements ViewModelFragmentSubcomponent {
        private final ViewModelFragmentInjector self = this;
        private final AppComponentImpl componentHolder;

        ViewModelFragmentInjector(AppComponentImpl componentHolder, ViewModelFragment fragment) {
            this.componentHolder = componentHolder;
        }

        private ViewModelFragment injectViewModelFragment(ViewModelFragment fragment) {
            // The raw provider result is cast to ViewModelProvider.Factory. A provider bound to
            // another type fails here with a ClassCastException.
            ViewModelFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) componentHolder.viewModelFactoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(ViewModelFragment fragment) {
            injectViewModelFragment(fragment);
        }
    }

    /**
     * Creates AdCampaignFragment injectors bound to the app component.
     */
    private static final class AdCampaignFragmentSubcomponentFactory implements AdCampaignFragmentSubcomponent.Factory {
        private final AppComponentImpl componentHolder;

        @Override
        public AdCampaignFragmentSubcomponent create(AdCampaignFragment fragment) {
            // A null fragment throws NullPointerException here, so no injector is ever built for
            // null.
            Preconditions.checkNotNull(fragment);
            return new AdCampaignFragmentInjector(componentHolder, fragment);
        }

        private AdCampaignFragmentSubcomponentFactory(AppComponentImpl componentHolder) {
            this.componentHolder = componentHolder;
        }
    }

    /**
     * Creates ContentFragment injectors bound to the app component.
     */
    private static final class ContentFragmentSubcomponentFactory implements ContentFragmentSubcomponent.Factory {
        private final AppComponentImpl componentHolder;

        @Override
        public ContentFragmentSubcomponent create(ContentFragment fragment) {
            // A null fragment throws NullPointerException before an injector exists.
            Preconditions.checkNotNull(fragment);
            return new ContentFragmentInjector(componentHolder, fragment);
        }

        private ContentFragmentSubcomponentFactory(AppComponentImpl componentHolder) {
            this.componentHolder = componentHolder;
        }
    }

    /**
     * The provider fields are raw types, so the unchecked and raw-type warnings are suppressed for
     * the whole class. The casts at use sites carry the type information.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class AppComponentImpl implements AppComponent {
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
        Provider analyticsProvider;
        Provider authInterceptorProvider;
        Provider alfaHostFactoryProvider;
        Provider bravoHostFactoryProvider;
        Provider connectivityManagerProvider;
        Provider charlieHostFactoryProvider;
        Provider alfaScreenFactoryProvider;
        Provider sessionManagerProvider;
        Provider bravoScreenFactoryProvider;
        Provider okHttpClientProvider;
        Provider baseApiManagerProvider;
        Provider contextProvider;
        Provider notificationChannelManagerProvider;
        Provider eventsDaoProvider;
        Provider preferencesProvider;
        Provider eventRepositoryProvider;
        ConversationSyncHandler_Factory conversationSyncHandlerProvider;
        Provider databaseProvider;
        Provider conversationSyncHandlerFactoryProvider;
        Provider networkMonitorProvider;
        Provider mediaApiServiceProvider;
        Provider fileRepositoryProvider;
        Provider numbersDbTransactionProvider;
        FileSyncHandler_Factory fileSyncHandlerProvider;
        Provider messagesDbTransactionProvider;
        Provider fileSyncHandlerFactoryProvider;
        Provider syncPreferencesProvider;
        Provider initialSyncStatusDBTransactionProvider;
        Provider accountRepositoryProvider;
        Provider baseApiServiceProvider;
        Provider callsDbTransactionProvider;
        Provider contactDetailRepositoryProvider;
        Provider initialSyncServiceProvider;
        Provider notificationBuilderProvider;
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

        private final NetworkModule componentHolder;
        // Anonymous Provider classes return subcomponent factories built with this reference, so
        // each child can reach the parent's providers.
        private final AppComponentImpl self = this;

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
            Provider okHttpClient = okHttpClientProvider = DoubleCheck.provider(AuthAuthenticatorFactory.create(networkModule, cacheDirectoryProvider, authInterceptorProvider, sessionManagerProvider));
            // DoubleCheck.provider caches the first result and returns it on every later get(),
            // also across threads. Only one BaseApiManager exists per component.
            baseApiManagerProvider = DoubleCheck.provider(BaseApiManagerFactory.create(networkModule, contextProvider, jsonParserProvider, apiConfigProvider, okHttpClient));
            notificationChannelManagerProvider = DoubleCheck.provider(NotificationChannelManager_Factory.create(contextProvider));
            // The DAO is cached, but databaseProvider is passed as a provider, not as a value. The
            // database is resolved only on the first get() of the DAO.
            eventsDaoProvider = DoubleCheck.provider(EventsDaoFactory.create(databaseModule, databaseProvider));
            // This provider is not wrapped in DoubleCheck. Each get() builds a new
            // EventRepository, so the conversation sync handler, the initial sync service and the
            // sync coordinator each hold their own instance rather than a shared one.
            eventRepositoryProvider = EventRepository_Factory.create(IoDispatcherFactory.create(), appScopeProvider, eventsDaoProvider, databaseProvider, baseApiManagerProvider);
            // The handler factory is kept in its own field with its concrete type, and the _Impl
            // wrapper is built on top of it. Consumers that ask for the handler factory reach
            // handlers through that wrapper.
            conversationSyncHandlerFactoryProvider = ConversationSyncHandlerFactory_Impl.create(conversationSyncHandlerProvider = ConversationSyncHandler_Factory.create(ConversationsRepository_Factory.create(), eventRepositoryProvider, sessionManagerProvider));
            // The unscoped FileRepository factory is cast back to its concrete type so it can be
            // passed where FileSyncHandler_Factory expects that type. MediaApiService is cached
            // and built inline, so its field is assigned as a side effect of this statement.
            FileRepository_Factory fileRepositoryFactory = (FileRepository_Factory) (fileRepositoryProvider = FileRepository_Factory.create(mediaApiServiceProvider = DoubleCheck.provider(MediaApiServiceFactory.create(networkModule,
                    jsonParserProvider, mediaClientConfigProvider, apiConfigProvider, okHttpClientProvider)), cacheDirectoryProvider, IoDispatcherFactory.create(), jsonParserProvider));
            // Every file sync handler built through this factory gets a new FileRepository,
            // because the repository provider above is unscoped.
            fileSyncHandlerFactoryProvider = FileSyncHandlerFactory_Impl.create(fileSyncHandlerProvider = FileSyncHandler_Factory.create(userInteractorProvider, fileRepositoryFactory, IoDispatcherFactory.create()));
            // Cached because the outgoing message dispatcher, the stream sync processor and the
            // initial sync module all read this transaction. They must see one instance.
            initialSyncStatusDBTransactionProvider = DoubleCheck.provider(InitialSyncStatusDBTransaction_Factory.create(databaseProvider));
            // The alias feeds the contact detail repository on the next statement. AppOptions
            // reads the field; both refer to the same cached service.
            Provider baseApiService = baseApiServiceProvider = DoubleCheck.provider(BaseApiServiceFactory.create(networkModule, baseApiManagerProvider));
            // The repository is unscoped, and the concrete type is needed by
            // InitialSyncServiceProvider. Because the initial sync service is cached, it holds
            // exactly one contact detail repository for its lifetime.
            ContactDetailRepository_Factory contactDetailRepositoryFactory = (ContactDetailRepository_Factory) (contactDetailRepositoryProvider = ContactDetailRepository_Factory.create(contactDbTransactionProvider,
                    fileRepositoryProvider, blockedNumbersTransactionProvider, baseApiService, phoneNumberFormatterProvider));
            initialSyncServiceProvider = DoubleCheck.provider(InitialSyncServiceProvider.create(appScopeProvider, contactDetailRepositoryFactory, eventRepositoryProvider, blockedNumbersTransactionProvider, accountRepositoryProvider));
            // Unscoped: each AppOptions or other consumer gets a new NotificationBuilder. All of
            // them share the one cached channel manager.
            notificationBuilderProvider = NotificationBuilder_Factory.create(preferencesProvider, notificationChannelManagerProvider);
            appOptionsProvider = DoubleCheck.provider(AppOptionsFactory.create(contextProvider, preferencesProvider, appScopeProvider, baseApiServiceProvider, IoDispatcherFactory.create(), notificationBuilderProvider));
            autoReplyRulesTransactionProvider = DoubleCheck.provider(AutoReplyRulesTransactionFactory.create(databaseModule, databaseProvider));
            verificationOptionsDBTransactionProvider = DoubleCheck.provider(VerificationOptionsDBTransaction_Factory.create(databaseProvider));
            // Takes appScopeProvider, so this transaction can launch work in the app-wide scope.
            // The cached wrapper keeps one instance.
            Provider accountIntegrationsTransaction = accountIntegrationsDBTransactionProvider = DoubleCheck.provider(AccountIntegrationsDBTransaction_Factory.create(databaseProvider, appScopeProvider));
            // The coordinator provider is not cached, so each get() builds a new coordinator. The
            // cached stream sync processor and each initial sync module hold whichever instance
            // they received. Most of the arguments are cached or come from elsewhere, so the new
            // coordinators share their dependencies.
            syncCoordinatorProvider = SyncCoordinatorProvider.create(appScopeProvider, initialSyncServiceProvider, appOptionsProvider, messagesDbTransactionProvider, eventRepositoryProvider, eventsDaoProvider,
                    autoReplyRulesTransactionProvider, accountRepositoryProvider, verificationOptionsDBTransactionProvider, numbersDbTransactionProvider, accountIntegrationsTransaction, callsDbTransactionProvider,
                    databaseProvider, syncPreferencesProvider, baseApiManagerProvider, notificationChannelManagerProvider);
            // Order matters in this block. The telephony manager is created first, the call
            // handler takes it, and the notifier takes both. All three are cached, so the notifier
            // and the handler see the same TelephonyManager.
            Provider telephonyManager = telephonyManagerProvider = DoubleCheck.provider(TelephonyManagerFactory.create(contextProvider));
            Provider callHandler = callHandlerProvider = DoubleCheck.provider(CallHandlerFactory.create(contextProvider, telephonyManager));
            callNotifierProvider = DoubleCheck.provider(CallNotifierFactory.create(contextProvider, telephonyManagerProvider, callHandler));
            // Must be assigned here, before initializeFeatureServices. The connection manager and
            // the call manager capture this field when they are created.
            contactsRepositoryProvider = DoubleCheck.provider(ContactsRepositoryFactory.create(appModule, numberRepositoryProvider, accountRepositoryProvider, appScopeProvider));
        }

        // Builds the calling, messaging, sync-worker and analytics graph on top of the core
        // services. It depends on fields set in initializeCoreServices, so the core services must
        // be initialized first.
        private void initializeFeatureServices(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            // Assigned before the connection manager and the call manager, which both capture this
            // field. Cached, so both share one CallNotification.
            callNotificationProvider = DoubleCheck.provider(CallNotificationFactory.create(contextProvider, numberRepositoryProvider, userInteractorProvider, IoDispatcherFactory.create()));
            mediaStoreProvider = DoubleCheck.provider(MediaStoreFactory.create(networkModule, contextProvider));
            callApiManagerProvider = DoubleCheck.provider(CallApiManagerFactory.create(baseApiManagerProvider, IoDispatcherFactory.create(), networkMonitorProvider, appScopeProvider, accountRepositoryProvider, mediaStoreProvider));
            // Unscoped: each communication guard gets a new PermissionHelper.
            permissionHelperProvider = PermissionHelperFactory.create(systemServicesProvider);
            // The cast keeps the concrete factory type that CommunicationGuardFactory.create
            // expects. The field and the local are the same object.
            ConnectivityHelperFactory connectivityHelper = (ConnectivityHelperFactory) (connectivityHelperProvider = ConnectivityHelperFactory.create(connectivityManagerProvider));
            // Unscoped guard. The connection manager and the SMS sender each hold a separate
            // CommunicationGuard built from the same helper providers.
            communicationGuardProvider = CommunicationGuardFactory.create(permissionHelperProvider, connectivityHelper);
            connectionManagerProvider = DoubleCheck.provider(ConnectionManagerFactory.create(contextProvider, contactsRepositoryProvider, callNotificationProvider, callApiManagerProvider, IoDispatcherFactory.create(),
                    communicationGuardProvider, mediaStoreProvider));
            // The sound player is unscoped, but its only consumer shown here, the call manager, is
            // cached. In practice one player is created when the call manager is first resolved.
            CallSoundPlayerFactory callSoundPlayer = (CallSoundPlayerFactory) (callSoundPlayerProvider = CallSoundPlayerFactory.create(contextProvider));
            // Reads callNotifierProvider and contactsRepositoryProvider from the core step and
            // connectionManagerProvider from just above. Moving this line earlier would capture
            // null providers.
            callManagerProvider = DoubleCheck.provider(CallManagerFactory.create(contextProvider, callNotifierProvider, connectionManagerProvider, callSoundPlayer, userInteractorProvider, callNotificationProvider,
                    contactsRepositoryProvider, IoDispatcherFactory.create(), numberRepositoryProvider));
            // The SMS sender captures the unscoped communication guard provider, so the sender
            // gets its own guard instance.
            smsSenderProvider = DoubleCheck.provider(SmsSenderProvider.create(fileRepositoryProvider, contactDbTransactionProvider, baseApiManagerProvider, accountRepositoryProvider, userInteractorProvider,
                    contextProvider, communicationGuardProvider));
            imageUploaderProvider = DoubleCheck.provider(ImageUploaderFactory.create(networkModule, fileRepositoryProvider));
            // Unscoped device info, cast to the concrete type passed to the dispatcher below.
            DeviceInfoFactory deviceInfo = (DeviceInfoFactory) (deviceInfoProvider = DeviceInfoFactory.create(contextProvider));
            // The outgoing dispatcher needs the call manager, the SMS sender and the image
            // uploader. All three must be assigned above this line. The alias is passed into
            // NotificationOptions on the next statement.
            Provider outgoingMessageDispatcher = outgoingMessageDispatcherProvider = DoubleCheck.provider(OutgoingMessageDispatcherFactory.create(appScopeProvider, initialSyncStatusDBTransactionProvider,
                    baseApiManagerProvider, contextProvider, callManagerProvider, smsSenderProvider, imageUploaderProvider, accountRepositoryProvider, eventsDaoProvider, numberRepositoryProvider, deviceInfo));
            // NotificationOptions is cached and built inline, so its field is assigned before the
            // FCM token manager factory is created. The token manager itself is unscoped, so each
            // get() builds a new one.
            fcmTokenManagerProvider = FcmTokenManagerFactory.create(notificationOptionsProvider = DoubleCheck.provider(NotificationOptionsFactory.create(appModule, preferencesProvider, appScopeProvider,
                    appOptionsProvider, outgoingMessageDispatcher, IoDispatcherFactory.create())), preferencesProvider, baseApiManagerProvider, callManagerProvider, notificationChannelManagerProvider);
            // The stream sync processor is cached. It keeps the FCM token manager and the sync
            // coordinator it received on first resolution, even though both of those providers are
            // unscoped.
            Provider streamSyncProcessor = streamSyncProcessorProvider = DoubleCheck.provider(StreamSyncProcessorProvider.create(syncCoordinatorProvider, IoDispatcherFactory.create(), fcmTokenManagerProvider,
                    preferencesProvider, appScopeProvider, initialSyncStatusDBTransactionProvider));
            // The module instance is stored in a field as well as being passed to the worker
            // provider. It captures the stream sync processor alias, the same cached instance as
            // the field.
            initialSyncWorkerFactoryProvider = InitialSyncWorkerProvider.create(initialSyncModule = InitialSyncModule.create(appScopeProvider, initialSyncStatusDBTransactionProvider, userInteractorProvider,
                    streamSyncProcessor, syncCoordinatorProvider, accountRepositoryProvider, workManagerProvider, syncPreferencesProvider));
            // The delegating worker factory is cached, so the worker factory map is fetched
            // through one instance. The map is built by a helper method, and the helper receives
            // the same module arguments as this method.
            delegatingWorkerFactoryProvider = DoubleCheck.provider(DelegatingWorkerFactory_Factory.create(workerFactoryMapProvider = createWorkerFactoryMapProvider(appModule, networkModule, databaseModule,
                    appServicesModule, repositoryModule)));
            // The app provider is cached and built inline as an argument to analytics, so its
            // field is assigned as part of this statement.
            analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(appServicesModule, allerenAppProvider = DoubleCheck.provider(AllerenAppFactory.create(appModule)), IoDispatcherFactory.create()));
            // Each get() returns a new, lightweight subcomponent factory. Passing self lets every
            // child built from it share this component's cached providers.
            alfaHostFactoryProvider = new Provider() {
                @Override
                public AlfaHostSubcomponent.Factory get() {
                    return new AlfaHostSubcomponentFactory(self);
                }
            };
            bravoHostFactoryProvider = new Provider() {
                @Override
                public BravoHostSubcomponent.Factory get() {
                    return new BravoHostSubcomponentFactory(self);
                }
            };
            charlieHostFactoryProvider = new Provider() {
                @Override
                public CharlieHostSubcomponent.Factory get() {
                    return new CharlieHostSubcomponentFactory(self);
                }
            };
        }

        // Registers one provider per screen subcomponent. Nothing is built until get() is called.
        // Each call returns a new factory bound to this component, so screen subcomponents share
        // the app-level cached instances.
        private void initializeProviders(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            // Same pattern for every entry below: a new factory holding self is returned on each
            // get(), and the factory itself keeps no state.
            alfaScreenFactoryProvider = new Provider() {
                @Override
                public AlfaScreenSubcomponent.Factory get() {
                    return new AlfaScreenSubcomponentFactory(self);
                }
            };
            bravoScreenFactoryProvider = new Provider() {
                @Override
                public BravoScreenSubcomponent.Factory get() {
                    return new BravoScreenSubcomponentFactory(self);
                }
            };
            charlieScreenFactoryProvider = new Provider() {
                @Override
                public CharlieScreenSubcomponent.Factory get() {
                    return new CharlieScreenSubcomponentFactory(self);
                }
            };
            deltaScreenFactoryProvider = new Provider() {
                @Override
                public DeltaScreenSubcomponent.Factory get() {
                    return new DeltaScreenSubcomponentFactory(self);
                }
            };
            echoScreenFactoryProvider = new Provider() {
                @Override
                public EchoScreenSubcomponent.Factory get() {
                    return new EchoScreenSubcomponentFactory(self);
                }
            };
            foxtrotScreenFactoryProvider = new Provider() {
                @Override
                public FoxtrotScreenSubcomponent.Factory get() {
                    return new FoxtrotScreenSubcomponentFactory(self);
                }
            };
            golfScreenFactoryProvider = new Provider() {
                @Override
                public GolfScreenSubcomponent.Factory get() {
                    return new GolfScreenSubcomponentFactory(self);
                }
            };
            hotelScreenFactoryProvider = new Provider() {
                @Override
                public HotelScreenSubcomponent.Factory get() {
                    return new HotelScreenSubcomponentFactory(self);
                }
            };
            indiaScreenFactoryProvider = new Provider() {
                @Override
                public IndiaScreenSubcomponent.Factory get() {
                    return new IndiaScreenSubcomponentFactory(self);
                }
            };
            juliettScreenFactoryProvider = new Provider() {
                @Override
                public JuliettScreenSubcomponent.Factory get() {
                    return new JuliettScreenSubcomponentFactory(self);
                }
            };
            kiloScreenFactoryProvider = new Provider() {
                @Override
                public KiloScreenSubcomponent.Factory get() {
                    return new KiloScreenSubcomponentFactory(self);
                }
            };
            limaScreenFactoryProvider = new Provider() {
                @Override
                public LimaScreenSubcomponent.Factory get() {
                    return new LimaScreenSubcomponentFactory(self);
                }
            };
            mikeScreenFactoryProvider = new Provider() {
                @Override
                public MikeScreenSubcomponent.Factory get() {
                    return new MikeScreenSubcomponentFactory(self);
                }
            };
            novemberScreenFactoryProvider = new Provider() {
                @Override
                public NovemberScreenSubcomponent.Factory get() {
                    return new NovemberScreenSubcomponentFactory(self);
                }
            };
            oscarScreenFactoryProvider = new Provider() {
                @Override
                public OscarScreenSubcomponent.Factory get() {
                    return new OscarScreenSubcomponentFactory(self);
                }
            };
            papaScreenFactoryProvider = new Provider() {
                @Override
                public PapaScreenSubcomponent.Factory get() {
                    return new PapaScreenSubcomponentFactory(self);
                }
            };
            quebecScreenFactoryProvider = new Provider() {
                @Override
                public QuebecScreenSubcomponent.Factory get() {
                    return new QuebecScreenSubcomponentFactory(self);
                }
            };
            romeoScreenFactoryProvider = new Provider() {
                @Override
                public RomeoScreenSubcomponent.Factory get() {
                    return new RomeoScreenSubcomponentFactory(self);
                }
            };
            sierraScreenFactoryProvider = new Provider() {
                @Override
                public SierraScreenSubcomponent.Factory get() {
                    return new SierraScreenSubcomponentFactory(self);
                }
            };
            tangoScreenFactoryProvider = new Provider() {
                @Override
                public TangoScreenSubcomponent.Factory get() {
                    return new TangoScreenSubcomponentFactory(self);
                }
            };
            uniformScreenFactoryProvider = new Provider() {
                @Override
                public UniformScreenSubcomponent.Factory get() {
                    return new UniformScreenSubcomponentFactory(self);
                }
            };
            victorScreenFactoryProvider = new Provider() {
                @Override
                public VictorScreenSubcomponent.Factory get() {
                    return new VictorScreenSubcomponentFactory(self);
                }
            };
            whiskeyScreenFactoryProvider = new Provider() {
                @Override
                public WhiskeyScreenSubcomponent.Factory get() {
                    return new WhiskeyScreenSubcomponentFactory(self);
                }
            };
            xrayScreenFactoryProvider = new Provider() {
                @Override
                public XrayScreenSubcomponent.Factory get() {
                    return new XrayScreenSubcomponentFactory(self);
                }
            };
            yankeeScreenFactoryProvider = new Provider() {
                @Override
                public YankeeScreenSubcomponent.Factory get() {
                    return new YankeeScreenSubcomponentFactory(self);
                }
            };
        }

        // Registers the page subcomponent factories and the content fragment factory. As above,
        // get() creates a factory bound to this component, and nothing is constructed eagerly.
        private void initializeScreenProviders(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            alfaPageFactoryProvider = new Provider() {
                @Override
                public AlfaPageSubcomponent.Factory get() {
                    return new AlfaPageSubcomponentFactory(self);
                }
            };
            bravoPageFactoryProvider = new Provider() {
                @Override
                public BravoPageSubcomponent.Factory get() {
                    return new BravoPageSubcomponentFactory(self);
                }
            };
            charliePageFactoryProvider = new Provider() {
                @Override
                public CharliePageSubcomponent.Factory get() {
                    return new CharliePageSubcomponentFactory(self);
                }
            };
            deltaPageFactoryProvider = new Provider() {
                @Override
                public DeltaPageSubcomponent.Factory get() {
                    return new DeltaPageSubcomponentFactory(self);
                }
            };
            echoPageFactoryProvider = new Provider() {
                @Override
                public EchoPageSubcomponent.Factory get() {
                    return new EchoPageSubcomponentFactory(self);
                }
            };
            foxtrotPageFactoryProvider = new Provider() {
                @Override
                public FoxtrotPageSubcomponent.Factory get() {
                    return new FoxtrotPageSubcomponentFactory(self);
                }
            };
            golfPageFactoryProvider = new Provider() {
                @Override
                public GolfPageSubcomponent.Factory get() {
                    return new GolfPageSubcomponentFactory(self);
                }
            };
            hotelPageFactoryProvider = new Provider() {
                @Override
                public HotelPageSubcomponent.Factory get() {
                    return new HotelPageSubcomponentFactory(self);
                }
            };
            indiaPageFactoryProvider = new Provider() {
                @Override
                public IndiaPageSubcomponent.Factory get() {
                    return new IndiaPageSubcomponentFactory(self);
                }
            };
            juliettPageFactoryProvider = new Provider() {
                @Override
                public JuliettPageSubcomponent.Factory get() {
                    return new JuliettPageSubcomponentFactory(self);
                }
            };
            kiloPageFactoryProvider = new Provider() {
                @Override
                public KiloPageSubcomponent.Factory get() {
                    return new KiloPageSubcomponentFactory(self);
                }
            };
            limaPageFactoryProvider = new Provider() {
                @Override
                public LimaPageSubcomponent.Factory get() {
                    return new LimaPageSubcomponentFactory(self);
                }
            };
            mikePageFactoryProvider = new Provider() {
                @Override
                public MikePageSubcomponent.Factory get() {
                    return new MikePageSubcomponentFactory(self);
                }
            };
            novemberPageFactoryProvider = new Provider() {
                @Override
                public NovemberPageSubcomponent.Factory get() {
                    return new NovemberPageSubcomponentFactory(self);
                }
            };
            oscarPageFactoryProvider = new Provider() {
                @Override
                public OscarPageSubcomponent.Factory get() {
                    return new OscarPageSubcomponentFactory(self);
                }
            };
            // ContentFragmentSubcomponentFactory rejects a null fragment in create(), before any
            // injector is built.
            contentFragmentFactoryProvider = new Provider() {
                @Override
                public ContentFragmentSubcomponent.Factory get() {
                    return new ContentFragmentSubcomponentFactory(self);
                }
            };
            papaPageFactoryProvider = new Provider() {
                @Override
                public PapaPageSubcomponent.Factory get() {
                    return new PapaPageSubcomponentFactory(self);
                }
            };
            quebecPageFactoryProvider = new Provider() {
                @Override
                public QuebecPageSubcomponent.Factory get() {
                    return new QuebecPageSubcomponentFactory(self);
                }
            };
            romeoPageFactoryProvider = new Provider() {
                @Override
                public RomeoPageSubcomponent.Factory get() {
                    return new RomeoPageSubcomponentFactory(self);
                }
            };
            sierraPageFactoryProvider = new Provider() {
                @Override
                public SierraPageSubcomponent.Factory get() {
                    return new SierraPageSubcomponentFactory(self);
                }
            };
            tangoPageFactoryProvider = new Provider() {
                @Override
                public TangoPageSubcomponent.Factory get() {
                    return new TangoPageSubcomponentFactory(self);
                }
            };
            uniformPageFactoryProvider = new Provider() {
                @Override
                public UniformPageSubcomponent.Factory get() {
                    return new UniformPageSubcomponentFactory(self);
                }
            };
            victorPageFactoryProvider = new Provider() {
                @Override
                public VictorPageSubcomponent.Factory get() {
                    return new VictorPageSubcomponentFactory(self);
                }
            };
            whiskeyPageFactoryProvider = new Provider() {
                @Override
                public WhiskeyPageSubcomponent.Factory get() {
                    return new WhiskeyPageSubcomponentFactory(self);
                }
            };
            xrayPageFactoryProvider = new Provider() {
                @Override
                public XrayPageSubcomponent.Factory get() {
                    return new XrayPageSubcomponentFactory(self);
                }
            };
        }

        // Registers the panel subcomponent factories. Each get() yields a new factory bound to
        // this component, with no eager construction.
        private void initializeActivityProviders(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule, AppServicesModule appServicesModule, RepositoryModule repositoryModule) {
            alfaPanelFactoryProvider = new Provider() {
                @Override
                public AlfaPanelSubcomponent.Factory get() {
                    return new AlfaPanelSubcomponentFactory(self);
                }
            };
            bravoPanelFactoryProvider = new Provider() {
                @Override
                public BravoPanelSubcomponent.Factory get() {
                    return new BravoPanelSubcomponentFactory(self);
                }
            };
            charliePanelFactoryProvider = new Provider() {
                @Override
                public CharliePanelSubcomponent.Factory get() {
                    return new CharliePanelSubcomponentFactory(self);
                }
            };
            deltaPanelFactoryProvider = new Provider() {
                @Override
                public DeltaPanelSubcomponent.Factory get() {
                    return new DeltaPanelSubcomponentFactory(self);
                }
            };
            echoPanelFactoryProvider = new Provider() {
                @Override
                public EchoPanelSubcomponent.Factory get() {
                    return new EchoPanelSubcomponentFactory(self);
                }
            };
            foxtrotPanelFactoryProvider = new Provider() {
                @Override
                public FoxtrotPanelSubcomponent.Factory get() {
                    return new FoxtrotPanelSubcomponentFactory(self);
                }
            };
            golfPanelFactoryProvider = new Provider() {
                @Override
                public GolfPanelSubcomponent.Factory get() {
                    return new GolfPanelSubcomponentFactory(self);
                }
            };
            hotelPanelFactoryProvider = new Provider() {
                @Override
                public HotelPanelSubcomponent.Factory get() {
                    return new HotelPanelSubcomponentFactory(self);
                }
            };
            indiaPanelFactoryProvider = new Provider() {
                @Override
                public IndiaPanelSubcomponent.Factory get() {
                    return new IndiaPanelSubcomponentFactory(self);
                }
            };
            juliettPanelFactoryProvider = new Provider() {
                @Override
                public JuliettPanelSubcomponent.Factory get() {
                    return new JuliettPanelSubcomponentFactory(self);
                }
            };
            kiloPanelFactoryProvider = new Provider() {
                @Override
                public KiloPanelSubcomponent.Factory get() {
                    return new KiloPanelSubcomponentFactory(self);
                }
            };
            limaPanelFactoryProvider = new Provider() {
                @Override
                public LimaPanelSubcomponent.Factory get() {
                    return new LimaPanelSubcomponentFactory(self);
                }
            };
            mikePanelFactoryProvider = new Provider() {
                @Override
                public MikePanelSubcomponent.Factory get() {
                    return new MikePanelSubcomponentFactory(self);
                }
            };
            novemberPanelFactoryProvider = new Provider() {
                @Override
                public NovemberPanelSubcomponent.Factory get() {
                    return new NovemberPanelSubcomponentFactory(self);
                }
            };
            oscarPanelFactoryProvider = new Provider() {
                @Override
                public OscarPanelSubcomponent.Factory get() {
                    return new OscarPanelSubcomponentFactory(self);
                }
            };
            papaPanelFactoryProvider = new Provider() {
                @Override
                public PapaPanelSubcomponent.Factory get() {
                    return new PapaPanelSubcomponentFactory(self);
                }
            };
            quebecPanelFactoryProvider = new Provider() {
                @Override
                public QuebecPanelSubcomponent.Factory get() {
                    return new QuebecPanelSubcomponentFactory(self);
                }
            };
            romeoPanelFactoryProvider = new Provider() {
                @Override
                public RomeoPanelSubcomponent.Factory get() {
                    return new RomeoPanelSubcomponentFactory(self);
                }
            };
            sierraPanelFactoryProvider = new Provider() {
                @Override
                public SierraPanelSubcomponent.Factory get() {
                    return new SierraPanelSubcomponentFactory(self);
                }
            };
            tangoPanelFactoryProvider = new Provider() {
                @Override
                public TangoPanelSubcomponent.Factory get() {
                    return new TangoPanelSubcomponentFactory(self);
                }
            };
            uniformPanelFactoryProvider = new Provider() {
                @Override
                public UniformPanelSubcomponent.Factory get() {
                    return new UniformPanelSubcomponentFactory(self);
                }
            };
            victorPanelFactoryProvider = new Provider() {
                @Override
                public VictorPanelSubcomponent.Factory get() {
                    return new VictorPanelSubcomponentFactory(self);
                }
            };
            whiskeyPanelFactoryProvider = new Provider() {
                @Override
                public WhiskeyPanelSubcomponent.Factory get() {
                    return new WhiskeyPanelSubcomponentFactory(self);
                }
            };
            xrayPanelFactoryProvider = new Provider() {
                @Override
                public XrayPanelSubcomponent.Factory get() {
                    return new XrayPanelSubcomponentFactory(self);
                }
            };
            yankeePanelFactoryProvider = new Provider() {
                @Override
                public YankeePanelSubcomponent.Factory get() {
                    return new YankeePanelSubcomponentFactory(self);
                }
            };
        }
    }
}

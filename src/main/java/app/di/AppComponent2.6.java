/*
 * Supplies dagger.android injection for screens, bottom sheets, services, a receiver and a Glide
 * module. Each factory takes the object handed to create, casts it to its target type, rejects
 * null, and returns a fresh subcomponent tied to the shared AppComponentImpl. A subcomponent's
 * inject casts its argument again and forwards to injectTarget. That method either does nothing or
 * calls a private method that pulls each dependency from AppComponentImpl, through a provider's
 * get or an accessor method, and passes it to the target's static injector helper in a fixed
 * order. The only shared state is the AppComponentImpl reference. Subcomponents keep nothing about
 * the object they were created for, so the instance to fill must be passed again to inject after
 * the factory has built the subcomponent.
 */
package app.di;

import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelProvider;
import com.alleren.base.core.platform.jobServices.FileDeletionService;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.core.platform.notifications.NotificationIntentProcessor;
import com.alleren.base.core.platform.notifications.NotificationIntentProcessorInjector;
import com.alleren.base.core.platform.notifications.NotificationService;
import com.alleren.base.core.platform.notifications.NotificationServiceInjector;
import com.alleren.base.core.platform.receivers.PhoneStateReceiver;
import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.AllerenGlideModule;
import com.alleren.base.home.numberselector.NumberSelectorFragment;
import com.alleren.base.landing.LandingFragment;
import com.alleren.base.landing.signup.tos.TOSBottomSheet;
import com.alleren.base.number.messaging.share.ShareMediaFragment;
import com.alleren.base.number.selectnumber.SelectYourNumberFragment;
import com.alleren.base.number.settings.CallForwardBottomSheet;
import com.alleren.base.number.settings.RalriVioFragment;
import com.alleren.base.promotions.AdCampaignFragment;
import com.alleren.base.promotions.FeedBackFragment;
import com.alleren.base.promotions.PromotionFragment;
import com.alleren.base.promotions.RateAppFragment;
import com.alleren.base.purchases.SinglePurchaseFlowBottomSheet;
import com.alleren.base.purchases.credits.BuyCreditsFragment;
import com.alleren.base.purchases.credits.CreditsBottomSheet;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment;
import com.alleren.base.purchasesV2.number.SelectNumberFragmentV2;
import com.alleren.base.purchasesV2.number.packages.ChoosePackageFragmentV2;
import com.alleren.base.purchasesV2.numberGroup.SelectNumberGroupFragment;
import com.alleren.base.purchasesV2.region.SelectRegionFragmentV2;
import com.alleren.base.registration.changePassword.ChangePasswordFragment;
import com.alleren.base.registration.email.EmailRegistrationFragment;
import com.alleren.base.registration.emailverification.EmailVerificationFragment;
import com.alleren.base.registration.forgotPassword.ForgotPasswordFragment;
import com.alleren.base.registration.onboarding.OnboardingFragment;
import com.alleren.base.registration.resetPassword.ResetPasswordFragment;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.DownloadMediaService;
import com.alleren.base.routing.RalriVioPrompt;
import com.alleren.base.settings.AppSettingsRootFragment;
import com.alleren.base.settings.AppSettingsRootFragmentInjector;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment;
import com.alleren.base.settings.support.SupportSettingsFragment;
import com.alleren.base.telephony.AllerenCallController;
import com.alleren.base.telephony.AllerenConnectionService;
import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

// Subcomponent factories and member injectors for fragments, services and receivers.
public abstract class AppComponent2 {

    /**
     * Fills a SelectRegionFragmentV2 with its view model factory, which comes from
     * AppComponentImpl when inject runs, not when the subcomponent is built.
     */
    private static final class SelectRegionFragmentV2SubcomponentImpl
            implements subcomponents.SelectRegionFragmentV2Subcomponent {
        private final SelectRegionFragmentV2SubcomponentImpl self = this;
        /**
         * Source of every binding this subcomponent hands out. It is set once in the constructor
         * and never replaced, so all injections through this object draw from the same
         * application-level graph.
         */
        private final AppComponentImpl appComponent;

        /**
         * The fragment argument matches the factory's call but is not stored. The fragment
         * actually filled is the one later passed to inject.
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
                    (app.countrycodes.SelectRegionViewModelV2.Factory) appComponent.selectRegionViewModelFactoryProvider.get());
            // Returns the same reference it was given, after the injector helper has run, so
            // callers can chain on the injected instance.
            return fragment;
        }

        /**
         * Entry point used through the AndroidInjector interface. The untyped argument is cast to
         * SelectRegionFragmentV2, so any other type throws ClassCastException before any helper is
         * called.
         */
        @Override
        public void inject(Object instance) {
            injectTarget((SelectRegionFragmentV2) instance);
        }

        /**
         * Typed entry that skips the cast. It discards the fragment returned by the private method
         * because the caller already holds that same object.
         */
        public void injectTarget(SelectRegionFragmentV2 fragment) {
            injectSelectRegionFragmentV2(fragment);
        }
    }

    /**
     * Fills an AdCampaignFragment with the generic ViewModelProvider.Factory and an event tracker,
     * both read from AppComponentImpl providers at inject time.
     */
    private static final class AdCampaignFragmentSubcomponentImpl
            implements subcomponents.AdCampaignFragmentSubcomponent {
        private final AdCampaignFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        AdCampaignFragmentSubcomponentImpl(AppComponentImpl appComponent, AdCampaignFragment fragment) {
            this.appComponent = appComponent;
        }

        private AdCampaignFragment injectAdCampaignFragment(AdCampaignFragment fragment) {
            // The view model factory is passed before the event tracker. Each provider result is
            // cast to the helper's parameter type, so a binding of another type surfaces here as a
            // ClassCastException at run time, after any earlier helper call has already happened.
            promotions.AdCampaignFragmentInjector.injectViewModelFactory(fragment,
                    (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get());
            promotions.AdCampaignFragmentInjector.injectEventTracker(fragment,
                    (tracking.EventTracker) appComponent.eventTrackerProvider.get());
            return fragment;
        }

        /**
         * Same cast-then-delegate step as the other subcomponents: an argument that is not an
         * AdCampaignFragment throws ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            injectTarget((AdCampaignFragment) instance);
        }

        public void injectTarget(AdCampaignFragment fragment) {
            injectAdCampaignFragment(fragment);
        }
    }

    /**
     * Gives AppSettingsRootFragment an AccountManager and nothing else.
     */
    private static final class AppSettingsRootFragmentSubcomponentImpl
            implements subcomponents.AppSettingsRootFragmentSubcomponent {
        private final AppSettingsRootFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        AppSettingsRootFragmentSubcomponentImpl(AppComponentImpl appComponent, AppSettingsRootFragment fragment) {
            this.appComponent = appComponent;
        }

        private AppSettingsRootFragment injectAppSettingsRootFragment(AppSettingsRootFragment fragment) {
            // Reads accountManagerProvider2, the same provider NotificationServiceSubcomponentImpl
            // uses, so both targets receive whatever that provider yields on their own get call.
            AppSettingsRootFragmentInjector.injectAccountManager(fragment,
                    (AccountManager) appComponent.accountManagerProvider2.get());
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
     * Turns an untyped object into a BlockedNumbersFragment subcomponent. Every factory in this
     * class follows the same three steps (cast, null check, construction) and differs only in
     * target type.
     */
    private static final class BlockedNumbersFragmentSubcomponentFactory
            implements subcomponents.BlockedNumbersFragmentSubcomponent.Factory {
        /**
         * Passed on unchanged to each subcomponent this factory builds, so all of them share one
         * application graph.
         */
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((BlockedNumbersFragment) instance);
        }

        public subcomponents.BlockedNumbersFragmentSubcomponent createSubcomponent(BlockedNumbersFragment fragment) {
            // Throws NullPointerException for a null fragment, so no subcomponent is built without
            // a target.
            Preconditions.checkNotNull(fragment);
            // A new subcomponent is created on every call and nothing is cached, so two calls with
            // the same fragment give two distinct objects.
            return new BlockedNumbersFragmentSubcomponentImpl(appComponent, fragment);
        }

        /**
         * Private, so only code inside AppComponent2 can build this factory and choose the
         * AppComponentImpl it uses.
         */
        private BlockedNumbersFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Builds subcomponents for account.AccountFragment, a type referred to by its
     * package-qualified name rather than through an import.
     */
    private static final class AccountFragmentSubcomponentFactory
            implements subcomponents.AccountFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((account.AccountFragment) instance);
        }

        public subcomponents.AccountFragmentSubcomponent createSubcomponent(account.AccountFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AccountFragmentSubcomponentImpl(appComponent, fragment);
        }

        private AccountFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Same steps for BuyCreditsFragment. The returned subcomponent is typed as
     * BuyCreditsFragmentSubcomponent, narrower than the AndroidInjector that create exposes.
     */
    private static final class BuyCreditsFragmentSubcomponentFactory
            implements subcomponents.BuyCreditsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((BuyCreditsFragment) instance);
        }

        public subcomponents.BuyCreditsFragmentSubcomponent createSubcomponent(BuyCreditsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BuyCreditsFragmentSubcomponentImpl(appComponent, fragment);
        }

        private BuyCreditsFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Fills a NotificationIntentProcessor with seven collaborators, passed to their helpers one
     * after another in the order written below.
     */
    private static final class NotificationIntentProcessorSubcomponentImpl
            implements app.di.NotificationIntentProcessorSubcomponent {
        private final NotificationIntentProcessorSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        /**
         * Like the other subcomponents, it keeps the AppComponentImpl and ignores the processor
         * argument.
         */
        NotificationIntentProcessorSubcomponentImpl(AppComponentImpl appComponent,
                NotificationIntentProcessor processor) {
            this.appComponent = appComponent;
        }

        private NotificationIntentProcessor injectNotificationIntentProcessor(NotificationIntentProcessor processor) {
            // Five of the seven values come from providers and are cast to the helper parameter
            // types. A mismatched binding throws ClassCastException partway through, after the
            // earlier helper calls have already run.
            NotificationIntentProcessorInjector.injectNotificationManager(processor,
                    (AppNotificationManager) appComponent.notificationManagerProvider.get());
            NotificationIntentProcessorInjector.injectCallController(processor,
                    (AllerenCallController) appComponent.callControllerProvider.get());
            NotificationIntentProcessorInjector.injectContactActions(processor,
                    (ContactActions) appComponent.contactActionsProvider.get());
            NotificationIntentProcessorInjector.injectNotificationDispatcher(processor,
                    (dispatch.NotificationDispatcher) appComponent.notificationDispatcherProvider.get());
            // The message sender comes from an AppComponentImpl method rather than a provider, so
            // no cast is needed and the value is whatever that method returns at this moment.
            NotificationIntentProcessorInjector.injectMessageSender(processor, appComponent.messageSender());
            NotificationIntentProcessorInjector.injectNumbersDbTransaction(processor,
                    (NumbersDBTransaction) appComponent.numbersDbTransactionProvider.get());
            // Also obtained through an accessor method. It is passed last, after the numbers
            // database transaction.
            NotificationIntentProcessorInjector.injectConversationRepository(processor,
                    appComponent.conversationRepository());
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
     * DownloadMediaService has a subcomponent but receives nothing: injectTarget has an empty
     * body, so inject only checks the argument's type.
     */
    private static final class DownloadMediaServiceSubcomponentImpl
            implements subcomponents.DownloadMediaServiceSubcomponent {
        private final DownloadMediaServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        DownloadMediaServiceSubcomponentImpl(AppComponentImpl appComponent, DownloadMediaService service) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            // The cast still runs, so a wrong argument type throws ClassCastException even though
            // no helper is ever called.
            injectTarget((DownloadMediaService) instance);
        }

        public void injectTarget(DownloadMediaService service) {}
    }

    /**
     * Same shape as the download media subcomponent: injectTarget is empty, so inject accepts any
     * FileDeletionService and leaves it unchanged.
     */
    private static final class FileDeletionServiceSubcomponentImpl
            implements subcomponents.FileDeletionServiceSubcomponent {
        private final FileDeletionServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        FileDeletionServiceSubcomponentImpl(AppComponentImpl appComponent, FileDeletionService service) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((FileDeletionService) instance);
        }

        public void injectTarget(FileDeletionService service) {}
    }

    /**
     * BackgroundService, from the services package, likewise gets no dependencies. A call to
     * inject reduces to the type check in the cast.
     */
    private static final class BackgroundServiceSubcomponentImpl
            implements subcomponents.BackgroundServiceSubcomponent {
        private final BackgroundServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        BackgroundServiceSubcomponentImpl(AppComponentImpl appComponent, services.BackgroundService service) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            injectTarget((services.BackgroundService) instance);
        }

        public void injectTarget(services.BackgroundService service) {}
    }

    /**
     * AllerenConnectionService is registered for injection but receives no fields.
     */
    private static final class AllerenConnectionServiceSubcomponentImpl
            implements subcomponents.AllerenConnectionServiceSubcomponent {
        private final AllerenConnectionServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        AllerenConnectionServiceSubcomponentImpl(AppComponentImpl appComponent, AllerenConnectionService service) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            // A non-AllerenConnectionService argument is rejected here by ClassCastException. A
            // matching one returns without any change.
            injectTarget((AllerenConnectionService) instance);
        }

        public void injectTarget(AllerenConnectionService service) {}
    }

    /**
     * Fills NotificationService with nine collaborators. Seven are read from AppComponentImpl
     * providers or accessors, and one, NotificationPreferences, is built on the spot by this
     * subcomponent.
     */
    private static final class NotificationServiceSubcomponentImpl
            implements app.di.NotificationServiceSubcomponent {
        private final NotificationServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        NotificationServiceSubcomponentImpl(AppComponentImpl appComponent, NotificationService service) {
            this.appComponent = appComponent;
        }

        private NotificationService injectNotificationService(NotificationService service) {
            // Each helper runs only after the one before it has returned, so an exception from any
            // provider or cast stops the remaining injections.
            NotificationServiceInjector.injectAccountManager(service,
                    (AccountManager) appComponent.accountManagerProvider2.get());
            // The value passed here and the one wrapped by NotificationPreferences further down
            // come from two separate get calls on sharedPreferencesProvider.
            NotificationServiceInjector.injectSharedPreferences(service,
                    (SharedPreferences) appComponent.sharedPreferencesProvider.get());
            // The messaging repository and, below, the push notification handler come from
            // AppComponentImpl accessor methods, not providers, so they are passed without casts.
            NotificationServiceInjector.injectMessagingRepository(service, appComponent.messagingRepository());
            NotificationServiceInjector.injectCallController(service,
                    (AllerenCallController) appComponent.callControllerProvider.get());
            NotificationServiceInjector.injectSyncManager(service,
                    (SyncManager) appComponent.syncManagerProvider.get());
            NotificationServiceInjector.injectContactsManager(service,
                    (ContactsManager) appComponent.contactsManagerProvider.get());
            NotificationServiceInjector.injectNotificationManager(service,
                    (AppNotificationManager) appComponent.notificationManagerProvider.get());
            NotificationServiceInjector.injectPushNotificationHandler(service,
                    appComponent.pushNotificationHandler());
            // Calls this subcomponent's own notificationPreferences method. It is the only
            // dependency here that is built locally rather than obtained directly from
            // AppComponentImpl.
            NotificationServiceInjector.injectNotificationPreferences(service, notificationPreferences());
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
         * Builds a new NotificationPreferences on every call, wrapping whatever SharedPreferences
         * the provider yields. Nothing is cached on the subcomponent, so each inject gets its own
         * wrapper.
         */
        preferences.NotificationPreferences notificationPreferences() {
            return new preferences.NotificationPreferences(
                    (SharedPreferences) appComponent.sharedPreferencesProvider.get());
        }
    }

    /**
     * Factory for AllerenGlideModule, which gets its own subcomponent just like the screens. A
     * null module is refused by the check before construction.
     */
    private static final class AllerenGlideModuleSubcomponentFactory
            implements subcomponents.AllerenGlideModuleSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((AllerenGlideModule) instance);
        }

        /**
         * The parameter is a module rather than a fragment, but the null check and construction
         * are the same as in every other factory.
         */
        public subcomponents.AllerenGlideModuleSubcomponent createSubcomponent(AllerenGlideModule module) {
            Preconditions.checkNotNull(module);
            return new AllerenGlideModuleSubcomponentImpl(appComponent, module);
        }

        private AllerenGlideModuleSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * PhoneStateReceiver gets its subcomponent through the same factory steps. create must be
     * handed a PhoneStateReceiver, or the cast fails.
     */
    private static final class PhoneStateReceiverSubcomponentFactory
            implements subcomponents.PhoneStateReceiverSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((PhoneStateReceiver) instance);
        }

        public subcomponents.PhoneStateReceiverSubcomponent createSubcomponent(PhoneStateReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new PhoneStateReceiverSubcomponentImpl(appComponent, receiver);
        }

        private PhoneStateReceiverSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * CallLogFragment is named through its calls package prefix. Apart from the type, this factory
     * matches BlockedNumbersFragmentSubcomponentFactory step for step.
     */
    private static final class CallLogFragmentSubcomponentFactory
            implements subcomponents.CallLogFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((calls.CallLogFragment) instance);
        }

        public subcomponents.CallLogFragmentSubcomponent createSubcomponent(calls.CallLogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CallLogFragmentSubcomponentImpl(appComponent, fragment);
        }

        private CallLogFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * EmailVerificationFragment factory. createSubcomponent takes the fragment type directly, so
     * typed callers can skip create and its cast.
     */
    private static final class EmailVerificationFragmentSubcomponentFactory
            implements subcomponents.EmailVerificationFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((EmailVerificationFragment) instance);
        }

        public subcomponents.EmailVerificationFragmentSubcomponent createSubcomponent(
                EmailVerificationFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EmailVerificationFragmentSubcomponentImpl(appComponent, fragment);
        }

        private EmailVerificationFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for ChoosePackageFragmentV2. As in every factory here, a second call with the same
     * fragment builds a second, independent subcomponent.
     */
    private static final class ChoosePackageFragmentV2SubcomponentFactory
            implements subcomponents.ChoosePackageFragmentV2Subcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ChoosePackageFragmentV2) instance);
        }

        public subcomponents.ChoosePackageFragmentV2Subcomponent createSubcomponent(ChoosePackageFragmentV2 fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChoosePackageFragmentV2SubcomponentImpl(appComponent, fragment);
        }

        private ChoosePackageFragmentV2SubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * SelectNumberGroupFragment factory. The AppComponentImpl it keeps is fixed at construction
     * and handed unchanged to each subcomponent it creates.
     */
    private static final class SelectNumberGroupFragmentSubcomponentFactory
            implements subcomponents.SelectNumberGroupFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SelectNumberGroupFragment) instance);
        }

        public subcomponents.SelectNumberGroupFragmentSubcomponent createSubcomponent(
                SelectNumberGroupFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SelectNumberGroupFragmentSubcomponentImpl(appComponent, fragment);
        }

        private SelectNumberGroupFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Creates SelectNumberFragmentV2 subcomponents. Calling create with an object of another class
     * throws ClassCastException and builds nothing.
     */
    private static final class SelectNumberFragmentV2SubcomponentFactory
            implements subcomponents.SelectNumberFragmentV2Subcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SelectNumberFragmentV2) instance);
        }

        public subcomponents.SelectNumberFragmentV2Subcomponent createSubcomponent(SelectNumberFragmentV2 fragment) {
            Preconditions.checkNotNull(fragment);
            return new SelectNumberFragmentV2SubcomponentImpl(appComponent, fragment);
        }

        private SelectNumberFragmentV2SubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Pairs with SelectRegionFragmentV2SubcomponentImpl above. The AppComponentImpl given here
     * becomes the one whose selectRegionViewModelFactoryProvider is read when each fragment is
     * injected.
     */
    private static final class SelectRegionFragmentV2SubcomponentFactory
            implements subcomponents.SelectRegionFragmentV2Subcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SelectRegionFragmentV2) instance);
        }

        public subcomponents.SelectRegionFragmentV2Subcomponent createSubcomponent(SelectRegionFragmentV2 fragment) {
            Preconditions.checkNotNull(fragment);
            return new SelectRegionFragmentV2SubcomponentImpl(appComponent, fragment);
        }

        private SelectRegionFragmentV2SubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for ChangePasswordFragment. It holds no state besides the application component, so
     * one instance can serve any number of fragments.
     */
    private static final class ChangePasswordFragmentSubcomponentFactory
            implements subcomponents.ChangePasswordFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ChangePasswordFragment) instance);
        }

        public subcomponents.ChangePasswordFragmentSubcomponent createSubcomponent(ChangePasswordFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChangePasswordFragmentSubcomponentImpl(appComponent, fragment);
        }

        private ChangePasswordFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * ResetPasswordFragment factory. createSubcomponent returns the narrow
     * ResetPasswordFragmentSubcomponent type, while create widens it to AndroidInjector.
     */
    private static final class ResetPasswordFragmentSubcomponentFactory
            implements subcomponents.ResetPasswordFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ResetPasswordFragment) instance);
        }

        public subcomponents.ResetPasswordFragmentSubcomponent createSubcomponent(ResetPasswordFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ResetPasswordFragmentSubcomponentImpl(appComponent, fragment);
        }

        private ResetPasswordFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Builds ForgotPasswordFragment subcomponents. The null check runs before construction, so the
     * subcomponent constructor never sees a null fragment.
     */
    private static final class ForgotPasswordFragmentSubcomponentFactory
            implements subcomponents.ForgotPasswordFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ForgotPasswordFragment) instance);
        }

        public subcomponents.ForgotPasswordFragmentSubcomponent createSubcomponent(ForgotPasswordFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ForgotPasswordFragmentSubcomponentImpl(appComponent, fragment);
        }

        private ForgotPasswordFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * EmailRegistrationFragment factory, with the same flow as the others: cast in create, then
     * null check and construction in createSubcomponent.
     */
    private static final class EmailRegistrationFragmentSubcomponentFactory
            implements subcomponents.EmailRegistrationFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((EmailRegistrationFragment) instance);
        }

        public subcomponents.EmailRegistrationFragmentSubcomponent createSubcomponent(
                EmailRegistrationFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EmailRegistrationFragmentSubcomponentImpl(appComponent, fragment);
        }

        private EmailRegistrationFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Targets go.InProgressSheetHolder. The factory requires nothing of its target beyond the
     * right type and a non-null value.
     */
    private static final class InProgressSheetHolderSubcomponentFactory
            implements subcomponents.InProgressSheetHolderSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((go.InProgressSheetHolder) instance);
        }

        public subcomponents.InProgressSheetHolderSubcomponent createSubcomponent(
                go.InProgressSheetHolder holder) {
            Preconditions.checkNotNull(holder);
            return new InProgressSheetHolderSubcomponentImpl(appComponent, holder);
        }

        private InProgressSheetHolderSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for keypad.KeypadFragment, referred to by its package-qualified name. It behaves
     * like the other factories.
     */
    private static final class KeypadFragmentSubcomponentFactory
            implements subcomponents.KeypadFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((keypad.KeypadFragment) instance);
        }

        public subcomponents.KeypadFragmentSubcomponent createSubcomponent(keypad.KeypadFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new KeypadFragmentSubcomponentImpl(appComponent, fragment);
        }

        private KeypadFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * SelectYourNumberFragment factory. As with the rest, the subcomponent it returns must still
     * be given the fragment again through inject.
     */
    private static final class SelectYourNumberFragmentSubcomponentFactory
            implements subcomponents.SelectYourNumberFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SelectYourNumberFragment) instance);
        }

        public subcomponents.SelectYourNumberFragmentSubcomponent createSubcomponent(
                SelectYourNumberFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SelectYourNumberFragmentSubcomponentImpl(appComponent, fragment);
        }

        private SelectYourNumberFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Creates one subcomponent per ShareMediaFragment passed in. A null fragment raises
     * NullPointerException from the check.
     */
    private static final class ShareMediaFragmentSubcomponentFactory
            implements subcomponents.ShareMediaFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ShareMediaFragment) instance);
        }

        public subcomponents.ShareMediaFragmentSubcomponent createSubcomponent(ShareMediaFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ShareMediaFragmentSubcomponentImpl(appComponent, fragment);
        }

        private ShareMediaFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * NumberSelectorFragment factory. The cast in create and the typed parameter of
     * createSubcomponent both require exactly this fragment class or a subclass of it.
     */
    private static final class NumberSelectorFragmentSubcomponentFactory
            implements subcomponents.NumberSelectorFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((NumberSelectorFragment) instance);
        }

        public subcomponents.NumberSelectorFragmentSubcomponent createSubcomponent(NumberSelectorFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NumberSelectorFragmentSubcomponentImpl(appComponent, fragment);
        }

        private NumberSelectorFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * TOSBottomSheet factory. Bottom sheets go through the same cast and null check as fragments.
     */
    private static final class TOSBottomSheetSubcomponentFactory
            implements subcomponents.TOSBottomSheetSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((TOSBottomSheet) instance);
        }

        public subcomponents.TOSBottomSheetSubcomponent createSubcomponent(TOSBottomSheet sheet) {
            Preconditions.checkNotNull(sheet);
            return new TOSBottomSheetSubcomponentImpl(appComponent, sheet);
        }

        private TOSBottomSheetSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Pairs with AdCampaignFragmentSubcomponentImpl. Each fragment passed through here yields a
     * fresh subcomponent that reads the view model factory and event tracker from this factory's
     * AppComponentImpl.
     */
    private static final class AdCampaignFragmentSubcomponentFactory
            implements subcomponents.AdCampaignFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((AdCampaignFragment) instance);
        }

        public subcomponents.AdCampaignFragmentSubcomponent createSubcomponent(AdCampaignFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AdCampaignFragmentSubcomponentImpl(appComponent, fragment);
        }

        private AdCampaignFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * ChooseSubscriptionFragment factory. It builds a subcomponent per call and keeps no record of
     * the fragments it has seen.
     */
    private static final class ChooseSubscriptionFragmentSubcomponentFactory
            implements subcomponents.ChooseSubscriptionFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((ChooseSubscriptionFragment) instance);
        }

        public subcomponents.ChooseSubscriptionFragmentSubcomponent createSubcomponent(
                ChooseSubscriptionFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChooseSubscriptionFragmentSubcomponentImpl(appComponent, fragment);
        }

        private ChooseSubscriptionFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Targets contacts.ContactPickerFragment through its package-qualified name. The null check
     * and construction are unchanged.
     */
    private static final class ContactPickerFragmentSubcomponentFactory
            implements subcomponents.ContactPickerFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((contacts.ContactPickerFragment) instance);
        }

        public subcomponents.ContactPickerFragmentSubcomponent createSubcomponent(
                contacts.ContactPickerFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ContactPickerFragmentSubcomponentImpl(appComponent, fragment);
        }

        private ContactPickerFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for RalriVioPrompt. The parameter is named prompt but is handled exactly like the
     * fragment arguments of the other factories.
     */
    private static final class RalriVioPromptSubcomponentFactory
            implements subcomponents.RalriVioPromptSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((RalriVioPrompt) instance);
        }

        public subcomponents.RalriVioPromptSubcomponent createSubcomponent(RalriVioPrompt prompt) {
            Preconditions.checkNotNull(prompt);
            return new RalriVioPromptSubcomponentImpl(appComponent, prompt);
        }

        private RalriVioPromptSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * CallForwardBottomSheet factory. The sheet is checked for null and handed to a new
     * subcomponent together with the shared AppComponentImpl.
     */
    private static final class CallForwardBottomSheetSubcomponentFactory
            implements subcomponents.CallForwardBottomSheetSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((CallForwardBottomSheet) instance);
        }

        public subcomponents.CallForwardBottomSheetSubcomponent createSubcomponent(CallForwardBottomSheet sheet) {
            Preconditions.checkNotNull(sheet);
            return new CallForwardBottomSheetSubcomponentImpl(appComponent, sheet);
        }

        private CallForwardBottomSheetSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * SupportSettingsFragment factory. The only field is the application component, assigned once
     * by the private constructor.
     */
    private static final class SupportSettingsFragmentSubcomponentFactory
            implements subcomponents.SupportSettingsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SupportSettingsFragment) instance);
        }

        public subcomponents.SupportSettingsFragmentSubcomponent createSubcomponent(
                SupportSettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SupportSettingsFragmentSubcomponentImpl(appComponent, fragment);
        }

        private SupportSettingsFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * OnboardingFragment factory. Passing an object of another class to create fails at the cast
     * with ClassCastException.
     */
    private static final class OnboardingFragmentSubcomponentFactory
            implements subcomponents.OnboardingFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((OnboardingFragment) instance);
        }

        public subcomponents.OnboardingFragmentSubcomponent createSubcomponent(OnboardingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new OnboardingFragmentSubcomponentImpl(appComponent, fragment);
        }

        private OnboardingFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * LandingFragment factory. The returned subcomponent is independent of any earlier one built
     * for the same fragment.
     */
    private static final class LandingFragmentSubcomponentFactory
            implements subcomponents.LandingFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((LandingFragment) instance);
        }

        public subcomponents.LandingFragmentSubcomponent createSubcomponent(LandingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LandingFragmentSubcomponentImpl(appComponent, fragment);
        }

        private LandingFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * RateAppFragment factory, following the cast, null check and construction sequence used
     * throughout this class.
     */
    private static final class RateAppFragmentSubcomponentFactory
            implements subcomponents.RateAppFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((RateAppFragment) instance);
        }

        public subcomponents.RateAppFragmentSubcomponent createSubcomponent(RateAppFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new RateAppFragmentSubcomponentImpl(appComponent, fragment);
        }

        private RateAppFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * FeedBackFragment factory. createSubcomponent can be called directly with a typed fragment,
     * bypassing the cast in create.
     */
    private static final class FeedBackFragmentSubcomponentFactory
            implements subcomponents.FeedBackFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((FeedBackFragment) instance);
        }

        public subcomponents.FeedBackFragmentSubcomponent createSubcomponent(FeedBackFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FeedBackFragmentSubcomponentImpl(appComponent, fragment);
        }

        private FeedBackFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * PromotionFragment factory. Each call constructs a new PromotionFragmentSubcomponentImpl
     * bound to this factory's AppComponentImpl.
     */
    private static final class PromotionFragmentSubcomponentFactory
            implements subcomponents.PromotionFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((PromotionFragment) instance);
        }

        public subcomponents.PromotionFragmentSubcomponent createSubcomponent(PromotionFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PromotionFragmentSubcomponentImpl(appComponent, fragment);
        }

        private PromotionFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * SinglePurchaseFlowBottomSheet factory. The bottom sheet must be non-null, or the check
     * throws before any subcomponent exists.
     */
    private static final class SinglePurchaseFlowBottomSheetSubcomponentFactory
            implements subcomponents.SinglePurchaseFlowBottomSheetSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((SinglePurchaseFlowBottomSheet) instance);
        }

        public subcomponents.SinglePurchaseFlowBottomSheetSubcomponent createSubcomponent(
                SinglePurchaseFlowBottomSheet sheet) {
            Preconditions.checkNotNull(sheet);
            return new SinglePurchaseFlowBottomSheetSubcomponentImpl(appComponent, sheet);
        }

        private SinglePurchaseFlowBottomSheetSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Separate from the RalriVioPrompt factory: this one accepts RalriVioFragment, and handing it
     * a RalriVioPrompt fails the cast.
     */
    private static final class RalriVioFragmentSubcomponentFactory
            implements subcomponents.RalriVioFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((RalriVioFragment) instance);
        }

        public subcomponents.RalriVioFragmentSubcomponent createSubcomponent(RalriVioFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new RalriVioFragmentSubcomponentImpl(appComponent, fragment);
        }

        private RalriVioFragmentSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for CreditsBottomSheet. Like BuyCreditsFragmentSubcomponentFactory, it keeps only
     * the application component and builds a fresh subcomponent on each call.
     */
    private static final class CreditsBottomSheetSubcomponentFactory
            implements subcomponents.CreditsBottomSheetSubcomponent.Factory {
        private final AppComponentImpl appComponent;

        @Override
        public AndroidInjector create(Object instance) {
            return createSubcomponent((CreditsBottomSheet) instance);
        }

        public subcomponents.CreditsBottomSheetSubcomponent createSubcomponent(CreditsBottomSheet sheet) {
            Preconditions.checkNotNull(sheet);
            return new CreditsBottomSheetSubcomponentImpl(appComponent, sheet);
        }

        private CreditsBottomSheetSubcomponentFactory(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }
}

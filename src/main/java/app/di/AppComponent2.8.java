/*
 * Wires the app's objects into a Dagger dependency graph through nested builder and injector
 * classes. Each builder takes one target object (a fragment, activity, worker, service, receiver,
 * processor or model), rejects null, and returns a matching injector. Each injector's inject call
 * fills that target's fields from providers and factory methods on a shared AppComponentImpl.
 * Calls run in a fixed order: builder.create(target), then inject(target) on the result. Every
 * builder and injector holds only that one component reference, so all of them draw on the same
 * graph.
 */
package app.di;

import alarm.AlarmReceiver;
import app.analytics4.BrazeManager;
import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelProvider;
import com.alleren.base.core.app.AppConfigInjector;
import com.alleren.base.core.app.deepLinks.DeepLinkDispatcherActivity;
import com.alleren.base.core.platform.jobServices.FileDeletionService;
import com.alleren.base.core.platform.jobServices.NumberNotificationWorker;
import com.alleren.base.core.platform.jobServices.PurchaseReminderWorker;
import com.alleren.base.core.platform.jobServices.SubscriptionReminderWorker;
import com.alleren.base.core.platform.notifications.NotificationIntentProcessor;
import com.alleren.base.core.platform.notifications.NotificationService;
import com.alleren.base.gadgets.SingleFragmentActivity;
import com.alleren.base.home.LockScreenActivity;
import com.alleren.base.home.MainActivity;
import com.alleren.base.landing.LandingPageActivity;
import com.alleren.base.landing.SplashRoutingActivity;
import com.alleren.base.number.calls.DialpadFragment;
import com.alleren.base.number.messaging.NumberMessagesFragment;
import com.alleren.base.number.messaging.share.ShareMediaActivity;
import com.alleren.base.number.messaging.videorecorder.VideoRecorderActivity;
import com.alleren.base.number.settings.NumberSettingsFragment;
import com.alleren.base.number.settings.NumberSettingsFragment_MembersInjector;
import com.alleren.base.promotions.AdCampaignFragment;
import com.alleren.base.promotions.MarketingPromptActivity;
import com.alleren.base.promotions.MarketingPromptInjectors;
import com.alleren.base.purchases.credits.BuyCreditsFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment_MembersInjector;
import com.alleren.base.registration.RegistrationActivity;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.http.apis.DownloadMediaService;
import com.alleren.base.settings.AppSettingsRootFragment;
import com.alleren.base.settings.account.AccountSettingsMyAccountFragment;
import com.alleren.base.settings.account.delete.DeleteAccountFragment;
import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity;
import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment;
import com.alleren.base.telephony.CallActivity;
import com.alleren.base.telephony.AllerenConnectionService;
import dagger.internal.Preconditions;
import injectors.AccountSettingsMyAccountFragmentSubcomponent;
import injectors.AdCampaignFragmentSubcomponent;
import injectors.AlarmReceiverSubcomponent;
import injectors.AppSettingsRootFragmentSubcomponent;
import injectors.BuyCreditsFragmentSubcomponent;
import injectors.CallActivitySubcomponent;
import injectors.DeepLinkDispatcherActivitySubcomponent;
import injectors.DeleteAccountFragmentSubcomponent;
import injectors.DiagnosticsFragmentSubcomponent;
import injectors.DialpadFragmentSubcomponent;
import injectors.DownloadMediaServiceSubcomponent;
import injectors.FileDeletionServiceSubcomponent;
import injectors.HushedConnectionServiceSubcomponent;
import injectors.IntegrationAuthenticateActivitySubcomponent;
import injectors.LandingPageActivitySubcomponent;
import injectors.LockScreenActivitySubcomponent;
import injectors.MainActivitySubcomponent;
import injectors.MarketingPromptActivitySubcomponent;
import app.di.NotificationIntentProcessorSubcomponent;
import app.di.NotificationServiceSubcomponent;
import injectors.NumberMessagesFragmentSubcomponent;
import injectors.NumberNotificationWorkerSubcomponent;
import injectors.NumberSettingsFragmentSubcomponent;
import injectors.NumberSummaryFragmentSubcomponent;
import injectors.PurchaseReminderWorkerSubcomponent;
import injectors.RegistrationActivitySubcomponent;
import injectors.ScreenModelSubcomponent;
import injectors.ShareMediaActivitySubcomponent;
import injectors.SingleFragmentActivitySubcomponent;
import injectors.SplashRoutingActivitySubcomponent;
import injectors.SubscriptionReminderWorkerSubcomponent;
import injectors.VideoRecorderActivitySubcomponent;
import numbers.NumberFragmentInjector;
import app.permission.PermissionHelper;
import screen.ScreenModel;
import ui.BaseFragmentInjector;
import app.analytics3.ViewModelFactory;

/**
 * Abstract and with no instance members of its own, so it only groups the nested classes below.
 * Being static, none of them holds a hidden reference to an AppComponent2 instance; each reaches
 * the graph only through the AppComponentImpl passed in.
 */
public abstract class AppComponent2 {

    /**
     * Fills an AdCampaignFragment through the BaseFragmentInjector helpers alone: a view-model
     * factory and a BrazeManager, with no fragment-specific members injector involved.
     */
    private static final class AdCampaignFragmentInjector implements AdCampaignFragmentSubcomponent {
        private final AdCampaignFragmentInjector adCampaignFragmentInjector = this;
        /**
         * The single source of dependencies for this injector. It is read on each inject call
         * rather than at construction, so the injector itself stores no dependency values.
         */
        private final AppComponentImpl componentImpl;

        /**
         * The fragment is accepted so the constructor matches the builder's create call, but only
         * the component is kept; inject receives the target again as its own argument.
         */
        AdCampaignFragmentInjector(AppComponentImpl componentImpl, AdCampaignFragment fragment) {
            this.componentImpl = componentImpl;
        }

        /**
         * Each provider.get() runs at injection time, so whether the fragment gets a shared or a
         * new instance depends on how that provider is set up in AppComponentImpl. The casts
         * narrow the provider's value to the type each helper expects; a mismatch would throw
         * ClassCastException here at runtime. Returns the same fragment it was given.
         */
        private AdCampaignFragment injectAdCampaignFragment(AdCampaignFragment fragment) {
            BaseFragmentInjector.injectViewModelFactory(fragment,
                    (ViewModelProvider.Factory) componentImpl.viewModelFactoryProvider.get());
            BaseFragmentInjector.injectBrazeManager(fragment, (BrazeManager) componentImpl.brazeManagerProvider.get());
            return fragment;
        }

        @Override
        public void inject(AdCampaignFragment fragment) {
            // Public entry point the subcomponent interface requires; the returned fragment is
            // dropped because the caller already holds it.
            injectAdCampaignFragment(fragment);
        }
    }

    /**
     * Fills three fields of a NumberSummaryFragment, namely account manager, view-model factory
     * and balance-bar view object factory, all through NumberSummaryFragment_MembersInjector.
     */
    private static final class NumberSummaryFragmentInjector implements NumberSummaryFragmentSubcomponent {
        private final NumberSummaryFragmentInjector numberSummaryFragmentInjector = this;
        private final AppComponentImpl componentImpl;

        NumberSummaryFragmentInjector(AppComponentImpl componentImpl, NumberSummaryFragment fragment) {
            this.componentImpl = componentImpl;
        }

        /**
         * Each helper call reads one dependency and writes one field, independent of the others.
         * The balance-bar factory comes from a component method instead of a provider field, so
         * how it is built is decided by balanceBarViewObjectFactory() in AppComponentImpl.
         */
        private NumberSummaryFragment injectNumberSummaryFragment(NumberSummaryFragment fragment) {
            NumberSummaryFragment_MembersInjector.injectAccountManager(fragment,
                    (AccountManager) componentImpl.accountManagerProvider.get());
            NumberSummaryFragment_MembersInjector.injectViewModelFactory(fragment,
                    (ViewModelProvider.Factory) componentImpl.viewModelFactoryProvider.get());
            NumberSummaryFragment_MembersInjector.injectBalanceBarViewObjectFactory(fragment,
                    componentImpl.balanceBarViewObjectFactory());
            return fragment;
        }

        @Override
        public void inject(NumberSummaryFragment fragment) {
            injectNumberSummaryFragment(fragment);
        }
    }

    /**
     * Injects a NumberSettingsFragment in two stages: first the number-fragment field through
     * NumberFragmentInjector, then the fragment's own fields through
     * NumberSettingsFragment_MembersInjector.
     */
    private static final class NumberSettingsFragmentInjector implements NumberSettingsFragmentSubcomponent {
        private final NumberSettingsFragmentInjector numberSettingsFragmentInjector = this;
        private final AppComponentImpl componentImpl;

        NumberSettingsFragmentInjector(AppComponentImpl componentImpl, NumberSettingsFragment fragment) {
            this.componentImpl = componentImpl;
        }

        /**
         * The NumberFragmentInjector call runs before the NumberSettingsFragment_MembersInjector
         * calls. If both levels write the same field, the value left in place is the one from the
         * later call.
         */
        private NumberSettingsFragment injectNumberSettingsFragment(NumberSettingsFragment fragment) {
            NumberFragmentInjector.injectViewModelFactory(fragment,
                    (ViewModelProvider.Factory) componentImpl.viewModelFactoryProvider.get());
            NumberSettingsFragment_MembersInjector.injectAccountManager(fragment,
                    (AccountManager) componentImpl.accountManagerProvider.get());
            // appUtils() is a component method rather than a provider field, like
            // balanceBarViewObjectFactory() below.
            NumberSettingsFragment_MembersInjector.injectAppUtils(fragment, componentImpl.appUtils());
            NumberSettingsFragment_MembersInjector.injectViewModelFactory(fragment,
                    (ViewModelProvider.Factory) componentImpl.viewModelFactoryProvider.get());
            NumberSettingsFragment_MembersInjector.injectBalanceBarViewObjectFactory(fragment,
                    componentImpl.balanceBarViewObjectFactory());
            return fragment;
        }

        @Override
        public void inject(NumberSettingsFragment fragment) {
            injectNumberSettingsFragment(fragment);
        }
    }

    /**
     * Fills a MarketingPromptActivity with two configuration values through AppConfigInjector and
     * a view-model factory through MarketingPromptInjectors.
     */
    private static final class MarketingPromptActivityInjector implements MarketingPromptActivitySubcomponent {
        private final MarketingPromptActivityInjector marketingPromptActivityInjector = this;
        private final AppComponentImpl componentImpl;

        MarketingPromptActivityInjector(AppComponentImpl componentImpl, MarketingPromptActivity activity) {
            this.componentImpl = componentImpl;
        }

        /**
         * The three provider values are cast to PermissionHelper, SharedPreferences and
         * ViewModelFactory. A provider yielding some other type fails with ClassCastException when
         * the activity is injected, not when the code compiles.
         */
        private MarketingPromptActivity injectMarketingPromptActivity(MarketingPromptActivity activity) {
            AppConfigInjector.injectConfigSource(activity, (PermissionHelper) componentImpl.permissionHelperProvider.get());
            AppConfigInjector.injectConfigPreferences(activity,
                    (SharedPreferences) componentImpl.sharedPreferencesProvider.get());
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
     * Creates a ScreenModelInjector for a single ScreenModel. It follows the same
     * null-check-then-construct pattern as every builder below.
     */
    private static final class ScreenModelInjectorBuilder implements ScreenModelSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public ScreenModelSubcomponent create(ScreenModel screenModel) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a missing model
            // fails at creation time, before any injector exists.
            Preconditions.checkNotNull(screenModel);
            // A fresh injector on each call, with nothing cached. Two create calls for the same
            // model give two injectors that share one component.
            return new ScreenModelInjector(componentImpl, screenModel);
        }

        /**
         * Private, so only code inside AppComponent2 can make a builder; Java lets the enclosing
         * class reach private members of its nested classes.
         */
        private ScreenModelInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Produces the NumberSummaryFragmentInjector defined above, whose inject fills three fields of
     * the fragment.
     */
    private static final class NumberSummaryFragmentInjectorBuilder implements NumberSummaryFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NumberSummaryFragmentSubcomponent create(NumberSummaryFragment fragment) {
            // A null fragment throws NullPointerException here instead of failing later inside the
            // injector's field writes.
            Preconditions.checkNotNull(fragment);
            return new NumberSummaryFragmentInjector(componentImpl, fragment);
        }

        private NumberSummaryFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Produces the NumberSettingsFragmentInjector defined above, which injects in two stages, the
     * number-fragment helper first.
     */
    private static final class NumberSettingsFragmentInjectorBuilder implements NumberSettingsFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NumberSettingsFragmentSubcomponent create(NumberSettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            // The new injector keeps the same componentImpl this builder holds, so both read one
            // graph.
            return new NumberSettingsFragmentInjector(componentImpl, fragment);
        }

        private NumberSettingsFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a DialpadFragment. create is the only way in, because the constructor
     * is private.
     */
    private static final class DialpadFragmentInjectorBuilder implements DialpadFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DialpadFragmentSubcomponent create(DialpadFragment fragment) {
            // The null check comes before construction, so no injector is ever built around a null
            // dialpad fragment.
            Preconditions.checkNotNull(fragment);
            return new DialpadFragmentInjector(componentImpl, fragment);
        }

        private DialpadFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a NumberMessagesFragment, one per create call.
     */
    private static final class NumberMessagesFragmentInjectorBuilder implements NumberMessagesFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NumberMessagesFragmentSubcomponent create(NumberMessagesFragment fragment) {
            // Rejects a null fragment with NullPointerException before construction.
            Preconditions.checkNotNull(fragment);
            return new NumberMessagesFragmentInjector(componentImpl, fragment);
        }

        private NumberMessagesFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a DiagnosticsFragment from the shared component.
     */
    private static final class DiagnosticsFragmentInjectorBuilder implements DiagnosticsFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DiagnosticsFragmentSubcomponent create(DiagnosticsFragment fragment) {
            // The guard runs first, so a null fragment fails here and never reaches the injector.
            Preconditions.checkNotNull(fragment);
            return new DiagnosticsFragmentInjector(componentImpl, fragment);
        }

        private DiagnosticsFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a DeleteAccountFragment. Every call returns a new instance bound to
     * the same componentImpl.
     */
    private static final class DeleteAccountFragmentInjectorBuilder implements DeleteAccountFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DeleteAccountFragmentSubcomponent create(DeleteAccountFragment fragment) {
            // A null target throws NullPointerException at this point.
            Preconditions.checkNotNull(fragment);
            return new DeleteAccountFragmentInjector(componentImpl, fragment);
        }

        private DeleteAccountFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a BuyCreditsFragment. The builder holds no state beyond the
     * component, so one builder can serve any number of fragments.
     */
    private static final class BuyCreditsFragmentInjectorBuilder implements BuyCreditsFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public BuyCreditsFragmentSubcomponent create(BuyCreditsFragment fragment) {
            // Null check first, then construction; the order ensures no injector exists for a null
            // fragment.
            Preconditions.checkNotNull(fragment);
            return new BuyCreditsFragmentInjector(componentImpl, fragment);
        }

        private BuyCreditsFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for an AppSettingsRootFragment using the shared component reference.
     */
    private static final class AppSettingsRootFragmentInjectorBuilder implements AppSettingsRootFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public AppSettingsRootFragmentSubcomponent create(AppSettingsRootFragment fragment) {
            // Throws NullPointerException on a null fragment before anything is allocated.
            Preconditions.checkNotNull(fragment);
            return new AppSettingsRootFragmentInjector(componentImpl, fragment);
        }

        private AppSettingsRootFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for an AccountSettingsMyAccountFragment, following the same create
     * pattern as the other builders.
     */
    private static final class AccountSettingsMyAccountFragmentInjectorBuilder
            implements AccountSettingsMyAccountFragmentSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public AccountSettingsMyAccountFragmentSubcomponent create(AccountSettingsMyAccountFragment fragment) {
            // A null fragment is rejected here, so the injector constructor always receives a
            // non-null argument from this path.
            Preconditions.checkNotNull(fragment);
            return new AccountSettingsMyAccountFragmentInjector(componentImpl, fragment);
        }

        private AccountSettingsMyAccountFragmentInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * The first activity builder in this group. It pairs a RegistrationActivity with a new
     * injector over the shared component.
     */
    private static final class RegistrationActivityInjectorBuilder implements RegistrationActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public RegistrationActivitySubcomponent create(RegistrationActivity activity) {
            // Preconditions.checkNotNull throws on null, so a null activity never reaches the
            // injector.
            Preconditions.checkNotNull(activity);
            return new RegistrationActivityInjector(componentImpl, activity);
        }

        private RegistrationActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a ShareMediaActivity, one per call, with nothing reused between
     * calls.
     */
    private static final class ShareMediaActivityInjectorBuilder implements ShareMediaActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public ShareMediaActivitySubcomponent create(ShareMediaActivity activity) {
            // The null guard runs before construction.
            Preconditions.checkNotNull(activity);
            return new ShareMediaActivityInjector(componentImpl, activity);
        }

        private ShareMediaActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a DeepLinkDispatcherActivity over the same component as every other
     * builder.
     */
    private static final class DeepLinkDispatcherActivityInjectorBuilder
            implements DeepLinkDispatcherActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DeepLinkDispatcherActivitySubcomponent create(DeepLinkDispatcherActivity activity) {
            // Rejects null with NullPointerException ahead of construction.
            Preconditions.checkNotNull(activity);
            return new DeepLinkDispatcherActivityInjector(componentImpl, activity);
        }

        private DeepLinkDispatcherActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a VideoRecorderActivity, with a new instance on each create.
     */
    private static final class VideoRecorderActivityInjectorBuilder implements VideoRecorderActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public VideoRecorderActivitySubcomponent create(VideoRecorderActivity activity) {
            // A null activity fails here, before the injector is built.
            Preconditions.checkNotNull(activity);
            return new VideoRecorderActivityInjector(componentImpl, activity);
        }

        private VideoRecorderActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a LockScreenActivity from the shared component reference.
     */
    private static final class LockScreenActivityInjectorBuilder implements LockScreenActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public LockScreenActivitySubcomponent create(LockScreenActivity activity) {
            // The null check precedes construction, as in every builder here.
            Preconditions.checkNotNull(activity);
            return new LockScreenActivityInjector(componentImpl, activity);
        }

        private LockScreenActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for an IntegrationAuthenticateActivity. Because the builder is stateless
     * apart from componentImpl, repeated calls are independent of one another.
     */
    private static final class IntegrationAuthenticateActivityInjectorBuilder
            implements IntegrationAuthenticateActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public IntegrationAuthenticateActivitySubcomponent create(IntegrationAuthenticateActivity activity) {
            // Throws NullPointerException for a null activity.
            Preconditions.checkNotNull(activity);
            return new IntegrationAuthenticateActivityInjector(componentImpl, activity);
        }

        private IntegrationAuthenticateActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a SingleFragmentActivity, one per call.
     */
    private static final class SingleFragmentActivityInjectorBuilder implements SingleFragmentActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public SingleFragmentActivitySubcomponent create(SingleFragmentActivity activity) {
            // Null is rejected before the injector is constructed.
            Preconditions.checkNotNull(activity);
            return new SingleFragmentActivityInjector(componentImpl, activity);
        }

        private SingleFragmentActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a SplashRoutingActivity over the shared graph.
     */
    private static final class SplashRoutingActivityInjectorBuilder implements SplashRoutingActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public SplashRoutingActivitySubcomponent create(SplashRoutingActivity activity) {
            // A null activity fails fast here.
            Preconditions.checkNotNull(activity);
            return new SplashRoutingActivityInjector(componentImpl, activity);
        }

        private SplashRoutingActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Produces the MarketingPromptActivityInjector defined above, whose inject writes two
     * configuration fields and a view-model factory.
     */
    private static final class MarketingPromptActivityInjectorBuilder implements MarketingPromptActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public MarketingPromptActivitySubcomponent create(MarketingPromptActivity activity) {
            // Rejects a null activity before the injector is built, so its later inject call has a
            // real target.
            Preconditions.checkNotNull(activity);
            return new MarketingPromptActivityInjector(componentImpl, activity);
        }

        private MarketingPromptActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a MainActivity from the shared component.
     */
    private static final class MainActivityInjectorBuilder implements MainActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public MainActivitySubcomponent create(MainActivity activity) {
            // The null check runs before construction and throws NullPointerException on null.
            Preconditions.checkNotNull(activity);
            return new MainActivityInjector(componentImpl, activity);
        }

        private MainActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a LandingPageActivity, with a new instance on each create.
     */
    private static final class LandingPageActivityInjectorBuilder implements LandingPageActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public LandingPageActivitySubcomponent create(LandingPageActivity activity) {
            // Null is rejected here, ahead of construction.
            Preconditions.checkNotNull(activity);
            return new LandingPageActivityInjector(componentImpl, activity);
        }

        private LandingPageActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a CallActivity using the same componentImpl as all other builders.
     */
    private static final class CallActivityInjectorBuilder implements CallActivitySubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public CallActivitySubcomponent create(CallActivity activity) {
            // A null activity throws at this point.
            Preconditions.checkNotNull(activity);
            return new CallActivityInjector(componentImpl, activity);
        }

        private CallActivityInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * The first builder for a worker target. It pairs a PurchaseReminderWorker with a new injector
     * over the shared graph.
     */
    private static final class PurchaseReminderWorkerInjectorBuilder implements PurchaseReminderWorkerSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public PurchaseReminderWorkerSubcomponent create(PurchaseReminderWorker worker) {
            // The worker is checked for null before the injector is built, so a missing worker
            // fails at creation.
            Preconditions.checkNotNull(worker);
            return new PurchaseReminderWorkerInjector(componentImpl, worker);
        }

        private PurchaseReminderWorkerInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a SubscriptionReminderWorker, following the same create pattern as
     * the purchase-reminder builder above.
     */
    private static final class SubscriptionReminderWorkerInjectorBuilder
            implements SubscriptionReminderWorkerSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public SubscriptionReminderWorkerSubcomponent create(SubscriptionReminderWorker worker) {
            // Throws NullPointerException on a null worker.
            Preconditions.checkNotNull(worker);
            return new SubscriptionReminderWorkerInjector(componentImpl, worker);
        }

        private SubscriptionReminderWorkerInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a NumberNotificationWorker, one per create call.
     */
    private static final class NumberNotificationWorkerInjectorBuilder implements NumberNotificationWorkerSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NumberNotificationWorkerSubcomponent create(NumberNotificationWorker worker) {
            // The null guard precedes construction.
            Preconditions.checkNotNull(worker);
            return new NumberNotificationWorkerInjector(componentImpl, worker);
        }

        private NumberNotificationWorkerInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a NotificationIntentProcessor from the shared component.
     */
    private static final class NotificationIntentProcessorInjectorBuilder
            implements NotificationIntentProcessorSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NotificationIntentProcessorSubcomponent create(NotificationIntentProcessor processor) {
            // A null processor is rejected before any injector exists.
            Preconditions.checkNotNull(processor);
            return new NotificationIntentProcessorInjector(componentImpl, processor);
        }

        private NotificationIntentProcessorInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a DownloadMediaService, with a new instance on each call.
     */
    private static final class DownloadMediaServiceInjectorBuilder implements DownloadMediaServiceSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public DownloadMediaServiceSubcomponent create(DownloadMediaService service) {
            // Throws NullPointerException on a null service.
            Preconditions.checkNotNull(service);
            return new DownloadMediaServiceInjector(componentImpl, service);
        }

        private DownloadMediaServiceInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a FileDeletionService over the same graph.
     */
    private static final class FileDeletionServiceInjectorBuilder implements FileDeletionServiceSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public FileDeletionServiceSubcomponent create(FileDeletionService service) {
            // The null check runs before construction.
            Preconditions.checkNotNull(service);
            return new FileDeletionServiceInjector(componentImpl, service);
        }

        private FileDeletionServiceInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for an AlarmReceiver, the only receiver target among these builders.
     */
    private static final class AlarmReceiverInjectorBuilder implements AlarmReceiverSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public AlarmReceiverSubcomponent create(AlarmReceiver receiver) {
            // A null receiver fails here instead of inside the injector.
            Preconditions.checkNotNull(receiver);
            return new AlarmReceiverInjector(componentImpl, receiver);
        }

        private AlarmReceiverInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds a AllerenConnectionServiceInjector for the given service after checking it is not
     * null.
     */
    private static final class AllerenConnectionServiceInjectorBuilder implements HushedConnectionServiceSubcomponent.Builder {
        /**
         * Like every other builder, it keeps only the component; the service arrives through
         * create.
         */
        private final AppComponentImpl componentImpl;

        @Override
        public HushedConnectionServiceSubcomponent create(AllerenConnectionService service) {
            // The check runs before construction, so the new injector never receives null from
            // this path.
            Preconditions.checkNotNull(service);
            return new AllerenConnectionServiceInjector(componentImpl, service);
        }

        private AllerenConnectionServiceInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Builds an injector for a NotificationService, one per create call, all sharing
     * componentImpl.
     */
    private static final class NotificationServiceInjectorBuilder implements NotificationServiceSubcomponent.Builder {
        private final AppComponentImpl componentImpl;

        @Override
        public NotificationServiceSubcomponent create(NotificationService service) {
            // Throws NullPointerException on a null service, before construction.
            Preconditions.checkNotNull(service);
            return new NotificationServiceInjector(componentImpl, service);
        }

        private NotificationServiceInjectorBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }
}

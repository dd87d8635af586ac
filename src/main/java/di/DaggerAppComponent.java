/*
 * Connects the app's fragments, bottom sheets, an activity and a Glide module to their
 * dependencies through two kinds of nested classes that all share one AppComponentImpl. Factory
 * classes take an untyped object in create, cast it to their target type, reject null through
 * Preconditions.checkNotNull and return a fresh injector bound to that component. Injector classes
 * receive the target again through injectMembers or inject, cast it, and set its fields by passing
 * values from the component's providers to static member-injector helpers. Provider values are
 * read at each injection, not when an injector is built. The forgot-password and
 * email-registration injectors are the exception: they assemble a presenter-factory provider once,
 * in their constructors.
 */
package di;

import bindings.AccountSettingsMyAccountFragmentComponent;
import bindings.AdCampaignFragmentComponent;
import bindings.AppSettingsRootFragmentComponent;
import bindings.BlockedNumbersFragmentComponent;
import bindings.CallForwardBottomSheetComponent;
import bindings.CallRoutingFragmentComponent;
import bindings.CallRoutingPromptComponent;
import bindings.ChooseSubscriptionFragmentComponent;
import bindings.CreditsBottomSheetComponent;
import bindings.EmailRegistrationFragmentComponent;
import bindings.ExtendFlowBottomSheetComponent;
import bindings.FeedBackFragmentComponent;
import bindings.ForgotPasswordFragmentComponent;
import bindings.HushedGlideModuleComponent;
import bindings.InProgressSheetComponent;
import bindings.IntegrationAuthenticateActivityComponent;
import bindings.LandingFragmentComponent;
import bindings.NumberSelectorFragmentComponent;
import bindings.OnboardingFragmentComponent;
import bindings.PhoneVerificationBottomSheetComponent;
import bindings.PromotionsFragmentComponent;
import bindings.PurchaseFlowBottomSheetComponent;
import bindings.RateAppFragmentComponent;
import bindings.ResetPasswordFragmentComponent;
import bindings.RoutingFragmentComponent;
import bindings.SelectYourNumberFragmentComponent;
import bindings.ShareMediaFragmentComponent;
import bindings.SinglePurchaseFlowBottomSheetComponent;
import bindings.SupportSettingsFragmentComponent;
import bindings.TOSBottomSheetComponent;
import bindings.TrialNumberFlowBottomSheetComponent;
import callforward.CallForwardMembersInjector;
import ralrivio.RoutingFragment;
import ralrivio.RoutingFragmentMembersInjector;
import campaigns.AdCampaignFragmentMembersInjector;
import app.promotions.FeedBackFragmentInjector;
import app.promotions.PromotionsFragmentInjector;
import app.promotions.RateAppFragmentInjector;
import com.alleren.base.core.util.AllerenGlideModule;
import com.alleren.base.core.util.AllerenGlideModuleMembersInjector;
import com.alleren.base.home.numberselector.NumberSelectorFragment;
import com.alleren.base.landing.LandingFragment;
import com.alleren.base.landing.LandingFragment_MembersInjector;
import com.alleren.base.landing.signup.tos.TOSBottomSheet;
import com.alleren.base.landing.signup.tos.TOSBottomSheet_MembersInjector;
import com.alleren.base.number.messaging.share.ShareMediaFragment;
import com.alleren.base.number.selectnumber.SelectYourNumberFragment;
import com.alleren.base.number.settings.CallForwardBottomSheet;
import com.alleren.base.number.settings.RalriVioFragment;
import com.alleren.base.number.settings.RalriVioFragmentInjector;
import com.alleren.base.promotions.AdCampaignFragment;
import com.alleren.base.promotions.FeedBackFragment;
import com.alleren.base.promotions.PromotionsFragment;
import com.alleren.base.promotions.RateAppFragment;
import com.alleren.base.purchases.ExtendFlowBottomSheet;
import com.alleren.base.purchases.PurchaseFlowBottomSheet;
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;
import com.alleren.base.purchases.SinglePurchaseFlowBottomSheet;
import com.alleren.base.purchases.credits.CreditsBottomSheet;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment_MembersInjector;
import com.alleren.base.purchases.trial.TrialNumberFlowBottomSheet;
import com.alleren.base.registration.email.EmailRegistrationFragment;
import com.alleren.base.registration.email.EmailRegistrationFragmentInjector;
import com.alleren.base.registration.email.EmailRegistrationPresenter;
import com.alleren.base.registration.email.EmailRegistrationPresenterModule;
import com.alleren.base.registration.forgotPassword.ForgotPasswordFragment;
import com.alleren.base.registration.forgotPassword.ForgotPasswordFragmentInjector;
import com.alleren.base.registration.forgotPassword.ForgotPasswordPresenter;
import com.alleren.base.registration.forgotPassword.ForgotPasswordPresenterModule;
import com.alleren.base.registration.onboarding.OnboardingFragment;
import com.alleren.base.registration.resetPassword.ResetPasswordFragment;
import com.alleren.base.routing.RalriVioPrompt;
import com.alleren.base.routing.RalriVioPromptMembersInjector;
import com.alleren.base.settings.AppSettingsRootFragment;
import com.alleren.base.settings.AppSettingsRootFragmentInjector;
import com.alleren.base.settings.account.AccountSettingsMyAccountFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment;
import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity;
import com.alleren.base.settings.support.SupportSettingsFragment;
import com.alleren.base.settings.support.SupportSettingsFragmentInjector;
import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import numberpicker.NumberSelectorMembersInjector;
import onboarding.OnboardingMembersInjector;
import passwordrecovery.ForgotPasswordFactory;
import selection.SelectYourNumberMembersInjector;
import sharing.ShareMediaMembersInjector;
import go.InProgressSheetHolder;
import sheet.InProgressSheetMembersInjector;
import signup.EmailRegistrationFactory;
import app.kyc.KycMembersInjector;
import app.kyc.PhoneVerificationBottomSheet;

// Dagger component wiring: nested injectors and injector factories for the app's fragments,
// bottom sheets and activities.
public abstract class DaggerAppComponent {

  /** Injects the members of a {@link AllerenGlideModule}. */
  private static final class GlideModuleInjector implements HushedGlideModuleComponent {
    /**
     * Shared component whose two authentication providers and createOkHttpBuilder method supply
     * every value this injector sets on the module.
     */
    private final AppComponentImpl appComponent;
    private final GlideModuleInjector self = this;

    /**
     * Building the injector only binds the component; nothing is set on any module until
     * injectMembers or inject runs.
     */
    GlideModuleInjector(AppComponentImpl appComponent, AllerenGlideModule arg0){


      this.appComponent = appComponent;

    }

    /**
     * Sets the authenticator, the interceptor and an OkHttp builder in that order. The first two
     * are read from providers at call time. The builder comes from createOkHttpBuilder, a method
     * call on the component rather than a provider lookup, so each injection calls that method
     * again.
     */
    private AllerenGlideModule injectGlideModule(AllerenGlideModule instance) {
      AllerenGlideModuleMembersInjector.injectAuthAuthenticator(instance, appComponent.authAuthenticatorProvider.get());
      AllerenGlideModuleMembersInjector.injectAuthInterceptor(instance, appComponent.authInterceptorProvider.get());
      AllerenGlideModuleMembersInjector.injectOkHttpClientBuilder(instance, appComponent.createOkHttpBuilder());
      return instance;
    }

    /**
     * Untyped entry point of the component interface; passing anything other than an
     * AllerenGlideModule throws ClassCastException before any field is set.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((AllerenGlideModule)instance);
    }

    /**
     * Typed entry point. The instance returned by injectGlideModule is dropped, because the caller
     * already holds the reference it passed in.
     */
    public void inject(AllerenGlideModule arg0) {
      injectGlideModule(arg0);
    }

  }

  /** Injects the members of an {@link AppSettingsRootFragment}. */
  private static final class AppSettingsRootSubcomponent implements AppSettingsRootFragmentComponent {
    /**
     * Source of accountManagerProvider, the only dependency this injector reads.
     */
    private final AppComponentImpl component;
    private final AppSettingsRootSubcomponent self = this;

    /**
     * Only binds the component; the fragment to fill comes later through inject or injectMembers.
     */
    AppSettingsRootSubcomponent(AppComponentImpl component, AppSettingsRootFragment arg0){


      this.component = component;

    }

    /**
     * Sets the account manager alone. It is read from accountManagerProvider at each call, so two
     * fragments each get whatever the provider returns on its own call.
     */
    private AppSettingsRootFragment injectFragment(AppSettingsRootFragment instance) {
      AppSettingsRootFragmentInjector.setAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    /**
     * The cast fails with ClassCastException for anything other than an AppSettingsRootFragment,
     * so no partial injection can happen.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((AppSettingsRootFragment)instance);
    }

    public void inject(AppSettingsRootFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Creates the injector for a {@link ResetPasswordFragment}. */
  private static final class ResetPasswordFragmentSubcomponentFactory implements ResetPasswordFragmentComponent.Factory {
    /**
     * Passed unchanged to every injector this factory creates, so all of them read from the same
     * component.
     */
    private final AppComponentImpl component;

    private ResetPasswordFragmentSubcomponentFactory(AppComponentImpl component){

      this.component = component;

    }

    /**
     * The cast runs before the null check in newInjector. A null argument passes the cast and then
     * fails there with NullPointerException, while an object of another type fails here with
     * ClassCastException.
     */
    @Override
    public AndroidInjector<?> create(Object arg0){

      return newInjector((ResetPasswordFragment) arg0);

    }

    /**
     * Returns a new ResetPasswordFragmentInjector on every call. Nothing is cached, so two calls
     * for the same fragment give two distinct injectors.
     */
    public ResetPasswordFragmentComponent newInjector(ResetPasswordFragment arg0){

      // Preconditions.checkNotNull throws NullPointerException on null, so an injector is never
      // built for a missing fragment.
      Preconditions.checkNotNull(arg0);

      return new ResetPasswordFragmentInjector(component,  arg0);

    }

  }

  /** Creates the injector for an {@link InProgressSheetHolder}. */
  private static final class InProgressSheetSubcomponentBuilder implements InProgressSheetComponent.Factory {
    /**
     * Handed to each FragmentMembersInjector this factory creates.
     */
    private final AppComponentImpl component;

    private InProgressSheetSubcomponentBuilder(AppComponentImpl component){

      this.component = component;

    }

    /**
     * Same cast-then-delegate path as the other factories; the argument must be an
     * InProgressSheetHolder or the cast throws.
     */
    @Override
    public AndroidInjector<?> create(Object arg0){

      return newInjector((InProgressSheetHolder) arg0);

    }

    /**
     * Pairs with FragmentMembersInjector, whose typed entry method is injectFragmentMembers rather
     * than inject.
     */
    public InProgressSheetComponent newInjector(InProgressSheetHolder arg0){

      Preconditions.checkNotNull(arg0);

      return new FragmentMembersInjector(component,  arg0);

    }

  }

  /** Creates the injector for an {@link AdCampaignFragment}. */
  private static final class AdCampaignBuilder implements AdCampaignFragmentComponent.Factory {
    /**
     * Component passed to each AdCampaignFragmentInjector built here.
     */
    private final AppComponentImpl component;

    private AdCampaignBuilder(AppComponentImpl component){

      this.component = component;

    }

    /**
     * Casts to AdCampaignFragment before delegating; a wrong type fails here, a null fails in
     * newInjector.
     */
    @Override
    public AndroidInjector<?> create(Object arg0){

      return newInjector((AdCampaignFragment) arg0);

    }

    /**
     * Returns a new AdCampaignFragmentInjector. That injector later sets both a view-model factory
     * and a campaign presenter on the fragment.
     */
    public AdCampaignFragmentComponent newInjector(AdCampaignFragment arg0){

      Preconditions.checkNotNull(arg0);

      return new AdCampaignFragmentInjector(component,  arg0);

    }

  }

  /** Creates the injector for a {@link BlockedNumbersFragment}. */
  private static final class BlockedNumbersBuilder implements BlockedNumbersFragmentComponent.Factory {
    /**
     * Component shared by every BlockedNumbersFragmentInjector built here.
     */
    private final AppComponentImpl component;

    private BlockedNumbersBuilder(AppComponentImpl component){

      this.component = component;

    }

    /**
     * Casts to BlockedNumbersFragment before delegating to newInjector.
     */
    @Override
    public AndroidInjector<?> create(Object arg0){

      return newInjector((BlockedNumbersFragment) arg0);

    }

    /**
     * Rejects null before construction. The returned BlockedNumbersFragmentInjector receives the
     * shared component and the fragment.
     */
    public BlockedNumbersFragmentComponent newInjector(BlockedNumbersFragment arg0){

      Preconditions.checkNotNull(arg0);

      return new BlockedNumbersFragmentInjector(component,  arg0);

    }

  }

  /** Creates the injector for an {@link AppSettingsRootFragment}. */
  private static final class AppSettingsRootFragmentInjectorBuilder implements AppSettingsRootFragmentComponent.Factory {
    /**
     * Component handed to each AppSettingsRootSubcomponent this factory builds.
     */
    private final AppComponentImpl component;

    private AppSettingsRootFragmentInjectorBuilder(AppComponentImpl component){

      this.component = component;

    }

    /**
     * Casts to AppSettingsRootFragment; a null passes the cast and is rejected in newInjector.
     */
    @Override
    public AndroidInjector<?> create(Object arg0){

      return newInjector((AppSettingsRootFragment) arg0);

    }

    /**
     * Produces an AppSettingsRootSubcomponent, whose only injection is the account manager.
     */
    public AppSettingsRootFragmentComponent newInjector(AppSettingsRootFragment arg0){

      Preconditions.checkNotNull(arg0);

      return new AppSettingsRootSubcomponent(component,  arg0);

    }

  }

  /** Creates the injector for an {@link AccountSettingsMyAccountFragment}. */
  private static final class AccountSettingsMyAccountFragmentInjectorBuilder implements AccountSettingsMyAccountFragmentComponent.Factory {
    /**
     * Component shared by every account-settings injector built here.
     */
    private final AppComponentImpl component;

    private AccountSettingsMyAccountFragmentInjectorBuilder(AppComponentImpl component){

      this.component = component;

    }

    /**
     * Casts to AccountSettingsMyAccountFragment before delegating.
     */
    @Override
    public AndroidInjector<?> create(Object arg0){

      return newInjector((AccountSettingsMyAccountFragment) arg0);

    }

    /**
     * Null is rejected first; each call then returns a new
     * AccountSettingsMyAccountFragmentInjector bound to the component.
     */
    public AccountSettingsMyAccountFragmentComponent newInjector(AccountSettingsMyAccountFragment arg0){

      Preconditions.checkNotNull(arg0);

      return new AccountSettingsMyAccountFragmentInjector(component,  arg0);

    }

  }

  /** Creates the injector for an {@link IntegrationAuthenticateActivity}. */
  private static final class IntegrationAuthenticateActivityInjectorBuilder implements
      IntegrationAuthenticateActivityComponent.Factory {

    /**
     * Component passed to each activity injector this factory builds.
     */
    private final AppComponentImpl component;

    private IntegrationAuthenticateActivityInjectorBuilder(AppComponentImpl component) {

      this.component = component;

    }

    @Override
    public AndroidInjector<?> create(Object arg0) {

      return newInjector((IntegrationAuthenticateActivity) arg0);

    }

    /**
     * Returns a new IntegrationAuthenticateActivityInjector per call, after the null check.
     */
    public IntegrationAuthenticateActivityComponent newInjector(IntegrationAuthenticateActivity arg0) {

      Preconditions.checkNotNull(arg0);

      return new IntegrationAuthenticateActivityInjector(component, arg0);

    }

  }

  /**
   * Injects the members of a {@link ForgotPasswordFragment}.
   */
  private static final class ForgotPasswordInjector implements ForgotPasswordFragmentComponent {

    /**
     * Refers to this injector itself.
     */
    private final ForgotPasswordInjector self = this;
    /**
     * Supplies the saved-state handle, string and dispatcher providers that initInjector wires
     * into the factory.
     */
    private final AppComponentImpl appComponent;
    /**
     * Built once in initInjector. It is package-private and not final, so it stays null until the
     * constructor has run initInjector.
     */
    ForgotPasswordFactory factory;
    /**
     * Wraps factory through ForgotPasswordPresenterModule. injectForgotPasswordFragment calls get
     * on it, so it must be set before any injection, which the constructor guarantees.
     */
    Provider<ForgotPasswordPresenter.Factory> injectorProvider;

    ForgotPasswordInjector(AppComponentImpl appComponent, ForgotPasswordFragment
        arg0){


      this.appComponent = appComponent;
      // Must run after appComponent is assigned, because initInjector dereferences it. Swapping
      // the two lines would throw NullPointerException on the first provider read.
      this.initInjector(arg0);

    }

    private void initInjector(ForgotPasswordFragment arg0){

      // Receives the provider objects themselves, not values from them, in the order saved-state
      // handle, string, dispatcher. That order has to match the parameters of
      // ForgotPasswordFactory.create.
      factory = ForgotPasswordFactory.create(appComponent.savedStateHandleProvider, appComponent.stringProvider, appComponent.dispatcherProvider);


      // Runs once per injector, so every fragment injected through this instance gets its
      // presenter factory from the same provider object.
      injectorProvider = ForgotPasswordPresenterModule.provideForgotPasswordPresenter(factory);

    }

    /**
     * Hands the fragment the ForgotPasswordPresenter.Factory from injectorProvider.get() through
     * ForgotPasswordFragmentInjector.injectFragment. get is called again for each fragment
     * injected.
     */
    private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
      ForgotPasswordFragmentInjector.injectFragment(instance, injectorProvider.get());
      return instance;
    }

    /**
     * Casts to ForgotPasswordFragment; any other type throws ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((ForgotPasswordFragment)instance);
    }

    public void inject(ForgotPasswordFragment arg0) {
      injectForgotPasswordFragment(arg0);
    }

  }

  /** Injects the members of an {@link EmailRegistrationFragment}. */
  private static final class EmailRegistrationInjector implements EmailRegistrationFragmentComponent {

    /**
     * Refers to this injector itself.
     */
    private final EmailRegistrationInjector self = this;
    private final AppComponentImpl component;
    /**
     * Assembled in initialize from seven component providers. It stays null until the constructor
     * has called initialize.
     */
    EmailRegistrationFactory factory;
    /**
     * Provider of EmailRegistrationPresenter.Factory built over factory. It is read once for each
     * fragment injected.
     */
    Provider<EmailRegistrationPresenter.Factory> viewModelProvider;


    EmailRegistrationInjector(AppComponentImpl component, EmailRegistrationFragment arg0){


      this.component = component;
      // Runs after component is set, since initialize dereferences it for every provider.
      this.initialize(arg0);

    }

    private void initialize(EmailRegistrationFragment arg0){

      // The arguments must keep the order of EmailRegistrationFactory.create: email state,
      // registration state, sign-up use case, saved-state handle, email validator, analytics,
      // dispatcher. Providers are passed, not their current values.
      factory = EmailRegistrationFactory.create(component.emailStateProvider, component.registrationStateProvider, component.signUpUseCaseProvider, component.savedStateHandleProvider, component.emailValidatorProvider, component.analyticsProvider, component.dispatcherProvider);


      // Built once for this injector, so every fragment it injects draws its presenter factory
      // from this same provider.
      viewModelProvider = EmailRegistrationPresenterModule.provideEmailRegistrationPresenter(factory);

    }

    /**
     * Only the presenter factory is set on this fragment; viewModelFactoryProvider is not
     * involved.
     */
    private EmailRegistrationFragment injectEmailRegistrationFragment(EmailRegistrationFragment instance) {
      EmailRegistrationFragmentInjector.injectFragment(instance, viewModelProvider.get());
      return instance;
    }

    /**
     * Casts to EmailRegistrationFragment before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((EmailRegistrationFragment)instance);
    }

    public void inject(EmailRegistrationFragment arg0) {
      injectEmailRegistrationFragment(arg0);
    }

  }

  /** Injects the members of an {@link InProgressSheetHolder}. */
  private static final class FragmentMembersInjector implements InProgressSheetComponent {
    /**
     * Source of viewModelFactoryProvider for the sheet holder.
     */
    private final AppComponentImpl component;
    private final FragmentMembersInjector self = this;

    FragmentMembersInjector(AppComponentImpl component, InProgressSheetHolder arg0){


      this.component = component;

    }

    /**
     * Sets the view-model factory through InProgressSheetMembersInjector, the same helper the
     * phone-verification injector uses.
     */
    private InProgressSheetHolder injectFragment(InProgressSheetHolder instance) {
      InProgressSheetMembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Routes to injectFragmentMembers, the name this class uses where the others use inject. The
     * cast requires an InProgressSheetHolder.
     */
    @Override
    public void injectMembers(Object instance) {
      injectFragmentMembers((InProgressSheetHolder)instance);
    }

    public void injectFragmentMembers(InProgressSheetHolder arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link PhoneVerificationBottomSheet}. */
  private static final class CallsSubcomponentImpl implements PhoneVerificationBottomSheetComponent {
    /**
     * Provides both the view-model factory and the notification store read during injection.
     */
    private final AppComponentImpl component;
    private final CallsSubcomponentImpl self = this;

    CallsSubcomponentImpl(AppComponentImpl component,
        PhoneVerificationBottomSheet arg0){


      this.component = component;

    }

    /**
     * Sets two fields in order. First the view-model factory, through the in-progress sheet
     * helper; then the logger, through KycMembersInjector, filled from notificationStoreProvider.
     */
    private PhoneVerificationBottomSheet injectSheet(PhoneVerificationBottomSheet instance) {
      InProgressSheetMembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      KycMembersInjector.injectLogger(instance, component.notificationStoreProvider.get());
      return instance;
    }

    /**
     * Casts to PhoneVerificationBottomSheet; another type fails before either field is set.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((PhoneVerificationBottomSheet)instance);
    }

    public void inject(PhoneVerificationBottomSheet arg0) {
      injectSheet(arg0);
    }

  }

  /** Injects the members of a {@link SelectYourNumberFragment}.*/
  private static final class SelectYourNumberInjector implements SelectYourNumberFragmentComponent {
    /**
     * Supplies viewModelFactoryProvider, read once for each injection.
     */
    private final AppComponentImpl component;
    private final SelectYourNumberInjector self = this;

    SelectYourNumberInjector(AppComponentImpl component, SelectYourNumberFragment arg0){


      this.component = component;

    }

    /**
     * The view-model factory is the whole injection for this fragment. It is read from the
     * provider at each call.
     */
    private SelectYourNumberFragment injectFragment(SelectYourNumberFragment instance) {
      SelectYourNumberMembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to SelectYourNumberFragment before delegating.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((SelectYourNumberFragment)instance);
    }

    public void inject(SelectYourNumberFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link ShareMediaFragment}.*/
  private static final class ShareMediaInjector implements ShareMediaFragmentComponent {
    private final AppComponentImpl component;
    private final ShareMediaInjector self = this;

    ShareMediaInjector(AppComponentImpl component, ShareMediaFragment arg0){


      this.component = component;

    }

    /**
     * Sets only the view-model factory, taken from viewModelFactoryProvider when this method runs.
     */
    private ShareMediaFragment injectFragment(ShareMediaFragment instance) {
      ShareMediaMembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * A non-ShareMediaFragment argument throws ClassCastException here.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((ShareMediaFragment)instance);
    }

    public void inject(ShareMediaFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link NumberSelectorFragment}.*/
  private static final class NumberSelectorInjector implements NumberSelectorFragmentComponent {
    private final AppComponentImpl component;
    private final NumberSelectorInjector self = this;

    NumberSelectorInjector(AppComponentImpl component, NumberSelectorFragment arg0){


      this.component = component;

    }

    /**
     * Sets only the view-model factory, through NumberSelectorMembersInjector, from a fresh
     * provider read.
     */
    private NumberSelectorFragment injectFragment(NumberSelectorFragment instance) {
      NumberSelectorMembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to NumberSelectorFragment before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((NumberSelectorFragment)instance);
    }

    public void inject(NumberSelectorFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link TOSBottomSheet}.*/
  private static final class TOSBottomSheetInjector implements TOSBottomSheetComponent {
    private final AppComponentImpl component;
    private final TOSBottomSheetInjector self = this;

    TOSBottomSheetInjector(AppComponentImpl component, TOSBottomSheet arg0){


      this.component = component;

    }

    /**
     * The sheet receives the view-model factory through TOSBottomSheet_MembersInjector. Nothing
     * else is set.
     */
    private TOSBottomSheet injectSheet(TOSBottomSheet instance) {
      TOSBottomSheet_MembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to TOSBottomSheet; another type fails before injection.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((TOSBottomSheet)instance);
    }

    public void inject(TOSBottomSheet arg0) {
      injectSheet(arg0);
    }

  }

  /** Injects the members of an {@link AdCampaignFragment}.*/
  private static final class AdCampaignFragmentInjector implements AdCampaignFragmentComponent {
    private final AppComponentImpl component;
    private final AdCampaignFragmentInjector self = this;

    AdCampaignFragmentInjector(AppComponentImpl component, AdCampaignFragment arg0){


      this.component = component;

    }

    /**
     * Sets the view-model factory first and then the presenter from campaignPresenterProvider.
     * Each value comes from its own provider read.
     */
    private AdCampaignFragment injectAdCampaignFragment(AdCampaignFragment instance) {
      AdCampaignFragmentMembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      AdCampaignFragmentMembersInjector.injectPresenter(instance, component.campaignPresenterProvider.get());
      return instance;
    }

    /**
     * Casts to AdCampaignFragment before both fields are injected.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((AdCampaignFragment)instance);
    }

    public void inject(AdCampaignFragment arg0) {
      injectAdCampaignFragment(arg0);
    }

  }

  /** Injects the members of a {@link ChooseSubscriptionFragment}.*/
  private static final class ChooseSubscriptionInjector implements ChooseSubscriptionFragmentComponent {
    private final AppComponentImpl component;
    private final ChooseSubscriptionInjector self = this;

    ChooseSubscriptionInjector(AppComponentImpl component, ChooseSubscriptionFragment arg0){


      this.component = component;

    }

    /**
     * The helper is named injectFactory here, but it receives the same viewModelFactoryProvider
     * value the other view-model injectors use.
     */
    private ChooseSubscriptionFragment injectFragment(ChooseSubscriptionFragment instance) {
      ChooseSubscriptionFragment_MembersInjector.injectFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to ChooseSubscriptionFragment before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((ChooseSubscriptionFragment)instance);
    }

    public void inject(ChooseSubscriptionFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link RoutingFragment}.*/
  private static final class RoutingFragmentInjector implements RoutingFragmentComponent {
    private final AppComponentImpl component;
    private final RoutingFragmentInjector self = this;

    RoutingFragmentInjector(AppComponentImpl component,
        RoutingFragment arg0){


      this.component = component;

    }

    /**
     * Sets only the view-model factory, read from the shared provider at call time.
     */
    private RoutingFragment injectFragment(RoutingFragment instance) {
      RoutingFragmentMembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to RoutingFragment; another type fails with ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((RoutingFragment)instance);
    }

    public void inject(RoutingFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link RalriVioPrompt}.*/
  private static final class RalriVioPromptInjector implements CallRoutingPromptComponent {
    private final AppComponentImpl component;
    private final RalriVioPromptInjector self = this;

    RalriVioPromptInjector(AppComponentImpl component, RalriVioPrompt arg0){


      this.component = component;

    }

    /**
     * Uses setter-style helpers. The view-model factory is set first, then a callback taken from
     * contactActionsProvider.
     */
    private RalriVioPrompt injectRalriVioPrompt(RalriVioPrompt instance) {
      RalriVioPromptMembersInjector.setViewModelFactory(instance, component.viewModelFactoryProvider.get());
      RalriVioPromptMembersInjector.setCallback(instance, component.contactActionsProvider.get());
      return instance;
    }

    /**
     * Casts to RalriVioPrompt before both setters run.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((RalriVioPrompt)instance);
    }

    public void inject(RalriVioPrompt arg0) {
      injectRalriVioPrompt(arg0);
    }

  }

  /** Injects the members of a {@link CallForwardBottomSheet}.*/
  private static final class CallForwardBottomSheetInjector implements CallForwardBottomSheetComponent {
    private final AppComponentImpl component;
    private final CallForwardBottomSheetInjector self = this;

    CallForwardBottomSheetInjector(AppComponentImpl component, CallForwardBottomSheet arg0){


      this.component = component;

    }

    /**
     * Shared preferences are set before the view-model factory. Both come from component providers
     * read during this call.
     */
    private CallForwardBottomSheet injectSheet(CallForwardBottomSheet instance) {
      CallForwardMembersInjector.injectSharedPreferences(instance, component.sharedPreferencesProvider.get());
      CallForwardMembersInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to CallForwardBottomSheet before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((CallForwardBottomSheet)instance);
    }

    public void inject(CallForwardBottomSheet arg0) {
      injectSheet(arg0);
    }

  }

  /** Injects the members of a {@link SupportSettingsFragment}.*/
  private static final class SupportSettingsInjector implements SupportSettingsFragmentComponent {
    private final AppComponentImpl component;
    private final SupportSettingsInjector self = this;

    SupportSettingsInjector(AppComponentImpl component, SupportSettingsFragment arg0){


      this.component = component;

    }

    /**
     * Sets app options first, then a support helper read from notificationStoreProvider. The
     * promotions and phone-verification injectors draw on that same provider.
     */
    private SupportSettingsFragment injectFragment(SupportSettingsFragment instance) {
      SupportSettingsFragmentInjector.injectAppOptions(instance, component.appOptionsProvider.get());
      SupportSettingsFragmentInjector.injectSupportHelper(instance,
          component.notificationStoreProvider.get());
      return instance;
    }

    /**
     * Casts to SupportSettingsFragment before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((SupportSettingsFragment)instance);
    }

    public void inject(SupportSettingsFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of an {@link OnboardingFragment}.*/
  private static final class OnboardingInjector implements OnboardingFragmentComponent {
    private final AppComponentImpl component;
    private final OnboardingInjector self = this;

    OnboardingInjector(AppComponentImpl component, OnboardingFragment arg0){


      this.component = component;

    }

    /**
     * Sets only the view-model factory, read through viewModelFactoryProvider.
     */
    private OnboardingFragment injectFragment(OnboardingFragment instance) {
      OnboardingMembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to OnboardingFragment; another type throws before injection.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((OnboardingFragment)instance);
    }

    public void inject(OnboardingFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link LandingFragment}.*/
  private static final class LandingInjector implements LandingFragmentComponent {
    private final AppComponentImpl component;
    private final LandingInjector self = this;

    LandingInjector(AppComponentImpl component, LandingFragment arg0){


      this.component = component;

    }

    /**
     * Sets the view-model factory through LandingFragment_MembersInjector from a fresh provider
     * read.
     */
    private LandingFragment injectFragment(LandingFragment instance) {
      LandingFragment_MembersInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to LandingFragment before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((LandingFragment)instance);
    }

    public void inject(LandingFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link RateAppFragment}.*/
  private static final class RateAppInjector implements RateAppFragmentComponent {
    private final AppComponentImpl component;
    private final RateAppInjector self = this;

    RateAppInjector(AppComponentImpl component, RateAppFragment arg0){


      this.component = component;

    }

    /**
     * Sets only the view-model factory, through RateAppFragmentInjector.
     */
    private RateAppFragment injectFragment(RateAppFragment instance) {
      RateAppFragmentInjector.injectViewModelFactory(instance, component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to RateAppFragment; another type fails with ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((RateAppFragment)instance);
    }

    public void inject(RateAppFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link FeedBackFragment}.*/
  private static final class FeedBackInjector implements FeedBackFragmentComponent {
    private final AppComponentImpl component;
    private final FeedBackInjector self = this;

    FeedBackInjector(AppComponentImpl component, FeedBackFragment arg0){


      this.component = component;

    }

    /**
     * Sets only the view-model factory, read from the component at this call.
     */
    private FeedBackFragment injectFragment(FeedBackFragment instance) {
      FeedBackFragmentInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to FeedBackFragment before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((FeedBackFragment)instance);
    }

    public void inject(FeedBackFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link PromotionsFragment}.*/
  private static final class PromotionsInjector implements PromotionsFragmentComponent {
    private final AppComponentImpl component;
    private final PromotionsInjector self = this;

    PromotionsInjector(AppComponentImpl component, PromotionsFragment arg0){


      this.component = component;

    }

    /**
     * Sets three fields. The support manager and the view-model factory come from providers, while
     * the app-rating manager comes from component.getPreferences(), a method call made on each
     * injection.
     */
    private PromotionsFragment injectFragment(PromotionsFragment instance) {
      PromotionsFragmentInjector.injectSupportManager(instance,
          component.notificationStoreProvider.get());
      PromotionsFragmentInjector.injectAppRatingManager(instance, component.getPreferences());
      PromotionsFragmentInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to PromotionsFragment before all three fields are set.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((PromotionsFragment)instance);
    }

    public void inject(PromotionsFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link SinglePurchaseFlowBottomSheet}.*/
  private static final class SinglePurchaseFlowInjector implements SinglePurchaseFlowBottomSheetComponent {
    private final AppComponentImpl component;
    private final SinglePurchaseFlowInjector self = this;

    SinglePurchaseFlowInjector(AppComponentImpl component, SinglePurchaseFlowBottomSheet arg0){


      this.component = component;

    }

    /**
     * Uses SharedPurchaseFlowBottomSheet_MembersInjector, the same helper the credits, extend,
     * trial-number and purchase-flow sheet injectors call, each with the shared view-model
     * factory.
     */
    private SinglePurchaseFlowBottomSheet injectSheet(SinglePurchaseFlowBottomSheet instance) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to SinglePurchaseFlowBottomSheet before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((SinglePurchaseFlowBottomSheet)instance);
    }

    public void inject(SinglePurchaseFlowBottomSheet arg0) {
      injectSheet(arg0);
    }

  }

  /** Injects the members of a {@link RalriVioFragment}.*/
  private static final class RalriVioInjector implements CallRoutingFragmentComponent {
    private final AppComponentImpl component;
    private final RalriVioInjector self = this;

    RalriVioInjector(AppComponentImpl component, RalriVioFragment arg0){


      this.component = component;

    }

    /**
     * Sets the view-model factory, then the value from numbersDbTransactionProvider. Each is read
     * from its provider at this call.
     */
    private RalriVioFragment injectFragment(RalriVioFragment instance) {
      RalriVioFragmentInjector.injectViewModelFactory(instance,
          component.viewModelFactoryProvider.get());
      RalriVioFragmentInjector.injectTransaction(instance,
          component.numbersDbTransactionProvider.get());
      return instance;
    }

    /**
     * Casts to RalriVioFragment before both fields are injected.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((RalriVioFragment)instance);
    }

    public void inject(RalriVioFragment arg0) {
      injectFragment(arg0);
    }

  }

  /** Injects the members of a {@link CreditsBottomSheet}.*/
  private static final class CreditsBottomSheetInjector implements CreditsBottomSheetComponent {
    private final AppComponentImpl component;
    private final CreditsBottomSheetInjector self = this;

    CreditsBottomSheetInjector(AppComponentImpl component, CreditsBottomSheet arg0){


      this.component = component;

    }

    /**
     * Sets the factory through the shared purchase-flow helper, from viewModelFactoryProvider.
     */
    private CreditsBottomSheet injectSheet(CreditsBottomSheet instance) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to CreditsBottomSheet; another type fails before injection.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((CreditsBottomSheet)instance);
    }

    public void inject(CreditsBottomSheet arg0) {
      injectSheet(arg0);
    }

  }

  /** Injects the members of an {@link ExtendFlowBottomSheet}.*/
  private static final class ExtendFlowBottomSheetInjector implements ExtendFlowBottomSheetComponent {
    private final AppComponentImpl component;
    private final ExtendFlowBottomSheetInjector self = this;

    ExtendFlowBottomSheetInjector(AppComponentImpl component, ExtendFlowBottomSheet arg0){


      this.component = component;

    }

    /**
     * Sets the factory through the same shared purchase-flow helper, from a fresh provider read.
     */
    private ExtendFlowBottomSheet injectSheet(ExtendFlowBottomSheet instance) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to ExtendFlowBottomSheet before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((ExtendFlowBottomSheet)instance);
    }

    public void inject(ExtendFlowBottomSheet arg0) {
      injectSheet(arg0);
    }

  }

  /** Injects the members of a {@link TrialNumberFlowBottomSheet}.*/
  private static final class TrialNumberFlowBottomSheetInjector implements
      TrialNumberFlowBottomSheetComponent {
    private final AppComponentImpl component;
    private final TrialNumberFlowBottomSheetInjector self = this;

    TrialNumberFlowBottomSheetInjector(AppComponentImpl component,
        TrialNumberFlowBottomSheet arg0){


      this.component = component;

    }

    /**
     * Sets the factory through the shared purchase-flow helper, read when this method runs.
     */
    private TrialNumberFlowBottomSheet injectSheet(TrialNumberFlowBottomSheet instance) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to TrialNumberFlowBottomSheet before injecting.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((TrialNumberFlowBottomSheet)instance);
    }

    public void inject(TrialNumberFlowBottomSheet arg0) {
      injectSheet(arg0);
    }

  }

  /** Injects the members of a {@link PurchaseFlowBottomSheet}.*/
  private static final class PurchaseFlowBottomSheetInjector implements PurchaseFlowBottomSheetComponent {
    private final AppComponentImpl component;
    private final PurchaseFlowBottomSheetInjector self = this;

    PurchaseFlowBottomSheetInjector(AppComponentImpl component, PurchaseFlowBottomSheet arg0){


      this.component = component;

    }

    /**
     * Sets the factory through the shared purchase-flow helper, read from viewModelFactoryProvider
     * for each sheet.
     */
    private PurchaseFlowBottomSheet injectSheet(PurchaseFlowBottomSheet instance) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance,
          component.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Casts to PurchaseFlowBottomSheet; another type throws ClassCastException before any field is
     * set.
     */
    @Override
    public void injectMembers(Object instance) {
      inject((PurchaseFlowBottomSheet)instance);
    }

    public void inject(PurchaseFlowBottomSheet arg0) {
      injectSheet(arg0);
    }

  }

}

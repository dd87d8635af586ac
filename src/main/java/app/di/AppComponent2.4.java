/*
 * Gives each screen (fragments, an activity, bottom sheets and a few helper objects) its
 * dependencies from the shared app component. A factory receives the screen instance, rejects
 * null, and returns a new injector that keeps a reference to the same component. Calling `inject`
 * on that injector reads the component's providers and hands each result to a static helper that
 * sets the matching member on the screen. Providers are raw, so every `get()` result is cast at
 * the call site, and a binding of another type fails with `ClassCastException` during injection.
 * The change-password injector is the one that builds a provider of its own, in its constructor.
 */
package app.di;

import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelProvider;
import autoreply.CallForwardBottomSheet_MembersInjector;
import autoreply.NumberAutoReplyFragment_MembersInjector;
import changepassword.ChangePasswordPresenterFactory_Factory;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.home.MainActivity;
import com.alleren.base.landing.login.ForgotPasswordFragment_MembersInjector;
import com.alleren.base.landing.login.ForgotPasswordSentFragment;
import com.alleren.base.landing.login.ForgotPasswordSentFragment_MembersInjector;
import com.alleren.base.landing.login.LogInFragment;
import com.alleren.base.landing.login.LoginStateHandlingFragment_MembersInjector;
import com.alleren.base.landing.login.ResetPasswordFragment_MembersInjector;
import com.alleren.base.landing.signup.SignUpFragment;
import com.alleren.base.landing.signup.SignUpFragment_MembersInjector;
import com.alleren.base.number.NumberRestoreFragment;
import com.alleren.base.number.NumberRestoreFragment_MembersInjector;
import com.alleren.base.number.calls.NumberCallsFragment;
import com.alleren.base.number.calls.NumberCallsFragment_MembersInjector;
import com.alleren.base.number.contacts.SharedMediaFragment;
import com.alleren.base.number.contacts.SharedMediaFragment_MembersInjector;
import com.alleren.base.number.settings.CallForwardBottomSheet;
import com.alleren.base.number.settings.NumberAutoReplyFragment;
import com.alleren.base.number.settings.NumberCallForwardFragment;
import com.alleren.base.number.settings.NumberCallForwardFragment_MembersInjector;
import com.alleren.base.number.settings.NumberCallManagementFragment;
import com.alleren.base.number.settings.NumberCallManagementFragment_MembersInjector;
import com.alleren.base.number.settings.NumberRingerTextToneFragment;
import com.alleren.base.number.settings.NumberRingerTextToneFragment_MembersInjector;
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragment_MembersInjector;
import com.alleren.base.registration.changePassword.ChangePasswordFragment;
import com.alleren.base.registration.changePassword.ChangePasswordFragment_MembersInjector;
import com.alleren.base.registration.changePassword.ChangePasswordNavigatorFactory;
import com.alleren.base.registration.changePassword.ChangePasswordViewModel;
import com.alleren.base.registration.resetPassword.ResetPasswordFragment;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.settings.account.AccountSettingsMyAccountFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment_MembersInjector;
import com.alleren.base.settings.device.DeviceSettingsFragment;
import com.alleren.base.settings.device.DeviceSettingsFragmentInjector;
import com.alleren.base.settings.device.PasscodeSetupFragment;
import com.alleren.base.settings.device.PasscodeSetupFragmentInjector;
import com.alleren.base.settings.notification.ExpiryNotificationFragmentInjector;
import com.alleren.base.settings.notification.ExpiryNotificationSettingsFragment;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.diagnostics.DiagnosticsBottomSheet;
import diagnostics.DiagnosticsBottomSheetBinder;
import fragments.ViewModelFragment;
import fragments.ViewModelFragment_MembersInjector;
import app.lock.LockScreenReceiver;
import notifications.NotificationStore;
import numberdetail.NumberDetailMembersInjector;
import app.permission.BottomSheetBinder;
import permission.ContactData;
import app.permission.PermissionHelper;
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet;
import app.recording.RecorderFragmentMembersInjector;
import recording.RecorderState;
import app.recording.VoicemailGreetingFragment;
import screens.ScreenModel;
import screens.ScreenModel_MembersInjector;
import subcomponents.AccountSettingsMyAccountFragmentSubcomponent;
import subcomponents.BlockedNumbersFragmentSubcomponent;
import subcomponents.CallForwardBottomSheetSubcomponent;
import subcomponents.ChangePasswordFragmentSubcomponent;
import subcomponents.ContactDataSubcomponent;
import subcomponents.DeviceSettingsFragmentSubcomponent;
import subcomponents.DiagnosticsBottomSheetSubcomponent;
import subcomponents.ExpiryNotificationSettingsFragmentSubcomponent;
import subcomponents.ForgotPasswordFragmentSubcomponent;
import subcomponents.ForgotPasswordSentFragmentSubcomponent;
import subcomponents.LogInFragmentSubcomponent;
import subcomponents.LoginResetPasswordFragmentSubcomponent;
import subcomponents.MainActivitySubcomponent;
import subcomponents.NumberAutoReplyFragmentSubcomponent;
import subcomponents.NumberCallForwardFragmentSubcomponent;
import subcomponents.NumberCallManagementFragmentSubcomponent;
import subcomponents.NumberCallsFragmentSubcomponent;
import subcomponents.NumberRestoreFragmentSubcomponent;
import subcomponents.NumberRingerTextToneFragmentSubcomponent;
import subcomponents.PasscodeSetupFragmentSubcomponent;
import subcomponents.ResetPasswordFragmentSubcomponent;
import subcomponents.ScreenModelSubcomponent;
import subcomponents.SelectNumberFragmentSubcomponent;
import subcomponents.SharedMediaFragmentSubcomponent;
import subcomponents.SharedPurchaseFlowBottomSheetSubcomponent;
import subcomponents.SignUpFragmentSubcomponent;
import subcomponents.ViewModelFragmentSubcomponent;
import subcomponents.VoicemailGreetingFragmentSubcomponent;
import app.analytics3.ViewModelFactory;

// Nested members injectors and subcomponent factories that attach fragments, activities and
// bottom sheets to the app component.
public abstract class AppComponent2 {

  /**
   * Unlike the other injectors, this one composes its own provider chain rather than reading a
   * single ready-made provider from the component. It does so once, at construction, so every
   * `inject` call on the same instance reuses one chain built from the component's providers as
   * they stood at that moment.
   */
  private static final class ChangePasswordFragmentInjector implements ChangePasswordFragmentSubcomponent {
    /**
     * Assigned as a side effect of the nested assignment in `initialize`; it holds the presenter
     * factory that `changePasswordViewModelProvider` wraps. Nothing else in this class reads it
     * after that.
     */
    ChangePasswordPresenterFactory_Factory changePasswordPresenterFactory;
    /**
     * Raw provider whose `get()` result is cast to `ChangePasswordViewModel.AssistedFactory` in
     * `injectChangePasswordFragment`. It stays null until `initialize` runs, so any path that
     * skipped the constructor's call would fail with a `NullPointerException` on `get()`.
     */
    Provider changePasswordViewModelProvider;
    private final ChangePasswordFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * The field must be assigned before `initialize` runs, because `initialize` reads the
     * component's providers through it. Swapping the two lines would dereference a null component.
     */
    ChangePasswordFragmentInjector(AppComponentImpl appComponentImpl, ChangePasswordFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      initialize(fragment);
    }

    // Builds the provider of the assisted factory for the change-password view model.
    private void initialize(ChangePasswordFragment fragment) {
      // The local copy only shortens the five provider reads that follow. The order of those five
      // arguments must match the parameter order of
      // `ChangePasswordPresenterFactory_Factory.create`, because a swap between providers of
      // compatible raw types would not be caught by the compiler.
      AppComponentImpl component = appComponentImpl;
      // The inner assignment stores the presenter factory in its field and passes the same object
      // to `ChangePasswordNavigatorFactory.create`. The result is the provider that `inject` later
      // asks for the view model's assisted factory.
      changePasswordViewModelProvider = ChangePasswordNavigatorFactory.create(
          changePasswordPresenterFactory = ChangePasswordPresenterFactory_Factory.create(component.navigatorProvider,
              component.homeWizardDataExchangeProvider, component.loginUseCaseProvider,
              component.settingsProvider, component.accountServiceProvider));
    }

    /**
     * Asks the provider once per injection and sets the result as the fragment's presenter. The
     * method returns the same fragment it received, and `inject` discards that return value.
     */
    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment fragment) {
      ChangePasswordFragment_MembersInjector.injectPresenter(fragment,
          (ChangePasswordViewModel.AssistedFactory) changePasswordViewModelProvider.get());
      return fragment;
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
      injectChangePasswordFragment(fragment);
    }
  }

  /**
   * Takes its two members from two component providers and keeps no state beyond the component
   * reference, so one instance can inject any number of sheets.
   */
  private static final class CallForwardBottomSheetInjector implements CallForwardBottomSheetSubcomponent {
    private final CallForwardBottomSheetInjector self = this;
    private final AppComponentImpl appComponentImpl;

    CallForwardBottomSheetInjector(AppComponentImpl appComponentImpl, CallForwardBottomSheet sheet) {
      this.appComponentImpl = appComponentImpl;
    }

    private CallForwardBottomSheet injectCallForwardBottomSheet(CallForwardBottomSheet sheet) {
      // Preferences are set before the view model factory. Each `get()` is a separate request to
      // its provider, so whether sheets share one object depends on how the component scopes that
      // provider.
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
   * Serves the `ResetPasswordFragment` imported from the registration package. The login-package
   * fragment of the same simple name goes through `ResetPasswordFragmentInjector` further down,
   * which is why that class spells out its type in full.
   */
  private static final class ResetPasswordFragmentSubcomponentFactory implements ResetPasswordFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ResetPasswordFragmentSubcomponent create(ResetPasswordFragment fragment) {
      // Dagger's `Preconditions.checkNotNull` throws `NullPointerException` on null, so a null
      // fragment is rejected here, before any injector exists.
      Preconditions.checkNotNull(fragment);
      return new RegistrationResetPasswordFragmentInjector(appComponentImpl, fragment);
    }

    /**
     * Private, so instances can only be made from code inside `AppComponent2`. Each factory is
     * tied to the one component passed here, and every injector it creates shares that component.
     */
    private ResetPasswordFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Same pattern as the other factories: null check, then a new `CallForwardBottomSheetInjector`
   * per call. Two calls give two injectors over the same component.
   */
  private static final class CallForwardBottomSheetSubcomponentFactory implements CallForwardBottomSheetSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public CallForwardBottomSheetSubcomponent create(CallForwardBottomSheet sheet) {
      Preconditions.checkNotNull(sheet);
      return new CallForwardBottomSheetInjector(appComponentImpl, sheet);
    }

    private CallForwardBottomSheetSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Creates a fresh `ViewModelFragmentInjector` for each non-null fragment. The injector sets only
   * the view model factory.
   */
  private static final class ViewModelFragmentSubcomponentFactory implements ViewModelFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ViewModelFragmentSubcomponent create(ViewModelFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ViewModelFragmentInjector(appComponentImpl, fragment);
    }

    private ViewModelFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Builds an `AccountSettingsInjector` for a `ScreenModel`. That injector is the one that also
   * hands the screen model the settings object.
   */
  private static final class ArgObjectBuilder implements ScreenModelSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ScreenModelSubcomponent create(ScreenModel screenModel) {
      Preconditions.checkNotNull(screenModel);
      return new AccountSettingsInjector(appComponentImpl, screenModel);
    }

    private ArgObjectBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Creates the injector for the account settings screen after the null check. The injector
   * returned is defined outside this class.
   */
  private static final class AccountSettingsMyAccountFragmentInjectorBuilder implements AccountSettingsMyAccountFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public AccountSettingsMyAccountFragmentSubcomponent create(AccountSettingsMyAccountFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AccountSettingsMyAccountFragmentInjector(appComponentImpl, fragment);
    }

    private AccountSettingsMyAccountFragmentInjectorBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Entry point for the activity. As with the fragment factories, a null activity fails in
   * `checkNotNull` before `MainActivityInjector` is constructed.
   */
  private static final class MainActivityInjectorBuilder implements MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivityInjector(appComponentImpl, activity);
    }

    private MainActivityInjectorBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Supplies the purchase-flow sheet with a single member: the view model factory from the
   * component.
   */
  private static final class SharedPurchaseFlowBottomSheetInjector implements SharedPurchaseFlowBottomSheetSubcomponent {
    private final SharedPurchaseFlowBottomSheetInjector self = this;
    private final AppComponentImpl appComponentImpl;

    SharedPurchaseFlowBottomSheetInjector(AppComponentImpl appComponentImpl, SharedPurchaseFlowBottomSheet sheet) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * The factory is requested anew on each injection rather than cached in this injector. A sheet
     * recreated later therefore gets whatever the provider returns at that time.
     */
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
   * Injects two members, in order: the view model factory, then the notification store.
   */
  private static final class NumberRestoreFragmentInjector implements NumberRestoreFragmentSubcomponent {
    private final NumberRestoreFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    NumberRestoreFragmentInjector(AppComponentImpl appComponentImpl, NumberRestoreFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * The view model factory comes first. Neither helper call depends on the other, so the order
     * only matters if a member injector reads the fragment's existing state.
     */
    private NumberRestoreFragment injectNumberRestoreFragment(NumberRestoreFragment fragment) {
      NumberRestoreFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // The notification store comes from the same provider the diagnostics sheet uses. Whether
      // the two screens see one store depends on that provider's scoping.
      NumberRestoreFragment_MembersInjector.injectNotificationStore(fragment,
          (NotificationStore) appComponentImpl.notificationStoreProvider.get());
      return fragment;
    }

    @Override
    public void inject(NumberRestoreFragment fragment) {
      injectNumberRestoreFragment(fragment);
    }
  }

  /**
   * Injects `VoicemailGreetingFragment` through the recorder member injector. It sets three
   * members: the view model factory, a recorder state, and the object passed as recorder config.
   */
  private static final class SelectCallerInjector implements VoicemailGreetingFragmentSubcomponent {
    private final SelectCallerInjector self = this;
    private final AppComponentImpl appComponentImpl;

    SelectCallerInjector(AppComponentImpl appComponentImpl, VoicemailGreetingFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private VoicemailGreetingFragment injectVoicemailGreetingFragment(VoicemailGreetingFragment fragment) {
      RecorderFragmentMembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      // A new `RecorderState` is built on every injection and never comes from the component, so
      // two fragments, or one fragment injected twice, never share recording state.
      RecorderFragmentMembersInjector.injectRecorderState(fragment, new RecorderState());
      // The value handed over as recorder config is the component's `PermissionHelper`, cast to
      // that type. The sign-up and login injectors take their permission helper from the same
      // provider.
      RecorderFragmentMembersInjector.injectRecorderConfig(fragment,
          (PermissionHelper) appComponentImpl.permissionHelperProvider.get());
      return fragment;
    }

    @Override
    public void inject(VoicemailGreetingFragment fragment) {
      injectVoicemailGreetingFragment(fragment);
    }
  }

  /**
   * Injects only the view model factory. Any other members the call-forward fragment needs would
   * have to be set elsewhere.
   */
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

  /**
   * Injects only the view model factory, in the same pattern as the other number settings screens.
   */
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
   * One member, the view model factory, requested once per injection.
   */
  private static final class NumberCallManagementFragmentInjector implements NumberCallManagementFragmentSubcomponent {
    private final NumberCallManagementFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    NumberCallManagementFragmentInjector(AppComponentImpl appComponentImpl, NumberCallManagementFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private NumberCallManagementFragment injectNumberCallManagementFragment(NumberCallManagementFragment fragment) {
      NumberCallManagementFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(NumberCallManagementFragment fragment) {
      injectNumberCallManagementFragment(fragment);
    }
  }

  /**
   * Injects the auto-reply fragment's view model factory through
   * `NumberAutoReplyFragment_MembersInjector`, which is imported from the `autoreply` package.
   */
  private static final class NumberAutoReplyFragmentInjector implements NumberAutoReplyFragmentSubcomponent {
    private final NumberAutoReplyFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    NumberAutoReplyFragmentInjector(AppComponentImpl appComponentImpl, NumberAutoReplyFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private NumberAutoReplyFragment injectNumberAutoReplyFragment(NumberAutoReplyFragment fragment) {
      NumberAutoReplyFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(NumberAutoReplyFragment fragment) {
      injectNumberAutoReplyFragment(fragment);
    }
  }

  /**
   * Handles `ViewModelFragment` itself, setting its factory via
   * `ViewModelFragment_MembersInjector`.
   */
  private static final class ViewModelFragmentInjector implements ViewModelFragmentSubcomponent {
    private final ViewModelFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ViewModelFragmentInjector(AppComponentImpl appComponentImpl, ViewModelFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private ViewModelFragment injectViewModelFragment(ViewModelFragment fragment) {
      ViewModelFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return fragment;
    }

    @Override
    public void inject(ViewModelFragment fragment) {
      injectViewModelFragment(fragment);
    }
  }

  /**
   * Sets only the view model factory on the shared media fragment.
   */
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
   * Injects a `ContactData` object rather than a fragment. The view model factory goes through
   * `BottomSheetBinder.bindCallback` instead of a `_MembersInjector` helper.
   */
  private static final class ContactsInjector implements ContactDataSubcomponent {
    private final ContactsInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ContactsInjector(AppComponentImpl appComponentImpl, ContactData contactData) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Despite the helper's name, the value passed is the component's view model factory, cast to
     * `ViewModelProvider.Factory`.
     */
    private ContactData injectContactData(ContactData contactData) {
      BottomSheetBinder.bindCallback(contactData,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      return contactData;
    }

    @Override
    public void inject(ContactData contactData) {
      injectContactData(contactData);
    }
  }

  /**
   * Injects `DiagnosticsBottomSheet`. The only value it passes is the notification store, through
   * `DiagnosticsBottomSheetBinder.bindListener`.
   */
  private static final class ProfileInjector implements DiagnosticsBottomSheetSubcomponent {
    private final ProfileInjector self = this;
    private final AppComponentImpl appComponentImpl;

    ProfileInjector(AppComponentImpl appComponentImpl, DiagnosticsBottomSheet sheet) {
      this.appComponentImpl = appComponentImpl;
    }

    private DiagnosticsBottomSheet injectDiagnosticsBottomSheet(DiagnosticsBottomSheet sheet) {
      DiagnosticsBottomSheetBinder.bindListener(sheet,
          (NotificationStore) appComponentImpl.notificationStoreProvider.get());
      return sheet;
    }

    @Override
    public void inject(DiagnosticsBottomSheet sheet) {
      injectDiagnosticsBottomSheet(sheet);
    }
  }

  /**
   * The largest injector in this class. It sets seven members on the calls fragment, six from
   * component providers and one built by a component method.
   */
  private static final class CallsInjector implements NumberCallsFragmentSubcomponent {
    private final CallsInjector self = this;
    private final AppComponentImpl appComponentImpl;

    CallsInjector(AppComponentImpl appComponentImpl, NumberCallsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private NumberCallsFragment injectNumberCallsFragment(NumberCallsFragment fragment) {
      // The view model factory is set twice: first through `NumberDetailMembersInjector`, then
      // through the fragment's own injector. Each call makes its own `get()`, so the two members
      // hold the same object only if the provider returns one.
      NumberDetailMembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      NumberCallsFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      NumberCallsFragment_MembersInjector.injectContactActions(fragment,
          (ContactActions) appComponentImpl.contactActionsProvider.get());
      NumberCallsFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) appComponentImpl.accountManagerProvider.get());
      // Unlike the other members, this value comes from `createAccountDataSource()` on the
      // component, not from a provider, and that method runs once per injection.
      NumberCallsFragment_MembersInjector.injectBalanceBarViewObjectFactory(fragment, appComponentImpl.createAccountDataSource());
      // Preferences, app options and the emergency dialer follow. Each is cast from its raw
      // provider, so a binding of another type would fail here during injection.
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
   * The helpers here are named `set...` rather than `inject...`. They receive the view model
   * factory, then the contacts manager.
   */
  private static final class BlockedNumbersFragmentInjector implements BlockedNumbersFragmentSubcomponent {
    private final BlockedNumbersFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    BlockedNumbersFragmentInjector(AppComponentImpl appComponentImpl, BlockedNumbersFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private BlockedNumbersFragment injectBlockedNumbersFragment(BlockedNumbersFragment fragment) {
      BlockedNumbersFragment_MembersInjector.setViewModelFactory(fragment,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      BlockedNumbersFragment_MembersInjector.setContactsManager(fragment,
          (ContactsManager) appComponentImpl.contactsManagerProvider.get());
      return fragment;
    }

    @Override
    public void inject(BlockedNumbersFragment fragment) {
      injectBlockedNumbersFragment(fragment);
    }
  }

  /**
   * Sets the view model factory and the permission helper, in that order.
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
   * Uses `LoginStateHandlingFragment_MembersInjector`, which the reset-password injector below
   * also uses, so both login screens receive the same three members in the same order.
   */
  private static final class LogInFragmentInjector implements LogInFragmentSubcomponent {
    private final LogInFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    LogInFragmentInjector(AppComponentImpl appComponentImpl, LogInFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private LogInFragment injectLogInFragment(LogInFragment fragment) {
      // Here the provider result is cast to the concrete `ViewModelFactory` rather than to
      // `ViewModelProvider.Factory`. These screens therefore need the component's binding to be
      // that class, not just any factory.
      LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelFactory) appComponentImpl.viewModelFactoryProvider.get());
      // The dialog helper and the permission helper come from two component providers and are set
      // after the factory.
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

  /**
   * Injects the forgot-password-sent fragment with the view model factory alone.
   */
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
   * Written with the fully qualified type because no import names `ForgotPasswordFragment`; only
   * its member injector is imported.
   */
  private static final class ForgotPasswordFragmentInjector implements ForgotPasswordFragmentSubcomponent {
    private final ForgotPasswordFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * The fragment parameter only selects this constructor. Injection happens in `inject`, not
     * here.
     */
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
    public void inject(com.alleren.base.landing.login.ForgotPasswordFragment fragment) {
      injectForgotPasswordFragment(fragment);
    }
  }

  /**
   * Handles the login-package `ResetPasswordFragment`. The simple name is bound by import to the
   * registration-package class, so every mention here is fully qualified.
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
      // The shared login-state members are set first, then the fragment's own. The view model
      // factory is therefore requested twice, once cast to `ViewModelFactory` and once to
      // `ViewModelProvider.Factory`.
      LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelFactory) appComponentImpl.viewModelFactoryProvider.get());
      LoginStateHandlingFragment_MembersInjector.injectDialogPresenter(fragment,
          (DialogHelper) appComponentImpl.dialogHelperProvider.get());
      LoginStateHandlingFragment_MembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) appComponentImpl.permissionHelperProvider.get());
      // This second injection of the factory goes through `ResetPasswordFragment_MembersInjector`.
      // Its `get()` result is separate from the one above unless the provider returns a single
      // instance.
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
      // The settings object is read from its provider first. The job manager then comes from
      // `createJobService()` on the component.
      ExpiryNotificationFragmentInjector.injectSettings(fragment,
          (AllerenSettings) appComponentImpl.allerenSettingsProvider.get());
      // `createJobService()` is called on every injection, so recreating the fragment calls it
      // again rather than reusing an earlier result.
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
      // The settings object goes in before the tracker. The tracker comes from
      // `createAnalyticsRepository()`, which runs on each call.
      PasscodeSetupFragmentInjector.injectSettings(fragment,
          (AllerenSettings) appComponentImpl.allerenSettingsProvider.get());
      PasscodeSetupFragmentInjector.injectTracker(fragment, appComponentImpl.createAnalyticsRepository());
      return fragment;
    }

    @Override
    public void inject(PasscodeSetupFragment fragment) {
      injectPasscodeSetupFragment(fragment);
    }
  }

  /**
   * Sets three members on the device settings fragment: the settings object, a lock screen
   * receiver and an analytics tracker.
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
      // The receiver is taken from `notificationsHelperProvider` and cast to `LockScreenReceiver`,
      // so that provider's binding must be of that type or injection throws `ClassCastException`.
      DeviceSettingsFragmentInjector.injectLockScreenReceiver(fragment,
          (LockScreenReceiver) appComponentImpl.notificationsHelperProvider.get());
      // The tracker comes from the same `createAnalyticsRepository()` method the passcode setup
      // injector calls, invoked here once per injection.
      DeviceSettingsFragmentInjector.injectTracker(fragment, appComponentImpl.createAnalyticsRepository());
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

    AccountSettingsInjector(AppComponentImpl appComponentImpl, ScreenModel screenModel) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Two members, in order: the view model factory, then the settings object, each from its own
     * provider.
     */
    private ScreenModel injectScreenModel(ScreenModel screenModel) {
      ScreenModel_MembersInjector.injectViewModelFactory(screenModel,
          (ViewModelProvider.Factory) appComponentImpl.viewModelFactoryProvider.get());
      ScreenModel_MembersInjector.injectSettings(screenModel,
          (AllerenSettings) appComponentImpl.allerenSettingsProvider.get());
      return screenModel;
    }

    @Override
    public void inject(ScreenModel screenModel) {
      injectScreenModel(screenModel);
    }
  }

  /**
   * Sets only the view model factory on the number selection fragment.
   */
  private static final class SelectNumberFragmentInjector implements SelectNumberFragmentSubcomponent {
    private final SelectNumberFragmentInjector self = this;
    private final AppComponentImpl appComponentImpl;

    SelectNumberFragmentInjector(AppComponentImpl appComponentImpl, SelectNumberFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Returns the same fragment after setting its factory. As with every other helper here, the
     * caller `inject` ignores that return value.
     */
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
}

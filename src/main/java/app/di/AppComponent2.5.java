package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelProvider;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.number.calls.DialpadFragment;
import com.alleren.base.number.calls.DialpadFragmentMembersInjector;
import com.alleren.base.number.contacts.NumberContactsFragment;
import com.alleren.base.number.contacts.NumberContactsFragment_MembersInjector;
import com.alleren.base.number.contacts.details.ContactDetailFragment;
import com.alleren.base.number.contacts.details.ContactDetailFragmentMembersInjector;
import com.alleren.base.number.messaging.NumberComposeFragment;
import com.alleren.base.number.messaging.NumberMessageDetailFragment;
import com.alleren.base.number.messaging.NumberMessageDetailFragmentMembersInjector;
import com.alleren.base.number.messaging.NumberMessagesFragment;
import com.alleren.base.number.settings.NumberSettingsFragment;
import com.alleren.base.number.settings.NumberSettingsFragment_MembersInjector;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.countries.SelectCountryFragment_MembersInjector;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment_MembersInjector;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment_MembersInjector;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment_MembersInjector;
import com.alleren.base.purchases.region.SelectRegionFragment;
import com.alleren.base.purchases.region.SelectRegionFragment_MembersInjector;
import com.alleren.base.purchases.trial.TrialNumberSearchFragment;
import com.alleren.base.purchases.trial.TrialNumberSearchFragment_MembersInjector;
import com.alleren.base.purchasesV2.countries.SelectCountryFragmentV2;
import com.alleren.base.registration.resetPassword.ResetPasswordFragment;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.account.AppVersionManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.settings.account.AccountSettingsMyAccountFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment_MembersInjector;
import com.alleren.base.settings.account.integrations.dropbox.DropboxFragmentInjector;
import com.alleren.base.settings.account.integrations.dropbox.DropboxIntegrationsFragment;
import com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragment;
import com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragment_MembersInjector;
import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment;
import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment_MembersInjector;
import com.alleren.base.settings.support.diagnostics.DiagnosticsRunner;
import com.alleren.base.telephony.CallController;
import app.numbers.countries.CountryFragmentBinder;
import data.DataRepository;
import dagger.android.AndroidInjector;
import internal.Checks;
import app.kyc.InquiryLauncher;
import app.location2.GeocoderFactory;
import app.location2.LocationTracker;
import messaging.NumberComposeFragment_MembersInjector;
import app.conversations.NumberMessagingInjector;
import notifications.NotificationStore;
import numberdetail.NumberDetailFragmentHelper;
import app.permission.PermissionHelper;
import com.alleren.base.registration.resetPassword.ResetPasswordFragment_MembersInjector;
import app.notifications2.ReviewLauncher;
import screens.ScreenModel;
import subcomponents.AccountSettingsMyAccountFragmentSubcomponent;
import app.di2.ActivitySubcomponent;
import app.di2.AlarmSubcomponent;
import app.di2.BackupSubcomponent;
import subcomponents.BlockedNumbersFragmentSubcomponent;
import subcomponents.ContactDetailFragmentSubcomponent;
import subcomponents.DialpadFragmentSubcomponent;
import app.di2.LocaleSubcomponent;
import subcomponents.NumberMessageDetailFragmentSubcomponent;
import subcomponents.NumberMessagesFragmentSubcomponent;
import app.di2.PresenterSubcomponent;
import app.di2.ProfileSubcomponent;
import subcomponents.ResetPasswordFragmentSubcomponent;
import subcomponents.ScreenModelSubcomponent;
import subcomponents.SelectCountryFragmentSubcomponent;
import subcomponents.SelectCountryFragmentV2Subcomponent;
import app.di2.SyncSubcomponent;
import app.di2.SyncSubcomponent2;
import app.di2.ViewModelSubcomponent;
import app.di2.ViewSubcomponent;
import subcomponents.VoicemailGreetingFragmentSubcomponent;
import app.di2.WalletSubcomponent;
import app.recording.RecorderFragmentMembersInjector;
import voicemail.RecorderState;
import app.recording.VoicemailGreetingFragment;

// Injectors that fill fragments' members from the component's providers, and the factories
// that create them.
public abstract class AppComponent2 {
  /**
   * Fills a ResetPasswordFragment with the view model factory. The fragment passed to the
   * constructor is not kept; only the later injected instance is filled.
   */
  private static final class ResetPasswordFragmentInjector implements ResetPasswordFragmentSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final ResetPasswordFragmentInjector self = this;

    ResetPasswordFragmentInjector(AppComponent2.AppComponentImpl component, ResetPasswordFragment fragmentInstance) {
      this.component = component;
    }

    /**
     * The cast throws ClassCastException if another type is passed, so callers must route each
     * instance to its matching injector.
     */
    @Override
    public void injectMembers(Object instance) {
      ResetPasswordFragment fragment = (ResetPasswordFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(ResetPasswordFragment fragment) {
      injectFields(fragment);
    }

    private ResetPasswordFragment injectFields(ResetPasswordFragment fragment) {
      ResetPasswordFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a VoicemailGreetingFragment with the view model factory, a new recorder state and the
   * permission helper.
   */
  private static final class SelectCallerInjector implements VoicemailGreetingFragmentSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final SelectCallerInjector self = this;

    SelectCallerInjector(AppComponent2.AppComponentImpl component, VoicemailGreetingFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
      VoicemailGreetingFragment fragment = (VoicemailGreetingFragment) instance;
      inject(fragment);
    }

    public void inject(VoicemailGreetingFragment fragment) {
      injectFields(fragment);
    }

    private VoicemailGreetingFragment injectFields(VoicemailGreetingFragment fragment) {
      RecorderFragmentMembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      // A fresh RecorderState is built on every injection, so each fragment instance gets its own
      // state rather than one shared across screens.
      RecorderFragmentMembersInjector.injectRecorderState(fragment, new RecorderState());
      RecorderFragmentMembersInjector.injectRecorderConfig(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a BlockedNumbersFragment with the view model factory and contacts manager.
   */
  private static final class BlockedNumbersFragmentInjector implements BlockedNumbersFragmentSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final BlockedNumbersFragmentInjector self = this;

    BlockedNumbersFragmentInjector(AppComponent2.AppComponentImpl component, BlockedNumbersFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
   * Creates a ResetPasswordFragment injector bound to this component for each fragment.
   */
  private static final class ResetPasswordFragmentSubcomponentFactory implements ResetPasswordFragmentSubcomponent.Builder {
    private final AppComponent2.AppComponentImpl component;

    private ResetPasswordFragmentSubcomponentFactory(AppComponent2.AppComponentImpl component) {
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
      Checks.checkNotNull(fragment);
      return new ResetPasswordFragmentInjector(component, fragment);
    }
  }

  /**
   * Creates the injector for a ScreenModel, bound to this component.
   */
  private static final class ArgObjectBuilder implements ScreenModelSubcomponent.Builder {
    private final AppComponent2.AppComponentImpl component;

    private ArgObjectBuilder(AppComponent2.AppComponentImpl component) {
      this.component = component;
    }

    /**
     * Generic entry point; a non-ScreenModel instance fails at this cast.
     */
    @Override
    public AndroidInjector create(Object instance) {
      ScreenModel screenModel = (ScreenModel) instance;
      return create(screenModel);
    }

    /**
     * Rejects a null screen model before building the injector, so a null fails here rather than
     * later during injection.
     */
    public ScreenModelSubcomponent create(ScreenModel screenModel) {
      Checks.checkNotNull(screenModel);
      // This builder hands back an AccountSettingsInjector for a ScreenModel, as written; the
      // returned type must satisfy ScreenModelSubcomponent.
      return new AccountSettingsInjector(component, screenModel);
    }
  }

  /**
   * Creates a NumberComposeFragment injector for each fragment.
   */
  private static final class NumberComposeFragmentInjectorFactory implements SyncSubcomponent.Builder {
    private final AppComponent2.AppComponentImpl component;

    private NumberComposeFragmentInjectorFactory(AppComponent2.AppComponentImpl component) {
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
      Checks.checkNotNull(fragment);
      return new NumberComposeFragmentInjector(component, fragment);
    }
  }

  /**
   * Creates a NumberMessageDetailFragment injector for each fragment.
   */
  private static final class NumberMessageDetailFragmentInjectorFactory implements NumberMessageDetailFragmentSubcomponent.Builder {
    private final AppComponent2.AppComponentImpl component;

    private NumberMessageDetailFragmentInjectorFactory(AppComponent2.AppComponentImpl component) {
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
      Checks.checkNotNull(fragment);
      return new NumberMessageDetailFragmentInjector(component, fragment);
    }
  }

  /**
   * Creates an AccountSettingsMyAccountFragment injector for each fragment.
   */
  private static final class AccountSettingsMyAccountFragmentInjectorBuilder implements AccountSettingsMyAccountFragmentSubcomponent.Builder {
    private final AppComponent2.AppComponentImpl component;

    private AccountSettingsMyAccountFragmentInjectorBuilder(AppComponent2.AppComponentImpl component) {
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
      Checks.checkNotNull(fragment);
      return new AccountSettingsMyAccountFragmentInjector(component, fragment);
    }
  }

  /**
   * Fills a SelectRegionFragment with the view model factory, permission helper, geocoder factory
   * and a new location tracker.
   */
  private static final class SelectRegionFragmentInjector implements LocaleSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final SelectRegionFragmentInjector self = this;

    SelectRegionFragmentInjector(AppComponent2.AppComponentImpl component, SelectRegionFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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

  /**
   * Fills a SelectNumberTypeFragment with the view model factory.
   */
  private static final class SelectNumberTypeFragmentInjector implements BackupSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final SelectNumberTypeFragmentInjector self = this;

    SelectNumberTypeFragmentInjector(AppComponent2.AppComponentImpl component, SelectNumberTypeFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
    private final AppComponent2.AppComponentImpl component;

    private final SelectCountryFragmentV2Injector self = this;

    SelectCountryFragmentV2Injector(AppComponent2.AppComponentImpl component, SelectCountryFragmentV2 fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
    private final AppComponent2.AppComponentImpl component;

    private final SelectCountryFragmentInjector self = this;

    SelectCountryFragmentInjector(AppComponent2.AppComponentImpl component, SelectCountryFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
   * Fills a ChoosePackageFragment with account manager, factory, a new account data source and the
   * numbers transaction.
   */
  private static final class ChoosePackageFragmentInjector implements ProfileSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final ChoosePackageFragmentInjector self = this;

    ChoosePackageFragmentInjector(AppComponent2.AppComponentImpl component, ChoosePackageFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
      ChoosePackageFragment fragment = (ChoosePackageFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(ChoosePackageFragment fragment) {
      injectFields(fragment);
    }

    private ChoosePackageFragment injectFields(ChoosePackageFragment fragment) {
      ChoosePackageFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider2.get());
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
   * Fills a NumberComposeFragment with the view model factory and permission helper.
   */
  private static final class NumberComposeFragmentInjector implements SyncSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final NumberComposeFragmentInjector self = this;

    NumberComposeFragmentInjector(AppComponent2.AppComponentImpl component, NumberComposeFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
      NumberComposeFragment fragment = (NumberComposeFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(NumberComposeFragment fragment) {
      injectFields(fragment);
    }

    private NumberComposeFragment injectFields(NumberComposeFragment fragment) {
      NumberComposeFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberComposeFragment_MembersInjector.injectNavigator(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a NumberContactsFragment; the account data source is created fresh on each call.
   */
  private static final class NumberContactsFragmentInjector implements WalletSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final NumberContactsFragmentInjector self = this;

    NumberContactsFragmentInjector(AppComponent2.AppComponentImpl component, NumberContactsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
          (AccountManager) component.accountManagerProvider2.get());
      NumberContactsFragment_MembersInjector.injectPreferenceStore(fragment,
          (ContactActions) component.contactActionsProvider.get());
      NumberContactsFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberContactsFragment_MembersInjector.injectContactRepository(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      NumberContactsFragment_MembersInjector.injectAppSettings(fragment, component.createAccountDataSource());
      return fragment;
    }
  }

  /**
   * Fills a NumberMessageDetailFragment from the component's providers plus a new InquiryLauncher.
   */
  private static final class NumberMessageDetailFragmentInjector implements NumberMessageDetailFragmentSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final NumberMessageDetailFragmentInjector self = this;

    NumberMessageDetailFragmentInjector(AppComponent2.AppComponentImpl component, NumberMessageDetailFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
          (AccountManager) component.accountManagerProvider2.get());
      NumberMessageDetailFragmentMembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectAllerenSettings(fragment,
          (AllerenSettings) component.allerenSettingsProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectSmsSender(fragment,
          (DataRepository) component.repositoryProvider.get());
      NumberMessageDetailFragmentMembersInjector.injectEmergencyDialer(fragment,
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
    private final AppComponent2.AppComponentImpl component;

    private final ContactDetailsFragmentInjector self = this;

    ContactDetailsFragmentInjector(AppComponent2.AppComponentImpl component, ContactDetailFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
      ContactDetailFragment fragment = (ContactDetailFragment) instance;
      inject(fragment);
    }

    public void inject(ContactDetailFragment fragment) {
      injectFields(fragment);
    }

    private ContactDetailFragment injectFields(ContactDetailFragment fragment) {
      ContactDetailFragmentMembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider2.get());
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
    private final AppComponent2.AppComponentImpl component;

    private final SlackIntegrationsFragmentInjector self = this;

    SlackIntegrationsFragmentInjector(AppComponent2.AppComponentImpl component, SlackIntegrationsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
      SlackIntegrationsFragment fragment = (SlackIntegrationsFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(SlackIntegrationsFragment fragment) {
      injectFields(fragment);
    }

    private SlackIntegrationsFragment injectFields(SlackIntegrationsFragment fragment) {
      SlackIntegrationsFragment_MembersInjector.setAccountManager(fragment,
          (AccountManager) component.accountManagerProvider2.get());
      SlackIntegrationsFragment_MembersInjector.setViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      SlackIntegrationsFragment_MembersInjector.setDialogHelper(fragment,
          (DialogHelper) component.dialogHelperProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a DropboxIntegrationsFragment with dialog helper, account manager and factory.
   */
  private static final class DropboxIntegrationsFragmentInjector implements SyncSubcomponent2 {
    private final AppComponent2.AppComponentImpl component;

    private final DropboxIntegrationsFragmentInjector self = this;

    DropboxIntegrationsFragmentInjector(AppComponent2.AppComponentImpl component, DropboxIntegrationsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
          (AccountManager) component.accountManagerProvider2.get());
      DropboxFragmentInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

  /**
   * Fills a TrialNumberSearchFragment with the view model factory.
   */
  private static final class TrialNumberSearchFragmentInjector implements PresenterSubcomponent {
    private final AppComponent2.AppComponentImpl component;

    private final TrialNumberSearchFragmentInjector self = this;

    TrialNumberSearchFragmentInjector(AppComponent2.AppComponentImpl component, TrialNumberSearchFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
    private final AppComponent2.AppComponentImpl component;

    private final NumberSummaryFragmentInjector self = this;

    NumberSummaryFragmentInjector(AppComponent2.AppComponentImpl component, NumberSummaryFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
      NumberSummaryFragment fragment = (NumberSummaryFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(NumberSummaryFragment fragment) {
      injectFields(fragment);
    }

    private NumberSummaryFragment injectFields(NumberSummaryFragment fragment) {
      NumberSummaryFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider2.get());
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
    private final AppComponent2.AppComponentImpl component;

    private final NumberSettingsFragmentInjector self = this;

    NumberSettingsFragmentInjector(AppComponent2.AppComponentImpl component, NumberSettingsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
          (AccountManager) component.accountManagerProvider2.get());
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
    private final AppComponent2.AppComponentImpl component;

    private final CallsFragmentInjector self = this;

    CallsFragmentInjector(AppComponent2.AppComponentImpl component, DialpadFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
          (AccountManager) component.accountManagerProvider2.get());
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
    private final AppComponent2.AppComponentImpl component;

    private final MessagingFragmentInjector self = this;

    MessagingFragmentInjector(AppComponent2.AppComponentImpl component, NumberMessagesFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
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
    private final AppComponent2.AppComponentImpl component;

    private final DiagnosticsFragmentInjector self = this;

    DiagnosticsFragmentInjector(AppComponent2.AppComponentImpl component, DiagnosticsFragment fragmentInstance) {
      this.component = component;
    }

    @Override
    public void injectMembers(Object instance) {
      DiagnosticsFragment fragment = (DiagnosticsFragment) instance;
      injectFragment(fragment);
    }

    public void injectFragment(DiagnosticsFragment fragment) {
      injectFields(fragment);
    }

    private DiagnosticsFragment injectFields(DiagnosticsFragment fragment) {
      DiagnosticsFragment_MembersInjector.injectAccountManager(fragment,
          (AccountManager) component.accountManagerProvider2.get());
      DiagnosticsFragment_MembersInjector.injectDiagnosticsRunner(fragment,
          (DiagnosticsRunner) component.diagnosticsRunnerProvider.get());
      DiagnosticsFragment_MembersInjector.injectDialogHelper(fragment,
          (DialogHelper) component.dialogHelperProvider.get());
      DiagnosticsFragment_MembersInjector.injectCallController(fragment,
          (CallController) component.callControllerProvider.get());
      DiagnosticsFragment_MembersInjector.injectPermissionHelper(fragment,
          (PermissionHelper) component.permissionHelperProvider.get());
      DiagnosticsFragment_MembersInjector.injectViewModelFactory(fragment,
          (ViewModelProvider.Factory) component.viewModelFactoryProvider.get());
      return fragment;
    }
  }

}

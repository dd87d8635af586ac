/*
 * Connects app screens, bottom sheets and a telephony connection service to dependency injection
 * through dagger.android's AndroidInjector contract. Each builder takes one instance through
 * create(Object), casts it to the one type it serves, rejects null, and returns a new injector
 * tied to the shared AppComponentImpl passed to its constructor. Each injector then receives the
 * same instance through injectObject, casts it again, and copies values from that component's
 * providers into it through the matching MembersInjector helper. The call order is fixed: a
 * builder is made with a component, create or build yields the injector, and only then can
 * injectObject fill the object. The AppComponentImpl reference is the only state these types
 * share, and no builder or injector keeps what it has made.
 */
package app.di;

import androidx.lifecycle.ViewModelProvider;
import app.carousel.media.MediaCarouselFragment;
import app.di2.AccountSettingsSubcomponent;
import app.di2.AppSettingsRootFragmentSubcomponent;
import app.di2.BlockedNumbersSubcomponent;
import app.di2.CallSubcomponent;
import app.di.CallsSubcomponent;
import app.di2.ChatSubcomponent;
import app.di2.ChoosePackageFragmentSubcomponent;
import app.di2.ContactDetailsFragmentSubcomponent;
import app.di2.ContactDetailsSubcomponent;
import app.di2.ContactsSubcomponent;
import app.di2.DeviceSettingsFragmentSubcomponent;
import app.di2.DropboxIntegrationsFragmentSubcomponent;
import app.di2.ExpiryNotificationSettingsFragmentSubcomponent;
import app.di2.ExtendFlowBottomSheetSubcomponent;
import app.di2.ForgotPasswordFragmentSubcomponent;
import app.di2.ForgotPasswordSentFragmentSubcomponent;
import app.di2.AllerenConnectionServiceSubcomponent;
import app.di2.LogInFragmentSubcomponent;
import app.di2.NumberAutoReplyFragmentSubcomponent;
import app.di2.NumberCallForwardFragmentSubcomponent;
import app.di2.NumberCallManagementFragmentSubcomponent;
import app.di2.NumberComposeFragmentSubcomponent;
import app.di2.NumberContactsFragmentSubcomponent;
import app.di2.NumberMessageDetailFragmentSubcomponent;
import app.di2.NumberRestoreFragmentSubcomponent;
import app.di2.NumberRingerTextToneFragmentSubcomponent;
import app.di2.PasscodeSetupFragmentSubcomponent;
import app.di2.PurchaseFlowBottomSheetSubcomponent;
import app.di2.ResetPasswordFragmentSubcomponent;
import app.di2.SelectCountryFragmentSubcomponent;
import app.di2.SelectCountryFragmentV2Subcomponent;
import app.di2.SelectNumberFragmentSubcomponent;
import app.di2.SelectNumberTypeFragmentSubcomponent;
import app.di2.SelectRegionFragmentSubcomponent;
import app.di2.SharedMediaFragmentSubcomponent;
import app.di2.SignUpFragmentSubcomponent;
import app.di2.SlackIntegrationsFragmentSubcomponent;
import app.di2.SubscriptionSubcomponent;
import app.di2.TrialNumberFlowBottomSheetSubcomponent;
import app.di2.TrialNumberSearchFragmentSubcomponent;
import app.permission.PermissionFragment;
import app.recording.VoicemailGreetingFragment;
import com.alleren.base.landing.login.ForgotPasswordSentFragment;
import com.alleren.base.landing.login.LogInFragment;
import com.alleren.base.landing.signup.SignUpFragment;
import com.alleren.base.number.NumberRestoreFragment;
import com.alleren.base.number.NumberRestoreFragment_MembersInjector;
import com.alleren.base.number.calls.NumberCallsFragment;
import com.alleren.base.number.contacts.NumberContactsFragment;
import com.alleren.base.number.contacts.SharedMediaFragment;
import com.alleren.base.number.contacts.details.ContactDetailFragment;
import com.alleren.base.number.messaging.NumberComposeFragment;
import com.alleren.base.number.messaging.NumberMessageDetailFragment;
import com.alleren.base.number.settings.NumberAutoReplyFragment;
import com.alleren.base.number.settings.NumberCallForwardFragment;
import com.alleren.base.number.settings.NumberCallManagementFragment;
import com.alleren.base.number.settings.NumberCallManagementFragment_MembersInjector;
import com.alleren.base.number.settings.NumberRingerTextToneFragment;
import com.alleren.base.purchases.ExtendFlowBottomSheet;
import com.alleren.base.purchases.PurchaseFlowBottomSheet;
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.region.SelectRegionFragment;
import com.alleren.base.purchases.trial.TrialNumberFlowBottomSheet;
import com.alleren.base.purchases.trial.TrialNumberSearchFragment;
import com.alleren.base.purchasesV2.countries.SelectCountryFragmentV2;
import com.alleren.base.settings.AppSettingsRootFragment;
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment;
import com.alleren.base.settings.account.integrations.dropbox.DropboxIntegrationsFragment;
import com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragment;
import com.alleren.base.settings.device.DeviceSettingsFragment;
import com.alleren.base.settings.device.PasscodeSetupFragment;
import com.alleren.base.settings.notification.ExpiryNotificationSettingsFragment;
import com.alleren.base.telephony.AllerenConnectionService;
import contacts.ContactsFragment;
import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import notifications.NotificationStore;
import screens.ScreenModel;
import subscription.SubscriptionFragment;

/**
 * Container for the nested builder and injector types. All of them are private static, so none is
 * tied to an AppComponent2 instance, and each reaches shared objects only through the
 * AppComponentImpl it is given.
 */
public abstract class AppComponent2 {

  /**
   * Fills an ExtendFlowBottomSheet with its ViewModel factory. The purchase, trial and extend
   * sheet injectors all go through SharedPurchaseFlowBottomSheet_MembersInjector, so a change to
   * that helper affects all three at once.
   */
  private static final class ExtendFlowBottomSheetInjector implements ExtendFlowBottomSheetSubcomponent {
    private final ExtendFlowBottomSheetInjector self = this;

    /**
     * Set once in the constructor and never replaced. Every provider read during injection comes
     * from this component, so injectors built from the same component see the same providers.
     */
    private final AppComponentImpl component;

    /**
     * Only the component is kept. The sheet handed in by the builder is not stored, and the object
     * that gets filled is whichever one is later passed to inject.
     */
    ExtendFlowBottomSheetInjector(AppComponentImpl component, ExtendFlowBottomSheet sheet) {
      this.component = component;
    }

    /**
     * Calls get on loggingSuperFactory each time it runs, so the factory is looked up at injection
     * time rather than when the injector is built. It then returns the same sheet it was given.
     */
    private ExtendFlowBottomSheet injectSheet(ExtendFlowBottomSheet sheet) {
      // The cast throws ClassCastException if the provider yields anything other than a
      // ViewModelProvider.Factory, and in that case no field on the sheet is set.
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(sheet, (ViewModelProvider.Factory) component.loggingSuperFactory.get());
      return sheet;
    }

    /**
     * Untyped entry point from the AndroidInjector interface. An instance of another class fails
     * at the cast before inject runs, while a null passes the cast and is handed on to
     * injectSheet.
     */
    @Override
    public void injectObject(Object instance) {
      inject((ExtendFlowBottomSheet) instance);
    }

    /**
     * Typed entry point. It ignores the sheet returned by injectSheet, because the field is set in
     * place on the caller's object.
     */
    public void inject(ExtendFlowBottomSheet sheet) {
      injectSheet(sheet);
    }
  }

  /**
   * Follows the same steps as the extend-flow injector, for the trial number sheet: one call sets
   * the ViewModel factory through the shared purchase-flow helper.
   */
  private static final class TrialNumberFlowBottomSheetInjector implements TrialNumberFlowBottomSheetSubcomponent {
    private final TrialNumberFlowBottomSheetInjector self = this;

    /**
     * Component whose loggingSuperFactory provider supplies the factory set on each sheet.
     */
    private final AppComponentImpl component;

    TrialNumberFlowBottomSheetInjector(AppComponentImpl component, TrialNumberFlowBottomSheet sheet) {
      this.component = component;
    }

    /**
     * Reads the factory provider once per call and returns the same sheet. Calling inject twice on
     * one sheet therefore sets the field twice, from two separate get calls.
     */
    private TrialNumberFlowBottomSheet injectSheet(TrialNumberFlowBottomSheet sheet) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(sheet, (ViewModelProvider.Factory) component.loggingSuperFactory.get());
      return sheet;
    }

    @Override
    public void injectObject(Object instance) {
      // This cast is what ties the injector to TrialNumberFlowBottomSheet; any other object type
      // throws ClassCastException.
      inject((TrialNumberFlowBottomSheet) instance);
    }

    public void inject(TrialNumberFlowBottomSheet sheet) {
      injectSheet(sheet);
    }
  }

  /**
   * Injector for the main purchase flow sheet. Its body matches the trial and extend injectors
   * line for line; only the sheet type it casts to differs.
   */
  private static final class PurchaseFlowBottomSheetInjector implements PurchaseFlowBottomSheetSubcomponent {
    private final PurchaseFlowBottomSheetInjector self = this;

    private final AppComponentImpl component;

    PurchaseFlowBottomSheetInjector(AppComponentImpl component, PurchaseFlowBottomSheet sheet) {
      this.component = component;
    }

    /**
     * Sets only the ViewModel factory, and this is the whole injection step for the sheet.
     */
    private PurchaseFlowBottomSheet injectSheet(PurchaseFlowBottomSheet sheet) {
      SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(sheet, (ViewModelProvider.Factory) component.loggingSuperFactory.get());
      return sheet;
    }

    @Override
    public void injectObject(Object instance) {
      // Delegates to the typed inject after the cast, so both entry points end in injectSheet.
      inject((PurchaseFlowBottomSheet) instance);
    }

    public void inject(PurchaseFlowBottomSheet sheet) {
      injectSheet(sheet);
    }
  }

  /**
   * Injects a NumberRestoreFragment with two values, the ViewModel factory and a
   * NotificationStore, where the sheet injectors above set one.
   */
  private static final class NumberRestoreFragmentInjector implements NumberRestoreFragmentSubcomponent {
    private final NumberRestoreFragmentInjector self = this;

    private final AppComponentImpl component;

    NumberRestoreFragmentInjector(AppComponentImpl component, NumberRestoreFragment fragment) {
      this.component = component;
    }

    /**
     * Sets the factory first and the NotificationStore second, both taken from the component's
     * providers at the moment of the call. If the second get throws, the fragment is left with the
     * factory set but no store.
     */
    private NumberRestoreFragment injectFragment(NumberRestoreFragment fragment) {
      NumberRestoreFragment_MembersInjector.injectFactory(fragment, (ViewModelProvider.Factory) component.loggingSuperFactory.get());
      // The store is cast from notificationStoreProvider in the same way as the factory, so a
      // provider yielding a different type fails here with ClassCastException.
      NumberRestoreFragment_MembersInjector.injectNotificationStore(fragment, (NotificationStore) component.notificationStoreProvider.get());
      return fragment;
    }

    @Override
    public void injectObject(Object instance) {
      // The cast limits this injector to NumberRestoreFragment instances.
      inject((NumberRestoreFragment) instance);
    }

    public void inject(NumberRestoreFragment fragment) {
      injectFragment(fragment);
    }
  }

  /**
   * Injects NumberCallManagementFragment with the ViewModel factory only. It goes through that
   * fragment's own members injector rather than the shared purchase-flow helper.
   */
  private static final class NumberCallManagementFragmentInjector implements NumberCallManagementFragmentSubcomponent {
    private final NumberCallManagementFragmentInjector self = this;

    private final AppComponentImpl component;

    NumberCallManagementFragmentInjector(AppComponentImpl component, NumberCallManagementFragment fragment) {
      this.component = component;
    }

    /**
     * Reads the provider once per call; the returned fragment is the same object that was passed
     * in.
     */
    private NumberCallManagementFragment injectFragment(NumberCallManagementFragment fragment) {
      NumberCallManagementFragment_MembersInjector.injectFactory(fragment, (ViewModelProvider.Factory) component.loggingSuperFactory.get());
      return fragment;
    }

    @Override
    public void injectObject(Object instance) {
      // Any object that is not a NumberCallManagementFragment fails at this cast.
      inject((NumberCallManagementFragment) instance);
    }

    public void inject(NumberCallManagementFragment fragment) {
      injectFragment(fragment);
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
     * Takes the component and the service to match the call in
     * AllerenConnectionServiceSubcomponentBuilder.build; the service itself is not stored.
     */
    AllerenConnectionServiceInjector(AppComponentImpl component, AllerenConnectionService service) {
      this.component = component;
    }

    /**
     * The cast still runs even though inject does nothing, so handing in an object that is not an
     * AllerenConnectionService throws ClassCastException.
     */
    @Override
    public void injectObject(Object instance) {
      inject((AllerenConnectionService) instance);
    }

    // The connection service has no members to inject.
    public void inject(AllerenConnectionService service) {}
  }

  /**
   * Every builder below follows this shape. create is the untyped method declared by the Builder
   * interface, build is the typed one, and each call yields a new injector bound to this builder's
   * component.
   */
  private static final class AppSettingsRootFragmentSubcomponentBuilder implements AppSettingsRootFragmentSubcomponent.Builder {
    /**
     * The component handed to every injector this builder creates; fixed at construction.
     */
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      // Casting null succeeds in Java, so a null instance gets past this line and is stopped
      // instead by the null check in build.
      return build((AppSettingsRootFragment) instance);
    }

    public AppSettingsRootFragmentSubcomponent build(AppSettingsRootFragment fragment) {
      // Throws NullPointerException for a null fragment, so no injector is ever made around a
      // missing instance.
      Preconditions.checkNotNull(fragment);

      // Makes a fresh injector per call: two calls with the same fragment give two separate
      // injector objects that share one component.
      return new AppSettingsRootFragmentInjector(component, fragment);
    }

    /**
     * Private, so only code inside AppComponent2 can create a builder and bind it to a component.
     */
    private AppSettingsRootFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for the connection service injector. It follows the same cast, null check and
   * construct steps as the fragment builders.
   */
  private static final class AllerenConnectionServiceSubcomponentBuilder implements AllerenConnectionServiceSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      // Any object other than an AllerenConnectionService fails here, before the null check is
      // reached.
      return build((AllerenConnectionService) instance);
    }

    /**
     * A null service is rejected here even though AllerenConnectionServiceInjector would ignore it.
     */
    public AllerenConnectionServiceSubcomponent build(AllerenConnectionService service) {
      Preconditions.checkNotNull(service);

      // The returned injector is new on each call and holds only the component.
      return new AllerenConnectionServiceInjector(component, service);
    }

    private AllerenConnectionServiceSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for the extend-flow sheet. build hands the component to ExtendFlowBottomSheetInjector,
   * whose injectSheet later sets the factory.
   */
  private static final class ExtendFlowBottomSheetSubcomponentBuilder implements ExtendFlowBottomSheetSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ExtendFlowBottomSheet) instance);
    }

    public ExtendFlowBottomSheetSubcomponent build(ExtendFlowBottomSheet sheet) {
      // The null check runs before construction, so a null sheet never reaches the injector
      // constructor.
      Preconditions.checkNotNull(sheet);

      return new ExtendFlowBottomSheetInjector(component, sheet);
    }

    private ExtendFlowBottomSheetSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for the trial number sheet, paired with TrialNumberFlowBottomSheetInjector above.
   */
  private static final class TrialNumberFlowBottomSheetSubcomponentBuilder implements TrialNumberFlowBottomSheetSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      // A sheet of another flow type would fail this cast, so each sheet type needs its own
      // builder even though the injectors act alike.
      return build((TrialNumberFlowBottomSheet) instance);
    }

    public TrialNumberFlowBottomSheetSubcomponent build(TrialNumberFlowBottomSheet sheet) {
      Preconditions.checkNotNull(sheet);

      // Each build makes a new TrialNumberFlowBottomSheetInjector; nothing is reused between
      // sheets.
      return new TrialNumberFlowBottomSheetInjector(component, sheet);
    }

    private TrialNumberFlowBottomSheetSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for the purchase flow sheet, paired with PurchaseFlowBottomSheetInjector above.
   */
  private static final class PurchaseFlowBottomSheetSubcomponentBuilder implements PurchaseFlowBottomSheetSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      // Only PurchaseFlowBottomSheet instances pass this cast.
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
   * Builder for ContactsSubcomponent. create accepts only ContactsFragment instances, and build
   * returns a SharedPurchaseFlowBottomSheetInjector made with that fragment.
   */
  private static final class ContactsSubcomponentBuilder implements ContactsSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ContactsFragment) instance);
    }

    /**
     * The parameter is named sheet but holds a ContactsFragment. For this to compile,
     * SharedPurchaseFlowBottomSheetInjector has to implement ContactsSubcomponent.
     */
    public ContactsSubcomponent build(ContactsFragment sheet) {
      Preconditions.checkNotNull(sheet);

      return new SharedPurchaseFlowBottomSheetInjector(component, sheet);
    }

    private ContactsSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder paired with NumberRestoreFragmentInjector, which sets both the factory and the
   * notification store.
   */
  private static final class NumberRestoreFragmentSubcomponentBuilder implements NumberRestoreFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberRestoreFragment) instance);
    }

    public NumberRestoreFragmentSubcomponent build(NumberRestoreFragment fragment) {
      // A null fragment stops here with NullPointerException.
      Preconditions.checkNotNull(fragment);

      return new NumberRestoreFragmentInjector(component, fragment);
    }

    private NumberRestoreFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for ChatSubcomponent. Its input type is VoicemailGreetingFragment and its result is a
   * SelectCallerInjector, so the subcomponent name and the fragment it serves differ.
   */
  private static final class ChatSubcomponentBuilder implements ChatSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      // A ClassCastException here means the object passed in was not a VoicemailGreetingFragment.
      return build((VoicemailGreetingFragment) instance);
    }

    public ChatSubcomponent build(VoicemailGreetingFragment fragment) {
      Preconditions.checkNotNull(fragment);

      // SelectCallerInjector must implement ChatSubcomponent for this return to compile.
      return new SelectCallerInjector(component, fragment);
    }

    private ChatSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for NumberCallForwardFragmentSubcomponent; it pairs the call forward fragment with
   * NumberCallForwardFragmentInjector.
   */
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

  /**
   * Builder that pairs NumberRingerTextToneFragment with its own injector type.
   */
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
   * Builder paired with NumberCallManagementFragmentInjector above, which sets the factory through
   * that fragment's members injector.
   */
  private static final class NumberCallManagementFragmentSubcomponentBuilder implements NumberCallManagementFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberCallManagementFragment) instance);
    }

    public NumberCallManagementFragmentSubcomponent build(NumberCallManagementFragment fragment) {
      Preconditions.checkNotNull(fragment);

      // The injector made here reads loggingSuperFactory only when inject is called, not during
      // build.
      return new NumberCallManagementFragmentInjector(component, fragment);
    }

    private NumberCallManagementFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for NumberAutoReplyFragment, with the same cast, null check and construct steps.
   */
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
   * Builder for CallsSubcomponent, the one interface here imported from app.di rather than
   * app.di2. Its input is a MediaCarouselFragment and its result a MediaCarouselFragmentInjector.
   */
  private static final class CallsSubcomponentBuilder implements CallsSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((MediaCarouselFragment) instance);
    }

    public CallsSubcomponent build(MediaCarouselFragment fragment) {
      Preconditions.checkNotNull(fragment);

      // The fragment reaches the injector's constructor only after the null check, as in every
      // builder here.
      return new MediaCarouselFragmentInjector(component, fragment);
    }

    private CallsSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for SharedMediaFragment.
   */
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
   * Builder for ContactDetailsSubcomponent, whose input is a PermissionFragment handed to
   * ContactsInjector. It is separate from ContactDetailsFragmentSubcomponentBuilder further down,
   * which takes ContactDetailFragment.
   */
  private static final class ContactDetailsSubcomponentBuilder implements ContactDetailsSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((PermissionFragment) instance);
    }

    /**
     * The null check applies to the PermissionFragment just as it does to the fragments in the
     * other builders.
     */
    public ContactDetailsSubcomponent build(PermissionFragment target) {
      Preconditions.checkNotNull(target);

      // ContactsInjector must implement ContactDetailsSubcomponent for this return to compile.
      return new ContactsInjector(component, target);
    }

    private ContactDetailsSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for SubscriptionSubcomponent; it takes a SubscriptionFragment and returns a
   * ProfileInjector.
   */
  private static final class SubscriptionSubcomponentBuilder implements SubscriptionSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SubscriptionFragment) instance);
    }

    public SubscriptionSubcomponent build(SubscriptionFragment fragment) {
      Preconditions.checkNotNull(fragment);

      // ProfileInjector must implement SubscriptionSubcomponent for this return to compile.
      return new ProfileInjector(component, fragment);
    }

    private SubscriptionSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for CallSubcomponent, distinct from CallsSubcomponentBuilder above: this one takes a
   * NumberCallsFragment and returns a CallsInjector.
   */
  private static final class CallSubcomponentBuilder implements CallSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberCallsFragment) instance);
    }

    public CallSubcomponent build(NumberCallsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      // Returns CallsInjector under the CallSubcomponent type, so that injector class must
      // implement CallSubcomponent.
      return new CallsInjector(component, fragment);
    }

    private CallSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for BlockedNumbersFragment. Its class name leaves out the word Subcomponent, but it
   * implements BlockedNumbersSubcomponent.Builder like the others.
   */
  private static final class BlockedNumbersBuilder implements BlockedNumbersSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((BlockedNumbersFragment) instance);
    }

    public BlockedNumbersSubcomponent build(BlockedNumbersFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new BlockedNumbersFragmentInjector(component, fragment);
    }

    private BlockedNumbersBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for SignUpFragment.
   */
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

  /**
   * Builder for LogInFragment.
   */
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

  /**
   * Builder for ForgotPasswordSentFragment, separate from the ForgotPasswordFragment builder that
   * follows.
   */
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
   * Uses the fully qualified ForgotPasswordFragment type because that class is not imported in
   * this file.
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
   * Builder for ResetPasswordFragment, also written with its full name; it returns a
   * ResetPasswordFragmentInjector2.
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

  /**
   * Builder for ExpiryNotificationSettingsFragment.
   */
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

  /**
   * Builder that pairs PasscodeSetupFragment with PasscodeSetupInjector.
   */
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

  /**
   * Builder that pairs DeviceSettingsFragment with DeviceSettingsInjector.
   */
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

  /**
   * Builder for AccountSettingsSubcomponent whose input is a ScreenModel rather than a fragment;
   * build passes that model to AccountSettingsInjector.
   */
  private static final class ArgObjectBuilder implements AccountSettingsSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ScreenModel) instance);
    }

    public AccountSettingsSubcomponent build(ScreenModel model) {
      // A null model is rejected here, just as a null fragment is in the other builders.
      Preconditions.checkNotNull(model);

      return new AccountSettingsInjector(component, model);
    }

    private ArgObjectBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for SelectNumberFragment.
   */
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

  /**
   * Builder for SelectRegionFragment.
   */
  private static final class SelectRegionFragmentSubcomponentBuilder implements SelectRegionFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SelectRegionFragment) instance);
    }

    public SelectRegionFragmentSubcomponent build(SelectRegionFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SelectRegionFragmentInjector(component, fragment);
    }

    private SelectRegionFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for SelectNumberTypeFragment.
   */
  private static final class SelectNumberTypeFragmentSubcomponentBuilder implements SelectNumberTypeFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SelectNumberTypeFragment) instance);
    }

    public SelectNumberTypeFragmentSubcomponent build(SelectNumberTypeFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SelectNumberTypeFragmentInjector(component, fragment);
    }

    private SelectNumberTypeFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for SelectCountryFragmentV2 from the purchasesV2 package. It has its own subcomponent
   * and injector, separate from the SelectCountryFragment builder below.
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

  /**
   * Builder for the purchases.countries SelectCountryFragment; an instance of
   * SelectCountryFragmentV2 passed here would fail the cast unless it is a subtype.
   */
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

  /**
   * Builder for ChoosePackageFragment.
   */
  private static final class ChoosePackageFragmentSubcomponentBuilder implements ChoosePackageFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ChoosePackageFragment) instance);
    }

    public ChoosePackageFragmentSubcomponent build(ChoosePackageFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new ChoosePackageFragmentInjector(component, fragment);
    }

    private ChoosePackageFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Named a factory, but it implements NumberComposeFragmentSubcomponent.Builder with the same
   * create and build pair as the builders.
   */
  private static final class NumberComposeFragmentInjectorFactory implements NumberComposeFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberComposeFragment) instance);
    }

    public NumberComposeFragmentSubcomponent build(NumberComposeFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberComposeFragmentInjector(component, fragment);
    }

    private NumberComposeFragmentInjectorFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for NumberContactsFragment.
   */
  private static final class NumberContactsFragmentSubcomponentBuilder implements NumberContactsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberContactsFragment) instance);
    }

    public NumberContactsFragmentSubcomponent build(NumberContactsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberContactsFragmentInjector(component, fragment);
    }

    private NumberContactsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Like the compose factory, a Builder under a factory name; it pairs NumberMessageDetailFragment
   * with its injector.
   */
  private static final class NumberMessageDetailFragmentInjectorFactory implements NumberMessageDetailFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((NumberMessageDetailFragment) instance);
    }

    public NumberMessageDetailFragmentSubcomponent build(NumberMessageDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new NumberMessageDetailFragmentInjector(component, fragment);
    }

    private NumberMessageDetailFragmentInjectorFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder that pairs ContactDetailFragment with ContactDetailsFragmentInjector; not the same as
   * ContactDetailsSubcomponentBuilder, which takes PermissionFragment.
   */
  private static final class ContactDetailsFragmentSubcomponentBuilder implements ContactDetailsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((ContactDetailFragment) instance);
    }

    public ContactDetailsFragmentSubcomponent build(ContactDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new ContactDetailsFragmentInjector(component, fragment);
    }

    private ContactDetailsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for SlackIntegrationsFragment.
   */
  private static final class SlackIntegrationsFragmentSubcomponentBuilder implements SlackIntegrationsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((SlackIntegrationsFragment) instance);
    }

    public SlackIntegrationsFragmentSubcomponent build(SlackIntegrationsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new SlackIntegrationsFragmentInjector(component, fragment);
    }

    private SlackIntegrationsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for DropboxIntegrationsFragment.
   */
  private static final class DropboxIntegrationsFragmentSubcomponentBuilder implements DropboxIntegrationsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((DropboxIntegrationsFragment) instance);
    }

    public DropboxIntegrationsFragmentSubcomponent build(DropboxIntegrationsFragment fragment) {
      Preconditions.checkNotNull(fragment);

      return new DropboxIntegrationsFragmentInjector(component, fragment);
    }

    private DropboxIntegrationsFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Builder for TrialNumberSearchFragment.
   */
  private static final class TrialNumberSearchFragmentSubcomponentBuilder implements TrialNumberSearchFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public AndroidInjector create(Object instance) {
      return build((TrialNumberSearchFragment) instance);
    }

    public TrialNumberSearchFragmentSubcomponent build(TrialNumberSearchFragment fragment) {
      Preconditions.checkNotNull(fragment);

      // Like every build here, it returns a new injector per call, bound to the component fixed in
      // the constructor.
      return new TrialNumberSearchFragmentInjector(component, fragment);
    }

    private TrialNumberSearchFragmentSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }
}

/*
 * Registers 31 fragment types with dagger.android. Each abstract method carries
 * @ContributesAndroidInjector, and its return type names a fragment that gets its own subcomponent
 * plus an injector factory bound into the class-keyed map, as the
 * FragmentContributorModule_Contribute modules in this package show. The methods have no bodies
 * and are never called; only their return types and names matter. Empty parentheses on some
 * annotations change nothing, since the annotation's attribute stays at its default either way.
 */
package com.alleren.base.di.modules;

import com.alleren.base.components.imageslider.ImageViewerFragment;
import com.alleren.base.components.landingPage.login.ForgotPasswordFragment;
import com.alleren.base.components.landingPage.login.LogInFragment;
import com.alleren.base.components.landingPage.login.ResetPasswordFragment;
import com.alleren.base.components.landingPage.signup.SignUpFragment;
import com.alleren.base.components.messaging.NumberMessageDetailFragment;
import com.alleren.base.fragments.TrialNumberFragment;
import com.alleren.base.fragments.accountSettings.AccountNotificationSettingsFragment;
import com.alleren.base.fragments.accountSettings.AccountSettingsMyAccountFragment;
import com.alleren.base.fragments.accountSettings.AccountSettingsRootFragment;
import com.alleren.base.fragments.accountSettings.BlockedNumbersFragment;
import com.alleren.base.fragments.accountSettings.DeleteAccountFragment;
import com.alleren.base.fragments.accountSettings.DeviceSettingsFragment;
import com.alleren.base.fragments.accountSettings.DiagnosticsFragment;
import com.alleren.base.fragments.accountSettings.DropboxIntegrationsFragment;
import com.alleren.base.fragments.accountSettings.ExpiryNotificationSettingsFragment;
import com.alleren.base.fragments.accountSettings.PasscodeSetupFragment;
import com.alleren.base.fragments.accountSettings.SlackIntegrationsFragment;
import com.alleren.base.fragments.contacts.ContactDetailFragment;
import com.alleren.base.fragments.number.NumberContactsFragment;
import com.alleren.base.fragments.number.NumberMessagesFragment;
import com.alleren.base.fragments.number.NumberPhoneFragment;
import com.alleren.base.fragments.number.settings.NumberSettingsFragment;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment;
import com.alleren.base.purchases.packages.credits.BuyCreditsFragment;
import com.alleren.base.purchases.packages.numbers.AddressInfoFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.region.SelectRegionFragment;

import dagger.android.ContributesAndroidInjector;

/**
 * Abstract and stateless; it exists only to be listed as a module so its contributions reach the
 * component that includes it.
 */
@dagger.Module
public abstract class FragmentContributorModule {

  /**
   * Method names decide the names of the companion modules: contributeLogInFragment pairs with
   * FragmentContributorModule_ContributeLogInFragment, so renaming a method renames that module.
   */
  @ContributesAndroidInjector()
  abstract LogInFragment contributeLogInFragment();

  @ContributesAndroidInjector
  abstract SignUpFragment contributeSignUpFragment();

  @ContributesAndroidInjector
  abstract ForgotPasswordFragment contributeForgotPasswordFragment();

  @ContributesAndroidInjector
  abstract ResetPasswordFragment contributeResetPasswordFragment();

  @ContributesAndroidInjector
  abstract PasscodeSetupFragment contributePasscodeSetupFragment();

  /**
   * None of these contributions lists extra modules, so each fragment's subcomponent can only use
   * bindings from the enclosing component.
   */
  @ContributesAndroidInjector()
  abstract NumberPhoneFragment contributeNumberPhoneFragment();

  @ContributesAndroidInjector()
  abstract NumberMessagesFragment contributeNumberMessagesFragment();

  @ContributesAndroidInjector()
  abstract NumberSettingsFragment contributeNumberSettingsFragment();

  @ContributesAndroidInjector()
  abstract NumberContactsFragment contributeNumberContactsFragment();

  @ContributesAndroidInjector()
  abstract NumberMessageDetailFragment contributeNumberMessageDetailFragment();

  /**
   * The fragments from the purchases packages are registered the same way, and the order of
   * methods in this class has no effect on lookup.
   */
  @ContributesAndroidInjector
  abstract SelectCountryFragment contributeSelectCountryFragment();

  @ContributesAndroidInjector
  abstract SelectNumberTypeFragment contributeSelectNumberTypeFragment();

  @ContributesAndroidInjector
  abstract SelectNumberFragment contributeSelectNumberFragment();

  @ContributesAndroidInjector
  abstract SelectRegionFragment contributeSelectRegionFragment();

  @ContributesAndroidInjector
  abstract ChoosePackageFragment contributeChoosePackageFragment();

  @ContributesAndroidInjector
  abstract BuyCreditsFragment contributeBuyCreditsFragment();

  @ContributesAndroidInjector
  abstract ImageViewerFragment contributeImageViewerFragment();

  @ContributesAndroidInjector
  abstract ContactDetailFragment contributeContactDetailFragment();

  /**
   * A fragment type may appear only once here. A second method returning the same type would add a
   * duplicate map key, and Dagger rejects that at build time.
   */
  @ContributesAndroidInjector
  abstract AccountSettingsRootFragment contributeAccountSettingsRootFragment();

  @ContributesAndroidInjector
  abstract AccountSettingsMyAccountFragment contributeAccountSettingsMyAccountFragment();

  @ContributesAndroidInjector
  abstract NumberSummaryFragment contributeNumberSummaryFragment();

  /**
   * The method name says Number while the type is BlockedNumbersFragment. The map is keyed by the
   * type, and the companion module takes the method's spelling,
   * FragmentContributorModule_ContributeBlockedNumberFragment.
   */
  @ContributesAndroidInjector
  abstract BlockedNumbersFragment contributeBlockedNumberFragment();

  @ContributesAndroidInjector
  abstract SlackIntegrationsFragment contributeSlackIntegrationsFragment();

  @ContributesAndroidInjector
  abstract AddressInfoFragment contributeAddressInfoFragment();

  @ContributesAndroidInjector
  abstract DiagnosticsFragment contributeDiagnosticsFragment();

  @ContributesAndroidInjector
  abstract DeviceSettingsFragment contributeDeviceSettingsFragment();

  @ContributesAndroidInjector
  abstract DeleteAccountFragment contributeDeleteAccountFragment();

  /**
   * Likewise the key is AccountNotificationSettingsFragment, even though the method drops the
   * Account prefix.
   */
  @ContributesAndroidInjector
  abstract AccountNotificationSettingsFragment contributeNotificationSettingsFragment();

  /**
   * Here the name reorders the words, but the key is still ExpiryNotificationSettingsFragment.
   */
  @ContributesAndroidInjector
  abstract ExpiryNotificationSettingsFragment contributeNotificationExpirySettingsFragment();

  @ContributesAndroidInjector
  abstract DropboxIntegrationsFragment contributeDropboxIntegrationsFragment();

  /**
   * To make a new fragment injectable, add another abstract method of this shape returning its
   * type.
   */
  @ContributesAndroidInjector
  abstract TrialNumberFragment contributeTrialNumberFragment();

}

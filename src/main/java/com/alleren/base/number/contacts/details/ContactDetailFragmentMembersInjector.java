/*
 * Static setters, each writing one dependency into the matching protected field of a
 * ContactDetailFragment. They live in the fragment's package so they can reach those fields. The
 * class is abstract and is never instantiated; only its static methods are used. The fragment
 * requests injection in onAttach, before onCreate reads these fields.
 */
package com.alleren.base.number.contacts.details;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.account.AppVersionManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.ContactsDBTransaction;

import app.permission.PermissionHelper;

import dagger.MembersInjector;

public abstract class ContactDetailFragmentMembersInjector implements MembersInjector<ContactDetailFragment> {
  public static void injectAccountManager(ContactDetailFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAppVersionManager(ContactDetailFragment instance,
      AppVersionManager appVersionManager) {
    instance.appVersionManager = appVersionManager;
  }

  public static void injectContactActions(ContactDetailFragment instance,
      ContactActions contactActions) {
    instance.contactActions = contactActions;
  }

  public static void injectContactsDBTransaction(ContactDetailFragment instance,
      ContactsDBTransaction contactsDBTransaction) {
    instance.contactsDBTransaction = contactsDBTransaction;
  }

  public static void injectContactsManager(ContactDetailFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  /**
   * The EmergencyDialer is stored as emergencyDialer, which onNumberEntered consults before starting a
   * conversation.
   */
  public static void injectEmergencyDialer(ContactDetailFragment instance, EmergencyDialer emergencyDialer) {
    instance.emergencyDialer = emergencyDialer;
  }

  /**
   * takePhoto calls showCameraDialog on this helper whenever the camera permission is missing.
   */
  public static void injectPermissionRequester(ContactDetailFragment instance,
      PermissionHelper permissionRequester) {
    instance.permissionRequester = permissionRequester;
  }

  public static void injectViewModelFactory(ContactDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // onCreate passes this factory to ViewModelProvider to get ContactDetailViewModel, so it must
    // be set before onCreate runs.
    instance.viewModelFactory = viewModelFactory;
  }
}

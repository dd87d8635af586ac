/*
 * Static helpers that each write one dependency straight into a DialpadFragment field, which works
 * because those fields are protected or package-private and this class is in the same package.
 * Each call overwrites its field unconditionally, null included.
 */
package com.alleren.base.number.calls;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import app.permission.PermissionHelper;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.contacts.ContactsManager;

import dagger.MembersInjector;

/**
 * Declared abstract, so it cannot be instantiated, and its behaviour is reached through its static
 * methods.
 */
public abstract class DialpadFragmentMembersInjector implements MembersInjector<DialpadFragment> {
    public static void injectAccountManager(DialpadFragment instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectContactActions(DialpadFragment instance, ContactActions contactActions) {
        instance.contactActions = contactActions;
    }

    public static void injectContactsManager(DialpadFragment instance, ContactsManager contactsManager) {
        instance.contactsManager = contactsManager;
    }

    public static void injectEmergencyDialer(DialpadFragment instance, EmergencyDialer emergencyDialer) {
        instance.emergencyDialer = emergencyDialer;
    }

    public static void injectPermissionHelper(DialpadFragment instance, PermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    public static void injectPreferences(DialpadFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    /**
     * onCreateView passes this factory to ViewModelProvider, so it must be set before the view is
     * created.
     */
    public static void injectViewModelFactory(DialpadFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

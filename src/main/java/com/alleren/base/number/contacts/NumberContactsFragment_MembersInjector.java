/*
 * Static setters that write each dependency straight into a non-private NumberContactsFragment
 * field, with no null checks, so a null argument clears that field. The class is abstract with an
 * empty constructor and works only through its static methods. Nothing here fixes the order of the
 * calls.
 */
package com.alleren.base.number.contacts;

import androidx.lifecycle.ViewModelProvider;

import app.menu.BalanceBarFactory;

import app.permission.PermissionHelper;

import com.alleren.base.core.util.ContactActions;
import com.alleren.base.repository.AccountManager;

import dagger.MembersInjector;

/**
 * Static helpers that assign NumberContactsFragment dependencies straight into its fields; each
 * call overwrites the previous value.
 */
public abstract class NumberContactsFragment_MembersInjector implements MembersInjector<NumberContactsFragment> {
	/**
	 * Empty, because the class holds no state; every method works on the instance passed in.
	 */
	public NumberContactsFragment_MembersInjector() {
	}

	public static void injectAccountManager(NumberContactsFragment instance, AccountManager accountManager) {
		instance.accountManager = accountManager;
	}

	public static void injectBalanceBarViewObjectFactory(NumberContactsFragment instance, BalanceBarFactory balanceBarViewObjectFactory) {
		instance.balanceBarViewObjectFactory = balanceBarViewObjectFactory;
	}

	public static void injectContactActions(NumberContactsFragment instance, ContactActions contactActions) {
		instance.contactActions = contactActions;
	}

	/**
	 * This factory has to be in place before the fragment asks ViewModelProvider for a view model.
	 */
	public static void injectViewModelFactory(NumberContactsFragment instance, ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}

	public static void injectPermissionHelper(NumberContactsFragment instance, PermissionHelper permissionHelper) {
		instance.permissionHelper = permissionHelper;
	}
}

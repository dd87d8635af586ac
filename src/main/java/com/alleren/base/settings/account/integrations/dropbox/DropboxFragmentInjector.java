/*
 * Static setters write an AccountManager, DialogHelper and ViewModelProvider.Factory straight into
 * a DropboxIntegrationsFragment's fields. They must run before that fragment's onCreate, which
 * builds its view model from viewModelFactory.
 */
package com.alleren.base.settings.account.integrations.dropbox;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.repository.AccountManager;

import dagger.MembersInjector;

public abstract class DropboxFragmentInjector implements MembersInjector<DropboxIntegrationsFragment>
{
	public static void injectAccountManager(DropboxIntegrationsFragment instance, AccountManager accountManager) {
		instance.accountManager = accountManager;
	}

	public static void injectDialogHelper(DropboxIntegrationsFragment instance, DialogHelper dialogHelper) {
		instance.dialogHelper = dialogHelper;
	}

	/**
	 * A null factory left here would make the ViewModelProvider call in onCreate fail.
	 */
	public static void injectViewModelFactory(DropboxIntegrationsFragment instance, ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}
}

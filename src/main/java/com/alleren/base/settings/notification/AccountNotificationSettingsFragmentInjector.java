/*
 * Assigns the settings object and the view-model factory directly to the notification-settings
 * fragment's fields, one static setter per field, for the injector to call. Nothing is validated,
 * so a null argument leaves a null field.
 */
package com.alleren.base.settings.notification;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.repository.AllerenSettings;

import dagger.MembersInjector;

/**
 * Static setters the injector uses to fill the fragment's package-visible fields.
 */
public abstract class AccountNotificationSettingsFragmentInjector implements MembersInjector
{
	public static void injectSettings(AccountNotificationSettingsFragment target, AllerenSettings settings)
	{
		target.settings = settings;
	}

	public static void injectViewModelFactory(AccountNotificationSettingsFragment target, ViewModelProvider.Factory viewModelFactory)
	{
		target.viewModelFactory = viewModelFactory;
	}
}

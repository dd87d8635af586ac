/*
 * Static setters that assign the scheduler and settings store to
 * ExpiryNotificationSettingsFragment's package-private fields, which onCreateView and onDetach
 * read, so both must be set first.
 */
package com.alleren.base.settings.notification;

import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.repository.AllerenSettings;

import dagger.MembersInjector;

public abstract class ExpiryNotificationFragmentInjector implements MembersInjector
{
	public static void injectJobManager(ExpiryNotificationSettingsFragment target, NumberExpiryScheduler jobManager)
	{
		target.jobManager = jobManager;
	}

	public static void injectSettings(ExpiryNotificationSettingsFragment target, AllerenSettings settings)
	{
		target.settings = settings;
	}
}

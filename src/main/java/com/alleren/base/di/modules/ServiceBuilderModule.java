/*
 * Lists the Android classes that receive members injection through dagger-android. For each
 * abstract method annotated with @ContributesAndroidInjector, Dagger creates a subcomponent that
 * injects the returned type and binds it into the injector map under that type's class.
 */
package com.alleren.base.di.modules;

import com.alleren.base.helpers.GPSTracker;
import com.alleren.base.services.CallActionService;
import com.alleren.base.services.InitialSyncService;
import com.alleren.base.services.NotificationService;
import com.alleren.base.services.V3UpgradeService;
import com.alleren.base.services.jobServices.FileDeletionService;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ServiceBuilderModule {
	
	/**
	 * Dagger uses only the return type of each of these methods.
	 */
	@ContributesAndroidInjector
	abstract CallActionService contributeCallActionService();
	
	@ContributesAndroidInjector
	abstract FileDeletionService contributeFileDeletionService();

	@ContributesAndroidInjector
	abstract GPSTracker contributeGPSTracker();

	@ContributesAndroidInjector
	abstract InitialSyncService contributeInitialSyncService();

	@ContributesAndroidInjector
	abstract NotificationService contributeNotificationService();

	@ContributesAndroidInjector
	abstract V3UpgradeService contributeV3UpgradeService();
}

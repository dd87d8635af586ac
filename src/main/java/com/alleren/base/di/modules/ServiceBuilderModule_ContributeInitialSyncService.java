/*
 * Registers a subcomponent that injects InitialSyncService and binds its Builder into the
 * AndroidInjector.Factory map keyed by InitialSyncService.class.
 */
package com.alleren.base.di.modules;

import com.alleren.base.services.InitialSyncService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilderModule_ContributeInitialSyncService.InitialSyncServiceSubcomponent.class)
public abstract class ServiceBuilderModule_ContributeInitialSyncService {
	private ServiceBuilderModule_ContributeInitialSyncService() {}

	/**
	 * The key is the class object, so each class can appear in the map only once; a second binding
	 * with this key would be a duplicate map key.
	 */
	@Binds
	@IntoMap
	@ClassKey(InitialSyncService.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InitialSyncServiceSubcomponent.Builder builder);

	@Subcomponent
	public interface InitialSyncServiceSubcomponent extends AndroidInjector<InitialSyncService> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<InitialSyncService> {}
	}
}

/*
 * Registers a subcomponent that injects GPSTracker and adds its Builder to the injector map under
 * GPSTracker.class, so an injection request for a GPSTracker resolves to this builder.
 */
package com.alleren.base.di.modules;

import com.alleren.base.helpers.GPSTracker;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilderModule_ContributeGPSTracker.GPSTrackerSubcomponent.class)
public abstract class ServiceBuilderModule_ContributeGPSTracker {
	private ServiceBuilderModule_ContributeGPSTracker() {}

	@Binds
	@IntoMap
	@ClassKey(GPSTracker.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GPSTrackerSubcomponent.Builder builder);

	/**
	 * Extends AndroidInjector with no extra methods, and injection happens through the inherited
	 * inject call.
	 */
	@Subcomponent
	public interface GPSTrackerSubcomponent extends AndroidInjector<GPSTracker> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<GPSTracker> {}
	}
}

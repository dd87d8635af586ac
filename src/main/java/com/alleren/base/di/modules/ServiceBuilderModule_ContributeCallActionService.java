/*
 * Registers a subcomponent that injects CallActionService. Its Builder is bound into a map keyed
 * by CallActionService.class as an AndroidInjector.Factory, so looking up that class yields a
 * builder for the injector.
 */
package com.alleren.base.di.modules;

import com.alleren.base.services.CallActionService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilderModule_ContributeCallActionService.CallActionServiceSubcomponent.class)
public abstract class ServiceBuilderModule_ContributeCallActionService {
	/**
	 * The class holds only annotations and abstract bindings, and the private constructor together
	 * with abstract keeps it from being instantiated.
	 */
	private ServiceBuilderModule_ContributeCallActionService() {}

	@Binds
	@IntoMap
	@ClassKey(CallActionService.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CallActionServiceSubcomponent.Builder builder);

	@Subcomponent
	public interface CallActionServiceSubcomponent extends AndroidInjector<CallActionService> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<CallActionService> {}
	}
}

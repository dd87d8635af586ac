/*
 * Registers a subcomponent that injects V3UpgradeService and binds its Builder into the injector
 * map under V3UpgradeService.class.
 */
package com.alleren.base.di.modules;

import com.alleren.base.services.V3UpgradeService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilderModule_ContributeV3UpgradeService.V3UpgradeServiceSubcomponent.class)
public abstract class ServiceBuilderModule_ContributeV3UpgradeService {
	private ServiceBuilderModule_ContributeV3UpgradeService() {}

	@Binds
	@IntoMap
	@ClassKey(V3UpgradeService.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(V3UpgradeServiceSubcomponent.Builder builder);

	@Subcomponent
	public interface V3UpgradeServiceSubcomponent extends AndroidInjector<V3UpgradeService> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<V3UpgradeService> {}
	}
}

/*
 * Registers a subcomponent that injects FileDeletionService and binds its Builder, as an
 * AndroidInjector.Factory, into a map keyed by FileDeletionService.class.
 */
package com.alleren.base.di.modules;

import com.alleren.base.core.platform.jobServices.FileDeletionService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilderModule_ContributeFileDeletionService.FileDeletionServiceSubcomponent.class)
public abstract class ServiceBuilderModule_ContributeFileDeletionService {
	private ServiceBuilderModule_ContributeFileDeletionService() {}

	@ClassKey(FileDeletionService.class)
	@Binds
	@IntoMap
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FileDeletionServiceSubcomponent.Builder builder);

	@Subcomponent
	public interface FileDeletionServiceSubcomponent extends AndroidInjector<FileDeletionService> {
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<FileDeletionService> {}
	}
}

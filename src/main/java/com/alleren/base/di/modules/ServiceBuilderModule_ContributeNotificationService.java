/*
 * Registers a subcomponent that injects NotificationService and binds its Builder into the
 * injector map under NotificationService.class.
 */
package com.alleren.base.di.modules;

import com.alleren.base.core.platform.notifications.NotificationService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilderModule_ContributeNotificationService.NotificationServiceSubcomponent.class)
public abstract class ServiceBuilderModule_ContributeNotificationService {
	private ServiceBuilderModule_ContributeNotificationService() {}

	@Binds
	@IntoMap
	@ClassKey(NotificationService.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationServiceSubcomponent.Builder builder);

	@Subcomponent
	public interface NotificationServiceSubcomponent extends AndroidInjector<NotificationService> {
		/**
		 * The abstract Builder inherits seedInstance and build from AndroidInjector.Builder. Its
		 * create method calls seedInstance with the object being injected and then calls build.
		 */
		@Subcomponent.Builder
		abstract class Builder extends AndroidInjector.Builder<NotificationService> {}
	}
}

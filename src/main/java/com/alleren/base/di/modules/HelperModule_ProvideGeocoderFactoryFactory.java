/*
 * Supplies GeocoderFactory instances on demand: get() pulls a Context from the provider and passes
 * it, with the held HelperModule, to the static proxy, which calls the module's
 * provideGeocoderFactory and rejects a null result.
 */
package com.alleren.base.di.modules;

import android.content.Context;

import com.alleren.base.helpers.util.GeocoderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperModule_ProvideGeocoderFactoryFactory implements Factory<GeocoderFactory> {
	private final HelperModule module;
	
	private final Provider<Context> contextProvider;

	public HelperModule_ProvideGeocoderFactoryFactory(
			HelperModule module,
			Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public GeocoderFactory get() {
		return proxyProvideGeocoderFactory(module, contextProvider.get());
	}

	public static HelperModule_ProvideGeocoderFactoryFactory create(
			HelperModule module, Provider<Context> contextProvider) {
		return new HelperModule_ProvideGeocoderFactoryFactory(module, contextProvider);
	}

	public static GeocoderFactory proxyProvideGeocoderFactory(
			HelperModule instance, Context context) {
		// checkNotNull throws a NullPointerException carrying this message when the module returns
		// null, so callers of get() never receive null.
		return Preconditions.checkNotNull(
				instance.provideGeocoderFactory(context),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}

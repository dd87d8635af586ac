/*
 * Injects a HelperModule instance by calling its provideGeocoderFactory with a Context drawn from
 * the stored provider; create and the constructor only capture that provider, and injectMembers
 * makes the single call.
 */
package com.alleren.base.di.modules;

import android.content.Context;

import com.alleren.base.helpers.util.GeocoderFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HelperModule_MembersInjector implements MembersInjector<HelperModule> {
	private final Provider<Context> contextProvider;

	public HelperModule_MembersInjector(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static MembersInjector<HelperModule> create(Provider<Context> contextProvider) {
		return new HelperModule_MembersInjector(contextProvider);
	}

	@Override
	public void injectMembers(HelperModule instance) {
		// The provider is queried on every injectMembers call, so each injection does a fresh
		// Context lookup.
		injectProvideGeocoderFactory(instance, contextProvider.get());
	}

	public static GeocoderFactory injectProvideGeocoderFactory(HelperModule instance, Context context) {
		return instance.provideGeocoderFactory(context);
	}
}

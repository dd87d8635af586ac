/*
 * Wraps NetworkModule's getBaseOkHTTPClientBuilder as a Factory: get() forwards the held module to
 * the static proxy, which calls the method and throws a NullPointerException with the given
 * message if it returns null.
 */
package com.alleren.base.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class NetworkModule_GetBaseOkHTTPClientBuilderFactory
		implements Factory<OkHttpClient.Builder> {
	private final NetworkModule module;

	public NetworkModule_GetBaseOkHTTPClientBuilderFactory(NetworkModule module) {
		this.module = module;
	}

	@Override
	public OkHttpClient.Builder get() {
		// No result is cached, so each get() returns a newly built builder.
		return proxyGetBaseOkHTTPClientBuilder(module);
	}

	public static NetworkModule_GetBaseOkHTTPClientBuilderFactory create(NetworkModule module) {
		return new NetworkModule_GetBaseOkHTTPClientBuilderFactory(module);
	}

	public static OkHttpClient.Builder proxyGetBaseOkHTTPClientBuilder(NetworkModule instance) {
		return Preconditions.checkNotNull(
				instance.getBaseOkHTTPClientBuilder(),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}

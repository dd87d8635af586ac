/*
 * Supplies BaseApiManager by pulling a builder, an AccountManager and an AuthenticationManager
 * from its providers and passing them with the NetworkModule to the static proxy. The proxy calls
 * provideBaseAPIService, which pairs them with the module's baseApiUrl, and rejects a null result.
 * Because AuthenticationManager is one of the inputs, its provider is asked for it on every get(),
 * after the builder and the AccountManager.
 */
package com.alleren.base.di.modules;

import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;
import com.alleren.base.helpers.http.apis.BaseApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideBaseAPIServiceFactory implements Factory<BaseApiManager> {
	/**
	 * The module carries the URL state, and the providers supply everything else, so this factory
	 * holds no per-call data.
	 */
	private final NetworkModule module;
	private final Provider<OkHttpClient.Builder> builderProvider;
	private final Provider<AccountManager> accountManagerProvider;
	private final Provider<AuthenticationManager> authenticationManagerProvider;

	public NetworkModule_ProvideBaseAPIServiceFactory(
			NetworkModule module,
			Provider<OkHttpClient.Builder> builderProvider,
			Provider<AccountManager> accountManagerProvider,
			Provider<AuthenticationManager> authenticationManagerProvider) {
		this.module = module;
		this.builderProvider = builderProvider;
		this.accountManagerProvider = accountManagerProvider;
		this.authenticationManagerProvider = authenticationManagerProvider;
	}

	@Override
	public BaseApiManager get() {
		return proxyProvideBaseAPIService(
				module, builderProvider.get(), accountManagerProvider.get(), authenticationManagerProvider.get());
	}

	public static NetworkModule_ProvideBaseAPIServiceFactory create(
			NetworkModule module,
			Provider<OkHttpClient.Builder> builderProvider,
			Provider<AccountManager> accountManagerProvider,
			Provider<AuthenticationManager> authenticationManagerProvider) {
		return new NetworkModule_ProvideBaseAPIServiceFactory(
				module, builderProvider, accountManagerProvider, authenticationManagerProvider);
	}

	public static BaseApiManager proxyProvideBaseAPIService(
			NetworkModule instance,
			OkHttpClient.Builder builder,
			AccountManager accountManager,
			AuthenticationManager authenticationManager) {
		// A null from provideBaseAPIService raises a NullPointerException with this message rather
		// than reaching callers.
		return Preconditions.checkNotNull(
				instance.provideBaseAPIService(builder, accountManager, authenticationManager),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}

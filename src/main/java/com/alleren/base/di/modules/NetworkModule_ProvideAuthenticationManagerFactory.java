/*
 * Supplies AuthenticationManager by asking three providers for a builder, an AccountManager and
 * AppExecutors, then handing them with the NetworkModule to the static proxy. The proxy calls
 * provideAuthenticationManager, which builds the manager against the module's gkApiUrl, and
 * rejects a null result. Unlike the base and streams factories, this one needs no other API
 * manager among its inputs, so it sits at the bottom of that dependency chain.
 */
package com.alleren.base.di.modules;

import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideAuthenticationManagerFactory
		implements Factory<AuthenticationManager> {
	private final NetworkModule module;
	private final Provider<OkHttpClient.Builder> builderProvider;
	private final Provider<AccountManager> accountManagerProvider;
	private final Provider<AppExecutors> appExecutorsProvider;

	public NetworkModule_ProvideAuthenticationManagerFactory(
			NetworkModule module,
			Provider<OkHttpClient.Builder> builderProvider,
			Provider<AccountManager> accountManagerProvider,
			Provider<AppExecutors> appExecutorsProvider) {
		this.module = module;
		this.builderProvider = builderProvider;
		this.accountManagerProvider = accountManagerProvider;
		this.appExecutorsProvider = appExecutorsProvider;
	}

	@Override
	public AuthenticationManager get() {
		// Providers are queried in parameter order on each call, and nothing is cached here, so
		// repeated get() calls run provideAuthenticationManager again.
		return proxyProvideAuthenticationManager(
				module,
				builderProvider.get(),
				accountManagerProvider.get(),
				appExecutorsProvider.get());
	}

	public static NetworkModule_ProvideAuthenticationManagerFactory create(
			NetworkModule module,
			Provider<OkHttpClient.Builder> builderProvider,
			Provider<AccountManager> accountManagerProvider,
			Provider<AppExecutors> appExecutorsProvider) {
		return new NetworkModule_ProvideAuthenticationManagerFactory(
				module, builderProvider, accountManagerProvider, appExecutorsProvider);
	}

	public static AuthenticationManager proxyProvideAuthenticationManager(
			NetworkModule instance,
			OkHttpClient.Builder builder,
			AccountManager accountManager,
			AppExecutors appExecutors) {
		// checkNotNull turns a null from the module into a NullPointerException carrying this
		// message.
		return Preconditions.checkNotNull(
				instance.provideAuthenticationManager(builder, accountManager, appExecutors),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}

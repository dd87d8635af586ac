/*
 * Supplies StreamsApiManager along the same path as the BaseApiManager factory, but against the
 * module's streamsApiUrl: get() asks its providers for a builder, an AccountManager and an
 * AuthenticationManager, in that order, and passes them with the NetworkModule to the static
 * proxy. The proxy calls provideStreamsAPIService and rejects a null result. The builder comes
 * from the unscoped getBaseOkHTTPClientBuilder, so it is a different instance from the one
 * BaseApiManager receives.
 */
package com.alleren.base.di.modules;

import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;
import com.alleren.base.helpers.http.apis.StreamsApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideStreamsAPIServiceFactory
		implements Factory<StreamsApiManager> {
	private final NetworkModule module;
	private final Provider<OkHttpClient.Builder> builderProvider;
	private final Provider<AccountManager> accountManagerProvider;
	private final Provider<AuthenticationManager> authenticationManagerProvider;

	public NetworkModule_ProvideStreamsAPIServiceFactory(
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
	public StreamsApiManager get() {
		// Every call queries all three providers and calls the module again, and no instance is
		// kept between calls.
		return proxyProvideStreamsAPIService(
				module,
				builderProvider.get(),
				accountManagerProvider.get(),
				authenticationManagerProvider.get());
	}

	public static NetworkModule_ProvideStreamsAPIServiceFactory create(
			NetworkModule module,
			Provider<OkHttpClient.Builder> builderProvider,
			Provider<AccountManager> accountManagerProvider,
			Provider<AuthenticationManager> authenticationManagerProvider) {
		return new NetworkModule_ProvideStreamsAPIServiceFactory(
				module, builderProvider, accountManagerProvider, authenticationManagerProvider);
	}

	public static StreamsApiManager proxyProvideStreamsAPIService(
			NetworkModule instance,
			OkHttpClient.Builder builder,
			AccountManager accountManager,
			AuthenticationManager authenticationManager) {
		// checkNotNull throws a NullPointerException with this message if the module returns null.
		return Preconditions.checkNotNull(
				instance.provideStreamsAPIService(builder, accountManager, authenticationManager),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}

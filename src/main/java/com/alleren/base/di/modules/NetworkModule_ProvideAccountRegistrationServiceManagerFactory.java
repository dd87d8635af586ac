/*
 * Supplies AccountRegistrationServiceManager through NetworkModule: get() fetches a builder and a
 * BaseApiManager from the two providers and passes them with the module to the static proxy, which
 * calls provideAccountRegistrationServiceManager and refuses a null result. create only wraps the
 * constructor, and the factory keeps no state beyond the module and the two providers.
 */
package com.alleren.base.di.modules;

import com.alleren.base.helpers.http.apis.AccountRegistrationServiceManager;
import com.alleren.base.helpers.http.apis.BaseApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class NetworkModule_ProvideAccountRegistrationServiceManagerFactory
		implements Factory<AccountRegistrationServiceManager> {
	private final NetworkModule module;
	private final Provider<OkHttpClient.Builder> builderProvider;
	private final Provider<BaseApiManager> baseApiManagerProvider;

	public NetworkModule_ProvideAccountRegistrationServiceManagerFactory(
			NetworkModule module,
			Provider<OkHttpClient.Builder> builderProvider,
			Provider<BaseApiManager> baseApiManagerProvider) {
		this.module = module;
		this.builderProvider = builderProvider;
		this.baseApiManagerProvider = baseApiManagerProvider;
	}

	@Override
	public AccountRegistrationServiceManager get() {
		// Java evaluates arguments left to right, so on every call the builder provider is queried
		// before the BaseApiManager provider, and the module method runs again each time.
		return proxyProvideAccountRegistrationServiceManager(
				module, builderProvider.get(), baseApiManagerProvider.get());
	}

	public static NetworkModule_ProvideAccountRegistrationServiceManagerFactory create(
			NetworkModule module,
			Provider<OkHttpClient.Builder> builderProvider,
			Provider<BaseApiManager> baseApiManagerProvider) {
		return new NetworkModule_ProvideAccountRegistrationServiceManagerFactory(
				module, builderProvider, baseApiManagerProvider);
	}

	public static AccountRegistrationServiceManager proxyProvideAccountRegistrationServiceManager(
			NetworkModule instance,
			OkHttpClient.Builder builder,
			BaseApiManager baseApiManager) {
		// A null from the module method becomes a NullPointerException with this message instead
		// of a null return.
		return Preconditions.checkNotNull(
				instance.provideAccountRegistrationServiceManager(builder, baseApiManager),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}

/*
 * Builds the network layer's shared objects from three base URLs passed to the constructor.
 * getBaseOkHTTPClientBuilder makes a builder with a 45-second connect timeout and a
 * DefaultHeaderInterceptor, and each @Singleton provider hands one of the URLs, that builder and
 * its other inputs to an API manager. BaseApiManager and StreamsApiManager both need
 * AuthenticationManager, and AccountRegistrationServiceManager needs BaseApiManager, so resolving
 * AccountRegistrationServiceManager builds AuthenticationManager, then BaseApiManager, then
 * itself.
 */
package com.alleren.base.di.modules;

import androidx.annotation.NonNull;

import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.DefaultHeaderInterceptor;
import com.alleren.base.helpers.http.apis.AccountRegistrationServiceManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;
import com.alleren.base.helpers.http.apis.BaseApiManager;
import com.alleren.base.helpers.http.apis.StreamsApiManager;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class NetworkModule {

	/**
	 * gkApiUrl serves both AccountRegistrationServiceManager and AuthenticationManager, while the
	 * other two URLs each serve one manager.
	 */
	private String baseApiUrl;
	private String gkApiUrl;
	private String streamsApiUrl;

	public NetworkModule(@NonNull String baseApiUrl, @NonNull String gkApiUrl, @NonNull String streamsApiUrl)
	{
		this.baseApiUrl = baseApiUrl;
		this.gkApiUrl = gkApiUrl;
		this.streamsApiUrl = streamsApiUrl;
	}

	/**
	 * This provider is not scoped, so every injection site gets its own new builder, and changes
	 * one manager makes to its builder do not reach another's.
	 */
	@Provides
	public OkHttpClient.Builder getBaseOkHTTPClientBuilder() {

		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		builder.connectTimeout(45L, TimeUnit.SECONDS);
		builder.addInterceptor(new DefaultHeaderInterceptor());
		addLoggingInterceptor(builder);
		return builder;
	}

	@Singleton
	@Provides
	BaseApiManager provideBaseAPIService(OkHttpClient.Builder builder, AccountManager accountManager, AuthenticationManager authenticationManager) {

		return new BaseApiManager(this.baseApiUrl, builder, accountManager, authenticationManager);
	}

	@Singleton
	@Provides
	AccountRegistrationServiceManager provideAccountRegistrationServiceManager(OkHttpClient.Builder builder, BaseApiManager baseApiManager) {

		return new AccountRegistrationServiceManager(this.gkApiUrl, baseApiManager);
	}

	@Singleton
	@Provides
	AuthenticationManager provideAuthenticationManager(OkHttpClient.Builder builder, AccountManager accountManager, AppExecutors appExecutors) {

		return new AuthenticationManager(this.gkApiUrl, builder, accountManager, appExecutors);
	}

	@Singleton
	@Provides
	StreamsApiManager provideStreamsAPIService(OkHttpClient.Builder builder, AccountManager accountManager, AuthenticationManager authenticationManager) {

		return new StreamsApiManager(this.streamsApiUrl, builder, accountManager, authenticationManager);
	}

	private void addLoggingInterceptor(OkHttpClient.Builder builder) {
		// No logging interceptor is added.
	}
}

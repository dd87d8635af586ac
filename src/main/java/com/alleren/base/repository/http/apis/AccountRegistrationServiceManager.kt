package com.alleren.base.repository.http.apis

import com.alleren.base.repository.http.AuthInterceptor
import com.alleren.base.repository.http.authenticators.AuthAuthenticator

import okhttp3.OkHttpClient

/**
 * Application API manager for account registration calls relating to authentication flows
 * @property gkApiUrl to instantiate service to
 * @property builder to build okhttp client
 * @property authInterceptor to authorize all requests
 * @property authAuthenticator to retry unauthorized requests
 * */
class AccountRegistrationServiceManager(
		gkApiUrl: String,
		builder: OkHttpClient.Builder,
		private val authInterceptor: AuthInterceptor,
		private val authAuthenticator: AuthAuthenticator
) : ApiManager() {

	/**
	 * Constructor properties are assigned before this initializer runs, so an override reaching
	 * authInterceptor or authAuthenticator during it sees them set.
	 */
	val accountRegistrationService: AccountRegistrationService =
			buildRetrofitManager(gkApiUrl, builder).create(AccountRegistrationService::class.java)

	/**
	 * OkHttp calls the authenticator only on 401 responses. The interceptor runs on every call
	 * through this client.
	 */
	override fun addInterceptors(builder: OkHttpClient.Builder) {
		builder.apply {
			authenticator(authAuthenticator)
			addInterceptor(authInterceptor)
		}
	}
}

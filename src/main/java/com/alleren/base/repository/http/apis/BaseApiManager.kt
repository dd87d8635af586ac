package com.alleren.base.repository.http.apis

import com.alleren.base.repository.http.AuthInterceptor
import com.alleren.base.repository.http.authenticators.AuthAuthenticator

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * General Alleren api manager that provides caching
 * @property baseApiUrl to instantiate service to
 * @property builder to build okhttp client
 * @property authInterceptor to authorize all requests
 * @property authAuthenticator to retry unauthorized requests
 * @property cacheDirectory where external or internal cache will exist
 * */
class BaseApiManager(
		baseApiUrl: String,
		builder: OkHttpClient.Builder,
		private val authInterceptor: AuthInterceptor,
		private val authAuthenticator: AuthAuthenticator,
		private val cacheDirectory: File
) : ApiManager() {

	@JvmField
	val baseApiService: BaseApiService = buildRetrofitManager(baseApiUrl, builder)
			.create(BaseApiService::class.java)

	override fun addInterceptors(builder: OkHttpClient.Builder) {
		// Cache files go in a subfolder so they do not mix with other files in cacheDirectory.
		val httpCacheDirectory = File(cacheDirectory, "http_cache")
		// 10 MiB
		val cacheSize = (10 * 1024 * 1024).toLong()
		builder.apply {
			// The cache only stores responses that HTTP caching headers allow. The authenticator
			// and interceptor are the same kind as in the registration manager.
			cache(Cache(httpCacheDirectory, cacheSize))
			authenticator(authAuthenticator)
			addInterceptor(authInterceptor)
		}
	}
}

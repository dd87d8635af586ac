/*
 * Builds the HTTP stack: a shared OkHttpClient.Builder recipe and a Gson-backed Retrofit.Builder
 * are combined with one of three base URLs given to the constructor to produce the API services.
 * The account registration and base API services come from manager classes that receive the raw
 * builder plus AuthInterceptor and AuthAuthenticator, while the authentication and media services
 * are created here directly. Because no provider is scoped, each injection of a builder calls its
 * provider again, so changes one service makes to its builder do not reach another service's
 * builder.
 */
package app.di2

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.alleren.base.core.app.AppVersionChecker
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.AllerenImageUploader
import com.alleren.base.repository.http.AuthInterceptor
import com.alleren.base.repository.http.DefaultHeaderInterceptor
import com.alleren.base.repository.http.VersionDeprecatedInterceptor
import com.alleren.base.repository.http.apis.AccountRegistrationService
import com.alleren.base.repository.http.apis.AccountRegistrationServiceManager
import com.alleren.base.repository.http.apis.AuthenticationService
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.apis.MediaApiService
import com.alleren.base.repository.http.authenticators.AuthAuthenticator
import com.alleren.base.repository.token.LegacyTokenRepository
import com.alleren.base.repository.token.TokenRepository
import com.alleren.base.repository.token.TokenValidator
import app.analytics4.AnalyticsTracker
import app.network.NetworkStatusChecker
import app.network.NetworkStatusCheckerImpl
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the three base URLs: baseApiUrl goes to BaseApiManager, gkApiUrl goes to both the account
 * registration manager and AuthenticationService, and mediaApiUrl goes to MediaApiService.
 */
@Module
class NetworkModule(
    private val baseApiUrl: String,
    private val gkApiUrl: String,
    private val mediaApiUrl: String,
) {
    @Provides
    fun provideOkHttpBuilder(appUpdateUseCase: AppVersionChecker): OkHttpClient.Builder {
        // Application interceptors such as DefaultHeaderInterceptor run once per call, while the
        // network interceptor added next sees each actual network request, including redirects,
        // together with the real server response.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .addInterceptor(DefaultHeaderInterceptor())
            .addNetworkInterceptor(VersionDeprecatedInterceptor(appUpdateUseCase))
        configureClient(builder)

        return builder
    }

    @Provides
    fun provideAccountRegistrationService(accountRegistrationServiceManager: AccountRegistrationServiceManager): AccountRegistrationService {
        return accountRegistrationServiceManager.accountRegistrationService
    }

    @Provides
    fun provideAccountRegistrationServiceManager(
        builder: OkHttpClient.Builder,
        authInterceptor: AuthInterceptor,
        authAuthenticator: AuthAuthenticator
    ): AccountRegistrationServiceManager {
        return AccountRegistrationServiceManager(
            gkApiUrl,
            builder,
            authInterceptor,
            authAuthenticator
        )
    }

    @Provides
    fun provideAuthAuthenticator(
        tokenRepository: TokenRepository,
        legacyTokenRepository: LegacyTokenRepository,
        eventTracker: AnalyticsTracker,
    ): AuthAuthenticator {
        return AuthAuthenticator(tokenRepository, legacyTokenRepository, eventTracker)
    }

    @Provides
    fun provideAuthInterceptor(tokenRepository: TokenRepository, tokenValidator: TokenValidator): AuthInterceptor {
        return AuthInterceptor(tokenRepository, tokenValidator)
    }

    @Provides
    fun provideAuthenticationService(okHttpBuilder: OkHttpClient.Builder, retrofitBuilder: Retrofit.Builder): AuthenticationService {
        // This client gets no AuthInterceptor or AuthAuthenticator, so authentication calls go out
        // with only the default headers and the version interceptor.
        val defaultClient: OkHttpClient = okHttpBuilder.build()
        val baseRetrofit: Retrofit = retrofitBuilder
            .baseUrl(gkApiUrl)
            .client(defaultClient)
            .build()

        return baseRetrofit.create(
            AuthenticationService::class.java
        )
    }

    @Provides
    fun provideBaseApiManager(
        context: Context,
        builder: OkHttpClient.Builder,
        authInterceptor: AuthInterceptor,
        authAuthenticator: AuthAuthenticator
    ): BaseApiManager {
        // The manager also receives the app's cache directory, taken from Context, alongside the
        // base API URL and the auth pieces.
        return BaseApiManager(baseApiUrl, builder, authInterceptor, authAuthenticator, context.cacheDir)
    }

    @Provides
    fun provideBaseApiService(baseApiManager: BaseApiManager): BaseApiService {
        return baseApiManager.baseApiService
    }

    @Provides
    fun provideRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .setStrictness(Strictness.STRICT)
                        .create()
                )
            )
    }

    @Provides
    fun provideAllerenImageUploader(fileRepository: FileRepository): AllerenImageUploader {
        // FileRepository is returned as it is, which binds the AllerenImageUploader interface to
        // that implementation for anyone who injects it.
        return fileRepository
    }

    @Provides
    fun provideMediaApiService(
        okHttpBuilder: OkHttpClient.Builder,
        retrofitBuilder: Retrofit.Builder,
        authInterceptor: AuthInterceptor,
        authAuthenticator: AuthAuthenticator,
    ): MediaApiService {
        // Adds auth to this builder only: the authenticator answers authentication challenges by
        // supplying a retried request, and the interceptor runs on every call after the default
        // header interceptor already on the builder.
        okHttpBuilder.run {
            authenticator(authAuthenticator)
            addInterceptor(authInterceptor)
        }
        val defaultClient: OkHttpClient = okHttpBuilder.build()
        val baseRetrofit: Retrofit = retrofitBuilder
            .baseUrl(mediaApiUrl)
            .client(defaultClient)
            .build()

        return baseRetrofit.create(MediaApiService::class.java)
    }

    @Provides
    fun provideNetworkStatusChecker(context: Context): NetworkStatusChecker {
        return NetworkStatusCheckerImpl(context)
    }

    private fun configureClient(builder : OkHttpClient.Builder) {
        // Use current configuration
    }
}

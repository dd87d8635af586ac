/*
 * Configures Glide for the app: it cuts Glide logging down to errors and sends every
 * GlideUrl-to-InputStream load through an OkHttp client that carries the app's auth interceptor
 * and authenticator. Glide creates this module itself, so its dependencies arrive by member
 * injection from the application's Android injector inside registerComponents rather than through
 * a constructor.
 */
package com.alleren.base.core.util

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.http.AuthInterceptor
import com.alleren.base.repository.http.authenticators.AuthAuthenticator
import okhttp3.OkHttpClient
import java.io.InputStream
import javax.inject.Inject

/** Glide module that registers the OkHttp integration and injects its dependencies. */
@GlideModule
@Suppress("unused")
class AllerenGlideModule : AppGlideModule() {
    /**
     * Set only by the inject call in registerComponents; reading these lateinit fields before that
     * throws.
     */
    @Inject lateinit var okHttpClientBuilder: OkHttpClient.Builder
    @Inject lateinit var authInterceptor: AuthInterceptor
    @Inject lateinit var authAuthenticator: AuthAuthenticator

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        builder.setLogLevel(Log.ERROR)
    }

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        super.registerComponents(context, glide, registry)
        (context.applicationContext as AllerenApp).androidInjector().inject(this)
        val client = okHttpClientBuilder
            .authenticator(authAuthenticator)
            .addInterceptor(authInterceptor)
            .build()
        // Replacing the default loader makes every image request by URL use this client, so those
        // requests pass through the interceptor and the authenticator.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )
    }
}

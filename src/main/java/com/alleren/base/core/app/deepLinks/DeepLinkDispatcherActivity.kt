/*
 * Injects its fields and passes the launching intent's link to a delegate backed only by
 * AppDeepLinkModuleLoader. It then closes at once, whether or not a route matched.
 */
package com.alleren.base.core.app.deepLinks

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Opened for the app's links ("alleren://...", "allerenapp://..."); hands the link to DeepLinkDispatch,
 * which starts the intent the matching {@link DeepLinkHelper} method builds, and always finishes.
 */
class DeepLinkDispatcherActivity : Activity() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, as dagger-android requires for activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        BaseDeepLinkDelegate(listOf(AppDeepLinkModuleLoader)).dispatchFrom(this)
        finish()
    }
}

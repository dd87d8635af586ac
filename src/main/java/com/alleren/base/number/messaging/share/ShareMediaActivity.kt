/*
 * Takes content shared from another app and opens it in a navigation graph, with the account's
 * active phone numbers loaded into SenderRecipientViewModel. onCreate takes the numbers from an
 * intent extra or fetches them through the use case in a coroutine. It then reads the shared
 * stream Uri and text into fields, which setupNavController passes to the graph's start
 * destination as ShareMediaFragmentArgs. The fields must be filled before setupNavController runs.
 */
package com.alleren.base.number.messaging.share

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.alleren.base.core.app.BaseActivity
import com.alleren.base.home.numberselector.PhoneNumberViewObject
import com.alleren.release.R
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import numberstatus.PhoneNumberReleaseUseCase
import app.viewutil.BitmapLoader
import app.viewutil.applySystemBarPadding

class ShareMediaActivity : BaseActivity() {

    companion object

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var phoneNumberReleaseUseCase: PhoneNumberReleaseUseCase

    private val viewModel: SenderRecipientViewModel by viewModels { factory }
    private var sharedUri: Uri? = null
    private var sharedText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that factory and phoneNumberReleaseUseCase are
        // set before the view model or the use case is first used.
        AndroidInjection.inject(this)
        BitmapLoader.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_media)
        val root = findViewById<View>(R.id.share_media_nav_host_fragment)
        root?.applySystemBarPadding()

        // API 33 added the type-safe overload; older releases need the untyped call. Without the
        // extra (a share from another app) the account's verified active numbers are loaded.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val activeNumbers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("VERIFIED_ACTIVE_NUMBERS", PhoneNumberViewObject::class.java)
        } else {
            intent.getParcelableArrayListExtra<PhoneNumberViewObject>("VERIFIED_ACTIVE_NUMBERS")
        }
        if (activeNumbers != null) {
            viewModel.setActiveNumbers(activeNumbers.toList())
        } else {
            // The numbers arrive after onCreate returns, and the launch is cancelled with the
            // activity's lifecycle.
            lifecycleScope.launch { viewModel.setActiveNumbers(phoneNumberReleaseUseCase.listVerifiedNumbers()) }
        }

        // Stays null when there is no EXTRA_STREAM; below API 33 the safe cast also turns a
        // non-Uri parcelable into null.
        sharedUri = intent.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION") // getParcelable(key) is deprecated
                it.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri
            }
        }
        sharedText = intent.extras?.getString(Intent.EXTRA_TEXT)
        setupNavController()
        // Tracking only happens on first creation, so recreating the activity does not record the
        // share twice.
        if (savedInstanceState == null) {
            viewModel.trackTextOrImage(sharedText)
        }
    }

    private fun setupNavController() {
        // This cast throws if the container holds something other than a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.share_media_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.share_media_nav_graph)

        val shareFragmentArgs = ShareMediaFragmentArgs.Builder()
            .apply {
                // The image Uri is set only when present, while the text is passed even when null.
                sharedUri?.let { setImageUri(it) }
                setText(sharedText)
            }.build()

        navController.setGraph(graph, shareFragmentArgs.toBundle())
    }
}

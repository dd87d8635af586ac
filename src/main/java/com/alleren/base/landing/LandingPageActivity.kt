/*
 * Sets up injection and the nav host, and opens the reset-password screen when the activity is
 * launched or re-delivered with a token extra. It watches the view model's login-finished flag;
 * once that flag turns true, it starts MainActivity and finishes itself. Permission results that
 * arrive here are reduced to one granted flag and handed to the permission helper along with their
 * request code.
 */
package com.alleren.base.landing

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.permission.PermissionHelper
import com.alleren.base.home.MainActivity
import com.alleren.base.repository.AccountManager
import com.alleren.release.R
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Hosts the landing flow (landing, log in, sign up, forgot and reset password) and moves on to the
 * main screen once the account has finished its first sync.
 */
class LandingPageActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var settings: SharedPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var permissionHelper: PermissionHelper

    /**
     * Scoped to this activity, so it is the same instance LandingFragment gets through
     * activityViewModels.
     */
    private val landingPageViewModel: LandingPageViewModel by viewModels { viewModelFactory }

    /**
     * Dagger's fragment injection finds its injectors through this activity.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so fragments restored there can already be injected.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.landing_page_activity)

        // A recreated activity has its back stack restored and must not open the reset screen again.
        if (savedInstanceState == null) {
            openResetPassword(intent)
        }

        // When loginFinishStatus is null, no observer is attached, and this activity does not move
        // on by itself.
        landingPageViewModel.loginFinishStatus?.observe(this) { finished ->
            if (finished == true) {
                onSuccessfulLoginFinish()
            }
        }
    }

    /**
     * A link that arrives while the activity is running opens the reset screen again, with the
     * same back-stack cleanup as at launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openResetPassword(intent)
    }

    /**
     * A reset-password link carries its token as the "token" extra; the reset screen opens over
     * the landing screen, so back or up from it lands there.
     */
    private fun openResetPassword(intent: Intent) {
        // An intent without the extra leaves the back stack untouched.
        val token = intent.getStringExtra(EXTRA_TOKEN) ?: return
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Everything above landing is popped while landing itself stays, so repeated links replace
        // the reset screen instead of stacking copies.
        navController.popBackStack(R.id.landingFragment, false)
        // The action is navigated by its id, and the token goes into the arguments under
        // RESET_PASSWORD_TOKEN.
        navController.navigate(
            LandingFragmentDirections.actionLandingFragmentToResetPasswordFragment().actionId,
            bundleOf(RESET_PASSWORD_TOKEN to token),
        )
    }

    private fun onSuccessfulLoginFinish() {
        // This stops a later true value from starting MainActivity a second time while the
        // activity is already finishing.
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The login and sign-up screens ask for the base permissions through the helper, which
        // waits for this result.
        val isGranted = grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // An empty result, as when the request is cancelled, counts as denied, and a single denied
        // permission makes the whole request denied.
        permissionHelper.reportPermissionResult(isGranted, requestCode)
    }

    companion object {
        private const val EXTRA_TOKEN = "token"
        private const val RESET_PASSWORD_TOKEN = "RESET_PASSWORD_TOKEN"
    }
}

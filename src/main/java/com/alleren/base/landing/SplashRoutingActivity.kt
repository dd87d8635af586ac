/*
 * Picks the first real screen at launch: the system splash stays up while a coroutine asks
 * SplashRoutingViewModel for a Destination, turns it into an Intent for MainActivity or
 * RegistrationActivity, starts it with a fade and finishes this activity. The splash must be
 * installed before super.onCreate, and injection must happen before the lazily created view model
 * is first read.
 */
package com.alleren.base.landing

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alleren.base.home.MainActivity
import com.alleren.base.registration.RegistrationActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.entry.Destination

class SplashRoutingActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: SplashRoutingViewModel by viewModels {
        viewModelFactory
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()

        // This must run before viewModel is first read, since the viewModels delegate reads the
        // lateinit factory when it creates the view model.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        // Always true, so the splash stays on screen until finish() ends this activity.
        splashScreen.setKeepOnScreenCondition {
            true
        }

        lifecycleScope.launch {
            routeToHomeScreen()
        }
    }

    private suspend fun getHomeScreenIntent(): Intent =
        when (val destination = viewModel.getRootDestination()) {
            Destination.MainApplication ->
                Intent(this, MainActivity::class.java)

            is Destination.Registration ->
                Intent(this, RegistrationActivity::class.java).apply {
                    putExtra(
                        "XTRAS_ROOT_DESTINATION",
                        destination.entryPoint,
                    )
                }
        }

    private suspend fun routeToHomeScreen() {
        getHomeScreenIntent().run {
            // This asks the view model for authorization a second time, on the IO dispatcher, only
            // to log it.
            Log.d(
                TAG,
                "Account is authorized: ${viewModel.isAccountAuthorized()}, we are then routing to: $this",
            )

            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            @Suppress("DEPRECATION")
            startActivity(
                this,
                ActivityOptions.makeCustomAnimation(
                    this@SplashRoutingActivity,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                ).toBundle(),
            )
        }

        // Removes the router from the back stack so Back does not return to the splash.
        finish()
    }

    companion object {
        private val TAG = SplashRoutingActivity::class.java.name
    }
}

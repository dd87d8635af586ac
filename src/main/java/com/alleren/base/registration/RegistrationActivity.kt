/*
 * Hosts the registration navigation graph and decides where the user goes after authentication: to
 * the purchase flow inside the graph, or to the main activity, which finishes this one. The
 * startup view model sends route decisions through a flow that is collected while the activity is
 * started, and it can also call back through a weak holder. Taking a route cancels that collector,
 * so later decisions are ignored. In onboarding mode the collector never starts and the purchase
 * flow opens on first creation. Otherwise, launch extras may open the change-password screen.
 */
package com.alleren.base.registration

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.core.app.navigation.arguments.ChangePasswordViewTypeArgument
import com.alleren.base.home.MainActivity
import com.alleren.base.registration.onboarding.OnboardingFragmentDirections
import com.alleren.release.R
import app.entry.OnboardingMode
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.navigation3.NavigationState
import app.navigation3.Route2
import app.inject.registration.NavigationDelegate
import registration.PostAuthenticationNavigationDelegate
import app.inject.registration.StartupViewModel
import app.calls.home.ErrorDialogFragment
import app.calls.home.MigrationStatus
import app.analytics.WeakHolder
import app.viewutil.collectWithLifecycle

class RegistrationActivity : AppCompatActivity(), NavigationDelegate, PostAuthenticationNavigationDelegate {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: StartupViewModel by viewModels { viewModelFactory }

    /**
     * Non-null while the route collector runs. It is cleared once a route is taken.
     */
    private var navigationJob: Job? = null

    /**
     * A single instance is reused, so the isAdded check can stop a second show.
     */
    private var dialogFragment = ErrorDialogFragment()

    private fun startNavigationCollector() {
        // Prevents a second collector from running if this is called again.
        if (navigationJob != null) return
        navigationJob = lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns,
            // so no navigation starts from the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.routeDecision.collect { decision ->
                    when (decision) {
                        // Pending means no route has been decided yet, so the collector keeps
                        // waiting.
                        NavigationState.Pending -> Unit
                        is NavigationState.Navigate -> navigatePostAuthentication(decision.route)
                    }
                }
            }
        }
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Assumes the layout holds a NavHostFragment with this id; any other fragment
                    // makes the cast throw.
                    val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                    // Back is only forwarded when there is a previous back stack entry;
                    // otherwise the press is consumed and nothing happens.
                    if (fragment.navController.previousBackStackEntry != null) {
                        dispatchBackWithCallbackDisabled()
                    }
                }

                private fun dispatchBackWithCallbackDisabled() {
                    // Disabling first makes the dispatcher pass this press to the next enabled
                    // callback or its fallback instead of back into this one. The callback is
                    // re-enabled afterwards for later presses.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before the view model is first read below, because the viewModels delegate
        // needs viewModelFactory.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel.navigationDelegate = WeakHolder(this)

        enableEdgeToEdge()
        // False means light status bar icons, suited to dark content drawn behind the bar.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        setContentView(R.layout.registration_activity)

        registerBackCallback()
        observeDeprecationEvents()

        val rootDestination = rootDestination
        // Onboarding mode never listens for route decisions.
        if (rootDestination != OnboardingMode.Onboarding) {
            startNavigationCollector()
        }

        // Runs only on first creation. After recreation the nav controller restores its own back
        // stack, so navigating again would stack duplicate screens.
        savedInstanceState ?: run {
            if (rootDestination == OnboardingMode.Onboarding) {
                navigateToPurchaseFlow()
            } else {
                intent.extras?.let { extras -> handleExtras(extras) }
            }
        }
    }

    /**
     * A missing extra, or one that is not an OnboardingMode, falls back to Default.
     */
    private val rootDestination: OnboardingMode
        get() = intent.getSerializableExtra("XTRAS_ROOT_DESTINATION") as? OnboardingMode
            ?: OnboardingMode.Default

    override fun onMainApplicationRequested() {
        navigateToMain()
    }

    override fun navigatePostAuthentication(route: Route2) {
        // Clearing the reference as well as cancelling lets startNavigationCollector start a fresh
        // collector later.
        navigationJob?.cancel()
        navigationJob = null
        when (route) {
            Route2.MAIN_APPLICATION -> navigateToMain()
            Route2.PURCHASE_FLOW -> navigateToPurchaseFlow()
        }
    }

    private fun handleExtras(bundle: Bundle) {
        val type = bundle.getSerializable("XTRAS_ITEM") as? NavigationTarget
        val token = bundle.getString("token")
        // Both the target and the token are required; if either is absent, the extras are ignored.
        if (type == null || token == null) return

        when (type) {
            NavigationTarget.RESET_PASSWORD -> navigateToChangePassword(token)
            else -> {}
        }
    }

    private fun navigateToChangePassword(token: String) {
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val directions = OnboardingFragmentDirections.actionOnboardingFragmentToChangePasswordFragment(
            ChangePasswordViewTypeArgument(token)
        )
        navController.navigate(directions)
    }

    /**
     * Finishing this activity means back from the main screen does not return to registration.
     */
    private fun navigateToMain() = startActivity(Intent(baseContext, MainActivity::class.java))
        .also { finish() }

    private fun navigateToPurchaseFlow() {
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val currentEntry = navController.currentDestination
        // Checks the current destination and its direct parent. For example, a screen nested one
        // level inside the purchase graph matches through its parent, so no second navigate is
        // issued.
        val alreadyInPurchaseFlow = currentEntry?.id == R.id.purchase_flow_v2_nav_graph ||
            currentEntry?.parent?.id == R.id.purchase_flow_v2_nav_graph
        if (!alreadyInPurchaseFlow) {
            navController.navigate(R.id.action_global_to_purchaseFlowGraph)
        }
        // Runs even when the purchase flow was already showing.
        viewModel.markOnboardingInProgress()
    }

    private fun observeDeprecationEvents() {
        viewModel.appUpdateState.collectWithLifecycle(this) {
            if (it == MigrationStatus.DEPRECATED) {
                showDeprecatedDialog()
            }
        }
    }

    private fun showDeprecatedDialog() {
        if (!dialogFragment.isAdded) {
            dialogFragment.show(supportFragmentManager, FRAGMENT_TAG)
        }
    }

    companion object {
        /**
         * The fully qualified class name serves as the dialog's fragment tag.
         */
        private val FRAGMENT_TAG = RegistrationActivity::class.java.name
    }
}

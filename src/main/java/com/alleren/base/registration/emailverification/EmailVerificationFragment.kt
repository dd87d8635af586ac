/*
 * Shows the email verification screen as a Compose view inside a fragment. The fragment builds its
 * view model from the email and flow type in the navigation arguments, after Dagger injection in
 * onAttach. When the view is created, the fragment registers itself with the view model as its
 * navigation delegate. It then provides the callbacks for going back, post-authentication routing
 * through the host activity, contacting support by email and showing error dialogs. Screen state
 * flows from the view model into EmailVerificationView, and user events flow back through
 * onScreenEvent.
 */
package com.alleren.base.registration.emailverification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alleren.base.core.app.BaseScreenFragment
import com.alleren.release.R
import com.alleren.shared.registration.emailverification.EmailVerificationNavigationDelegate
import com.alleren.shared.registration.emailverification.EmailVerificationParameters
import com.alleren.shared.registration.emailverification.EmailVerificationView
import com.alleren.shared.registration.emailverification.EmailVerificationViewModel
import com.alleren.base.core.util.ViewUtils
import network.result.ApiError
import app.billing2.toErrorMessage
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.verification.EmailVerificationFragmentArgs
import app.navigation2.navigableView
import app.analytics.WeakHolder
import registration.PostAuthenticationNavigationDelegate
import app.navigation3.Route2
import app.callbacks2.Formatter2

class EmailVerificationFragment :
    BaseScreenFragment<EmailVerificationViewModel>(),
    EmailVerificationNavigationDelegate {

    /**
     * Resolved lazily, so the arguments are only read when screenTracker first builds its factory.
     */
    private val navArgs: EmailVerificationFragmentArgs by navArgs()

    /**
     * Set by AndroidSupportInjection in onAttach, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: EmailVerificationViewModel.Factory

    @Inject
    lateinit var stringProvider: Formatter2

    /**
     * Created on first access and kept across configuration changes, so it must not be touched
     * before onAttach has injected viewModelFactory.
     */
    override val screenTracker: EmailVerificationViewModel by viewModels {
        EmailVerificationViewModel
            .providesFactory(
                viewModelFactory = viewModelFactory,
                parameters = EmailVerificationParameters(
                    navArgs.emailVerificationFragmentArgs.email,
                    navArgs.emailVerificationFragmentArgs.flowType,
                ),
            )
    }

    override fun onAttach(context: Context) {
        // The super call runs first, then injection, so both injected fields are ready before
        // onCreateView reads them.
        super.onAttach(context)
        // Perform field injection here
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Set again on every view creation, so a recreated view points the view model at the
            // current fragment instance.
            screenTracker.navigationDelegate = WeakHolder(this@EmailVerificationFragment)
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on window detach, which matches how fragment views are recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses below the STARTED lifecycle state, and each new state
                // recomposes the view below.
                val screenState by screenTracker.screenState.collectAsStateWithLifecycle()
                navigableView(
                    title = stringResource(R.string.emailVerificationTitle),
                ) { paddingValues ->
                    EmailVerificationView(
                        modifier = Modifier.padding(paddingValues),
                        state = screenState,
                        onScreenEvent = screenTracker::onScreenEvent,
                    )
                }
            }
        }
    }

    /**
     * Pops this destination through the fragment's NavController.
     */
    override fun navigateBack() {
        findNavController().navigateUp()
    }

    /**
     * The host activity must implement PostAuthenticationNavigationDelegate, or the cast throws
     * ClassCastException.
     */
    override fun navigatePostAuthentication(route: Route2) {
        (requireActivity() as PostAuthenticationNavigationDelegate).navigatePostAuthentication(route)
    }

    /**
     * ACTION_SENDTO with a mailto URI targets email apps, and the address comes from a string
     * resource.
     */
    override fun openContactSupport() {
        startActivity(
            Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("mailto:${getString(R.string.allerenSupportEmail)}"),
            ),
        )
    }

    /**
     * The dialog title is the generic error string, and its message is derived from the ApiError
     * using the same stringProvider.
     */
    override fun showError(domainError: ApiError) {
        ViewUtils.showDialog(
            requireContext(),
            stringProvider.format(R.string.error),
            domainError.toErrorMessage(stringProvider),
        )
    }
}

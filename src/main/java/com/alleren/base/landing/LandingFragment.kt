/*
 * Inflates the landing layout and wires its two buttons. Each tap clears the credentials kept in
 * the activity-scoped view model, then navigates to login or sign-up through the generated
 * directions. Injection in onAttach fills viewModelFactory, and the lazy view model reads it on
 * first access.
 */
package com.alleren.base.landing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The first screen of the landing flow: the choice between signing up and logging in.
 */
class LandingFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** Shared with the host activity and the login and sign-up screens, which keep the credentials there. */
    private val landingPageViewModel: LandingPageViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so viewModelFactory is set before anything in the
        // fragment's setup could need it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.landing_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is created lazily on the first tap, not when the view is set up.
        view.findViewById<View>(R.id.landing_login_button).setOnClickListener { openLogIn() }
        view.findViewById<View>(R.id.landing_signup_button).setOnClickListener { openSignUp() }
    }

    private fun openLogIn() {
        // Coming from landing, login starts with no username or password.
        landingPageViewModel.clearCredentials()
        findNavController().navigate(LandingFragmentDirections.actionLandingFragmentToLogInFragment())
    }

    private fun openSignUp() {
        // Sign-up is cleared the same way, so values typed earlier on the login screen do not
        // carry over.
        landingPageViewModel.clearCredentials()
        findNavController().navigate(LandingFragmentDirections.actionLandingFragmentToSignUpFragment())
    }
}

/*
 * Shows the forgot-password screen: an inflated layout with a progress overlay around Compose
 * content, driven by a view model built from the email in the navigation arguments. Injection in
 * onAttach fills the factory that the lazy view model reads when onCreateView first touches it.
 * State and event flows are collected once the view exists: they toggle the overlay and show error
 * dialogs. The view model calls back into navigateToResetPassword through its navigation delegate.
 */
package com.alleren.base.registration.forgotPassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alleren.base.core.app.BaseScreenFragment
import com.alleren.base.core.app.navigation.arguments.ResetPasswordViewTypeArgument
import com.alleren.release.R
import app.auth.forgotpassword2.ForgotPasswordFragmentArgs
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.analytics.WeakHolder
import app.navigation2.navigableView
import app.auth.forgotpassword.ForgotPasswordView
import app.auth.forgotpassword.ForgotPasswordEventHandler
import app.ui.common.ScreenState
import app.auth.forgotpassword.ForgotPasswordUserInput
import com.alleren.base.core.util.ViewUtils
import app.viewutil.collectWithLifecycle
import app.viewutil.navigateSafely

class ForgotPasswordFragment : BaseScreenFragment<ForgotPasswordViewModel>(), ForgotPasswordNavigation {

    /**
     * Filled in onAttach, and it must be set before viewModel is first read, since the factory
     * lambda dereferences it and reading a lateinit before injection throws.
     */
    @Inject
    lateinit var viewModelFactory: ForgotPasswordViewModel.AssistedFactory

    private val resetArgs: ForgotPasswordFragmentArgs by navArgs()
    /**
     * Created lazily on first access and scoped to this fragment, so one instance survives
     * configuration changes and the factory runs only when none exists yet.
     */
    private val viewModel: ForgotPasswordViewModel by viewModels { createViewModelFactory() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    private lateinit var progressView: View

    override val screenTracker: ForgotPasswordViewModel
        get() = viewModel

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The email from the navigation arguments seeds the view model, so the screen starts from
        // the address the previous screen supplied.
        return ForgotPasswordViewModel.providesFactory(viewModelFactory, resetArgs.forgotPasswordFragmentArgs.email)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reassigned on every view creation, because the view model outlives the view and can be
        // reattached to a new fragment instance.
        viewModel.navigationDelegate = WeakHolder(this)
        val view = inflater.inflate(R.layout.fragment_forgot_password, container, false)

        progressView = view.findViewById(R.id.progress_view)

        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // Composition is disposed when the fragment's view lifecycle is destroyed rather than on
        // detach, so content kept on the back stack is not torn down early.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            composeContent(this)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected against viewLifecycleOwner, so collection stops with the view, and
        // progressView, assigned in onCreateView, is initialised whenever this runs.
        viewModel.state.collectWithLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                is ScreenState.Idle -> hideProgress()
                is ScreenState.Loading -> showProgressWithTitle(state.title)
            }
        }
        viewModel.events.collectWithLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                // A success event produces no UI from this fragment.
                ForgotPasswordEvent.ShowSuccess -> Unit
                is ForgotPasswordEvent.ShowError -> {
                    ViewUtils.showDialog(requireContext(), event.title, event.message)
                }
            }
        }
    }

    override fun navigateToResetPassword(email: String) {
        findNavController().navigateSafely(
            ForgotPasswordFragmentDirections.actionToResetPasswordFragment(ResetPasswordViewTypeArgument(email))
        )
    }

    private fun showProgressWithTitle(title: String) {
        // If the layout has no title view this yields null, so the title is skipped but the
        // overlay is still shown.
        val titleView = progressView.findViewById<TextView>(R.id.title)
        titleView?.text = title
        progressView.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressView.visibility = View.GONE
    }

    @Composable
    private fun composeContent(owner: ForgotPasswordFragment) {
        // Read through a delegate, so the content recomposes whenever userInputState changes.
        val state by owner.screenTracker.userInputState
        // Throws ClassCastException if the view model does not implement
        // ForgotPasswordEventHandler.
        val eventHandler = owner.screenTracker as ForgotPasswordEventHandler
        owner.navigableView(stringResource(R.string.forgotPasswordTitle)) { paddingValues ->
            screenContent(eventHandler, state, paddingValues)
        }
    }

    @Composable
    private fun screenContent(
        eventHandler: ForgotPasswordEventHandler,
        state: ForgotPasswordUserInput,
        paddingValues: PaddingValues
    ) {
        val modifier = Modifier.padding(paddingValues)
        ForgotPasswordView(
            modifier,
            state,
            eventHandler::onEvent
        )
    }

    companion object {
        private val TAG = ForgotPasswordFragment::class.java.name
    }
}

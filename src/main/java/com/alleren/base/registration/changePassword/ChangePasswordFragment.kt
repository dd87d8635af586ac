/*
 * Shows the change-password screen. It inflates an XML layout that holds a progress overlay and a
 * Compose area. Its view model is built from the token in the navigation arguments and calls back
 * into this fragment, as its navigation delegate, to go to email verification or to go back.
 * Screen state drives both the Compose content and the progress overlay, and screen effects become
 * dialogs. Injection in onAttach must run before the view model is first read, because the view
 * model's factory needs the injected viewModelFactory.
 */
package com.alleren.base.registration.changePassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import app.changepassword.ChangePasswordFragmentArgs
import app.changepassword.ChangePasswordView
import app.changepassword2.ChangePasswordEventHandler
import app.changepassword2.ChangePasswordView as ChangePasswordContent
import app.changepassword2.ChangePasswordScreenState
import com.alleren.base.core.app.BaseVMComposeScreenFragment
import com.alleren.base.core.app.navigation.arguments.EmailVerificationViewTypeArgument
import com.alleren.release.R
import com.alleren.shared.registration.emailverification.EmailVerificationFlowType
import com.alleren.base.core.util.ViewUtils
import app.viewutil.collectWithLifecycle
import app.viewutil.navigateTo
import dagger.android.support.AndroidSupportInjection
import app.navigation2.navigableView
import app.analytics.WeakHolder

internal class ChangePasswordFragment : BaseVMComposeScreenFragment<ChangePasswordViewModel>(), ChangePasswordView {

    /**
     * Filled by AndroidSupportInjection in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ChangePasswordViewModel.AssistedFactory

    /**
     * Created lazily on first access, which happens in onCreateView, so the injected factory and
     * the nav args are both available by then.
     */
    private val viewModel: ChangePasswordViewModel by viewModels { provideViewModelFactory() }

    private val navArgs by navArgs<ChangePasswordFragmentArgs>()

    /**
     * Assigned in onCreateView, so hideProgress and showProgressWithTitle throw if they are called
     * before the view exists.
     */
    private lateinit var progressView: View

    private fun hideProgress() {
        progressView.visibility = View.GONE
    }

    private fun showProgressWithTitle(title: String) {
        // The safe call means that if the overlay has no title TextView, only the visibility
        // changes.
        progressView.findViewById<TextView>(R.id.title)?.text = title
        progressView.visibility = View.VISIBLE
    }

    private fun provideViewModelFactory() =
        ChangePasswordViewModel.providesFactory(viewModelFactory, navArgs.changePasswordFragmentArgs.token)

    override val screenViewModel: ChangePasswordViewModel
        get() = viewModel

    override fun navigateToEmailVerification(email: String) {
        // Passes the email together with the ChangePassword flow type, so the verification screen
        // receives both.
        val action = ChangePasswordFragmentDirections
            .actionChangePasswordFragmentToEmailVerificationFragment(
                EmailVerificationViewTypeArgument(email, EmailVerificationFlowType.ChangePassword)
            )

        findNavController().navigateTo(action)
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model only keeps a holder of this fragment as its navigation delegate
        screenViewModel.navigationDelegate = WeakHolder(this)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_change_password, container, false).also {
            progressView = it.findViewById<View>(R.id.progress_view)
            it.findViewById<ComposeView>(R.id.compose_view).apply {
                // Ties disposal of the composition to the fragment's view lifecycle, so it is
                // rebuilt along with each new view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    val state by screenViewModel.screenState.collectAsStateWithLifecycle()
                    val userInput by screenViewModel.state
                    // The cast throws ClassCastException during composition if the view model does
                    // not implement ChangePasswordEventHandler.
                    val eventHandler = screenViewModel as ChangePasswordEventHandler

                    this@ChangePasswordFragment.navigableView(
                        stringResource(id = R.string.passwordResetTitle)
                    ) { paddingValues ->
                        ChangePasswordContent(
                            Modifier.padding(paddingValues),
                            state.email,
                            userInput,
                            eventHandler::onEvent
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same state flow is collected here a second time, for the View-based overlay; for
        // example, an Active state with the title "Saving" shows the overlay with "Saving".
        screenViewModel.screenState.collectWithLifecycle(viewLifecycleOwner) {
            when (val loading = it.actionState) {
                is ChangePasswordScreenState.LoadingState.None -> hideProgress()
                is ChangePasswordScreenState.LoadingState.Active -> showProgressWithTitle(loading.title)
            }
        }

        // Each effect is handled as it arrives; ShowAlert opens a dialog with its title and
        // message.
        screenViewModel.screenEffect.collectWithLifecycle(viewLifecycleOwner) {
            when (it) {
                is ChangePasswordScreenEffect.ShowAlert ->
                    ViewUtils.showDialog(requireContext(), it.title, it.message)
            }
        }
    }
}

/*
 * Shows a Compose screen for the address read from its arguments and acts as its own view model's
 * close listener. The view model comes from an injected factory, so injection in onAttach must
 * come before any access to viewModel or screenTracker. Closing pops the back stack past the
 * forgot-password screen.
 */
package com.alleren.base.registration.resetPassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.analytics.WeakHolder
import app.callbacks3.CloseListener
import app.callbacks3.ResetPasswordView
import app.navigation2.navigableView
import com.alleren.base.core.app.BaseScreenFragment
import com.alleren.base.core.app.navigation.arguments.ResetPasswordViewTypeArgument
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Tells the user that a reset link was mailed to the address; closing it leaves the
 * forgot-password flow.
 */
class ResetPasswordFragment : BaseScreenFragment<ResetPasswordViewModel>(), CloseListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: ResetPasswordViewModel by viewModels { viewModelFactory }

    /**
     * Read again on each access; throws when the ResetPasswordFragmentArgs entry is absent.
     */
    private val email: String
        get() = BundleCompat.getParcelable(
            requireArguments(),
            "ResetPasswordFragmentArgs",
            ResetPasswordViewTypeArgument::class.java,
        )!!.email

    override val screenTracker: ResetPasswordViewModel
        get() = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        // Held weakly, so the view model does not keep a destroyed fragment alive.
        viewModel.navigationDelegate = WeakHolder(this@ResetPasswordFragment)
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Read once into a local, so the composable captures a plain string instead of reading the
        // arguments bundle on each recomposition.
        val email = email
        setContent {
            navigableView(stringResource(R.string.passwordResetTitle)) { paddingValues ->
                ResetPasswordView(
                    modifier = Modifier.padding(paddingValues),
                    email = email,
                    onScreenEvent = viewModel::onResult,
                )
            }
        }
    }

    override fun onClose() {
        // With inclusive true, forgotPasswordFragment is removed as well, so back lands on the
        // screen that opened it; if that destination is not on the stack, nothing is popped.
        findNavController().popBackStack(R.id.forgotPasswordFragment, true)
    }
}

/*
 * Shows the confirmation screen after a password-reset email has been requested. It inflates the
 * layout, binds the views with ButterKnife and sets the title from a string resource. It shows the
 * username held in the activity-scoped LandingPageViewModel. Dagger injects the view model factory
 * in onAttach, before onViewCreated first reads the view model. The OK handler, the back handler
 * and the system back press all end in the same navigation action to the log-in fragment.
 */
package com.alleren.base.landing.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alleren.base.core.app.BackPressFragment
import com.alleren.base.landing.LandingPageViewModel
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ForgotPasswordSentFragment : BackPressFragment() {

    @BindView(R.id.title)
    lateinit var tvScreenTitle: CustomFontTextView

    @BindView(R.id.tv_email)
    lateinit var tvEmail: CustomFontTextView

    @BindString(R.string.forgotPasswordSuccessTitle)
    lateinit var forgotPasswordSuccessTitle: String

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so this fragment shares one instance with other fragments of the
     * same activity. The lazy delegate reads viewModelFactory on first access.
     */
    private val landingPageViewModel: LandingPageViewModel by activityViewModels { viewModelFactory }

    private var unbinder: Unbinder? = null

    companion object {

        fun newInstance(): ForgotPasswordSentFragment {
            return ForgotPasswordSentFragment()
        }

    }

    override fun getScreenName(): String = getString(R.string.FORGOT_PASSWORD_SUCCESS)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before landingPageViewModel is first read, because the lateinit factory is
        // only set here.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.forgot_password_sent_fragment, container, false)
        // Binding fills the lateinit view and string fields. The Unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, view)

        tvScreenTitle.text = forgotPasswordSuccessTitle

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. The ?. skips this if onCreateView never
        // ran.
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the username from the shared view model, so it shows whatever value that view
        // model held when this view was created.
        tvEmail.text = landingPageViewModel.username

    }

    @OnClick
    fun okClicked() {
        // The OK button and the back button lead to the same destination.
        backClicked()
    }

    @OnClick
    fun backClicked() {
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_forgotPasswordSentFragment_to_logInFragment)
    }

    override fun handleBackPressed() {
        // The system back press navigates through the same action instead of only popping the back
        // stack.
        backClicked()
    }

}

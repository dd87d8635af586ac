/*
 * Fragment for the account settings screen. onAttach injects the factory and the account manager;
 * onViewCreated builds two view models scoped to this fragment, wires the inputs and buttons to
 * them, and observes their LiveData results to show toasts and reset fields. Email and password
 * updates pass through onUpdateResult, which disables the matching button while a request loads
 * and marks each finished result handled so that it shows only once.
 */
package com.alleren.base.settings.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.AccountSettingsViewModel
import app.promotions.FetchResultState
import app.promotions.MarketingOptInViewModel
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.FetchResource
import com.alleren.base.settings.account.delete.DeleteAccountFragment
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The "My account" settings: the account's e-mail, changing e-mail and password, the marketing
 * opt-in, restoring purchases, logging out and deleting the account.
 */
class AccountSettingsMyAccountFragment : Fragment() {

    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onViewCreated reads these
     * fields.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Set in onViewCreated; because they are lateinit, reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountViewModel: AccountSettingsViewModel
    private lateinit var marketingViewModel: MarketingOptInViewModel

    private lateinit var email: TextView
    private lateinit var marketing: CompoundButton
    private lateinit var changeEmail: Button
    private lateinit var changePassword: Button

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_settings_my_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is bound to this fragment, so both view models live as long as the fragment
        // rather than the activity.
        val provider = ViewModelProvider(this, viewModelFactory)
        accountViewModel = provider[AccountSettingsViewModel::class.java]
        marketingViewModel = provider[MarketingOptInViewModel::class.java]

        // requireViewById throws IllegalArgumentException when an id is missing from the layout,
        // instead of returning null.
        email = view.requireViewById(R.id.myAccountEmail)
        marketing = view.requireViewById(R.id.myAccountMarketing)
        changeEmail = view.requireViewById(R.id.myAccountChangeEmail)
        changePassword = view.requireViewById(R.id.myAccountChangePassword)
        // The six input fields stay local; the click listeners and observers below capture them.
        val newEmail = view.requireViewById<EditText>(R.id.myAccountNewEmail)
        val confirmEmail = view.requireViewById<EditText>(R.id.myAccountConfirmEmail)
        val emailPassword = view.requireViewById<EditText>(R.id.myAccountEmailPassword)
        val currentPassword = view.requireViewById<EditText>(R.id.myAccountCurrentPassword)
        val newPassword = view.requireViewById<EditText>(R.id.myAccountNewPassword)
        val confirmPassword = view.requireViewById<EditText>(R.id.myAccountConfirmPassword)

        showEmail()
        // Set before the change listener is attached below, so this initial value does not call
        // setMarketingEnabled.
        marketing.isChecked = marketingViewModel.isMarketingEnabled()

        changeEmail.setOnClickListener {
            accountViewModel.updateUsername(
                newEmail.text.toString().trim(), confirmEmail.text.toString().trim(), emailPassword.text.toString()
            )
        }
        changePassword.setOnClickListener {
            accountViewModel.updatePassword(
                currentPassword.text.toString(), newPassword.text.toString(), confirmPassword.text.toString()
            )
        }
        // The comparison skips programmatic changes that only restore the stored value, such as
        // the reset in the error observer below, so these send no update.
        marketing.setOnCheckedChangeListener { _, checked ->
            if (checked != marketingViewModel.isMarketingEnabled()) marketingViewModel.setMarketingEnabled(checked)
        }
        // Only a failed refresh is reported, by the subscriptionResult observer below.
        view.requireViewById<View>(R.id.myAccountRestore).setOnClickListener { accountViewModel.refreshSubscription() }
        view.requireViewById<View>(R.id.myAccountLogout).setOnClickListener {
            AllerenApp.instance.logoutAndNavigate(requireContext())
        }
        view.requireViewById<View>(R.id.myAccountDelete).setOnClickListener {
            // id is the container this fragment sits in, so the delete screen takes its place, and
            // Back returns here.
            parentFragmentManager.beginTransaction()
                .replace(id, DeleteAccountFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }

        // LiveData hands its latest value to each new observer, for example after the view is
        // recreated. The isHandled check stops an old success from toasting again and from
        // clearing the fields.
        accountViewModel.usernameResult.observe(viewLifecycleOwner) { result ->
            if (result.isHandled) return@observe
            // Runs before the isSuccess check and only marks the result handled, so the branch
            // below still runs in this call.
            onUpdateResult(result, changeEmail, R.string.myAccountEmailChanged)
            if (result.isSuccess()) {
                // The email the server took; the account manager's copy follows on a later event.
                email.text = newEmail.text.toString().trim()
                // The fields are cleared only on success; after an error the entered values stay
                // for correction.
                newEmail.text = null
                confirmEmail.text = null
                emailPassword.text = null
            }
        }
        // There is no isHandled guard here: onUpdateResult skips the toast for a handled result,
        // but a redelivered success still clears the password fields.
        accountViewModel.passwordResult.observe(viewLifecycleOwner) { result ->
            onUpdateResult(result, changePassword, R.string.myAccountPasswordChanged)
            if (result.isSuccess()) {
                currentPassword.text = null
                newPassword.text = null
                confirmPassword.text = null
            }
        }
        // Typed as Any? and cast, so any value other than a FetchResource in the ERROR state, null
        // included, is ignored.
        accountViewModel.subscriptionResult.observe(viewLifecycleOwner) { state: Any? ->
            if ((state as? FetchResource<*>)?.state == FetchResource.State.ERROR) {
                Toast.makeText(requireContext(), R.string.errorOccured, Toast.LENGTH_SHORT).show()
            }
        }
        marketingViewModel.marketingStateLive.observe(viewLifecycleOwner) { state: FetchResultState? ->
            if (state?.state == FetchResource.State.ERROR) {
                // The server kept the old choice: show it again.
                marketing.isChecked = marketingViewModel.isMarketingEnabled()
                Toast.makeText(requireContext(), R.string.errorOccured, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A null account leaves the text empty.
     */
    private fun showEmail() {
        email.text = accountManager.account?.username
    }

    private fun onUpdateResult(result: AccountUpdateResource, button: Button, successText: Int) {
        if (result.isHandled) return
        // Disabled only while LOADING, which blocks a second submit; every other state enables the
        // button again.
        button.isEnabled = result.state != FetchResource.State.LOADING
        // Only SUCCESS and ERROR show a toast; any other state returns before isHandled is set, so
        // the final state is still handled later.
        when (result.state) {
            FetchResource.State.SUCCESS -> toast(successText)
            FetchResource.State.ERROR -> toast(errorText(result.errorState))
            else -> return
        }
        result.isHandled = true
    }

    /**
     * The when over the enum must be exhaustive, so a new AccountUpdateError constant will not
     * compile until it is given a string here.
     */
    private fun errorText(error: AccountUpdateResource.AccountUpdateError): Int = when (error) {
        AccountUpdateResource.AccountUpdateError.INVALID_PASSWORD -> R.string.myAccountErrorInvalidPassword
        AccountUpdateResource.AccountUpdateError.UPDATE_FAILED -> R.string.myAccountErrorUpdateFailed
        AccountUpdateResource.AccountUpdateError.INCORRECT_PASSWORD_LENGTH -> R.string.validatePasswordLength
        AccountUpdateResource.AccountUpdateError.INVALID_EMAIL -> R.string.myAccountErrorInvalidEmail
        AccountUpdateResource.AccountUpdateError.EMAIL_ENTERED_MATCHES_CURRENT_EMAIL -> R.string.myAccountErrorSameEmail
        AccountUpdateResource.AccountUpdateError.EMAIL_MISMATCH -> R.string.myAccountErrorEmailMismatch
        AccountUpdateResource.AccountUpdateError.PASSWORD_MISMATCH -> R.string.myAccountErrorPasswordMismatch
    }

    private fun toast(text: Int) {
        // Update results use a long toast, while the error observers use a short one.
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * JvmStatic lets Java code call newInstance on the class itself; the fragment takes no
         * arguments.
         */
        @JvmStatic
        fun newInstance() = AccountSettingsMyAccountFragment()
    }
}

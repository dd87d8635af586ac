/*
 * Shows a password field and a confirm button; a tap sends a delete request for the signed-in
 * account and, on success, logs out and navigates through AllerenApp. Injection happens in
 * onAttach, so both managers are set before any view code runs. The request runs on the IO
 * dispatcher inside the view lifecycle scope, and the button stays disabled while it is pending.
 */
package com.alleren.base.settings.account.delete

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.CredentialUtils
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Deletes the signed-in account after the user confirms with the password (sent hashed, as the
 * server stores it), then logs out.
 */
class DeleteAccountFragment : Fragment() {

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var baseApiManager: BaseApiManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.delete_account_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val password = view.requireViewById<EditText>(R.id.deleteAccountPassword)
        val confirm = view.requireViewById<View>(R.id.deleteAccountConfirm)
        val progress = view.requireViewById<View>(R.id.deleteAccountProgress)
        confirm.setOnClickListener {
            // With no signed-in account the tap does nothing: no request is sent and no toast is
            // shown.
            val account = accountManager.account ?: return@setOnClickListener
            val accountId = account.id
            // Disabling the button before launching keeps a second tap from sending a second
            // request while one is pending.
            confirm.isEnabled = false
            progress.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                // execute() blocks, hence the IO dispatcher. A thrown exception and a non-2xx
                // response both yield false.
                val deleted = withContext(Dispatchers.IO) {
                    try {
                        // The password text is read at tap time and hashed with the account's
                        // username; an empty field is still sent.
                        baseApiManager.baseApiService
                            .deleteAccount(accountId, mapOf("password" to CredentialUtils.hashPassword(account.username, password.text.toString())))
                            .execute()
                            .isSuccessful
                    } catch (e: Exception) {
                        false
                    }
                }
                // The lifecycle scope resumes on the main thread here, so the views can be
                // touched.
                progress.visibility = View.GONE
                if (deleted) {
                    AllerenApp.instance.logoutAndNavigate(requireContext())
                } else {
                    // Re-enabling the button lets the user retry after a failure.
                    confirm.isEnabled = true
                    Toast.makeText(requireContext(), R.string.deleteAccountFailed, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = DeleteAccountFragment()
    }
}

/*
 * Shows the terms-of-service bottom sheet and reports agreement to a listener. The view is
 * inflated from a binding whose agree button calls agreeTOS. A Compose view renders the disclaimer
 * text with two links, each of which opens its page in a browser. agreeTOS notifies the listener,
 * if one is set, and then dismisses the sheet. onDestroyView clears both the binding and the
 * listener.
 */
package com.alleren.base.landing.signup.tos

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.base.core.util.BrowserLauncher
import com.alleren.release.R
import app.ui.binding.TermsOfServiceBinding
import dagger.android.support.AndroidSupportInjection
import ui.linktext.TextLinkData
import app.registration.terms.TermsDisclaimer
import app.theme.AppTheme

class TOSBottomSheet : BaseBottomSheetFragment() {

    companion object {
        const val TAG = "TOS_DIALOG"
    }

    /**
     * lateinit, so reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    fun interface OnTOSAgreeListener {
        fun onTOSAgreed(marketingEnabled: Boolean)
    }

    private var tosAgreeListener: OnTOSAgreeListener? = null

    private var binding: TermsOfServiceBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs on attach, before onCreateView, so injected members are in place by the
        // time the view is built.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment adds the returned root to its container
        // itself.
        binding = TermsOfServiceBinding.inflate(inflater, container, false).apply {
            tosDialog.visibility = View.VISIBLE
            btnAgree.setOnClickListener { agreeTOS() }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding avoids holding the destroyed view. The listener is also cleared, so
        // a recreated view reports agreement only if setOnTOSAgreeListener is called again.
        binding = null
        tosAgreeListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.descriptionCompose.apply {
            // Ties disposal of the composition to the fragment view's lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val termsOfServiceLink = TextLinkData(
                linkText = getString(R.string.termsOfService),
                linkAction = {
                    BrowserLauncher.open(
                        this@TOSBottomSheet.context,
                        "https://company.example/terms-of-service/"
                    )
                })
            val privacyPolicyLink = TextLinkData(
                linkText = getString(R.string.privacyPolicy),
                linkAction = {
                    BrowserLauncher.open(
                        this@TOSBottomSheet.context,
                        "https://company.example/privacy-policy/"
                    )
                }
            )
            // The disclaimer is given two text parts and the links in the order terms first, then
            // privacy policy.
            setContent {
                AppTheme {
                    TermsDisclaimer(
                        firstPart = getString(R.string.termsDisclaimerText1Update),
                        secondPart = getString(R.string.termsDisclaimerText2),
                        linkDataList = listOf(termsOfServiceLink, privacyPolicyLink)
                    )
                }
            }
        }
    }

    fun agreeTOS() {
        // The listener is notified before dismissal; with no listener set, the sheet still
        // dismisses.
        tosAgreeListener?.onTOSAgreed(false)
        this.dismiss()
    }

    /**
     * Passing null detaches any current listener.
     */
    fun setOnTOSAgreeListener(tosAgreeListener: OnTOSAgreeListener?) {
        this.tosAgreeListener = tosAgreeListener
    }

}

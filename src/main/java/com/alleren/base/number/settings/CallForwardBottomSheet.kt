/*
 * Shows a bottom sheet for setting a call-forwarding number on one PhoneNumber, which newInstance
 * stores in the arguments and onCreate hands to CallForwardViewModel. Typed text goes to the view
 * model on each change, and the save button calls save. The view model's saveResult then drives a
 * progress dialog, error messages, or closing the sheet on success. The don't-remind button
 * instead stores a preference flag and closes. Injection in onAttach must run first, because the
 * viewModels delegate reads the injected factory when the view model is first used in onCreate.
 */
package com.alleren.base.number.settings

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged
import butterknife.Unbinder

import autoreply.CallForwardViewModel
import autoreply.SaveOpState
import autoreply.SaveOpResource

import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class CallForwardBottomSheet : BaseBottomSheetFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * The view model is created lazily on first access, so factory must already be injected by
     * then.
     */
    private val viewModel: CallForwardViewModel by viewModels { factory }
    private lateinit var unbinder: Unbinder

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @JvmField
    @BindView(R.id.saveButton)
    var saveButton: CustomFontTextView? = null

    @JvmField
    @BindView(R.id.dontRemindMeButton)
    var dontRemindMeButton: CustomFontTextView? = null

    private var progressDialog: ProgressDialog? = null

    override fun onAttach(context: Context) = super.onAttach(context).also {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the number stored by newInstance: API 33 and later use the typed getSerializable,
        // and older versions cast. If the arguments are missing or hold no PhoneNumber, the cast
        // below throws, so the sheet must be created through newInstance.
        val number = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("XTRAS_NUMBER", PhoneNumber::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("XTRAS_NUMBER") as? PhoneNumber
            }
        } as PhoneNumber
        viewModel.phoneNumber = number
        // Null emissions are skipped, and the observer is tied to the fragment's lifecycle rather
        // than the view's.
        viewModel.saveResult.observe(this) { resource: SaveOpResource? -> if (resource != null) { handleResource(resource) } }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_call_forward, container, false).also {
        unbinder = ButterKnife.bind(this, it)
    }

    private fun handleResource(resource: SaveOpResource) {
        when (resource.state) {
            // The dialog is kept so the ERROR, INVALID_NUMBER and SUCCESS branches can dismiss it.
            SaveOpState.LOADING -> progressDialog = ViewUtils.showProgressDialog(getString(R.string.saving), activity)

            SaveOpState.ERROR -> {
                dismissProgressDialog()
                ViewUtils.showMessage(ErrorResponse.getLocalizedErrorMessage(resource.errorResponse), activity)
            }

            SaveOpState.INVALID_NUMBER -> {
                dismissProgressDialog()
                ViewUtils.showMessage(getString(R.string.numberPhoneInvalidNumber), activity)
            }

            SaveOpState.SUCCESS -> {
                dismissProgressDialog()
                dismiss()
            }
            else -> {
                //By default, do nothing
            }
        }
    }

    override fun onDestroyView() {
        // Releases the bound views, which belong to the destroyed view while the fragment itself
        // may live on.
        unbinder.unbind()
        super.onDestroyView()
    }

    @OnClick(R.id.dontRemindMeButton)
    fun onDontRemindMeButtonClicked() {
        val editor = sharedPreferences.edit()
        editor.putBoolean("call_forward_dont_show_again", true)
        // apply saves the flag asynchronously, so dismissing right after does not wait for the
        // write.
        editor.apply()
        dismiss()
    }

    @OnClick(R.id.saveButton)
    fun onSaveClicked() {
        viewModel.save()
    }

    @OnTextChanged(R.id.callForwardingNumberField)
    fun onForwardNumberChanged(updatedNumber: CharSequence) {
        // The whole current text is sent on every change, not just the edited part.
        viewModel.setForwardNumber(updatedNumber.toString())
    }
    private fun dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(number: PhoneNumber): CallForwardBottomSheet {
            val sheet = CallForwardBottomSheet()
            val args = Bundle()
            // This key must match the one read in onCreate.
            args.putSerializable("XTRAS_NUMBER", number)
            sheet.setArguments(args)
            return sheet
        }
    }
}

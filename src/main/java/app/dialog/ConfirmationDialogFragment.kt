/*
 * Shows an alert dialog built from ConfirmationDialogData and reports which button was pressed
 * through the Fragment Result API. newInstance puts the request key, dialog data and an optional
 * payload Bundle in the fragment arguments, so they outlive recreation. onCreateDialog reads the
 * data back, and each button click calls sendResult, which copies the payload, adds the action
 * string and publishes it under the request key.
 */
package app.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf

class ConfirmationDialogFragment : DialogFragment() {

    /**
     * Throws if the arguments hold no string under this key, for example when the fragment was not
     * built through newInstance.
     */
    private fun requireRequestKey(): String =
        requireArguments().getString(ARG_REQUEST_KEY)
            ?: throw IllegalArgumentException("requestKey missing")

    // The result carries a copy of the caller's payload plus the chosen action.
    private fun sendResult(action: String){
        // Copying leaves the stored payload unchanged when the action is added; with no payload,
        // the result holds only the action.
        val result = requireArguments().getBundle(ARG_PAYLOAD)?.let { Bundle(it) } ?: Bundle()
        result.putString(RESULT_ACTION, action)
        setFragmentResult(requireRequestKey(), result)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // API 33 and above use the type-checked overload, older versions cast instead; a missing
        // or wrongly typed value fails at the !! with a NullPointerException.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(ARG_CONFIRMATION_DATA, ConfirmationDialogData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>(ARG_CONFIRMATION_DATA) as? ConfirmationDialogData
        }!!
        return AlertDialog.Builder(requireContext())
            .setTitle(data.title)
            .setMessage(data.message)
            .setPositiveButton(data.positiveButton) { _,_ ->
                sendResult(RESULT_ACTION_POSITIVE_VALUE)
            }
            .setNegativeButton(data.negativeButton) { _,_ ->
                sendResult(RESULT_ACTION_NEGATIVE_VALUE)
            }.create()
    }

    companion object {
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_CONFIRMATION_DATA = "confirmation_data"
        private const val ARG_PAYLOAD = "payload"
        private const val RESULT_ACTION = "result_action"
        private const val RESULT_ACTION_POSITIVE_VALUE = "action_positive"
        private const val RESULT_ACTION_NEGATIVE_VALUE = "action_negative"

        @JvmStatic
        fun newInstance(
            requestKey: String,
            data: ConfirmationDialogData,
            payload: Bundle = Bundle()
        ): ConfirmationDialogFragment = ConfirmationDialogFragment().apply {
            arguments = bundleOf(
                ARG_REQUEST_KEY to requestKey,
                ARG_CONFIRMATION_DATA to data,
                ARG_PAYLOAD to payload
            )
        }
    }
}

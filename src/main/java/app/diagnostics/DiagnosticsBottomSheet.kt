/*
 * On the send button, reads the screenshot path from the sheet's arguments and the reason typed in
 * the view, and passes both to supportManager.submitFeedback with the sheet itself as listener.
 * The upload's start, finish and failure reach the sheet as DiagnosticsListener calls, which it
 * forwards to the DiagnosticsCallbacks on the UI thread. Callers must set those callbacks with
 * setDiagnosticsFragment and supply the path argument before the user can send.
 */
package app.diagnostics

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DiagnosticsSheetBinding
import callbacks.DiagnosticsCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import helpdesk.DiagnosticsListener
import helpdesk.NotificationStore
import java.io.File

/**
 * The sheet where the user describes the problem and sends the diagnostics results (the test log
 * and the screenshot the diagnostics screen took, its path in "ZENDESK_UPLOAD_SCREENSHOT_PATH")
 * to the help desk. The diagnostics screen hears the progress of the upload.
 */
class DiagnosticsBottomSheet : BottomSheetDialogFragment(), DiagnosticsListener {

    /**
     * lateinit, so sendResults throws if nothing has assigned it before the first send.
     */
    lateinit var supportManager: NotificationStore

    /**
     * Null until setDiagnosticsFragment is called; while null, every upload event is dropped.
     */
    private var callbacks: DiagnosticsCallbacks? = null
    private var binding: DiagnosticsSheetBinding? = null

    fun setDiagnosticsFragment(callbacks: DiagnosticsCallbacks) {
        this.callbacks = callbacks
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DiagnosticsSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.btnSend.setOnClickListener { sendResults() }
        return binding.root
    }

    override fun onDestroyView() {
        // Dropped with the view so the sheet does not keep the destroyed layout alive.
        binding = null
        super.onDestroyView()
    }

    private fun sendResults() {
        // With no path argument nothing is sent and no callback fires; a missing arguments bundle
        // throws instead.
        val path = requireArguments().getString(SCREENSHOT_PATH) ?: return
        val reason = binding?.etDiagnosticsReason?.text?.toString().orEmpty()
        supportManager.submitFeedback(requireContext(), File(path), reason, this)
    }

    override fun onStarted() = onMain { it.showSendingProgress() }

    override fun onFinished() = onMain { it.onSendSuccess() }

    override fun onFailed() = onMain { it.onSendError() }

    private fun onMain(action: (DiagnosticsCallbacks) -> Unit) {
        val callbacks = callbacks ?: return
        // Skipped when the sheet is detached; runOnUiThread keeps the callbacks on the UI thread
        // whatever thread the listener is called on.
        activity?.runOnUiThread { action(callbacks) }
    }

    companion object {
        const val SCREENSHOT_PATH = "ZENDESK_UPLOAD_SCREENSHOT_PATH"
    }
}

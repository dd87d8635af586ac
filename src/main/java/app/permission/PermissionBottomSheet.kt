/*
 * Shows a bottom sheet for a permission request, built from a SettingsSnapshot and a permission
 * type passed in the arguments, and reports the user's response through a fragment result.
 * Injection runs in onAttach, so the factory is ready before the view model is first read in
 * onViewCreated. onCreate reads the arguments once. onViewCreated then either fills the views and
 * wires the agree button, or reports that the sheet is unavailable and dismisses at once. Screen
 * tracking is skipped after a configuration-change recreation, so each showing is counted once.
 */
package app.permission

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.PermissionsBottomSheetBinding
import butterknife.Unbinder
import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.base.core.app.ConfigChangeRecreationDetector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class PermissionBottomSheet : BaseBottomSheetFragment() {

    /**
     * Set by AndroidSupportInjection in onAttach; the lazy viewModel delegate calls this factory
     * on first access, so that access must come after injection.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding: PermissionsBottomSheetBinding? = null
    /**
     * Non-null accessor over binding; it throws if read before onCreateView has inflated the
     * layout.
     */
    private val getBinding: PermissionsBottomSheetBinding get() = binding!!
    private val viewModel: PermissionManager by viewModels { viewModelFactory }
    private lateinit var data: SettingsSnapshot

    private lateinit var configChangeRecreation: ConfigChangeRecreationDetector
    /**
     * Echoed back in every result so the listener can tell which permission the answer belongs to.
     */
    private var permissionType = 0
    private var unbinder: Unbinder? = null

    companion object Companion {

        /**
         * The argument keys must match the ones read in onCreate; arguments survive recreation, so
         * both values come back after a rotation.
         */
        @JvmStatic
        fun newInstance(data: SettingsSnapshot, permissionType: Int): PermissionBottomSheet {
            return PermissionBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("vo_data", data)
                    putInt("permission_type", permissionType)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isRecreated is read later in onViewCreated; the lambda lets the detector ask whether the
        // activity is changing configurations.
        configChangeRecreation = ConfigChangeRecreationDetector.create(this) { requireActivity().isChangingConfigurations }
        // If the sheet was created without arguments, this cast of null throws, so instances
        // should come from newInstance.
        data = arguments?.getSerializable("vo_data") as SettingsSnapshot
        // getInt yields 0 when the key is absent but arguments exist; the !! only fails when
        // arguments are null.
        permissionType = arguments?.getInt("permission_type")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PermissionsBottomSheetBinding.inflate(inflater, container, false)

        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            // Each resource id is optional; a null id leaves the layout's own text or image in
            // place.
            data.isEnabled -> {
                // These fields hold resource ids.
                data.descriptionRes?.let { description ->
                    getBinding.tvDescription.setText(description)
                }
                data.titleRes?.let { title ->
                    getBinding.tvTitle.setText(title)
                }
                data.iconRes?.let { image ->
                    getBinding.tvLogo.setImageResource(image)
                }

                // Prevents a second screen-view event when the view is rebuilt after a rotation.
                if (!configChangeRecreation.isRecreated) {
                    viewModel.trackAction(data.label)
                }
                // dismiss() does not call onCancel, so a tap produces only the CTA result, not a
                // cancellation too.
                getBinding.btnAgree.setOnClickListener {
                    sendResult("action_cta_clicked")
                    dismiss()
                }
            }
            else -> {
                // A disabled snapshot never shows content; the caller learns this through the
                // result instead.
                sendResult("bottom_sheet_not_available")
                dismiss()
                binding = null
            }
        }
    }

    /**
     * Reached on back press or an outside tap, which both cancel the dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult("action_cancelled")
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * Uses the same request key for every action, so a listener registered under that key gets
     * each outcome, with result_action telling them apart.
     */
    private fun sendResult(action: String) {
        // informa a ação do usuário (cancelamento, clique no CTA) via fragment result
        setFragmentResult(
            "permission_bottom_sheet_request",
            bundleOf(
                "result_action" to action,
                "permission_type" to permissionType,
            )
        )
    }
}

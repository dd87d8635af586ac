/*
 * Shows a bottom sheet whose update-now button closes the sheet and then asks FragmentNavigator to
 * open the update screen from the host activity. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package app.calls.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import navigation.FragmentNavigator
import app.ui.binding.BottomSheetVersionDeprecatedBinding
import com.alleren.base.core.app.BaseBottomSheetFragment

class ErrorDialogFragment : BaseBottomSheetFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * destroyed view hierarchy.
     */
    private var binding: BottomSheetVersionDeprecatedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = BottomSheetVersionDeprecatedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda's view parameter shadows the one passed to onViewCreated.
        binding?.updateNowButton?.setOnClickListener { view -> onCloseClicked(view) }
    }

    private fun onCloseClicked(view: View) {
        // The sheet is dismissed before navigating; requireActivity throws IllegalStateException
        // if the fragment is not attached.
        dismiss()
        FragmentNavigator.openUpdateScreen(requireActivity())
    }

    companion object
}

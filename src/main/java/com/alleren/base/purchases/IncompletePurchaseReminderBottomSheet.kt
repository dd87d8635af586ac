/*
 * Shows a reminder bottom sheet about an incomplete purchase. Its single button closes the sheet
 * and, when MainActivity hosts it, asks that activity to refresh. A listener set by the caller
 * hears about the dismissal, except when the dismissal comes from a configuration change.
 */
package com.alleren.base.purchases

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.base.home.MainActivity
import go.DismissListener
import app.ui.binding.IncompletePurchaseReminderBinding

class IncompletePurchaseReminderBottomSheet : BaseBottomSheetFragment() {

  private var binding: IncompletePurchaseReminderBinding? = null
  private var dismissListener: DismissListener? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = IncompletePurchaseReminderBinding.inflate(inflater, container, false)
    // The binding is non-null from here until onDestroyView clears it.
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
    // The listener is dropped along with the view, so it has to be set again after the view is
    // recreated.
    dismissListener = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    if (activity?.isChangingConfigurations == true) {
      return
    }
    dismissListener?.onDismiss()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.gotItButton?.setOnClickListener {
      dismiss()
      val activity = activity
      if (activity is MainActivity) {
        activity.onRefresh()
      }
    }
  }

  /**
   * Only one listener is kept, and a later call replaces the earlier one.
   */
  fun setOnDismissListener(dismissListener: DismissListener) {
    this.dismissListener = dismissListener
  }

  companion object {

    const val INCOMPLETE_PURCHASE_REMINDER_TAG = "IncompletePurchaseReminder"
  }
}

/*
 * Shows a bottom sheet that explains a permission before the system request, filled from a view
 * object and permission type passed as arguments by newInstance. Injection in onAttach supplies
 * the helper, onCreate reads the arguments, and onCreateView either binds the layout or, when the
 * view object is not available, requests the permission at once and dismisses. The positive button
 * and a cancel also lead to requestPermission with the stored type.
 */
package com.alleren.base.core.app.permissions

import permissions.PermissionsHelper
import permissions.PermissionsViewObject
import dagger.android.support.AndroidSupportInjection
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alleren.base.R
import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.base.widgets.customFont.CustomFontTextView
import javax.inject.Inject

class PermissionsBottomSheet : BaseBottomSheetFragment() {
    @Inject
    lateinit var permissionHelper: PermissionsHelper

    companion object {
        private const val VO_DATA_ARG = "vo_data"
        private const val PERMISSION_TYPE_ARG = "permission_type"

        @JvmStatic
        fun newInstance(data: PermissionsViewObject, type: Int): PermissionsBottomSheet =
                PermissionsBottomSheet().apply {
                    arguments = Bundle().apply {
                        putSerializable(VO_DATA_ARG, data)
                        putInt(PERMISSION_TYPE_ARG, type)
                    }
                }
    }

    private lateinit var data : PermissionsViewObject
    private var permissionType: Int = 0
    private var unbinder: Unbinder? = null

    @BindView(R.id.tv_description)
    lateinit var tvDescription: CustomFontTextView

    @BindView(R.id.tv_logo)
    lateinit var tvLogo: ImageView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: CustomFontTextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The unchecked cast throws if the fragment was built without newInstance, because the
        // arguments or this key are then missing.
        data = arguments?.getSerializable(VO_DATA_ARG) as PermissionsViewObject
        // The !! fails only when arguments is null; if the bundle exists without this key, getInt
        // returns 0.
        permissionType = arguments?.getInt(PERMISSION_TYPE_ARG)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (data.isAvailable()) {
            val view = inflater.inflate(R.layout.sheet_permissions_dialog, container, false)
            unbinder = ButterKnife.bind(this, view)

            data.descriptionRes()?.let { tvDescription.setText(it) }
            data.titleRes()?.let { tvTitle.setText(it) }
            data.logoRes()?.let { tvLogo.setImageResource(it) }

            return view
        } else {
            // The permission is still requested, so callers get the same outcome whether or not
            // the explanation was shown; returning null leaves the sheet without a view.
            dismissWithResult()
        }

        return null
    }

    override fun onDestroyView() {
        // The unbinder is null when the layout was never inflated, so the unavailable path skips
        // unbinding.
        unbinder?.unbind()
        super.onDestroyView()
    }

    @OnClick(R.id.permissions_positive_button)
    fun agree() {
        dismissWithResult()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Closing the sheet by back press or an outside tap still requests the permission, the
        // same as pressing the button.
        permissionHelper.requestPermission(activity, permissionType)
    }

    private fun dismissWithResult() {
        permissionHelper.requestPermission(activity, permissionType)
        dismiss()
    }
}

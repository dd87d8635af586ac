/*
 * Shows a configurable bottom sheet whose title, image, subtitle or description, two buttons and
 * disclaimer all come from a GenericBottomSheetData passed through the fragment arguments.
 * onCreate reads that data, onViewCreated logs the screen once and fills the views, and
 * onDestroyView releases the binding. Click listeners can be set before or after the view exists:
 * they are stored in fields, and each button is rebound whenever a listener or the data changes.
 * When the dialog is ready, the sheet's height is sized from its container and the sheet is
 * expanded.
 */
package go

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.base.core.app.ConfigChangeRecreationDetector
import app.ui.binding.BottomSheetGenericBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.ui.text.StringUtils

open class InProgressSheetHolder : BaseBottomSheetFragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  private val viewModel: ScreenTrackingViewModel by viewModels { viewModelFactory }

  private lateinit var configChangeRecreation: ConfigChangeRecreationDetector

  private var _binding: BottomSheetGenericBinding? = null
  private var data: GenericBottomSheetData? = null

  private val binding: BottomSheetGenericBinding get() = _binding!!

  private var primaryButtonClickListener: (() -> Unit)? = null
  private var secondaryButtonClickListener: (() -> Unit)? = null
  private var privacyPolicyClickListener: (() -> Unit)? = null

  private var dismissListener: DismissListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    AndroidSupportInjection.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    configChangeRecreation = ConfigChangeRecreationDetector.forFragment(this)
    // The data is read once here, so it survives view recreation; a missing or wrongly typed
    // parcel leaves data null and the sheet empty.
    data = arguments?.let {
      // API 33 and above use the typed getParcelable overload, while older versions cast the
      // untyped result.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelable(
          "bottomSheetData",
          GenericBottomSheetData::class.java
        )
      } else {
        it.getParcelable<Parcelable>("bottomSheetData") as? GenericBottomSheetData
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = BottomSheetGenericBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    data?.let { data ->
      if (!configChangeRecreation.isRecreated) {
        data.bottomSheetName?.let {
          viewModel.trackScreen(it)
        }
      }

      bindData(data)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    primaryButtonClickListener = null
    secondaryButtonClickListener = null
    dismissListener = null
    _binding = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    dismissListener?.onDismiss()
  }

  override fun onBottomSheetDialogReady(dialog: Dialog?) {
    // Only sheets that contain the Material design_bottom_sheet view are sized; otherwise the
    // behavior is left unset.
    dialog?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.let { dialogBottomSheet ->
      bottomSheetBehavior = BottomSheetBehavior.from(dialogBottomSheet)

      val dialogWrapper = dialogBottomSheet.parent as View
      // Height is recomputed only when the wrapper's top or bottom moves, so layout passes with
      // unchanged bounds do not re-apply it.
      dialogWrapper.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
        if (oldTop != top || oldBottom != bottom) {
          updateSheetHeight(dialogBottomSheet)
        }
      }
    }
  }

  override fun updateSheetHeight(bottomSheet: View) {
    val dialogWrapper = bottomSheet.parent as View

    val topOffset = bottomSheetTopOffset
    // The peek height is the wrapper's measured height minus the top offset, where -1 means no
    // offset; for example, 1000 px with a 200 px offset gives a peek of 800 px.
    var height = dialogWrapper.measuredHeight
    if (topOffset != -1) {
      height -= topOffset
    }

    // Set the bottom sheet height to the actual height of the bottom sheet wrapper
    val bottomSheetParams = bottomSheet.layoutParams
    bottomSheetParams.height = binding.wrapper.layoutParams.height
    bottomSheet.layoutParams = bottomSheetParams

    // Apply the computed height and expand the sheet
    bottomSheetBehavior.setPeekHeight(height)
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
  }

  fun setPrimaryClickListener(listener: () -> Unit) {
    primaryButtonClickListener = listener
    // If the view already exists, the button is rebound at once using the current dismiss flag;
    // otherwise bindData attaches the stored listener later.
    _binding?.let { binding ->
      bindButtonListener(
        binding.btnPrimary,
        primaryButtonClickListener,
        data?.dismissAfterPrimaryButtonClicked == true,
      )
    }
  }

  fun setSecondaryClickListener(listener: () -> Unit) {
    secondaryButtonClickListener = listener
    _binding?.let { binding ->
      bindButtonListener(
        binding.btnSecondary,
        secondaryButtonClickListener,
        data?.dismissAfterSecondaryButtonClicked == true,
      )
    }
  }

  fun setPrivacyPolicyClickListener(listener: () -> Unit) {
    privacyPolicyClickListener = listener
  }

  /**
   * The binding must exist, so this and hideLoading may only be called between onCreateView and
   * onDestroyView.
   */
  fun showLoading() {
    binding.loadingSpinner.visibility = View.VISIBLE
    binding.loadingBackground.visibility = View.VISIBLE
  }

  fun hideLoading() {
    binding.loadingSpinner.visibility = View.GONE
    binding.loadingBackground.visibility = View.GONE
  }

  /**
   * This can be called again with new data, which replaces the stored data and rebinds every
   * section.
   */
  fun bindData(data: GenericBottomSheetData) {
    this.data = data

    bindTitle(data.title)
    bindImage(data.imageResource)
    bindSubtitle(data)
    bindButton(
      binding.btnPrimary,
      data.primaryButtonTitle,
      data.dismissAfterPrimaryButtonClicked,
      primaryButtonClickListener
    )
    bindButton(
      binding.btnSecondary,
      data.secondaryButtonTitle,
      data.dismissAfterSecondaryButtonClicked,
      secondaryButtonClickListener
    )
    bindPrivacyPolicy(data.disclaimer)

    binding.privacyPolicy.setOnClickListener {
      privacyPolicyClickListener?.invoke()
    }
  }

  private fun bindTitle(title: Int?) {
    with(binding.tvGenericBottomSheetTitle) {
      title?.let { setText(it) }
      // A null title hides the text view, and the old text is kept.
      visibility = if (title != null) View.VISIBLE else View.GONE
    }
  }

  private fun bindImage(imageResource: Int) {
    with(binding.ivGenericBottomSheetLogo) {
      setImageResource(imageResource)
      // A resource id of 0 means no image, so the view is hidden.
      visibility = if (imageResource != 0) View.VISIBLE else View.GONE
    }
  }

  private fun bindSubtitle(
    data: GenericBottomSheetData
  ) {
    // A subtitle takes precedence over the description section; if neither is present, both views
    // keep their current visibility.
    data.subtitle?.let {
      binding.apply {
        subtitle.setText(it)
        subtitle.visibility = View.VISIBLE
        descriptionSection.root.visibility = View.GONE
      }
    }
      ?: run {
        // The description section is shown only when both its title and its text are non-empty.
        if (StringUtils.isNotEmpty(data.descriptionTitle) && StringUtils.isNotEmpty(data.descriptionText)) {
          binding.apply {
            descriptionSection.descriptionTitle.setText(data.descriptionTitle)
            descriptionSection.descriptionText.setText(data.descriptionText)
            descriptionSection.root.visibility = View.VISIBLE
            subtitle.visibility = View.GONE
          }
        }
      }
  }

  private fun bindButton(
    button: TextView,
    buttonTitle: Int?,
    dismissAfterButtonClicked: Boolean,
    onButtonClickListener: (() -> Unit)?
  ) {
    // A null title clears the text and hides the button, but the click listener is still attached.
    if (buttonTitle != null) button.setText(buttonTitle) else button.setText("")
    bindButtonListener(button, onButtonClickListener, dismissAfterButtonClicked)
    button.visibility = if (buttonTitle != null) View.VISIBLE else View.GONE
  }

  private fun bindButtonListener(
    button: TextView,
    action: (() -> Unit)?,
    dismissAfterClick: Boolean,
  ) {
    // The user action runs before the optional dismiss, so the listener is invoked while the sheet
    // is still showing.
    button.setOnClickListener {
      action?.invoke()
      if (dismissAfterClick) dismiss()
    }
  }

  private fun bindPrivacyPolicy(
    privacyPolicyResId: Int?,
  ) {
    with(binding) {
      if (privacyPolicyResId != null) disclaimer.setText(privacyPolicyResId) else disclaimer.setText("")

      // The disclaimer, the persona image and the privacy-policy link share a single visibility,
      // so they appear or hide together.
      val visibility = if (privacyPolicyResId != null) View.VISIBLE else View.GONE
      disclaimer.visibility = visibility
      imagePersona.visibility = visibility
      privacyPolicy.visibility = visibility
    }
  }

  companion object {
    /**
     * Method used to create a new instance of the [InProgressSheetHolder].
     *
     * @param data [GenericBottomSheetData] data used to fill the fields.
     */
    fun newInstance(data: GenericBottomSheetData): InProgressSheetHolder {
      return InProgressSheetHolder().apply {
        arguments =
          bundleOf("bottomSheetData" to data)
      }
    }
  }
}

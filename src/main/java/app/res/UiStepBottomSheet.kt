/*
 * Describes a UI step shown as a bottom sheet and supplies a view registry that renders it. The
 * registry inflates the sheet binding and hands it to a runner whose showRendering does several
 * things in turn. It binds the sheet behavior, builds the screen content and wires the named
 * components to their actions. It also sets up the cancel button, the scrim and the styles. The
 * behavior and the built content are written back to this instance, so callers can read them after
 * a render.
 */
package app.res

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.databinding.GenericUiStepBottomSheetBinding
import app.style.applyStyles
import app.ui.BottomSheetHelper
import app.ui.applyEdgeToEdge
import app.ui.isEdgeToEdgeEnabled
import app.view.BindingViewRegistry
import app.view.CapturedFile
import app.view.RenderingRunner
import app.view.ViewEnvironment
import app.view.ViewRegistryProvider
import app.view.addLayoutListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

public data class UiStepBottomSheet(
  private val uiScreen: UiComponentScreen,
  private val componentNamesToActions: List<Pair<String, (Any?) -> Unit>>,
  private val onCancelled: () -> Unit,
  private val cancelButtonName: String?,
  private val hideWhenTappedOutside: Boolean = true
) : ViewRegistryProvider {

  /**
   * Stays null until showRendering has run at least once; it is then the behavior of the most
   * recently rendered sheet.
   */
  public var behavior: BottomSheetBehavior<*>? = null
  public var content: ScreenViews? = null

  /**
   * Built once per instance. It is keyed on this class and uses the shared inflater object; each
   * binding gets its own runner.
   */
  private val viewRegistry: CapturedFile = BindingViewRegistry(
    UiStepBottomSheet::class,
    BottomSheetBindingInflater,
  ) { binding: GenericUiStepBottomSheetBinding ->
    object : RenderingRunner<UiStepBottomSheet> {
      override fun showRendering(rendering: UiStepBottomSheet, viewEnvironment: ViewEnvironment) {
        // Assumes the sheet sits in a CoordinatorLayout with a BottomSheetBehavior attached; any
        // other layout params or behavior fails the cast.
        val behavior = (binding.bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>

        if (!isEdgeToEdgeEnabled()) {
          binding.root.applyEdgeToEdge(false)
        }

        BottomSheetHelper.bind(behavior, { rendering.onCancelled() }, binding.bottomSheet, binding.contentScrollView, binding.scrim)

        this@UiStepBottomSheet.behavior = behavior

        // Expand the sheet shortly after it is attached
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
          override fun onViewAttachedToWindow(v: View) {
            // The 100 ms delay runs the expand after attachment.
            v.postDelayed({ behavior.state = BottomSheetBehavior.STATE_EXPANDED }, 100)
          }
          override fun onViewDetachedFromWindow(v: View) {}
        })

        val content = UiScreenViewBuilder.createAvatarProvider(binding.root.context, uiScreen, addRoot = false, clipToRoundedCorner = true)
        this@UiStepBottomSheet.content = content
        binding.contentContainer.addView(content.contentView)
        val bindings = content.viewBindings.asMap()

        componentNamesToActions.forEach { pair ->
          val action = pair.second
          // Names with no matching binding are skipped, so their actions are never wired.
          val screenView = bindings[pair.first] as ComponentView?
          if (screenView != null) {
            screenView.viewAlias.setOnClickListener { action(screenView.componentAlias) }
          }
        }

        // When the lookup finds nothing, cancelView is null and no cancel listener is set.
        val cancelView = bindings[cancelButtonName] as ComponentView?
        cancelView?.viewAlias?.setOnClickListener { behavior.state = BottomSheetBehavior.STATE_HIDDEN }

        // Only the first layout pass hides the sheet. Later passes leave its state alone, for
        // example after the delayed expand.
        var initialLayoutDone = false
        binding.bottomSheet.addLayoutListener {
          if (!initialLayoutDone) {
            initialLayoutDone = true
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
          }
        }

        // Reads the flag from the rendering, not from this instance.
        if (rendering.hideWhenTappedOutside) {
          binding.scrim.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
          }
        } else {
          // Clearing the listener undoes one set by an earlier render that allowed tapping
          // outside.
          binding.scrim.setOnClickListener(null)
        }

        // Apply the screen styles to the content
        binding.contentScrollView.applyStyles(uiScreen.styles, content = binding.contentContainer)
      }
    }
  }

  /**
   * Returns the same registry on every call.
   */
  override fun viewRegistry(): CapturedFile = viewRegistry
}

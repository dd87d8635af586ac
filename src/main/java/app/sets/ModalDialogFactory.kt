/*
 * Renders a ModalScreen's modals as full-screen dialogs over the container. The companion
 * ViewFactory builds the container and sends each rendering to update, and the ModalViewContainer
 * base calls buildDialogForView for each dialog it creates.
 */
package app.sets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.WindowCompat
import app.resources3.setWindowColor
import app.styles.Styles
import app.views.descendants
import app.views.supportsEdgeToEdge
import com.squareup.workflow1.ui.BuilderViewFactory
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.bindShowRendering
import com.squareup.workflow1.ui.modal.ModalViewContainer

internal class ModalDialogFactory(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : ModalViewContainer(context, attrs, defStyleAttr, defStyleRes) {
  override fun buildDialogForView(view: View): Dialog {
    val dialog = Dialog(context, Styles.Persona_Inquiry2_DialogFullscreen)

    // Look for a descendant view carrying a background color hint for the dialog's window.
    val backgroundColorHint =
      descendants(view).firstNotNullOfOrNull {
        // The first descendant whose tag holds an Int wins; tags of other types are skipped, and
        // if none is found the window color stays unchanged.
        it.getTag(ColorIds.pi2_background_color_hint) as? Int
      }

    dialog.setContentView(view)
    dialog.window?.apply {
      backgroundColorHint?.let { setWindowColor(it) }

      // Let the dialog fill the whole screen.
      setBackgroundDrawable(null)
      // With the background drawable cleared, MATCH_PARENT makes the window span the whole screen.
      setLayout(MATCH_PARENT, MATCH_PARENT)

      WindowCompat.setDecorFitsSystemWindows(this, false)
      // Content now draws under the system bars; where edge-to-edge is not supported, the
      // navigation bar is set to black instead.
      if (!supportsEdgeToEdge()) {
        navigationBarColor = Color.BLACK
      }
    }

    return dialog
  }

  companion object : ViewFactory<ModalScreen> by BuilderViewFactory(
    ModalScreen::class,
    { initialRendering, initialEnv, contextForNewView, group ->
      ModalDialogFactory(contextForNewView).apply {
        id = ColorIds.pi2_modal_container
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        bindShowRendering(initialRendering, initialEnv) { rendering, env ->
          update(rendering, env)
        }
      }
    }
  )
}

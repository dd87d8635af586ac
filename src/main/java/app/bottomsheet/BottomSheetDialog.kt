/*
 * Shows a short bottom-sheet message with one tappable action, driven by a BottomSheetRendering.
 * Each render call replaces the stored rendering through an update function, applies its texts and
 * colors (state values win over theme attributes), and shows the sheet when showBottomSheet is
 * set. Showing starts a main-thread coroutine that cancels the dialog after the state's duration;
 * dismiss and window detach cancel that coroutine's scope. Action taps report onActionClicked and
 * dismiss, while cancels, including the timeout, report onDismissed.
 */
package app.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.res.R
import app.chat.res.ViewRenderer
import app.util.themeAttribute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zendesk.core.ui.android.internal.xml.overrideAccessibilityNodeClassNameInfo

class BottomSheetDialog(context: Context) :
    app.bottomsheet.BottomSheetDialog(context),
    ViewRenderer<BottomSheetRendering> {

    private val container: LinearLayout?
    private val messageView: TextView?
    private val actionsView: TextView?
    private var scope: CoroutineScope? = null

    private var rendering: BottomSheetRendering = BottomSheetRendering()

    init {
        // The style overlay is applied before the layout is inflated and before theme attributes
        // are read; false means attributes the theme already sets are not overwritten.
        context.theme.applyStyle(
            R.style.ThemeOverlay_ZendeskComponents_BottomSheetStyle,
            false
        )

        setContentView(R.layout.zuia_bottom_sheet_view)
        container = findViewById(R.id.zuia_bottom_sheet_container)
        messageView = findViewById(R.id.zuia_bottom_sheet_message_text)
        actionsView = findViewById(R.id.zuia_bottom_sheet_actions_text)

        // The first render keeps the default rendering, so views get theme colors and listeners,
        // and nothing is shown because showBottomSheet defaults to false.
        render(::keepRendering)
        setCancelable(true)
    }

    private fun keepRendering(it: BottomSheetRendering) = it

    /**
     * Nulling the field lets a later show create a fresh scope.
     */
    private fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    override fun dismiss() {
        super.dismiss()
        cancelScope()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelScope()
    }

    override fun render(renderingUpdate: (BottomSheetRendering) -> BottomSheetRendering) {
        // The callback receives the previous rendering, so a caller can change only part of it.
        rendering = renderingUpdate(rendering)

        val bottomSheetState = rendering.state

        // A null color in the state falls back to the theme attribute.
        val colorBackground =
            bottomSheetState.backgroundColor
                ?: context.themeAttribute(R.attr.bottomSheetBackgroundColor)
        val colorTextMessage = bottomSheetState.messageTextColor
            ?: context.themeAttribute(R.attr.bottomSheetMessageTextColor)
        val colorActionMessage = bottomSheetState.actionTextColor
            ?: context.themeAttribute(R.attr.bottomSheetActionTextColor)

        container?.setBackgroundColor(colorBackground)
        messageView?.text = bottomSheetState.messageText
        messageView?.setTextColor(colorTextMessage)
        actionsView?.text = bottomSheetState.actionText
        actionsView?.setTextColor(colorActionMessage)
        actionsView?.overrideAccessibilityNodeClassNameInfo(Button::class.java.name)
        // The listeners read the rendering field when they fire, so they always use the latest
        // callbacks.
        actionsView?.setOnClickListener(::onActionClick)
        setOnCancelListener(::onCancel)

        // A rendering with showBottomSheet false does not hide a sheet already showing.
        if (bottomSheetState.showBottomSheet) {
            showAndAutoDismiss()
        }
    }

    /**
     * Dismiss does not fire the cancel listener, so onDismissed is not reported on this path.
     */
    private fun onActionClick(view: View) {
        rendering.onActionClicked()
        dismiss()
    }

    private fun onCancel(di: DialogInterface) {
        rendering.onDismissed()
    }

    // Shows the sheet and cancels it again once the state's duration has passed.
    private fun showAndAutoDismiss() {
        // Renders while the sheet is showing neither restart the timer nor make a second scope.
        if (!isShowing) {
            show()

            scope = CoroutineScope(Dispatchers.Main)
            scope?.launch {
                // With the default state this waits 5000 ms.
                delay(rendering.state.duration)
                if (isShowing) {
                    // Cancel rather than dismiss, so the cancel listener reports onDismissed;
                    // Dialog.cancel also dismisses, which clears the scope.
                    this@BottomSheetDialog.cancel()
                }
            }
        }
    }
}

/*
 * Compose bottom sheet: a full-screen dialog whose box places the given content at the bottom
 * center. Taps on the box and the dialog's own dismiss requests both call onDismissRequest.
 */
package app.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.decorated

/**
 * The dialog does not hide itself, so the caller must stop composing the sheet inside
 * onDismissRequest.
 */
@Composable
fun BottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Without the platform default width, the box can fill the whole window, and the remembered
    // interaction source with no indication keeps taps from drawing a full-screen ripple.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Full-size container: a tap outside the content dismisses the sheet.
        Box(
            modifier = modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismissRequest
                )
                .decorated(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Content sits at the bottom center of the full-size box.
            content()
        }
    }
}

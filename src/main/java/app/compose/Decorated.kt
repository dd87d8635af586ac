package app.compose

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/**
 * Keeps the content clear of the window decorations: pads it by the system bars and by the
 * keyboard when it is open. For full-size dialogs, which draw under the system bars.
 */
fun Modifier.decorated(): Modifier = this.systemBarsPadding().imePadding()

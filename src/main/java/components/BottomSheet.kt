/*
 * Wraps Material3's ModalBottomSheet with theme colors, status-bar padding and uniform content
 * padding, and provides SheetDragHandle as an optional handle. The caller handles dismissal
 * through onDismiss and may pass its own SheetState. The top padding of the content depends on
 * whether the handle is shown.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppTheme
import ui.statusbar.StatusBarAppearance

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    sheetState: SheetState = rememberModalBottomSheetState(),
    containerColor: Color = AppTheme.colors.surface,
    dragHandleColor: Color = AppTheme.colors.outline,
    showDragHandle: Boolean = true,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit

) {
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        containerColor = containerColor,
        dragHandle = if (showDragHandle) {
            { SheetDragHandle(dragHandleColor) }
        } else {
            null
        }

    ) {
        // This call runs while the sheet content composes, so it repeats on every recomposition of
        // that content.
        StatusBarAppearance.setStatusBarDarkAppearance()

        // Without a drag handle the content needs its own top spacing
        val topPadding = when {
            // When the handle is shown, SheetDragHandle already pads itself by dragHandlePadding,
            // so adding padding here would double the gap.
            showDragHandle -> 0.dp

            else -> AppDimens.dragHandlePadding
        }
        Box(
            modifier = Modifier
                .padding(
                    start = AppDimens.sheetContentPadding,
                    end = AppDimens.sheetContentPadding,
                    top = topPadding,
                    bottom = AppDimens.sheetContentPadding
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            content()
        }
    }
}

@Composable
fun SheetDragHandle(color: Color) {
    // A 36 by 4 dp bar with a 2 dp corner radius, which is half its height, so the ends are fully
    // round. The padding comes before the size, so it surrounds the bar rather than shrinking it.
    Box(
        modifier = Modifier
            .padding(AppDimens.dragHandlePadding)
            .width(36.dp)
            .height(4.dp)
            .background(color, shape = RoundedCornerShape(2.dp))
    )
}

/*
 * Gives a spacing that equals the first item's scroll offset read as dp, capped at 8dp, and a
 * fixed 8dp once that item scrolls away.
 */
package app.ui.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun LazyListState.spacing(): Dp {
    return if (firstVisibleItemIndex == 0) {
        firstVisibleItemScrollOffset.dp.coerceAtMost(8.dp)
    } else {
        8.dp
    }
}

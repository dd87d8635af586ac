/*
 * Adds grid rows to a lazy list from a view state: data rows on success, one placeholder row while
 * loading, nothing on error. Each row is a single lazy item laid out by GridRow. GridRow gives
 * every column an equal weighted cell and asks the caller's lambda what to draw in each one.
 */
package app.ui.extensions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.placeholder.LoadingPlaceholder
import app.screenstate.ViewState
import app.screenstate.untyped
import app.theme.AppDimens

/**
 * Lazy list builder extension function for a grid: the items of a successful [viewState] in rows
 * of [columns] (an unfilled last row keeps the column width), one row of placeholders while it
 * loads, nothing when it failed. Each row is padded by [start] at both sides and by [bottom] below.
 */
fun <T> LazyListScope.itemsFromState(
    viewState: ViewState<List<T>>,
    columns: Int,
    bottom: Dp = 0.dp,
    start: Dp = 0.dp,
    horizontalSpacing: Dp = 0.dp,
    itemLambda: @Composable (index: Int, item: T) -> Unit,
) {
    // untyped gives a state whose data is untyped, so the success branch casts it back to the
    // list.
    when (val state = viewState.untyped()) {
        is ViewState.Success -> {
            @Suppress("UNCHECKED_CAST")
            val rows = (state.viewData as List<T>).chunked(columns)
            rows.forEachIndexed { rowIndex, row ->
                item {
                    GridRow(columns, bottom, start, horizontalSpacing) { column ->
                        if (column < row.size) itemLambda(rowIndex * columns + column, row[column])
                    }
                }
            }
        }
        is ViewState.Loading -> item {
            // The cell lambda ignores the column, so every column shows the same placeholder.
            GridRow(columns, bottom, start, horizontalSpacing) {
                LoadingPlaceholder(Modifier.fillMaxWidth().height(AppDimens.placeholderHeight))
            }
        }
        is ViewState.Error -> {}
    }
}

@Composable
private fun GridRow(
    columns: Int,
    bottom: Dp,
    start: Dp,
    horizontalSpacing: Dp,
    cell: @Composable (column: Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = start, end = start, bottom = bottom),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
    ) {
        // Each cell gets weight 1, so the columns share the width left after spacing equally,
        // whether or not they have content.
        repeat(columns) { column ->
            Box(modifier = Modifier.weight(1f)) { cell(column) }
        }
    }
}

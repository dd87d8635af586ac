/*
 * Turns a ViewState into lazy list items. A success state becomes one item per list element, or,
 * with sections, header items followed by their element items. A loading state becomes a set
 * number of LoadingPlaceholder rows. An error state becomes a single item. SpacedItem and
 * renderSection insert gaps of the requested spacing between neighbours, never after the last one.
 * Both public builders convert the state with untyped() before matching, and callers receive items
 * as Any?.
 */
package app.ui.extensions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.placeholder.LoadingPlaceholder
import app.screenstate.ViewState
import app.screenstate.untyped
import ui.listview.ListSection

// Adds the spacing below every item except the last one
@Composable
private fun SpacedItem(
    index: Int,
    count: Int,
    spacing: Dp,
    content: @Composable () -> Unit
) {
    Column(modifier = Modifier) {
        content()
        // The gap is added only when this is not the last index and spacing is positive. For count
        // 3, indices 0 and 1 get a Spacer and index 2 does not.
        if (index < count - 1 && spacing > 0.dp) Spacer(Modifier.height(spacing))
    }
}

/** Lazy list builder extension function
 * Renders an item for each lazy list result, a loading indicator if loading state
 * or error screen if ErrorState
 */
fun LazyListScope.itemsFromState(
    state: ViewState<*>,
    indicatorHeight: Dp,
    indicatorCount: Int = 4,
    indicatorTopPadding: Dp,
    spacing: Dp = 0.dp,
    itemContent: @Composable (index: Int, item: Any?) -> Unit,
    errorContent: @Composable (error: Any?) -> Unit = { }
) {
    when (val state = state.untyped()) {
        is ViewState.Success -> {
            // Success data is cast to a list with unknown element types, so itemContent receives
            // each element as Any?.
            val items = state.viewData as List<*>
            itemsIndexed(items) { index, item ->
                SpacedItem(index, items.size, spacing) {
                    itemContent(index, item)
                }
            }
        }
        is ViewState.Loading -> {
            // With the default of 4, four placeholder rows are shown, spaced like real items.
            items(indicatorCount) { index ->
                SpacedItem(
                    index,
                    indicatorCount,
                    spacing
                ) {
                    // height comes before padding, so the vertical padding is inset inside the
                    // fixed height rather than added to it.
                    LoadingPlaceholder(
                        Modifier
                            .fillMaxWidth()
                            .height(indicatorHeight)
                            .padding(vertical = indicatorTopPadding)
                    )
                }
            }
        }
        is ViewState.Error -> {
            // The default errorContent is empty, so this item draws nothing unless the caller
            // supplies content.
            item {
                errorContent(state.viewData)
            }
        }
    }
}


/**
 * Lazy list builder extension function with sections
 * Renders an item for each lazy section as well as an item for each item in the list
 */
fun LazyListScope.itemsFromStateWithSections(
    state: ViewState<*>,
    sectionLoadingIndicatorHeight: Dp,
    sectionLoadingIndicatorItemHeight: Dp,
    sectionLoadingIndicatorTopPadding: Dp,
    sectionLoadingIndicatorCount: Int = 1,
    sectionLoadingItemCount: Int = 2,
    spacing: Dp = 0.dp,
    headerContent: @Composable (item: Any?) -> Unit,
    itemContent: @Composable (index: Int, item: Any?) -> Unit,
    errorContent: @Composable (error: Any?) -> Unit = { }
) {
    when (val state = state.untyped()) {
        is ViewState.Success -> {
            // Each section's header and items are emitted as separate lazy items, so long sections
            // stay lazily composed.
            val sections = state.viewData as List<ListSection<*, *>>
            sections.forEachIndexed { index, section ->
                renderSection(
                    index,
                    sections.size,
                    spacing,
                    { headerContent(section.header) },
                    section.items,
                    itemContent
                )
            }
        }
        is ViewState.Loading -> {
            repeat(sectionLoadingIndicatorCount) { sectionIndex ->
                val lazySectionHeaderItem = @Composable {
                    LoadingPlaceholder(
                        Modifier
                            .fillMaxWidth()
                            .height(sectionLoadingIndicatorHeight)
                            .padding(vertical = sectionLoadingIndicatorTopPadding)
                    )
                }
                // Only the size of this list matters, because the item lambda ignores both index
                // and value.
                val lazySectionItemPlaceResult = MutableList(sectionLoadingItemCount) { Unit }
                renderSection(
                    index = sectionIndex,
                    count = sectionLoadingIndicatorCount,
                    spacing = spacing,
                    header = lazySectionHeaderItem,
                    items = lazySectionItemPlaceResult
                ) { _, _ ->
                    LoadingPlaceholder(
                        Modifier
                            .fillMaxWidth()
                            .height(sectionLoadingIndicatorItemHeight)
                            .padding(vertical = sectionLoadingIndicatorTopPadding)
                    )
                }
            }
        }
        is ViewState.Error -> {
            item {
                errorContent(state.viewData)
            }
        }
    }
}

/**
 * Emits one header item, one item per element, then an optional spacer item. With two sections of
 * three elements and positive spacing, the first section yields 5 items and the last yields 4, for
 * 9 in total.
 */
private fun <T> LazyListScope.renderSection(
    index: Int,
    count: Int,
    spacing: Dp,
    header: @Composable (() -> Unit),
    items: List<T>,
    itemContent: @Composable (index: Int, item: T) -> Unit
) {
    item {
        Column(modifier = Modifier) {
            header()
            // The gap below the header appears only when items follow it, so an empty section has
            // no trailing space.
            if (items.isNotEmpty() && spacing > 0.dp) Spacer(Modifier.height(spacing))
        }
    }
    itemsIndexed(items) { itemIndex, item ->
        SpacedItem(itemIndex, items.size, spacing) {
            itemContent(itemIndex, item)
        }
    }
    // The gap between sections is a separate lazy item, and it is left out after the final
    // section.
    if (index < count - 1 && spacing > 0.dp) item { Spacer(Modifier.height(spacing)) }
}

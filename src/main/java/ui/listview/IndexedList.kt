/*
 * Renders a ViewState as a LazyColumn framed by a top and a bottom spacer: the items on success,
 * four placeholder rows while loading, and ErrorView on error. The items are pulled out once,
 * whether the success data is a plain List or an AlphabetIndex, and feed both the rows and the
 * letter-jump effect. That effect reruns whenever the letter or the items change and scrolls the
 * listState the caller owns.
 */
package ui.listview

import alphabet.AlphabetIndex
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.error.ErrorView
import app.placeholder.LoadingPlaceholder
import app.screenstate.ViewState
import app.screenstate.untyped
import app.theme.AppDimens

/**
 * Lazy list of the items of a successful [state] (a List of Item, or an [AlphabetIndex] of them), placeholders while it loads,
 * and the error view when it failed. When [indexLetter] is set, the list scrolls to the first item
 * whose key starts with that letter.
 */
@Composable
fun <Item : Any> IndexedList(
    modifier: Modifier = Modifier,
    state: ViewState<*>,
    topPadding: Dp,
    bottomPadding: Dp,
    itemKey: (Item) -> String,
    listState: LazyListState,
    itemContent: @Composable LazyItemScope.(Item) -> Unit,
    contentPadding: PaddingValues,
    indexLetter: Char? = null,
) {
    // Any state that isn't a success, or data that is neither a List nor an AlphabetIndex, gives
    // an empty list; the List cast is unchecked, so a wrong element type fails only when an item
    // is used.
    @Suppress("UNCHECKED_CAST")
    val items: List<Item> = ((state.untyped() as? ViewState.Success)?.viewData
        .let { (it as? AlphabetIndex<*, *>)?.items ?: it } as? List<Item>).orEmpty()

    // Keyed on both, so a letter chosen before the items arrive still scrolls once they load.
    LaunchedEffect(indexLetter, items) {
        if (indexLetter != null) {
            // Only the key's first character is compared, ignoring case: with indexLetter 'b' and
            // keys "apple", "Banana", index is 1 and the scroll goes to item 2; empty keys never
            // match, and no match leaves the scroll where it is.
            val index = items.indexOfFirst { itemKey(it).firstOrNull()?.equals(indexLetter, ignoreCase = true) == true }
            // The top spacer is item 0.
            if (index >= 0) listState.scrollToItem(index + 1)
        }
    }

    // contentPadding pads the whole column, on top of the two spacer items.
    LazyColumn(modifier = modifier, state = listState, contentPadding = contentPadding) {
        item { Spacer(Modifier.height(topPadding)) }
        // Success rows use itemKey as their LazyColumn key, so keys must be unique across the
        // items.
        when (val state = state.untyped()) {
            is ViewState.Success -> items(items, key = itemKey) { item -> itemContent(item) }
            // A fixed four placeholders, each followed by the list item spacing.
            ViewState.Loading -> items(4) {
                LoadingPlaceholder(
                    Modifier
                        .fillMaxWidth()
                        .height(AppDimens.placeholderHeight)
                )
                Spacer(Modifier.height(AppDimens.listItemSpacing))
            }
            is ViewState.Error -> item { ErrorView(viewData = state.viewData) }
        }
        // The bottom spacer closes the list in every state.
        item { Spacer(Modifier.height(bottomPadding)) }
    }
}
